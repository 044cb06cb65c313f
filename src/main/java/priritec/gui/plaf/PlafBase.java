/*
 * Base of the look-and-feel adapters that custom popups, spinners, menu buttons and table
 * renderers consult for arrows, frames, colours and layout tweaks. getInstance builds a single
 * adapter lazily, chosen by the class name of the current look and feel, and keeps it. The
 * constructor fills colors through the overridable createColorInfo, then stores a print
 * configurator that must not be null. Subclasses supply the abstract painters; the hooks here with
 * empty bodies do nothing unless overridden.
 */
package priritec.gui.plaf;

import java.awt.Color;
import java.awt.Font;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import priritec.gui.component.button.BorderSwapButton;
import priritec.gui.component.popup.ComboPopup;
import priritec.gui.component.popupmenu.PopupMenuButton;
import priritec.gui.component.spinner.BorderedSpinner;
import priritec.gui.component.table.TableCellRendererWrapper;
import priritec.gui.plaf.print.PrintComponentConfigurator;

public abstract class PlafBase
{
	/**
	 * Immutable set of the colours the painters share. Any field may be null when its UIManager
	 * key is missing.
	 */
	public static class ColorInfo
	{
		public final Color	background, shadow, darkShadow, highlight, lightHighlight, text, selectionBackground, selectionForeground, focus;

		/**
		 * Background of a selection whose component does not have the focus.
		 */
		public final Color	inactiveSelectionBackground = UIManager.getColor( "controlShadow" );

		private ColorInfo()
		{
			this( "Button.focus" );
		}
		
		/**
		 * Takes every colour from UIManager keys. Only the focus key varies, and the private
		 * constructor uses "Button.focus".
		 */
		ColorInfo(String focusKey)
		{
			this( UIManager.getColor( "control" ), UIManager.getColor( "controlShadow" ), UIManager.getColor( "controlDkShadow" )
					, UIManager.getColor( "controlHighlight" )
					, UIManager.getColor( "controlLtHighlight" )
					, UIManager.getColor( "controlText" )
					, UIManager.getColor( "ComboBox.selectionBackground" )
					, UIManager.getColor( "ComboBox.selectionForeground" )
					, UIManager.getColor( focusKey ) );
		}
		
		public ColorInfo(Color background, Color shadow, Color darkShadow, Color highlight, Color lightHighlight, Color text, Color selectionBackground, Color selectionForeground,
				Color focus)
		{
			super();
			this.background = background;
			this.shadow = shadow;
			this.darkShadow = darkShadow;
			this.highlight = highlight;
			this.lightHighlight = lightHighlight;
			this.text = text;
			this.selectionBackground = selectionBackground;
			this.selectionForeground = selectionForeground;
			this.focus = focus;
		}
	}

	/**
	 * As an inner class, each button paints through the adapter that created it. It cannot take
	 * the focus by click or by traversal.
	 */
	public class DefaultComboPopupButton extends BorderSwapButton
	{
		
		public DefaultComboPopupButton()
		{
			super( true );
			setFocusable( false );
			setRequestFocusEnabled( false );
			setFocusTraversalKeysEnabled( false );
		}


		protected void paintOverlay(Graphics g)
		{
			// GtkPlaf draws a fixed 5-row triangle here; by default this falls back to
			// paintButton.
			paintDefaultArrow( g, this );
		}
	}

	/**
	 * The icon is size rows high and 2*size wide, which fits a filled triangle whose top row is
	 * 2*size-1 pixels.
	 */
	public class ButtonDownArrowIcon implements Icon
	{
		
		protected final int	size;

		
		public ButtonDownArrowIcon(int size)
		{
			this.size = size;
		}

		public int getIconHeight()
		{
			return size;
		}

		public int getIconWidth()
		{
			return size * 2;
		}

		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			// The cast requires the icon to be painted on an AbstractButton. The arrow is drawn at
			// the icon's origin.
			paintArrowAt( g, ( AbstractButton )c, size, x, y );
		}
	}

	/**
	 * Created by the first getInstance call and kept after that; a later change of look and feel
	 * does not replace it.
	 */
	private static PlafBase	instance;
	static
	{
		instance = null;
	}
	
	public final ColorInfo colors;
	private PrintComponentConfigurator printConfigurator;
	{
		printConfigurator = null;
	}
	
	/**
	 * createColorInfo runs before subclass field initialisers, so overrides must not use subclass
	 * instance fields. A null configurator then throws NullPointerException.
	 */
	protected PlafBase(PrintComponentConfigurator printConfigurator)
	{
		super();
		colors = createColorInfo();
		setPrintConfigurator( printConfigurator );
	}

	public Icon createDownArrowIcon()
	{
		return new ButtonDownArrowIcon( getArrowSize() );
	}

	public JButton createPopupButton()
	{
		return new DefaultComboPopupButton();
	}

	public TableCellRendererWrapper createTableRenderer(JTable table)
	{
		return new TableCellRendererWrapper( table );
	}

	public void configureButton(BorderSwapButton b)
	{
	}

	public void configurePopup(ComboPopup popup)
	{
	}

	public void configureMenu(PopupMenuButton menuButton)
	{
		Insets insets = menuButton.getMargin();
		final int padding = 0;
		// Top, right and bottom become min(top, left), and left gets 4 more, so (3,10,3,10)
		// becomes (3,7,3,3). The Insets from getMargin is changed and then set back.
		final int border = (insets.top > insets.left ? insets.left : insets.top);
		
		insets.right = insets.bottom = insets.top = border;
		insets.left = border + 4;
		
		menuButton.setMargin( insets );
		menuButton.setIconTextGap( 6 );
	}
	
	public void configureSpinner(BorderedSpinner compact_spinner)
	{
	}
	
	public void configureComponent(JComponent comp)
	{
	}

	public Font getLabelFont()
	{
		Font f = UIManager.getFont( "Label.font" );
		// Falls back to a new JLabel's font when the defaults lack "Label.font".
		if( f == null ) {
			JLabel label = new JLabel();
			f = label.getFont();
		}
		return f;
	}
	
	public Color getTextFieldBackground()
	{
		Color col = UIManager.getColor( "TextField.background" );
		if( col == null ) {
			col = (new JTextField()).getBackground();
		}
		return col;
	}

	public String getLookAndFeelName()
	{
		LookAndFeel laf = UIManager.getLookAndFeel();
		return laf.getName();
	}
	

	public static PlafBase getInstance()
	{
		if( instance == null )
			instance = createDefault();
		return instance;
	}

	public PrintComponentConfigurator getPrintConfigurator()
	{
		return printConfigurator;
	}

	
	public static boolean isGtk()
	{
		// Case-sensitive substring test on the look and feel's display name, not its class name.
		int pos = UIManager.getLookAndFeel().getName().indexOf( "GTK" );
		return pos >= 0;
	}

	public static boolean isSynth()
	{
		final String lafName = UIManager.getLookAndFeel().getName();
		return lafName.indexOf( "Synth" ) >= 0;
	}

	
	public abstract void paintButton(Graphics g, AbstractButton button);

	public abstract void paintArrowAt(Graphics g, AbstractButton button, int arrowSize, int x, int y);
	
	public void paintDefaultArrow(Graphics g, AbstractButton button)
	{
		paintButton( g, button );
	}

	public abstract void paintButtonBackground(Graphics g, BorderSwapButton b);

	public void paintPopupBackground(Graphics g, ComboPopup popup)
	{
	}
	
	public void paintSpinnerBackground(Graphics g, BorderedSpinner compact_spinner)
	{
	}
		
	public void paintComponent(Graphics g, JComponent component)
	{
		// Offsets 0,0,1,1 outline the component exactly at its edge.
		paintFrame( g, component, 0, 0, 1, 1 );
	}
	
	/**
	 * top and left move the frame's corner inward; all four offsets are subtracted from the
	 * component size to give drawRect's width and height.
	 */
	public abstract void paintFrame(Graphics g, JComponent comp, int top, int left, int bottom, int right);
	
	public void paintPopup(Graphics g, ComboPopup popup)
	{
		// The value panel's first child must be a JComponent. Its colours are switched by
		// applyColors rather than painted.
		JPanel valuePanel = popup.getValuePanel();
		JComponent label = (JComponent)valuePanel.getComponent( 0 );
		// Selection colours apply only while the value panel has focus and the popup is not hidden.
		applyColors( popup, label, valuePanel.isFocusOwner() && popup.isPopupActive() );
	}
	
	public void paintSpinner(Graphics g, BorderedSpinner compact_spinner)
	{
		JTextField editor = (( JSpinner.DefaultEditor )compact_spinner.getEditor()).getTextField();
		applyColors( compact_spinner, editor, editor.isFocusOwner() );
		
	}

	public void setPrintConfigurator(PrintComponentConfigurator printConfigurator)
	{
		// Rejecting null here means getPrintConfigurator never returns null once construction has
		// finished.
		if( printConfigurator == null )
			throw new NullPointerException( "NULL Print Configurator." );
		this.printConfigurator = printConfigurator;
	}

	protected ColorInfo createColorInfo()
	{
		// Synth defaults may lack these keys, so each null colour gets a fallback. Shadow derives
		// from surface, and dark shadow from shadow, through darker(). The focus colour stays null
		// if "Button.focus" is absent.
		if( PlafBase.isSynth() ) {
				Color surface = UIManager.getColor( "control" );
				if( surface == null )
					surface = new ColorUIResource( 111, 111, 111 );

				Color shadow = UIManager.getColor( "controlShadow" );
				if( shadow == null )
					shadow = new ColorUIResource( surface.darker() );

				Color dkShadow = UIManager.getColor( "controlDkShadow" );
				if( dkShadow == null )
					dkShadow = new ColorUIResource( shadow.darker() );

				Color highlight = UIManager.getColor( "controlHighlight" );
				if( highlight == null )
					highlight = new ColorUIResource( 0xDE, 0xDE, 0xDE );

				Color ltHighlight = UIManager.getColor( "controlLtHighlight" );
				if( ltHighlight == null )
					ltHighlight = new ColorUIResource( Color.WHITE );

				Color text = UIManager.getColor( "controlText" );
				if( text == null )
					text = new ColorUIResource( Color.BLACK );

				Color editableBg = UIManager.getColor( "ComboBox.selectionBackground" );
				if( editableBg == null )
					editableBg = new ColorUIResource( 0xA4, 0xDF, 0xFF );

				Color editableFg = UIManager.getColor( "ComboBox.selectionForeground" );
				if( editableFg == null )
					editableFg = text;

				Color focus = UIManager.getColor( "Button.focus" );

				return new ColorInfo( surface, shadow, dkShadow, highlight, ltHighlight, text, editableBg, editableFg, focus );
			}
			return new ColorInfo();
	}
	
	protected int getArrowSize()
	{
		// Default arrow size, so the default icon is 10x5.
		return 5;
	}

	protected void applyColors(JComponent owner, JComponent label, boolean focused)
	{
		if( focused ) {
			label.setBackground( colors.selectionBackground );
			label.setForeground( colors.selectionForeground );
		}
		else {
			label.setBackground( owner.getBackground() );
			label.setForeground( owner.getForeground() );
		}
	}

	
	private static PlafBase createDefault()
	{
		PlafBase instance = null;
		
		final LookAndFeel laf = UIManager.getLookAndFeel();
		
		String className = null;
		
		if( laf != null )
			className = laf.getClass().getName();
		
		// Picks the adapter by a substring of the look and feel's class name. Windows splits
		// further on XP style and Metal on the Ocean theme, and any other class gets
		// CompactSteelPlaf.
		if( className.indexOf( "WindowsLookAndFeel" ) >= 0) {
			instance = ( WindowsPlaf.isXpStyle() ? ( PlafBase )(new WindowsXpPlaf()) : ( PlafBase )(new WindowsPlaf()) );
		}
		else if( className.indexOf( "MotifLookAndFeel" ) >= 0) {
			instance = new MotifPlaf();
		}
		else if( className.indexOf( "MetalLookAndFeel" ) >= 0) {
			instance = ( SteelPlaf.isOceanTheme() ? ( PlafBase )( new OceanPlaf() ) : ( PlafBase )( new SteelPlaf() ) );
		}
		else if( className.indexOf( "GTKLookAndFeel" ) >= 0) {
			instance = ( PlafBase )( new GtkPlaf() );
		}
		else if( className.indexOf( "AquaLookAndFeel" ) >= 0) {
			instance = ( PlafBase )( new AquaPlaf() );
		}
		else {
			instance = ( PlafBase )( new CompactSteelPlaf() );
		}
		
		return instance;
	}

}
