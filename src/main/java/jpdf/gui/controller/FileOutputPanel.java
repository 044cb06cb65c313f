package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.File;
import java.io.FilePermission;
import java.io.IOException;
import java.net.URI;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;

import jpdf.attribute.RequestDestinationFile;
import jpdf.attribute.RequestFileDestination;
import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.manage.BasicOptionPaneManager;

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
public class FileOutputPanel
    extends AbstractPrintOptionsControllerPanel
    implements PrintServiceSelectionObserver, FileDestinationTypePanel.FileTypeSelectionObserver {
/**
An interface specifying an approver for a user selection of a
destination file. The approver may grant or deny file selection
acceptance without modifying the proposed selection.
**/
public static interface FileSelectionApprover {

/**
Determines if the name of the selected file is acceptable.

    @param  selectionDialog     the file selection dialog
**/
public abstract boolean isFileSelectionApproved(JFileChooser selectionDialog);
  }

/**
 * A save dialog that lets the static approver veto a selection and can ask before overwriting an
 * existing file.
 */
private static class DestinationFileChooser
    extends JFileChooser {
/**
Set to <code>true</code> if the user should be asked to confirm file overwrites.
**/
private boolean confirmOverwrite = false;

private DestinationFileChooser(
        final String title,
        final String okButtonText,
        final String okButtonTipText,
        final File initialFile,
        final boolean confirmOverwrite) {
  if (okButtonText != null) {
    setApproveButtonText(okButtonText);
    // The mnemonic is the first character of the button text, for example O for "OK".
    setApproveButtonMnemonic(okButtonText.charAt(0));
    }
  if (okButtonTipText != null) setApproveButtonToolTipText(okButtonTipText);
  if (initialFile != null) {
    // Only an existing file is scrolled into view. A new name is still preselected so it appears
    // in the name field.
    if (initialFile.exists()) ensureFileIsVisible(initialFile);
    setSelectedFile(initialFile);
    }

  this.confirmOverwrite = confirmOverwrite;
  // The accept-all filter is on and only files are selectable, so a directory cannot be approved
  // as the destination.
  configureChooser(true, FILES_ONLY); // use the accept-all filter, select files only
  setDialogTitle(title);
  }

@Override
public void approveSelection() {
  FileSelectionApprover approver = FileOutputPanel.getFileSelectionApprover();
  File selectedFile = null;
  boolean selectionApproved = true;

  if (approver != null) {
    // A veto returns without calling super.approveSelection, so the dialog stays open with the
    // selection unchanged.
    if (! approver.isFileSelectionApproved(this)) return;
    }

  // Ask user to verify overwrite of existing files.
  if (confirmOverwrite) {
    selectedFile = getSelectedFile();
    // Only an existing file triggers the yes/no question. Answering no also keeps the dialog open.
    if ((selectedFile != null) && (selectedFile.exists())) {
      selectionApproved =
        BasicOptionPaneManager.displayYesNoDialog(
          this,
          ResourceAdministrator.getLocalizedString("printToFile.title"),
          ResourceAdministrator.getLocalizedString("printToFile.overwrite"),
          true);
      }
    }
  if (selectionApproved) {
    super.approveSelection();
    }
  }

protected void configureChooser(boolean allowAllFileFilterSelection, int fileSelectionMode) {
  setAcceptAllFileFilterUsed(allowAllFileFilterSelection);
  setFileSelectionMode(fileSelectionMode);
  }
  }

/**
 * These statics are shared by every panel in the JVM. Changing one affects all instances.
 */
private static FileSelectionApprover selectionApprover = null;
/**
 * The working directory is read once, when the class loads.
 */
private static File defaultDestinationFile = new File(System.getProperty("user.dir"), "out.prn");
private static boolean confirmFileOverwrite = true;
protected final boolean FILE_ACCESS_ALLOWED;
private JCheckBox printToFileCheckBox = null;
private String fileType = null;

/**
Constructs a <code>FileOutputPanel</code> with a standard title.

@param  checkBoxConstraint  the BorderLayout constraint used to add the
                            print-to-file check box
**/
public FileOutputPanel(String checkBoxConstraint) {
  this(null, "Print To File", true, checkBoxConstraint);
  }

/**
Constructs a <code>FileOutputPanel</code> for a given locale.

@param  locale              the locale used to localize the panel text
@param  checkBoxConstraint  the BorderLayout constraint used to add the
                            print-to-file check box
**/
public FileOutputPanel(
        final Locale locale,
        final String checkBoxConstraint) {
  this(
    locale,
    ResourceAdministrator.getLocalizedString("printToFile.title"),
    checkBoxConstraint);
  }

/**
Constructs a <code>FileOutputPanel</code> with a given title.

@param  title               the title used to add the print-to-file check box
@param  checkBoxConstraint  the BorderLayout constraint used to add the
                            print-to-file check box
**/
public FileOutputPanel(String title, String checkBoxConstraint) {
  this(null, title, checkBoxConstraint);
  }

/**
Constructs a <code>FileOutputPanel</code> for a given locale.

@param  locale              the locale used to localize the panel text
@param  title               the title used to add the print-to-file check box
@param  checkBoxConstraint  the BorderLayout constraint used to add the
                            print-to-file check box
**/
public FileOutputPanel(
        final Locale locale,
        final String title,
        final String checkBoxConstraint) {
  this(locale, title, true, checkBoxConstraint);
  }

/**
Constructs a <code>FileOutputPanel</code>, optionally
to be initialized externally.
<p>
When the <code>buildLayout</code> argument is specified
as <code>false</code>, this constructor does not
initialize any layout or content, and the layout must
be externally initialized in order to be usable.

@param  locale              the locale used to localize the panel text; may be <code>null</code>
@param  title               the title used to add the print-to-file check box
@param  buildLayout         <code>true</code> - initialize the panel layout and contents;
                            <code>false</code> - defer initialization of the panel layout and contents
@param  checkBoxConstraint  the BorderLayout constraint used to add the print-to-file check box
**/
FileOutputPanel(
        final Locale locale,
        final String title,
        final boolean buildLayout,
        final String checkBoxConstraint) {
  super(title);

  // Evaluated once per panel, so a later change to the security policy is not seen.
  FILE_ACCESS_ALLOWED = isFileSystemAccessAllowed();

  // With buildLayout false no check box is created. A subclass must call createPrintToFileCheckBox
  // before getPrintToFileCheckBox is used.
  if (buildLayout) buildLayout(title, checkBoxConstraint);
  }

public static File getDefaultDestinationFile() {
  return defaultDestinationFile;
  }

public static FileSelectionApprover getFileSelectionApprover() {
  return selectionApprover;
  }

@Override
public void initializePrintOptions(final PrintInfoHolder holder) {
  PrintRequestAttributeSet attrSet = holder.getAttributeSet();
  Destination destAttr = null;

  // The check box mirrors whether Destination is present. Registration below happens whether or
  // not file access is allowed.
  if (FILE_ACCESS_ALLOWED) {
    // Attempt to obtain user selection.
    destAttr =
      (Destination)attrSet.get(Destination.class);

    // Initialize dialog controls.
    getPrintToFileCheckBox().setSelected(destAttr != null);
    }
  else {
    attrSet.remove(Destination.class);
    }

  // Register for PrintService selections.
  holder.getPrintServiceSetter().addSelectionObserver(this);
  }

public static boolean isToConfirmFileOverwrite() {
  return confirmFileOverwrite;
  }

public void selectedFileType(final String fileType) {
  // Only stored here. It is applied to the file name the next time getDestinationFile opens the
  // chooser, and null keeps the current extension.
  this.fileType = fileType;
  }

public void selectedPrintService(final PrintInfoHolder holder) {
  PrintService service = holder.getSelectedPrintService();
  PrintRequestAttributeSet attrSet = holder.getAttributeSet();
  File destinationFile = null;
  boolean destTypeSupported = false;
  JCheckBox checkBox = null;

  if (FILE_ACCESS_ALLOWED) {
    // Only enable file selection controls when
    // the Destination printing service attribute is supported.
    destTypeSupported = service.isAttributeCategorySupported(Destination.class);
    checkBox = getPrintToFileCheckBox(); // enable print to file checkbox
    // Enabled only when the service supports Destination. The selection state is not changed here.
    checkBox.setEnabled(destTypeSupported);
    destinationFile = getDestinationFile(service, attrSet, false);
    // The tooltip shows where output would go, resolved without opening the chooser.
    checkBox.setToolTipText(destinationFile.toString());
    }
  }

public static void setDefaultDestinationFile(final File defaultFile) {
  defaultDestinationFile = defaultFile;
  }

public static void setFileSelectionApprover(final FileSelectionApprover approver) {
  selectionApprover = approver;
  }

public static void setToConfirmFileOverwrite(final boolean flag) {
  confirmFileOverwrite = flag;
  }

@Override
public boolean updatePrintOptions(
        final PrintInfoHolder holder) throws InputDataException {
  PrintService service = holder.getSelectedPrintService();
  PrintRequestAttributeSet attrSet = holder.getAttributeSet();
  File destinationFile = null;
  boolean success = true;

  // Capture the print to file dialog settings.
  if (FILE_ACCESS_ALLOWED) {
    // Each update with the box checked opens the chooser, and cancelling returns false with the
    // set unchanged. Both calls pass clearNonSelectedFile false, so an unchecked box keeps
    // RequestDestinationFile.
    if (getPrintToFileCheckBox().isSelected()) {
      // Acquire the selected print file.
      destinationFile = getDestinationFile(service, attrSet, true);

      if (destinationFile != null) {
        // Add file and destination attributes.
        updateAttributeSet(attrSet, true, destinationFile, false);
         }
      else { // file input cancelation
        success = false;
        }
      }
    else {
      // Remove file and destination attributes.
      updateAttributeSet(attrSet, false, null, false);
      attrSet.remove(Destination.class);
      }
    }

  return success;
  }

protected File chooseDestinationFile(
        final File initialDestinationFile,
        final boolean confirmOverwrite) {
  File destFile = null;
  Container destPanel = null;
  String fileSelectButtonText = null;

  // A null ancestor, as when the panel is not yet shown, makes the dialog center on screen.
  destPanel = getTopLevelAncestor();
  // The dialog title reuses the check box text.
  fileSelectButtonText = getPrintToFileCheckBox().getText();

  // Locate and validate desired print destination file.
  DestinationFileChooser dfc =
    new DestinationFileChooser(
      fileSelectButtonText,
      ResourceAdministrator.getLocalizedString("button.ok"),
      null,
      initialDestinationFile,
      confirmOverwrite);
  if (dfc.showSaveDialog(destPanel) == JFileChooser.APPROVE_OPTION) {
    destFile = dfc.getSelectedFile();
    }

  return destFile;
  }

protected JCheckBox createPrintToFileCheckBox(final Locale locale) {
  String checkBoxText = null;

  if (locale == null) {
    checkBoxText = "Output to File";
    }
  else {
    checkBoxText = ResourceAdministrator.getLocalizedString("printToFile.title");
    }

  return createPrintToFileCheckBox(checkBoxText);
  }

protected JCheckBox createPrintToFileCheckBox(final String checkBoxText) {
  // Stores the box in the field that getPrintToFileCheckBox returns. A second call replaces it.
  printToFileCheckBox = new JCheckBox(checkBoxText);
  // The initial enabled state follows the RequestFileDestination default until
  // selectedPrintService sets it per service.
  printToFileCheckBox.setEnabled(RequestFileDestination.getDefaultValue());

  return printToFileCheckBox;
  }

protected File getDestinationFile(
        final PrintService service,
        final PrintRequestAttributeSet attrSet,
        final boolean showDestinationFileChooser) {
  Destination destAttr = null;
  File destFile = null;
  URI destUri = null;
  String fileTypeExtension = null;
  boolean validFile = false;
  RequestDestinationFile destinationFileAttr = null;

  // Attempt to obtain Destination attribute value.
  try {
    // Precedence is Destination, then RequestDestinationFile, then the static default. new
    // File(URI) throws for a non-file URI. Any exception leaves validFile false, skips the
    // RequestDestinationFile lookup, and falls through to the default.
    destAttr = (Destination)attrSet.get(Destination.class);
    if (destAttr != null) {
      destUri = destAttr.getURI();
      destFile = new File(destUri);
      validFile = true;
      }

    // Attempt to obtain RequestDestinationFile attribute value.
    if (! validFile) {
      destinationFileAttr = (RequestDestinationFile)attrSet.get(RequestDestinationFile.class);
      if (destinationFileAttr != null) {
        destUri = destinationFileAttr.getURI();
        destFile = new File(destUri);
        validFile = true;
        }
      }
    }
  catch (Throwable thrown) {
    }

  // Use default print destination file.
  if (! validFile) {
    // Falls back to the static default, initially out.prn in the working directory.
    destFile = getDefaultDestinationFile();
    validFile = true;
    }

  // Attempt to obtain default attribute value.
  if (! validFile) {
    try {
      destAttr = (Destination)service.getDefaultAttributeValue(Destination.class);
      if (destAttr != null) {
        destUri = destAttr.getURI();
        destFile = new File(destUri);
        validFile = true;
        }
      }
    catch (Throwable thrown) {
      }
    }
  if (showDestinationFileChooser) {
    fileTypeExtension = getFileType();

    // Apply the selected destination file type extension.
    if (fileTypeExtension != null) {
      try {
        // Canonicalizes first, then swaps the extension: "out.prn" with "pdf" becomes "<working
        // dir>/out.pdf". If canonicalization fails, the file keeps its name and extension.
        destFile = new File(replaceExtension(destFile.getCanonicalPath(), fileTypeExtension));
        }
      catch (IOException ioThrown) {
        }
      }
    // Returns null when the user cancels. Without the chooser, the resolved file is returned
    // directly.
    destFile = chooseDestinationFile(destFile, isToConfirmFileOverwrite());
    }

  return destFile;
  }

/**
Gets the print to file check box.
<p>
This method is for use by derived classes to access the
print to file check box.

@return     the check box used to indicate print to file selection
**/
protected JCheckBox getPrintToFileCheckBox() {
  return printToFileCheckBox;
  }

/**
Determines if file system access is allowed.

@return     <code>true</code> if file access is allowed;
            <code>false</code> otherwise
**/
protected static boolean isFileSystemAccessAllowed() {
  SecurityManager securityMgr = System.getSecurityManager();
  FilePermission writePermission = null;
  boolean allowed = true;

  if (securityMgr != null) {
    try {
      // Requires read and write on all files. Without a security manager, access is always
      // allowed.
      writePermission = new FilePermission("<<ALL FILES>>", "read,write");
      securityMgr.checkPermission(writePermission);
      }
    catch (SecurityException se) {
      allowed = false;
      }
    }

  return allowed;
  }

protected void updateAttributeSet(
        final PrintRequestAttributeSet attrSet,
        final boolean printToFile,
        final File destinationFile,
        final boolean clearNonSelectedFile) {
  RequestFileDestination fileDestinationAttr = null;
  Object destinationFileAttr = null;
  Destination destAttr = null;
  URI destinationUri = null;

  // Encapsulate RequestFileDestination attribute value.
  fileDestinationAttr =
    (RequestFileDestination)attrSet.get(RequestFileDestination.class);

  // RequestFileDestination is written only when it is missing or differs. add replaces any
  // attribute of the same category.
  if (fileDestinationAttr == null) {
    fileDestinationAttr =
      printToFile ?
        RequestFileDestination.TRUE :
        RequestFileDestination.FALSE;
    attrSet.add(fileDestinationAttr);
    }
  else if (((Boolean)fileDestinationAttr.getValue()).booleanValue() != printToFile) {
    fileDestinationAttr =
      printToFile ?
        RequestFileDestination.TRUE :
        RequestFileDestination.FALSE;
    attrSet.add(fileDestinationAttr);
    }

  // Encapsulate RequestDestinationFile attribute value.
  destinationFileAttr =
    (RequestDestinationFile)attrSet.get(RequestDestinationFile.class);

  // A null file leaves RequestDestinationFile untouched unless clearNonSelectedFile is set, in
  // which case it is removed.
  if (destinationFile != null) {
    destinationUri = destinationFile.toURI();
    if (destinationFileAttr == null) {
      destinationFileAttr =
        new RequestDestinationFile(destinationUri);
      attrSet.add((RequestDestinationFile)destinationFileAttr);
      }
    else if (! ((RequestDestinationFile)destinationFileAttr).getURI().equals(destinationUri)) {
      destinationFileAttr =
        new RequestDestinationFile(destinationUri);
      attrSet.add((RequestDestinationFile)destinationFileAttr);
      }
    }
  else if (clearNonSelectedFile) {
    if (destinationFileAttr != null) {
      attrSet.remove(RequestDestinationFile.class);
      }
    }

  // Encapsulate Destination attribute value.
  destAttr = (Destination)attrSet.get(Destination.class);
  // printToFile requires a non-null destinationFile, because otherwise destinationUri is null and
  // Destination rejects a null URI. Both callers pass a file whenever printToFile is true.
  if (printToFile) {
    if (destAttr == null) {
      destAttr = new Destination(destinationUri);
      attrSet.add(destAttr);
      }
    else if (! destAttr.getURI().equals(destinationUri)) {
      destAttr =  new Destination(destinationUri);
      attrSet.add(destAttr);
      }
    }
  else {
    attrSet.remove(Destination.class);
   }
  }

String replaceExtension(
        final String fileName,
        final String extension) {
  String s = fileName;
  // Only a dot inside the last path element marks an extension.
  int nameStartIndex =
    Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf(File.separatorChar)) + 1;
  int explicitExtensionIndex = fileName.lastIndexOf('.');

  // For example, "/tmp/out.prn" gives start 5 and dot 8, so the result is "/tmp/out.pdf".
  // "/a.b/out" has its dot at 2, before 5, so it becomes "/a.b/out.pdf". "/tmp/.prn" has dot equal
  // to start and is returned unchanged.
  if (explicitExtensionIndex > nameStartIndex) {
    s = fileName.substring(0, explicitExtensionIndex) + '.' + extension;
    }
  else if (explicitExtensionIndex < nameStartIndex) {
    s = fileName + '.' + extension;
    }

  return s;
  }

private String getFileType() {
  return fileType;
  }

/**
 * The title becomes the check box text, placed at the given BorderLayout constraint.
 */
private void buildLayout(final String title, final String borderConstraint) {
  // Configure the panel layout.
  setLayout(new BorderLayout());

  // Create desired content.
  add(createPrintToFileCheckBox(title), borderConstraint);
  }
}
