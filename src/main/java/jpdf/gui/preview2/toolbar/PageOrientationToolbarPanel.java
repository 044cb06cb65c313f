/*
 * Offers a pair of mutually exclusive portrait and landscape toggle buttons. They read and write
 * OrientationRequested in the preview's shared print attribute set. handleAttributeSetChange
 * selects the matching button and records whether the current orientation is a reversed one. A
 * click writes the new orientation, keeping that reverse flag, and then notifies the preview with
 * this panel as the source.
 */
package jpdf.gui.preview2.toolbar;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;

import jpdf.gui.preview2.AttributeSetChangeObserver;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.toolbar.ToolbarToggleButton;
import priritec.system.manage.BasicResourceManager;

public class PageOrientationToolbarPanel extends AbstractPreviewToolbarPanel implements AttributeSetChangeObserver
  {
    private static ImageIcon        portraitIcon  = BasicResourceManager.getIconResource("preview/orientationPortrait.png");
    private static ImageIcon        landscapeIcon = BasicResourceManager.getIconResource("preview/orientationLandscape.png");

    protected final ToolbarToggleButton PORTRAIT_BUTTON;
    protected final ToolbarToggleButton LANDSCAPE_BUTTON;

    /**
     * This remembers whether the last orientation read was reversed, so switching between portrait
     * and landscape keeps it. For example, REVERSE_LANDSCAPE followed by a Portrait click writes
     * REVERSE_PORTRAIT.
     */
    private boolean        reverseOrientation = false;

    public PageOrientationToolbarPanel(PreviewPrintableControlPanel previewPane)
      {
        super(previewPane);
        PORTRAIT_BUTTON = new PortraitOrientationButton();
        LANDSCAPE_BUTTON = new LandscapeOrientationButton();
        addControls();
        // Syncs the buttons with the attribute set the preview already holds.
        handleAttributeSetChange(previewPane.getPrintAttributeSet());
      }
    
    public PageOrientationToolbarPanel(PreviewPrintableControlPanel previewPane, Locale locale)
      {
        super(previewPane);
        PORTRAIT_BUTTON = new PortraitOrientationButton(locale);
        LANDSCAPE_BUTTON = new LandscapeOrientationButton(locale);
        addControls();
        handleAttributeSetChange(previewPane.getPrintAttributeSet());
      }
    
    public static ImageIcon getPortraitButtonIcon()
      {
        return portraitIcon;
      }

    public static ImageIcon getLandscapeButtonIcon()
    {
      return landscapeIcon;
    }
    
    @Override
    public void handleAttributeSetChange(PrintRequestAttributeSet prAttributeSet)
      {
        OrientationRequested orientation = null;
        orientation = (OrientationRequested)prAttributeSet.get(OrientationRequested.class);

        // If no orientation is present, the value is null, which matches neither portrait value,
        // so Landscape is selected and the reverse flag is cleared.
        if((orientation == OrientationRequested.PORTRAIT) || orientation == OrientationRequested.REVERSE_PORTRAIT)
          PORTRAIT_BUTTON.setSelected(true);
        else
          LANDSCAPE_BUTTON.setSelected(true);
        
        setReverseOrientation((orientation == OrientationRequested.REVERSE_PORTRAIT) || orientation == OrientationRequested.REVERSE_LANDSCAPE);
      }

    public static void setPortraitButtonIcon(ImageIcon portraitIcon)
      {
        PageOrientationToolbarPanel.portraitIcon = portraitIcon;
      }
    
    public static void setLandscapeButtonIcon(ImageIcon landscapeIcon)
    {
      PageOrientationToolbarPanel.landscapeIcon = landscapeIcon;
    }

    protected void addControls()
      {
        // The ButtonGroup keeps at most one of the two toggles selected, so selecting one in
        // handleAttributeSetChange deselects the other.
        ButtonGroup buttonGroup = new ButtonGroup();
        
        buttonGroup.add(PORTRAIT_BUTTON);
        buttonGroup.add(LANDSCAPE_BUTTON);

        add(PORTRAIT_BUTTON);
        add(LANDSCAPE_BUTTON);
      }

    
    
    protected void addOrientationAttribute(OrientationRequested orientation)
      {
        // OrientationRequested is a single attribute category, so adding a value replaces any
        // orientation already in the set before the preview is told.
        previewControlPanel.getPrintAttributeSet().add(orientation);
        previewControlPanel.handleAttributeSetUpdate(PageOrientationToolbarPanel.this);
      }
    
       
    private class PortraitOrientationButton extends ToolbarToggleButton
      {
        public PortraitOrientationButton()
          {
            super(getPortraitButtonIcon(), "Portrait");
          }
        
        public PortraitOrientationButton(Locale locale)
          {
            super(
                getPortraitButtonIcon(), 
          ResourceAdministrator.getLocalizedString("orientation.portrait"));
          }
        
        public void actionPerformed(ActionEvent e)
          {
            OrientationRequested orientation = null;
            
            // The recorded reverse flag picks REVERSE_PORTRAIT over PORTRAIT, matching the
            // orientation that was last read.
            if(getReverseOrientation())
              orientation = OrientationRequested.REVERSE_PORTRAIT;
            else
              orientation = OrientationRequested.PORTRAIT;
            
            addOrientationAttribute(orientation);
            
            // When the event comes from another source rather than a click on this button, the
            // button is selected here so that the display matches the attribute that was written.
            if(e.getSource() != this)
            setSelected(true);
          }
      }
    
    private class LandscapeOrientationButton extends ToolbarToggleButton
      {
        public LandscapeOrientationButton()
          {
            super(getLandscapeButtonIcon(), "Landscape");
          }
        
        public LandscapeOrientationButton(Locale locale)
          {
            super(
                getLandscapeButtonIcon(), 
          ResourceAdministrator.getLocalizedString("orientation.landscape"));
          }
        
        public void actionPerformed(ActionEvent e)
          {
            OrientationRequested orientation = null;
            
            if(getReverseOrientation())
              orientation = OrientationRequested.REVERSE_LANDSCAPE;
            else
              orientation = OrientationRequested.LANDSCAPE;

            addOrientationAttribute(orientation);
            
            if(e.getSource() != this)          
            setSelected(true);
          }
      }
    
    private boolean getReverseOrientation()
      {
        return reverseOrientation;
      }


    private void setReverseOrientation(boolean reverseOrientation)
      {
        this.reverseOrientation = reverseOrientation;
      }
  }
