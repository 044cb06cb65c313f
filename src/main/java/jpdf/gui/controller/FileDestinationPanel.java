package jpdf.gui.controller;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URI;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jpdf.attribute.RequestDestinationFile;
import jpdf.attribute.RequestFileDestination;
import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.layout.ColLayout;
import priritec.gui.layout.QuadrantLayout;
import priritec.gui.layout.RowLayout;
import priritec.gui.layout.TripletLayout;

/**
An {@link AbstractPrintOptionsControllerPanel} that controls
file output and file destination for a print request.
<p>
This control panel sets the values of the <code>Boolean</code>
{@link jpdf.attribute.RequestFileDestination} attribute, and the
URI-valued {@link jpdf.attribute.RequestDestinationFile}
attribute, within the
{@link jpdf.gui.PrintInfoHolder#getAttributeSet
holder's attribute set}.
This panel also sets the standard {@link javax.print.attribute.standard.Destination}
attribute.

@see     jpdf.attribute.RequestFileDestination
@see     jpdf.attribute.RequestDestinationFile
@see     javax.print.attribute.standard.Destination
**/
public class FileDestinationPanel extends FileOutputPanel {
/**
@serial
**/
private JTextField destinationField = null;
/**
@serial
**/
private JPanel optionalControlPanel = null;

private class BrowseButtonEventListener implements ActionListener {
@Override
  public void actionPerformed(ActionEvent e) {
  JTextField destField = getDestinationField();
  // An empty field gives an empty File, which the chooser only preselects because it does not
  // exist.
  File initialFile = new File(destField.getText());
  File destFile = null;

  // Browsing never asks about overwriting. A cancelled dialog returns null and leaves the field
  // text as it was.
  destFile = chooseDestinationFile(initialFile, false);
  if (destFile != null) destField.setText(destFile.toString());
  }
}

/**
Constructs a <code>FileDestinationPanel</code> with a standard title.

@param  useQuadrantLayout   <code>true</code> - use a quadrant layout manager;
                            <code>false</code> - use a triplet layout manager
**/
public FileDestinationPanel(boolean useQuadrantLayout) {
  // A null locale selects the built-in English labels in the create methods.
  this(null, "Destination", useQuadrantLayout);
  }

/**
Constructs a <code>FileDestinationPanel</code> for a given locale.

@param  locale              the locale used to localize the panel text
@param  useQuadrantLayout   <code>true</code> - use a quadrant layout manager;
                            <code>false</code> - use a triplet layout manager
**/
public FileDestinationPanel(final Locale locale, final boolean useQuadrantLayout) {
  this(
    locale,
    ResourceAdministrator.getLocalizedString("destination"),
    useQuadrantLayout);
  }

/**
Constructs a <code>FileDestinationPanel</code> with a given title.

@param  title               the title for this panel
@param  useQuadrantLayout   <code>true</code> - use a quadrant layout manager;
                            <code>false</code> - use a triplet layout manager
**/
public FileDestinationPanel(final String title, final boolean useQuadrantLayout) {
  this(null, title, useQuadrantLayout);
  }

/**
Constructs a <code>FileDestinationPanel</code> for a given locale
and title.

@param  locale              the locale used to localize the panel text
@param  title               the title for this panel
@param  useQuadrantLayout   <code>true</code> - use a quadrant layout manager;
                            <code>false</code> - use a triplet layout manager
**/
public FileDestinationPanel(
        final Locale locale,
        final String title,
        final boolean useQuadrantLayout) {
  // Passing false stops the superclass from adding its own check box. The check box is created in
  // createCheckBoxPanel, so getPrintToFileCheckBox returns null until createContentPanel has run.
  // The content must exist before initializeBorderLayoutContents places it.
  super(locale, title, false, null); // do not build layout
  JPanel panel = createContentPanel(locale, useQuadrantLayout);
  initializeBorderLayoutContents(panel, title); // build layout
  }

/**
Adds a <code>JComponent</code> to the optional controls area,
which is the row holding the check box, above the destination
file area.

@param  component   the <code>JComponent</code> to add
**/
public void addOptionalControl(final JComponent component) {
  // Usable only after construction, because the panel is created in the constructor. Components
  // are added after the check box.
  getOptionalControlPanel().add(component);
  }

@Override
public void initializePrintOptions(final PrintInfoHolder holder) {
  PrintRequestAttributeSet attrSet = holder.getAttributeSet();
  Destination destAttr = null;
  RequestDestinationFile destinationFileAttr = null;
  RequestFileDestination fileDestinationAttr = null;
  URI destinationUri = null;

  if (FILE_ACCESS_ALLOWED) {
    // Attempt to obtain attributes indicating previous
    // user selection.
    destAttr =
      (Destination)attrSet.get(Destination.class);
    // A saved RequestDestinationFile takes precedence over Destination. Only when it is absent is
    // it seeded from Destination, so a path kept while print-to-file was off is shown again.
    destinationFileAttr =
      (RequestDestinationFile)attrSet.get(RequestDestinationFile.class);

    // Add missing RequestDestinationFile attribute.
    if (destinationFileAttr == null) {
      if (destAttr != null) { // get URI from Destination
        destinationUri = destAttr.getURI();

        // Add RequestDestinationFile attribute.
        attrSet.add(new RequestDestinationFile(destinationUri));
        }
      }
    else { // get saved destination file URI
      destinationUri = destinationFileAttr.getURI();
      }

    // Add missing RequestFileDestination attribute.
    fileDestinationAttr =
      (RequestFileDestination)attrSet.get(RequestFileDestination.class);
    // With no saved flag, the check box mirrors whether a Destination is present: Destination
    // present gives TRUE and a checked box.
    if (fileDestinationAttr == null) {
      fileDestinationAttr =
        (destAttr == null) ?
          RequestFileDestination.FALSE :
          RequestFileDestination.TRUE;
      attrSet.add(fileDestinationAttr);
      }

    // Initialize dialog controls.
    getPrintToFileCheckBox().setSelected(
      fileDestinationAttr.equals(RequestFileDestination.TRUE));

    if (destinationUri != null) {
      showDestinationUri(destinationUri);
      }
    }
  else {
    // Without file access, Destination is dropped so the request does not go to a file. The
    // controls keep their construction state.
    attrSet.remove(Destination.class);
    }

  // Register for PrintService selections.
  holder.getPrintServiceSetter().addSelectionObserver(this);
  }

@Override
public void selectedFileType(final String fileType) {
  JTextField destField = getDestinationField();

  // Rewrites the name in place, for example "/tmp/out.prn" with "pdf" gives "/tmp/out.pdf". An
  // empty field becomes ".pdf".
  destField.setText(replaceExtension(destField.getText(), fileType));
  }

@Override
public void selectedPrintService(final PrintInfoHolder holder) {
  PrintService service = holder.getSelectedPrintService();
  JCheckBox checkBox = getPrintToFileCheckBox();
  int enable = 0;

  if (FILE_ACCESS_ALLOWED) {
    // Only enable file selection controls when
    // Destination printing service attribute is supported.
    enable = service.isAttributeCategorySupported(Destination.class)?1: 0;
    checkBox.setEnabled(enable == 1);
    // Only an empty field takes the service default, so a typed or restored path is never
    // overwritten.
    if (enable == 1) {
      applyDefaultDestination(service);
      }
    else {
      // Unchecking when the service lacks Destination support makes updatePrintOptions drop
      // Destination.
      checkBox.setSelected(false);
      }
    }
  }

@Override
public boolean updatePrintOptions(
        final PrintInfoHolder holder) throws InputDataException {
  PrintRequestAttributeSet attrSet = holder.getAttributeSet();
  // Trimmed, so a field holding only spaces counts as empty.
  String destinationPath = getDestinationField().getText().trim();
  File destinationFile = null;

  // Capture the print to file dialog settings.
  if (FILE_ACCESS_ALLOWED) {
    if (getPrintToFileCheckBox().isSelected()) {
      // Acquire validated file information.
      if (destinationPath.length() == 0) {
        destinationPath = ResourceAdministrator.getLocalizedString("msg.noDestinationFile");
        // The exception carries the field so the caller can point the user at it. The attribute
        // set has not been changed at this point.
        throw new InputDataException(destinationPath, getDestinationField());
        }
      else {
        destinationFile = new File(destinationPath);

        // Test the validity of the specified file.
        File parentDirectory = destinationFile.getParentFile();

        // A bare name such as "out.pdf" has no parent and is accepted. File.toURI later makes it
        // absolute against the working directory.
        if ((parentDirectory != null) && (! parentDirectory.exists())) {
          destinationPath =
            ResourceAdministrator.getLocalizedString("msg.invalidDestinationDirectory")
            + parentDirectory;
          throw new InputDataException(destinationPath, getDestinationField());
          }

        // Add file attributes.
        updateAttributeSet(attrSet, true, destinationFile, true);
        }
      }
    else {
      // A non-blank destination is kept as the destination file attribute.
      if (destinationPath.length() > 0) {
        // Unchecked with text keeps the path in RequestDestinationFile while Destination is
        // removed. An empty field removes RequestDestinationFile, since clearNonSelectedFile is
        // true.
        destinationFile = new File(destinationPath); // not used to set a print file
        }

      // Remove Destination attribute.
      updateAttributeSet(attrSet, false, destinationFile, true);
      }
    }

  // This call is always successful.
  return true;
  }

private JButton createBrowseButton(final Locale locale) {
  JButton button = null;
  String browseString = null;

  if (locale == null) {
    browseString = "Browse";
    }
  else {
    browseString = ResourceAdministrator.getLocalizedString("browse");
    }
  button = new JButton(browseString);
  button.addActionListener(new BrowseButtonEventListener());
  // Not focusable, so keyboard focus traversal skips the button.
  button.setFocusable(false);

  return button;
  }

private JPanel createContentPanel(
        final Locale locale,
        final boolean useQuadrantLayout) {
  JPanel contentPanel = new JPanel(new ColLayout(1)); // with optional control area
  JPanel fileRowPanel = null;

  if (useQuadrantLayout) {
    fileRowPanel = createQuadrantPanel(locale);
    }
  else {
    fileRowPanel = createFileRowPanel(locale);
    }
  contentPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 7));
  setPreferredWidth(fileRowPanel, 0); // change preferred width to 0
  contentPanel.add(createCheckBoxPanel(locale));
  contentPanel.add(fileRowPanel);

  return contentPanel;
  }

private JPanel createFileRowPanel(final Locale locale) {
  JTextField textField = getDestinationField();
  TripletLayout layout = new TripletLayout(4);
  JPanel panel = new JPanel(layout);
  JLabel fileLabel = null;
  String label = null;

  if (locale == null) {
    label = "File:";
    }
  else {
    label = ResourceAdministrator.getLocalizedString("file") + ':';
    }
  fileLabel = new JLabel(label);
  panel.add(fileLabel, "Left");
  panel.add(textField, "Center");
  fileLabel.setLabelFor(textField); // set mnemonic.
  panel.add(createBrowseButton(locale), "Right");

  return panel;
  }

private JPanel createQuadrantPanel(final Locale locale) {
  JTextField textField = getDestinationField();
  QuadrantLayout layout = new QuadrantLayout(4, 3);
  JPanel panel = new JPanel(layout);
  // Alignment 0 is FlowLayout.LEFT, and the gaps are zero, so the button sits flush in its
  // quadrant.
  JPanel buttonPanel = new JPanel(new FlowLayout(0, 0, 0));
  JLabel fileLabel = null;
  String label = null;

  if (locale == null) {
    label = "File:";
    }
  else {
    label = ResourceAdministrator.getLocalizedString("file") + ':';
    }
  fileLabel = new JLabel(label);
  panel.add(fileLabel, "NW");
  panel.add(textField, "NE");
  fileLabel.setLabelFor(textField); // set mnemonic.
  buttonPanel.add(createBrowseButton(locale));
  panel.add(buttonPanel, "SE");

  return panel;
  }

private JPanel createCheckBoxPanel(final Locale locale) {
  // Creating the check box here also sets the field that getPrintToFileCheckBox returns.
  optionalControlPanel = new JPanel(new RowLayout());
  optionalControlPanel.add(createPrintToFileCheckBox(locale));

  return optionalControlPanel;
  }

private JTextField getDestinationField() {
  // Created on first use so every layout builder shares the same field instance.
  if (destinationField == null) {
    destinationField = new JTextField();
    }

  return destinationField;
  }

private JPanel getOptionalControlPanel() {
  return optionalControlPanel;
  }

private void applyDefaultDestination(final PrintService service) {
  JTextField fileTextField = getDestinationField();
  boolean emptyDestination = false;

  emptyDestination = fileTextField.getText().trim().length() == 0;
  if (emptyDestination) {
    Destination defaultAttr = (Destination)service.getDefaultAttributeValue(Destination.class);

    if (defaultAttr != null) {
      showDestinationUri(defaultAttr.getURI());
      }
    }
  }


private void showDestinationUri(final URI destinationUri) {
  String uriPath = destinationUri.getPath();

  // Display the destination file path.
  if (File.separatorChar != '/') { // translate
    // A file URI path on Windows looks like "/C:/tmp/out.prn". Dropping the leading slash and
    // swapping separators gives "C:\tmp\out.prn". On systems using '/', the path is shown
    // unchanged.
    if (uriPath.charAt(0) == '/') {
      uriPath = uriPath.substring(1);
      }
    uriPath = uriPath.replace('/', File.separatorChar);
    }
  getDestinationField().setText(uriPath);
  }
}
