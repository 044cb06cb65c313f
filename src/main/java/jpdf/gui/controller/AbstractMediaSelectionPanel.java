package jpdf.gui.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.print.attribute.standard.Media;
import javax.swing.JComboBox;

import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.gui.component.PrintComponentFactory;

import priritec.gui.utility.ComponentActions;

/**
 * Superclass for all PrintOptionsControllerPanels that manage a
 * PrintService-dependent media (i.e., paper size) choices.
 */
public abstract class AbstractMediaSelectionPanel extends AbstractPrintOptionsControllerPanel
     implements PrintServiceSelectionObserver
{
/**
 * A structure pairing a Media to a human readable label indicating
 * the type of paper on which the print will occur.
 */
protected static class MediaName implements Comparable
{
/**
 * equals compares both NAME and MEDIA, while hashCode uses MEDIA only. Equal objects therefore
 * always share a hash code.
 */
protected final Media MEDIA;
protected final String NAME;
/**
 * Constructs a <tt>MediaName</tt> class to store a Media along
 * with a human-readable string.
 *
 * @param media The PrintService-specific Media.
 * @param name  A human readable label for the media.
 */
protected MediaName(Media media, String name)
{
MEDIA = media;
NAME = name;

return;
}
// Implementation of abstract Object methods.
/**
 * Compares both the MediaName text and the Media to
 * determine equality.
 *
 * @return True if both the names and the Media are equal.
 */
public boolean equals(Object object)
{
MediaName mediaName = null;

if((object instanceof MediaName) == false)
{
return(false);
}
mediaName = (MediaName)object;
// A null NAME on either object throws NullPointerException here.
if(mediaName.NAME.equals(NAME) == false)
{
return(false);
}
else if((mediaName.MEDIA == null) && (MEDIA == null))
{
// Two entries without media are equal when their names match.
return(true);
}
else if((mediaName.MEDIA == null) || (mediaName.MEDIA.equals(MEDIA) == false))
{
return(false);
}

return(true);
}
/**
 * @return The hash code for the Media instance, or zero if there is no Media.
 */
public int hashCode()
{
// Entries that share a Media but have different names get the same hash code.
return((MEDIA == null) ? 0 : MEDIA.hashCode());
}
// Implementation of Comparable interface methods.
/**
 * @return The natural ordering based upon the String representation
 *         of the MediaName.
 */
public int compareTo(Object object)
{
// The other object is compared through its toString, so any object can be compared. The ordering
// follows the case-sensitive String.compareTo.
return(NAME.compareTo(object.toString()));
}
/**
 * @return The enclosed human-readable string.
 */
public String toString()
{
return(NAME);
}
}
/**
 * A combo box listing media names, which records the user's latest
 * media selection.
 *
 * @see #getMediaSelectionComboBox
 */
protected class MediaSelectionComboBox extends JComboBox implements ActionListener
{
/**
 * While this flag is true, actionPerformed ignores selection events, so reloading the list does
 * not overwrite the last selected media.
 */
private boolean updating = false;
protected MediaSelectionComboBox()
{
super();

ComponentActions.configureComboBox(this);
addActionListener(this);

return;
}
/**
 * When the user changes the JComboBox state, this stores the selected
 * media as the last selected media.
 *
 * @see #setLastSelectedMedia
 */
public void actionPerformed(ActionEvent actionEvent)
{
// Every item must be a MediaName, or this cast throws ClassCastException.
MediaName selectedMediaName = (MediaName)getSelectedItem();

if((isUpdating() == false) && (selectedMediaName != null))
{
setLastSelectedMedia(selectedMediaName.MEDIA);
}

return;
}
/**
 * Takes the supplied media name list and adds each non-blank name to the combo box.
 *
 * @param mediaNames A list of media names to be added to the list
 *                   of choices.
 * @param newSelection The media to be selected upon return.
 *
 * @return True if the new selection was found; otherwise the first item is selected.
 */
protected boolean loadMediaNameList(MediaName[] mediaNames, Media newSelection)
{
boolean newSelectionRetained = false;

// removeAllItems and adding the first item both change the selection and fire action events. The
// flag makes actionPerformed skip those events.
setUpdating(true);
this.removeAllItems();
for(int i = 0; i < mediaNames.length; i++)
{
// Blank or all-space names are left out of the list.
if(mediaNames[i].NAME.trim().length() > 0)
{
addItem(mediaNames[i]);
}
}
// The flag is cleared before the final selection, so that selection is recorded as the last
// selected media.
setUpdating(false);

if(newSelection != null)
{
newSelectionRetained = selectMedia(newSelection);
}
if((newSelectionRetained == false) && (getItemCount() > 0))
{
// If no item was added (an empty array or only blank names), nothing is
// selected.
setSelectedIndex(0);
}

return(newSelectionRetained);
}
/**
 * Takes the supplied media name list and adds each name to the combo box.
 *
 * @param prependMediaName A "pseudo" media item to be prepended to the
 *                         list of Media.
 * @param mediaNames A list of media names to be added to the list of choices.
 * @param newSelection The media to be selected upon return.
 *
 * @return True if the new selection was found; otherwise the first item is selected.
 */
protected boolean loadMediaNameList(MediaName prependMediaName, MediaName[] mediaNames,
     Media newSelection)
{
boolean newSelectionRetained = false;

setUpdating(true);
this.removeAllItems();
// The pseudo item always sits at index 0, so the fallback below selects it.
addItem(prependMediaName);
for(int i = 0; i < mediaNames.length; i++)
{
addItem(mediaNames[i]);
}
setUpdating(false);

if(newSelection != null)
{
newSelectionRetained = selectMedia(newSelection);
}
if(newSelectionRetained == false)
{
// The list is never empty here because of the prepended item, so index 0 is always valid.
setSelectedIndex(0);
}

return(newSelectionRetained);
}
/**
 * Selects the ComboBox item whose Media is the given instance.
 *
 * @param mediaValue The desired media.
 *
 * @return True if the corresponding MediaName was found.
 */
protected boolean selectMedia(Media mediaValue)
{
MediaName mediaName = null;
int mediaNameCount = this.getItemCount();
boolean mediaNameFound = false;

for(int i = 0; i < mediaNameCount; i++)
{
mediaName = (MediaName)this.getItemAt(i);
// This compares by identity. A Media that is equal but a distinct instance is not found, and a
// null argument matches an entry with null media.
if(mediaName.MEDIA == mediaValue)
{
setSelectedIndex(i);
mediaNameFound = true;

break;
}
}
return(mediaNameFound);
}
/**
 * Selects the media corresponding to the supplied name.
 *
 * @param mediaName   The name of the desired media.
 *
 * @return True if the corresponding Media was found.
 */
protected boolean selectName(String mediaName)
{
int mediaNameCount = this.getItemCount();
boolean mediaNameFound = false;

for(int i = 0; i < mediaNameCount; i++)
{
// This matches the displayed name exactly, including case.
if(this.getItemAt(i).toString().equals(mediaName))
{
setSelectedIndex(i);
mediaNameFound = true;

break;
}
}
return(mediaNameFound);
}
/**
 * @return True if the combo box model content is currently being
 *         updated, false otherwise.
 *
 * @see #setUpdating
 */
private boolean isUpdating()
{
return(updating);
}
/**
 * Sets this MediaSelectionComboBox content update state.
 *
 * @param state The combo box model configuration state.
 *
 * @see #isUpdating
 */
private void setUpdating(boolean state)
{
updating = state;

return;
}
}
/**
 * A shortcut reference to the subclass of JComboBox employed for
 * the latter's complex event handling of user selection.
 *
 * @see MediaSelectionComboBox
 */
private MediaSelectionComboBox mediaSelectionComboBox = null;
/**
 * The last page size selected be the user.
 *
 * @see #getLastSelectedMedia
 * @see #setLastSelectedMedia
 */
private Media lastSelectedMedia = null;
/**
 * Constructs an <tt>AbstractMediaSelectionPanel</tt>, which is the superclass
 * for all <tt>AbstractPrintOptionsControllerPanels</tt> supporting selection
 * between the various PrintService-dependence Media choices.
 * <p>This class should not be instantiated directly, but should be extended and used
 * instead.
 *
 * @param title        The panel title, which is also used as the setting label.
 * @param labelAlignment The alignment of the panel's contents relative to the
 *                     borders of the panel.
 *
 * @see PrintOptionsControllerPanel
 * @see AbstractPrintOptionsControllerPanel
 * @see AbstractPrintOptionsControllerPanel#AbstractPrintOptionsControllerPanel(java.lang.String)
 */
public AbstractMediaSelectionPanel(String title, int labelAlignment)
{
super(title);

// The combo box is created here by the lazy getter while the superclass constructor runs.
PrintComponentFactory.arrangeLabeledComponentContents(this, title, labelAlignment,
     getMediaSelectionComboBox(), 4);

return;
}
/**
 * @return The most recent media choice provided by the user.
 *
 * @see #setLastSelectedMedia
 */
protected Media getLastSelectedMedia()
{
return(lastSelectedMedia);
}
/**
 * @return The JComboBox listing the media choices, created on first access.
 */
protected MediaSelectionComboBox getMediaSelectionComboBox()
{
if(mediaSelectionComboBox == null)
{
// It is created once and then reused, so repeated calls always return the same instance.
mediaSelectionComboBox = new MediaSelectionComboBox();
}

return(mediaSelectionComboBox);
}
/**
 * Sets the most recent media choice provided by the user.
 *
 * @see #getLastSelectedMedia
 */
protected void setLastSelectedMedia(Media lastSelectedMediaSize)
{
lastSelectedMedia = lastSelectedMediaSize;

return;
}
}
