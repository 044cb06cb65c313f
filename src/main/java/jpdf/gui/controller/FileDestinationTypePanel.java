package jpdf.gui.controller;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComboBox;

import jpdf.attribute.FileDestinationType;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.PrintCustomizationFacade;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.utility.ComponentActions;

/**
An {@link AbstractPrintOptionsControllerPanel} that controls
file type selection for a print request.
<p>
This control panel sets the instance of the
{@link jpdf.attribute.FileDestinationType}
attribute within the
{@link jpdf.gui.PrintInfoHolder#getAttributeSet
holder's attribute set}.

@see     jpdf.attribute.FileDestinationType
**/
public class FileDestinationTypePanel extends AbstractPrintOptionsControllerPanel {
private final FileTypeItem printerItem;
private final FileTypeItem jpegItem;
private final FileTypeItem pngItem;
private final FileTypeItem pdfItem;
private final FileTypeItem tiffItem;

/**
 * Pairs a file type constant with its display label and the extension sent to observers.
 */
private static class FileTypeItem {
  protected final FileDestinationType fileType;
  protected final String label;
  protected final String extension;

  protected FileTypeItem(
    final String itemLabel,
    final String extension,
    final FileDestinationType fileType) {
    this.label = itemLabel;
    this.extension = extension;
    this.fileType = fileType;
    }

  @Override
  public String toString() {
    // The combo box displays this label.
    return label;
    }
  }

/**
 * Notifies the observer of every selection change, including programmatic ones.
 */
private class FileTypeSelectionComboBox
    extends JComboBox
    implements ActionListener {
  private FileTypeSelectionComboBox(final FileTypeItem[] items) {
    super(items);

    addActionListener(this);
    }

  @Override
  public void actionPerformed(final ActionEvent ae) {
    FileTypeSelectionObserver observer = getSelectionObserver();
    FileTypeItem item = (FileTypeItem)getComboBox().getSelectedItem();

    if (observer != null) {
      // Observers receive the fixed extension, for example "pdf", never the localized label.
      observer.selectedFileType(
        ((FileTypeItem)getComboBox().getSelectedItem()).extension);
      }
    }
  }

/**
@serial
**/
private FileTypeSelectionComboBox typeComboBox = null;
private FileTypeSelectionObserver selectionObserver = null;

/**
An interface for handling file type selection events that may
be defined for a selectable file output type.
<p>
File type selection produces an event that corresponds to the
extension of the selected file type. These extensions are not
locale-specific. However, the labels displayed for selection are
dependent upon the selected locale.
**/
public static interface FileTypeSelectionObserver {

/**
Handles file type selection.

@param  fileType    the extension representing the file type for
                    which selection is made
**/
public void selectedFileType(String fileType);
  }

/**
Constructs a <code>FileDestinationTypePanel</code> with a standard title.
**/
public FileDestinationTypePanel() {
  this(null, "Destination File Type");
  }

/**
Constructs a <code>FileDestinationTypePanel</code> for a given locale.

@param  locale      the locale used to localize the panel text
**/
public FileDestinationTypePanel(final Locale locale) {
  this(locale, ResourceAdministrator.getLocalizedString("fileType"));
  }

/**
Constructs a <code>FileDestinationTypePanel</code> for a given locale.

@param  locale      the locale used to localize the panel text
@param  title       the title for this panel
**/
public FileDestinationTypePanel(final Locale locale, final String title) {
  super(title);

  // A null locale uses built-in English labels. The extensions are the same for every locale.
  if (locale == null) {
    printerItem = new FileTypeItem("Printer File", "prn", FileDestinationType.PRINTER_FILE);
    jpegItem = new FileTypeItem("JPEG Image File", "jpg", FileDestinationType.JPEG_IMAGE_FILE);
    pngItem = new FileTypeItem("PNG Image File", "png", FileDestinationType.PNG_IMAGE_FILE);
    pdfItem = new FileTypeItem("PDF File", "pdf", FileDestinationType.PDF_FILE);
    tiffItem = new FileTypeItem("TIFF Image File", "tiff", FileDestinationType.TIFF_FILE);
    }
  else {
    printerItem =
      new FileTypeItem(
        ResourceAdministrator.getLocalizedString("fileTypePrinter"),
        "prn",
        FileDestinationType.PRINTER_FILE);
    jpegItem =
      new FileTypeItem(
        ResourceAdministrator.getLocalizedString("fileTypeJpeg"),
        "jpg",
        FileDestinationType.JPEG_IMAGE_FILE);
    pngItem =
      new FileTypeItem(
        ResourceAdministrator.getLocalizedString("fileTypePng"),
        "png",
        FileDestinationType.PNG_IMAGE_FILE);
    pdfItem =
      new FileTypeItem(
        ResourceAdministrator.getLocalizedString("fileTypePdf"),
        "pdf",
        FileDestinationType.PDF_FILE);
    tiffItem =
      new FileTypeItem(
        ResourceAdministrator.getLocalizedString("fileTypeTiff"),
        "tiff",
        FileDestinationType.TIFF_FILE);
    }

  add(createComboBox());
  setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
  }

public void initializePrintOptions(final PrintInfoHolder holder) {
  PrintRequestAttributeSet attrSet = holder.getAttributeSet();
  FileDestinationType currentDestType = null;

  // Locate currently-selected file destination type.
  currentDestType =
    (FileDestinationType)attrSet.get(FileDestinationType.class);
  if (currentDestType == null) currentDestType = FileDestinationType.PRINTER_FILE;
  if (currentDestType != null) {
    JComboBox comboBox = getComboBox();

    for (int index = 0, n = comboBox.getItemCount(); index < n; index++) {
      FileTypeItem item = (FileTypeItem)comboBox.getItemAt(index);

      // Items are matched by reference to the stored constant. If none matches, for example PDF
      // stored but PDF not offered, the first item (printer file) stays selected.
      if (item.fileType == currentDestType) {
        // setSelectedItem fires an action event, so a registered observer is also notified here.
        comboBox.setSelectedItem(item);
        break;
        }
      }
    }
  }

/**
Sets an observer to handle file type selection.

@param  observer    the observer of file type selection
**/
public void setSelectionObserver(final FileTypeSelectionObserver observer) {
  // Holds a single observer: a later call replaces the earlier one, and null stops notifications.
  selectionObserver = observer;
  }

public boolean updatePrintOptions(final PrintInfoHolder holder) {
  PrintRequestAttributeSet attrSet = holder.getAttributeSet();
  FileTypeItem selectedType = (FileTypeItem)getComboBox().getSelectedItem();

  // Printer file is represented by the absence of FileDestinationType rather than by a value in
  // the set.
  if (selectedType.fileType == FileDestinationType.PRINTER_FILE) {
    // Clear file output type.
    attrSet.remove(FileDestinationType.class);
    }
  else {
    // Set file output type.
    attrSet.add(selectedType.fileType);
    }

  return true;
  }

private FileTypeSelectionComboBox createComboBox() {
  ArrayList items = new ArrayList(7);
  FileTypeSelectionComboBox fileTypeCb = null;

  items.add(printerItem);
  // PDF and TIFF appear only when allowed, so item positions vary. Items are therefore looked up
  // by type, never by index.
  if (PrintCustomizationFacade.isPdfPrintingAllowed()) items.add(pdfItem);
  items.add(jpegItem);
  items.add(pngItem);
  if (PrintCustomizationFacade.isTiffPrintingAllowed()) items.add(tiffItem);

  fileTypeCb =
    (typeComboBox =
      new FileTypeSelectionComboBox((FileTypeItem[])items.toArray(new FileTypeItem[0])));
  ComponentActions.configureComboBox(typeComboBox);

  return fileTypeCb;
  }

private FileTypeSelectionComboBox getComboBox() {
  return typeComboBox;
  }

private FileTypeSelectionObserver getSelectionObserver() {
  return selectionObserver;
  }
}
