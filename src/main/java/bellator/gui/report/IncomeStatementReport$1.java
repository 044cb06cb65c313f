package bellator.gui.report;

/*package*/ class IncomeStatementReport$1 {
}
