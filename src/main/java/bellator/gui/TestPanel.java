/*
 * Builds a test-mode panel of two exception buttons and five check boxes that switch global
 * options of the JPDF printer classes at run time. Each check box starts from the current value of
 * a static getter. When toggled, it calls the matching static setter and logs the new value
 * through DemoApplication.logMessage. PlatformConstants.isJava14 enables or disables the three
 * glyph-related boxes, so on a given runtime only some of those options can be changed. One button
 * passes a chained exception to PrintManager.handleException, and the other throws a chained
 * RuntimeException out of its event handler.
 */
package bellator.gui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jpdf.gui.controller.AbstractPrintServiceSelectorPanel;
import jpdf.manage.PrintManager;
import jpdf.printer.AbstractTextComponentPrinter;
import jpdf.printer.GenericComponentPrinter;

import priritec.gui.layout.ColLayout;
import priritec.system.constant.PlatformConstants;

import bellator.DemoApplication;

public class TestPanel extends TitledPanel
{
  public TestPanel(boolean isThemeAware) {
    super("", isThemeAware);
    setName("Test");
    add(createPanel());
  }

  /**
   * Refreshes the sample component panel first, then hands PrintManager an exception whose cause
   * is a separate initial exception, so the handler receives a two-level chain.
   */
  public static void testHandledException()
  {
    DemoDriverFrame.getInstance().SAMPLE_COMPONENT_PANEL.refresh();

    System.out.println("  ### Handle Caught Exception.");
    Exception causeException = new Exception("This is the Initial Error.");
    String msg = "This is the error that was caused by the Initial Error.";
    PrintManager.handleException(new Exception(msg, causeException));
  }

  /**
   * Always throws; called from the button listener, the RuntimeException escapes actionPerformed
   * onto the Swing event thread, exercising whatever uncaught-exception handling is installed
   * there.
   */
  public static void testUncaughtException()
  {
    System.out.println("  ### Throw Uncaught Exception.");
    Exception causeException = new Exception("Snoopy is on the run.");
    String msg = "Boobis has flown the coop.";
    throw new RuntimeException(msg, causeException);
  }

  private JCheckBox createGlyphShapesCheckBox()
  {
    ActionListener actionListener = null;
    JCheckBox checkBox = null;

if (true)
{
  // Enabled whenever isJava14 is false, the reverse of the two J4 check boxes further down.
  boolean isEnabled = !PlatformConstants.isJava14;
  // The initial check state comes from the printer's current static setting, so the box reflects
  // any change made before the panel was built.
  boolean isSelected = AbstractTextComponentPrinter.isToForceShapesForGlyphPrinting();
  checkBox = new JCheckBox("Force Shapes for Glyph Printing (J5)", isSelected);
  checkBox.setEnabled(isEnabled);

  actionListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e) {
      boolean isSelected = ((JCheckBox)e.getSource()).isSelected();
      AbstractTextComponentPrinter.setToForceShapesForGlyphPrinting(isSelected);
      DemoApplication.logMessage("\n  Forcing Shapes for Glyph Printing: " + isSelected);
    }
  };
  checkBox.addActionListener(actionListener);
}

    return checkBox;
  }

  private JCheckBox createGlyphDrawingCheckBox()
  {
    ActionListener actionListener = null;
    JCheckBox checkBox = null;

if (true)
{
  boolean isEnabled = PlatformConstants.isJava14;
  boolean isSelected = AbstractTextComponentPrinter.isToUseGlyphDrawing();
  checkBox = new JCheckBox("Use Glyph Drawing (J4)", isSelected);
  // A disabled box still shows the current setting but cannot be toggled, so this setter is
  // reachable only when isJava14 is true.
  checkBox.setEnabled(isEnabled);

  actionListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e) {
      boolean isSelected = ((JCheckBox)e.getSource()).isSelected();
      AbstractTextComponentPrinter.setToUseGlyphDrawing(isSelected);
      DemoApplication.logMessage("\n  Using Glyph Drawing: " + isSelected);
    }
  };
  checkBox.addActionListener(actionListener);
}

    return checkBox;
  }

  private JCheckBox createNativeDialogCheckBox()
  {
    JCheckBox checkBox = null;

if (true)
{
  // Always enabled, unlike the three glyph-related boxes; its state lives in a static of
  // AbstractPrintServiceSelectorPanel.
  boolean isSelected = AbstractPrintServiceSelectorPanel.isToShowNativePropertiesDialog();
  checkBox = new JCheckBox("Native Printer Properties Dialog", isSelected);
  checkBox.addActionListener(new ActionListener()
  {
    public void actionPerformed(ActionEvent e) {
      boolean isSelected = ((JCheckBox)e.getSource()).isSelected();
      AbstractPrintServiceSelectorPanel.setToShowNativePropertiesDialog(isSelected);
      DemoApplication.logMessage("\n  Native Printer Properties Dialog: " + isSelected);
    }
  });
}

    return checkBox;
  }

  private JCheckBox createImagePrintModeCheckBox()
  {
    // Print mode 0 is USE_IMAGE, 1 is DONT_USE_IMAGE.
    boolean isSelected = GenericComponentPrinter.getDefaultPrintMode() == 0;
    JCheckBox checkBox = new JCheckBox("Use Image Print Mode", isSelected);
    checkBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JCheckBox checkBox = (JCheckBox)e.getSource();

        int printMode;
        String modeStr;
        boolean isSelected = checkBox.isSelected();
        // The logged text names the chosen mode, so unchecking the box logs "Print Mode:
        // DONT_USE_IMAGE".
        if (isSelected) {
          printMode = 0;
          modeStr = "USE_IMAGE";
        }
        else {
          printMode = 1;
          modeStr = "DONT_USE_IMAGE";
        }
        // The setter is static, so the change applies application-wide rather than to a single
        // printer instance.
        GenericComponentPrinter.setDefaultPrintMode(printMode);
        DemoApplication.logMessage("\n  Print Mode: " + modeStr);
      }
    });

    return checkBox;
  }

  private JCheckBox createSwingUnscalablesCheckBox()
  {
    ActionListener actionListener = null;
    JCheckBox checkBox = null;

if (true)
{
  // Enabled under the same isJava14 condition as the glyph drawing box.
  boolean isEnabled = PlatformConstants.isJava14;
  boolean isSelected = AbstractTextComponentPrinter.isToUseSwingRenderingForJ4Unscalables();
  checkBox = new JCheckBox("Swing Render Unscalables (J4)", isSelected);
  checkBox.setEnabled(isEnabled);

  actionListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e) {
      boolean isSelected = ((JCheckBox)e.getSource()).isSelected();
      AbstractTextComponentPrinter.setToUseSwingRenderingForJ4Unscalables(isSelected);
      DemoApplication.logMessage("\n  Swing Render J4 Unscalables: " + isSelected);
    }
  };
  checkBox.addActionListener(actionListener);
}

    return checkBox;
  }

  private JButton createHandledExceptionButton()
  {
    JButton button = new JButton("Test 1");
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        // Test 1 runs the handled-exception path; Test 2 below runs the uncaught one.
        TestPanel.testHandledException();
      }
    });

    return button;
  }

  private JButton createUncaughtExceptionButton()
  {
    JButton button = new JButton("Test 2");
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        TestPanel.testUncaughtException();
      }
    });

    return button;
  }

  /**
   * Stacks the rows in one column: the centered button row on top, then the check boxes in the
   * order added.
   */
  private JPanel createPanel()
  {
    JPanel panel = new JPanel(new ColLayout(1));

    JPanel exceptionPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
    exceptionPanel.add(createHandledExceptionButton());
    exceptionPanel.add(createUncaughtExceptionButton());
    panel.add(exceptionPanel);

    panel.add(createImagePrintModeCheckBox());
    panel.add(createNativeDialogCheckBox());
    panel.add(createGlyphDrawingCheckBox());
    panel.add(createSwingUnscalablesCheckBox());
    panel.add(createGlyphShapesCheckBox());

    return panel;
  }
}
