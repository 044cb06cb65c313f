package jpdf.printer;

import java.awt.Component;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;

import jpdf.ability.CloneableViewComponent;

/**
 *<p>
 *  This is a factory for the creation of component printers.
 * </p>
 */
public class PrinterFactory {

  /** Holds value of property toBuildScalingPrinters. */
  private static boolean toBuildScalingPrinters = true;

  /** Creates a new instance of PrinterFactory */
  private PrinterFactory() {}


  /* METHODS REQUIRING A COMPONENT AND TITLE PARAMETER */

  /**
   * Creates an appropriate component printer for <b>component</b>, which 
   * is not necessarily a Pageable.<br>
   * The title of the printed content is taken from the class <b>component</b>
   * represents, while the default print mode is used.
   * @return a non-<b>null</b> AbstractComponentPrinter instance
   * @param component the non-<b>null</b> Component to be printed
   */
  public static AbstractComponentPrinter buildComponentPrinter(
                                            Component component) {
    return buildComponentPrinter(
      component, AbstractComponentPrinter.getTitleForComponent(component),
      GenericComponentPrinter.getDefaultPrintMode()
    );
  }

  /**
   * Creates an appropriate component printer for <b>component</b>, which 
   * is not necessarily a Pageable.<br>
   * The title of the printed content is taken from the class <b>component</b>
   * represents, while the default print mode is used.
   * @return a non-<b>null</b> AbstractComponentPrinter instance
   * @param component the non-<b>null</b> Component to be printed
   * @param attrSet the non-<b>null</b> PrintRequestAttributeSet to be used
   */
  public static AbstractComponentPrinter buildComponentPrinter(
                Component component, 
                PrintRequestAttributeSet attrSet) {
    return buildComponentPrinter(
      component, AbstractComponentPrinter.getTitleForComponent(component),
      GenericComponentPrinter.getDefaultPrintMode(), attrSet
    );
  }

  /**
   * Creates an appropriate component printer for <b>component</b>, which 
   * is not necessarily a Pageable.<br>
   * The title of the printed content is set to the supplied value, while the
   * default print mode is used.
   * @return a non-<b>null</b> AbstractComponentPrinter instance
   * @param component the non-<b>null</b> Component to be printed
   * @param title     the title of the printed content
   */
  public static AbstractComponentPrinter buildComponentPrinter(
                                            Component component, String title) {
    return buildComponentPrinter(
      component, title, GenericComponentPrinter.getDefaultPrintMode()
    );
  }

  /**
   * Creates an appropriate component printer for <b>component</b>, which 
   * is not necessarily a Pageable.<br>
   * The title of the printed content is set to the supplied value, while the
   * default print mode is used.
   * @return a non-<b>null</b> AbstractComponentPrinter instance
   * @param component the non-<b>null</b> Component to be printed
   * @param title     the title of the printed content
   * @param attrSet   the non-<b>null</b> PrintRequestAttributeSet to be used
   */
  public static AbstractComponentPrinter buildComponentPrinter(
                     Component component, String title,
                     PrintRequestAttributeSet attrSet) {
    return buildComponentPrinter(
      component, title, GenericComponentPrinter.getDefaultPrintMode(),
      attrSet
    );
  }



  /* METHODS REQUIRING A COMPONENT, TITLE AND PRINT MODE PARAMETER */

  /**
   * Creates an appropriate component printer for <b>component</b>, which 
   * is not necessarily a Pageable.<br>
   * The title of the printed content is taken from the class <b>component</b>
   * represents. The print mode is set to the supplied value.
   * @return a non-<b>null</b> AbstractComponentPrinter instance
   * @param component the non-<b>null</b> Component to be printed
   * @param printMode one of the PRINT_* constants for the print mode to be
   *                  used by the Printer to be built
   */
  public static AbstractComponentPrinter buildComponentPrinter(
                     Component component, int printMode) {
    return buildComponentPrinter(
      component, AbstractComponentPrinter.getTitleForComponent(component),
      printMode
    );
  }

  /**
   * Creates an appropriate component printer for <b>component</b>, which 
   * is not necessarily a Pageable.<br>
   * The title of the printed content is taken from the class <b>component</b>
   * represents. The print mode is set to the supplied value.
   * @return a non-<b>null</b> AbstractComponentPrinter instance
   * @param component the non-<b>null</b> Component to be printed
   * @param printMode one of the PRINT_* constants for the print mode to be
   *                  used by the Printer to be built
   * @param attrSet   the non-<b>null</b> PrintRequestAttributeSet to be used
   */
  public static AbstractComponentPrinter buildComponentPrinter(
                     Component component, int printMode,
                     PrintRequestAttributeSet attrSet) {
    return buildComponentPrinter(
      component, AbstractComponentPrinter.getTitleForComponent(component),
      printMode, attrSet
    );
  }

  /**
   * Creates an appropriate component printer for <b>component</b>, which 
   * is not necessarily a Pageable.<br>
   * The title of the printed document is set to the supplied value, while the
   * print mode is set to the supplied value.
   * @return a non-<b>null</b> AbstractComponentPrinter instance
   * @param component the non-<b>null</b> Component to be printed
   * @param title     the non-<b>null</b> title of the printed content
   * @param printMode one of the PRINT_* constants for the print mode to be
   *                  used by the Printer to be built
   */
  public static AbstractComponentPrinter buildComponentPrinter(
                     Component component, String title, int printMode) {
    // The printer type follows the component's runtime class, tested from most to least specific;
    // the flag is read once, so a concurrent setToBuildScalingPrinters call cannot mix the two
    // families within one build.
    AbstractComponentPrinter cp = null;
    boolean scalable = isToBuildScalingPrinters();

    // printMode is only passed on to the generic printers in the final branch; the table, tree and
    // text printers below receive just the component and title.
    if (component instanceof JTable) {
      cp = scalable
             ? (AbstractComponentPrinter) new TableComponentPrinter(
                                            (JTable) component, title
                                          )
             : new UnscalableTableComponentPrinter((JTable) component, title);

    } else if (component instanceof JTree) {
      cp = scalable
             ? (AbstractComponentPrinter) new TreeComponentPrinter(
                                            (JTree) component, title
                                          )
             : new UnscalableTreeComponentPrinter((JTree) component, title);

    } else if (component instanceof JTextArea) {
      cp = scalable
             ? (AbstractComponentPrinter) new TextAreaPrinter(
                                            (JTextArea) component, title
                                          )
             : new UnscalableTextAreaPrinter(
                 (JTextArea) component, title
               );

    } else if (component instanceof JTextPane) {
      // JTextPane is a subclass of JEditorPane, so this test must stay ahead of the JEditorPane
      // branch, or text panes would get an editor pane printer.
      cp = scalable
             ? (AbstractComponentPrinter) new TextPanePrinter(
                                            (JTextPane) component, title
                                          )
             : new UnscalableTextPanePrinter(
                 (JTextPane) component, title
               );

    } else if (component instanceof JEditorPane) {
      cp = scalable
             ? (AbstractComponentPrinter) new EditorPanePrinter(
                                            (JEditorPane) component, title
                                          )
             : new UnscalableEditorPanePrinter(
                 (JEditorPane) component, title
               );

    } else {
      // Any component not matched above falls through to a generic printer, so this method never
      // returns null.
      if (scalable) {
        // Both interface and JComponent are required because the cloneable printer takes a
        // JComponent; a CloneableViewComponent that is not a JComponent gets the plain generic
        // printer.
        if ((component instanceof CloneableViewComponent) &&
            (component instanceof JComponent)) {
          cp = new CloneableGenericComponentPrinter(
                                            (JComponent) component, title,
                                            printMode, true, true
                                          );
        } else {
          cp = new GenericComponentPrinter(component, title, printMode);
        }
      } else {
        // In unscalable mode CloneableViewComponent is not consulted; every unmatched component
        // gets the same printer.
        cp = new UnscalableGenericComponentPrinter(
          component, title, printMode
        );
      }
    }
    return cp;
  }

  /**
   * Creates an appropriate component printer for <b>component</b>, which 
   * is not necessarily a Pageable.<br>
   * The title of the printed document is set to the supplied value, while the
   * print mode is set to the supplied value.
   * @return a non-<b>null</b> AbstractComponentPrinter instance
   * @param component the non-<b>null</b> Component to be printed
   * @param title     the non-<b>null</b> title of the printed content
   * @param printMode one of the PRINT_* constants for the print mode to be
   *                  used by the Printer to be built
   * @param attrSet   the non-<b>null</b> PrintRequestAttributeSet to be used
   */
  public static AbstractComponentPrinter buildComponentPrinter(
                      Component component, String title, int printMode,
                      PrintRequestAttributeSet attrSet) {
    // The attribute set is applied after construction, so it replaces whatever set the new printer
    // started with.
    AbstractComponentPrinter cp = buildComponentPrinter(component, title, printMode);
    cp.setAttributeSet(attrSet);
    return cp;
  }


  /* METHODS REQUIRING A TEXT COMPONENT */

  /**
   * Creates an appropriate component printer for <b>textComponent</b> with
   * the supplied title and attribute set.
   * @return a non-<b>null</b> AbstractTextComponentPrinter instance
   * @param textComponent the non-<b>null</b> JTextComponent to be printed
   * @param title         the title of the printed content
   * @param attrSet       the non-<b>null</b> PrintRequestAttributeSet to be used
   * @throws IllegalArgumentException if <b>textComponent</b> is neither a JTextArea nor a JEditorPane
   */
  public static AbstractTextComponentPrinter buildTextComponentPrinter(
               JTextComponent textComponent, String title,
               PrintRequestAttributeSet attrSet) {
    AbstractTextComponentPrinter printer = null;
    boolean scalable = isToBuildScalingPrinters();

    // Same branch order as buildComponentPrinter: JTextPane must be tested before its superclass
    // JEditorPane.
    if (textComponent instanceof JTextArea) {
      printer = scalable
                  ? (AbstractTextComponentPrinter)new TextAreaPrinter(
                                                    (JTextArea) textComponent,
                                                    title
                                                  )
                  : new UnscalableTextAreaPrinter(
                      (JTextArea) textComponent, title
                    );

    } else if (textComponent instanceof JTextPane) {
      printer = scalable
                  ? (AbstractTextComponentPrinter)new TextPanePrinter(
                                                    (JTextPane) textComponent,
                                                    title
                                                  )
                  : new UnscalableTextPanePrinter(
                      (JTextPane) textComponent, title
                    );

    } else if (textComponent instanceof JEditorPane) {
      printer = scalable
                  ? (AbstractTextComponentPrinter)new EditorPanePrinter(
                                                    (JEditorPane) textComponent,
                                                    title
                                                  )
                  : new UnscalableEditorPanePrinter(
                      (JEditorPane) textComponent, title
                    );

    } else {
      // JTextPane is covered by the message because it extends JEditorPane.
      throw new IllegalArgumentException(
                  "The component for which a Printer is to be built must be "
                + "a direct or indirect instance of either JTextArea or "
                + "JEditorPane.\n Illegal text component class: " 
                + textComponent.getClass().getName()
              );
    }
    // Only reached when a printer was built; the else branch always throws, so printer is non-null
    // here.
    printer.setAttributeSet(attrSet);
    return printer;
  }


  /**
   * Creates an appropriate text component printer which uses
   * <b>cloneComponent</b> as its target component.<br>
   * <b>cloneComponent</b> is assumed to be a fully configured
   * clone view.<br>
   * The type of the returned component printer is determined by 
   * <b>textComponent</b> and not by <b>cloneComponent</b>.
   * @return a non-<b>null</b> AbstractTextComponentPrinter instance
   * @param textComponent  the non-<b>null</b> JTextComponent to be printed
   * @param cloneComponent the non-<b>null</b> clone view of <b>textComponent</b>
   * @param title          the title of the printed content
   * @param attrSet        the non-<b>null</b> PrintRequestAttributeSet to be used
   * @throws IllegalArgumentException if the Classes of <b>textComponent</b> and 
   *                                  <b>cloneComponent</b> differ or if 
   *                                  <b>textComponent</b> is neither a 
   *                                  JTextArea nor a JEditorPane
   */
  public static AbstractTextComponentPrinter buildTextComponentPrinter(
               JTextComponent textComponent, JTextComponent cloneComponent, 
               String title, PrintRequestAttributeSet attrSet) {
    AbstractTextComponentPrinter printer = null;
    boolean scalable = isToBuildScalingPrinters();

    // Exact class equality is required: a subclass clone of a plain JTextArea, or the reverse, is
    // rejected even though both pass the instanceof tests below.
    Class textClass = textComponent.getClass();
    Class cloneClass = cloneComponent.getClass();
    if (textClass != cloneClass) {
      throw new IllegalArgumentException(
                  "The component and clone to be used by the Printer to be "
                + "built must be of the same class.\n"
                + " Component Class: " + textClass.getName() +"\n"
                + "Clone Class: " + cloneClass.getName()
              );
    }

    // The printer type is chosen from textComponent; cloneComponent is cast to the same type,
    // which the class check above guarantees.
    if (textComponent instanceof JTextArea) {
      printer = scalable
                  ? (AbstractTextComponentPrinter) new TextAreaPrinter(
                                                     (JTextArea) textComponent,
                                                     (JTextArea) cloneComponent,
                                                     title
                                                   )
                  : new UnscalableTextAreaPrinter(
                      (JTextArea) textComponent, (JTextArea) cloneComponent,
                      title
                    );

    } else if (textComponent instanceof JTextPane) {
      printer = scalable
                  ? (AbstractTextComponentPrinter) new TextPanePrinter(
                                                     (JTextPane) textComponent,
                                                     (JTextPane) cloneComponent,
                                                     title
                                                   )
                  : new UnscalableTextPanePrinter(
                      (JTextPane) textComponent, (JTextPane) cloneComponent,
                      title
                    );

    } else if (textComponent instanceof JEditorPane) {
      printer = scalable
                  ? (AbstractTextComponentPrinter) new EditorPanePrinter(
                                            (JEditorPane) textComponent,
                                            (JEditorPane) cloneComponent,
                                            title
                                          )
                  : new UnscalableEditorPanePrinter(
                      (JEditorPane) textComponent, (JEditorPane) cloneComponent,
                      title
                    );

    } else {
      throw new IllegalArgumentException(
                  "The component for which a Printer is to be built must be "
                + "a direct or indirect instance of either JTextArea or "
                + "JEditorPane.\n Illegal text component class: "
                + textComponent.getClass().getName()
              );
    }
    printer.setAttributeSet(attrSet);
    return printer;
  }


  /* GETTER AND SETTER FOR PROPERTIES */

  /** 
   * Returns the flag for the choice of fitting scalable printer.
   * @return the current flag setting for the choice of fitting scalable printer
   */
  public static boolean isToBuildScalingPrinters() {
    // This flag is static and shared by every caller; all build methods read it at call time.
    return toBuildScalingPrinters;
  }

  /** 
   * Setter of property toBuildScalingPrinters for the choice of fitting 
   * scalable printer. 
   * @param toBuildScalingPrinters value to set flag for the choice of 
   *  fitting scalable printer
   */
  public static void setToBuildScalingPrinters(boolean toBuildScalingPrinters) {
    // Changing the flag affects only printers built afterwards; printers already built keep their
    // type.
    PrinterFactory.toBuildScalingPrinters = toBuildScalingPrinters;
  }
}
