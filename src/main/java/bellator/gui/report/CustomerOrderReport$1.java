package bellator.gui.report;

/*package*/ class CustomerOrderReport$1 {
}
