/*
 * Builds a Swing demo panel that lists the fifty US states and shows, for the selected one, its
 * capital, statehood date and motto beside inputs for a comment, a plan, a visited flag, a visit
 * count and an opinion. One set of input widgets serves every state: a selection listener on the
 * list writes their values into the holders entry of the row being left, then loads the new row's
 * holders back into them. With a state view, a StateTable and a colonies text are stacked below
 * that content, and only then does buildPrinter work: it clones the panel and hands four of the
 * clone's components, each with its own print attributes, to a ComponentListPrinter. Clones share
 * the states and holders arrays with the panel they copy. Getters reach children by position, so
 * the order in which initLayout adds them must be kept.
 */
package bellator.gui.sample.us_states;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jpdf.ability.BackgroundColorSettable;
import jpdf.ability.CloneableViewComponent;
import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.AlignmentFactorVertical;
import jpdf.attribute.ContentFrame;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.PageContentFrame;
import jpdf.attribute.ScaleFactor;
import jpdf.attribute.SizeToFitPageWidth;
import jpdf.attribute.UseBackgroundColor;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.printer.AbstractComponentListPrinter;
import jpdf.printer.ComponentListPrinter;
import jpdf.printer.swing.PrintSwingUtility;
import jpdf.printer.swing.SwingPropertyCopier;

import priritec.gui.component.scroll.ScrollablePanel2;
import priritec.gui.component.spinner.BorderedSpinner;
import priritec.gui.constant.Fonts;
import priritec.gui.layout.ColLayout;
import priritec.gui.layout.FullColLayout;
import priritec.gui.layout.QuadrantLayout;
import priritec.gui.layout.RowLayout;
import priritec.system.manage.BasicResourceManager;

import bellator.DemoApplication;
import bellator.TestConfigurable;
import bellator.attribute.SynchronizedPrintAttributes;
import bellator.gui.sample.PrinterProvider;

/**
 * Acts as its own PrinterProvider and cloneable view; configureForTest fills the selected state's
 * inputs with sample values.
 */
public class UsStatesPanel extends ScrollablePanel2
    implements CloneableViewComponent, PrinterProvider, BackgroundColorSettable, TestConfigurable
{
	/**
	 * Built once at class load and shared by all instances. buildPrinter uses this instance as is
	 * for the state view and copies it as the base for the other components' sets.
	 */
	private static final PrintRequestAttributeSet printAttributes=createPrintAttributes();
	
	/**
	 * Loaded once for all panels: the flag goes in the title, the star beside the capital.
	 */
	private static final Icon flagIcon=BasicResourceManager.getIconFromUrl(DemoApplication.getResourceUrl("sample/USFlag.gif"));
	private static final Icon starIcon=BasicResourceManager.getIconFromUrl(DemoApplication.getResourceUrl("sample/yellowStar.gif"));
    
    private final static Font titleFont=new Font("SansSerif", Font.BOLD, 15);

	/**
	 * Saved inputs for one state. The defaults match the widgets' empty state: a blank comment,
	 * not visited, a count of 0, planIndex -1 (the combo box's unselected index) and opinion 0.
	 */
	private static class StateInputHolder
	{
		String comment="";
		boolean visited=false;
		int times=0;
		int planIndex=-1;
		int opinionIndex=0; //don't check any of the radio buttons
	}
    
	private static class BackgroundColorSettablePanel extends JPanel implements BackgroundColorSettable
	{
	  public BackgroundColorSettablePanel(LayoutManager lm)
        {
            super(lm);
        }	
	}
	
	private static class PlanComboBox extends JComboBox
	{
		private PlanComboBox()
		{
			super(new String[]{"No plan to visit", "Plan to research", "Plan to visit this year"});
			// With no selection, no plan shows until one is chosen, which matches the holder
			// default of -1.
			setSelectedIndex(-1);
		}
	}
					   
	private static class OpinionPanel extends JPanel
	{
		/**
		 * Array positions are the opinionIndex values stored in holders. N/A at 0 joins the
		 * ButtonGroup but is never added to the panel, so selecting it unchecks the three visible
		 * choices.
		 */
		private final JRadioButton opinionButtons[]={
				new JRadioButton("N/A"),
				new JRadioButton("Great"),
				new JRadioButton("Average"),
				new JRadioButton("Boring")};

		private OpinionPanel()
		{
			super(new FlowLayout(FlowLayout.LEFT, 0, 0));
			final ButtonGroup group = new ButtonGroup();
			setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			// Stays hidden until Visited is checked or a visited state is loaded.
			setVisible(false);
			add(new JLabel(" Opinion:"));
			group.add(opinionButtons[0]);
			for(int i=1; i<opinionButtons.length; i++){
				add(opinionButtons[i]);
				group.add(opinionButtons[i]);
			}
		}
		
		/**
		 * Scans from 1, so the hidden N/A button is never reported. For example, with "Average"
		 * checked it returns 2, and with nothing checked it returns 0.
		 */
		private int getSelectedOpinion()
		{
		  int opinionIndex=0; //when no option is selected	
		  for(int i=1; i<opinionButtons.length; i++){
			  if(opinionButtons[i].isSelected()){
				  opinionIndex=i;
				  break;
			  }
		  }
		  return opinionIndex;
		}

		private void reset()
		{
			selectOpinion(0);
		}
		
		/**
		 * The index must be 0 to 3; 0 selects the hidden button and so blanks the visible choices.
		 */
		private void selectOpinion(int index)
		{
			opinionButtons[index].setSelected(true);
		}
	}
	
	/**
	 * Reacts only to user clicks or doClick. setSelected fires no action event, so the
	 * programmatic changes in valueChanged and ResetButton never reach this listener.
	 */
	private class VisitedCheckBox extends JCheckBox implements ActionListener
	{
		private VisitedCheckBox()
		{
			super("Visited");
			addActionListener(this);
		}

		public void actionPerformed(ActionEvent e)
		{
			final JCheckBox source=(JCheckBox)e.getSource();
			setSectionVisible(source.isSelected());
		}
	}
	
	private class ResetButton extends JButton implements ActionListener
	{
	    public ResetButton()
	    {
	        super("Reset");
	        addActionListener(this);
	    }
	    
		/**
		 * Clears only the widgets. The holders entry for the shown state is overwritten only when
		 * another state is selected later.
		 */
		public void actionPerformed(ActionEvent e)
		{
			visitedBox.setSelected(false);
			// Called explicitly because setSelected(false) above fires no action event. It also
			// sets the count to 0 and resets the opinion.
			setSectionVisible(false);
			commentField.setText("");
			planBox.setSelectedIndex(-1);
		}
	}
	
	/**
	 * Reads column 0 of states on demand, so the rows follow the array order and a row index is
	 * also an index into holders.
	 */
	private class StateListModel extends AbstractListModel
	{
		public Object getElementAt(int index)
		{
			return states[index][0];
		}

		public int getSize()
		{
			return states.length;
		}
	}
	
	private class StateList extends JList implements ListSelectionListener
	{
		/**
		 * Stays -1 until the first selection, so the first load saves nothing.
		 */
		private int lastSelectedIndex=-1;
		
		private StateList()
		{
			super(new StateListModel());
			setVisibleRowCount(12);
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			addListSelectionListener(this);
			// Fires valueChanged at once, so the widgets show row 0 while the panel is still being
			// built. This runs from initLayout, after the fields it touches have been initialised.
			setSelectedIndex(0);
		}

		/** 
		 * Never stretches the list to the height of the scroll pane's viewport.
		 */ 
		public boolean getScrollableTracksViewportHeight()
		{
			return false;
		}
		
		public void valueChanged(ListSelectionEvent e)
		{ 
			final int selectedIndex=getSelectedIndex(); 
			final int firstIndex=e.getFirstIndex();
			final int lastIndex=e.getLastIndex();
			// The event range spans the old and the new selection, so the end that is not the new
			// selection is the row being left. Example: moving from row 3 to row 7 gives first 3,
			// last 7 and selected 7, so the inputs are saved to row 3. The first selection, made in
			// the constructor, leaves no row and saves nothing: a clone shares the holders.
			final int lastUnselectedIndex=(selectedIndex==firstIndex ? lastIndex : firstIndex);
	
			// The equality test drops repeated events for an unchanged selection, such as those
			// JList sends while a selection is adjusting and again when it settles. A negative
			// index means the selection was cleared, and the widgets are left as they are.
			if(selectedIndex!=lastSelectedIndex && selectedIndex>=0){
				if(lastSelectedIndex>=0){
					// The spinner holds Integer values because its SpinnerNumberModel was built
					// from int arguments.
					int times=((Integer)timesSpinner.getValue()).intValue();
					holders[lastUnselectedIndex].times=times;
					holders[lastUnselectedIndex].visited=visitedBox.isSelected();
					holders[lastUnselectedIndex].comment=commentField.getText();
					holders[lastUnselectedIndex].planIndex=planBox.getSelectedIndex();
					holders[lastUnselectedIndex].opinionIndex=opinionPanel.getSelectedOpinion();
				}
				
				// Column indices follow buildStateData: 1 is the statehood date, 2 the capital and
				// 3 the motto.
				statehoodLabel.setText((String)states[selectedIndex][1]);
				capitalLabel.setText((String)states[selectedIndex][2]);
				mottoArea.setText((String)states[selectedIndex][3]);
				
				timesSpinner.setValue(new Integer(holders[selectedIndex].times));
				visitedBox.setSelected(holders[selectedIndex].visited);
				commentField.setText(holders[selectedIndex].comment);
				planBox.setSelectedIndex(holders[selectedIndex].planIndex);
				opinionPanel.selectOpinion(holders[selectedIndex].opinionIndex);
				
				// Visibility is set directly rather than through setSectionVisible. That method
				// would overwrite the count just loaded with 1 or 0 and reset the opinion.
				timesSpinner.setVisible(holders[selectedIndex].visited);
				timesLabel.setVisible(holders[selectedIndex].visited);
				opinionPanel.setVisible(holders[selectedIndex].visited);
				
				lastSelectedIndex=selectedIndex;
			}
		}
	}
		
    /**
     * Indexed like states. The copy constructor hands the same array to clones, so inputs saved in
     * either panel appear in both.
     */
    final StateInputHolder holders[];
    /**
     * Rows of name, statehood date, capital and motto; read only after they are built.
     */
    final Object states[][]; 
	
    /**
     * One widget set is reused for every state. A Swing component has a single parent, so
     * createCommentPanel places these only once per instance.
     */
    private final JTextField commentField=new JTextField(32);
    private final PlanComboBox planBox=new PlanComboBox();
    private final OpinionPanel opinionPanel=new OpinionPanel();
	private final VisitedCheckBox visitedBox=new VisitedCheckBox();
            
    /**
     * The capital label carries the star; the statehood label has no icon.
     */
    private final JLabel capitalLabel=createIconLabel(starIcon);
    private final JLabel statehoodLabel=createIconLabel(null);
    private final JLabel timesLabel=new JLabel(" Times:");
	private final JSpinner timesSpinner=createTimesSpinner();
	private final JTextArea mottoArea=createMottoArea();

	/**
	 * Null unless a state view was requested. It is assigned inside createStateView. buildPrinter,
	 * cloneView and getScrollableTracksViewportWidth branch on it.
	 */
	private StateTable stateView=null;

	public UsStatesPanel(boolean hasStateView)
	{
		super(new FullColLayout(), 5);
		
		// Set before initLayout because the StateList built there reads both arrays immediately.
		this.states=buildStateData();
		this.holders=createHolders(states.length);
		
		initLayout(null, hasStateView);
	}
		
	//clone
	private UsStatesPanel(UsStatesPanel copiedView)
	{
		super(new FullColLayout(), 5);
		
		// The arrays are shared, not copied, so the clone shows the same per-state inputs.
		this.states=copiedView.states;
		this.holders=copiedView.holders;

		// Passing copiedView makes createStateView build the clone's table on the original table's
		// model.
		initLayout(copiedView, copiedView.getStateView()!=null);
	}
	
	/**
	 * Returns null without a state view. Otherwise it prints a fresh clone: entry 0 is the content
	 * panel, 1 the state table, and 2 and 3 the first and second children of the clone's third
	 * top-level panel, which are the colony title row and the colony text area.
	 */
	public FullyNavigableAttributeSetPrintable buildPrinter()
	{
		final PrintRequestAttributeSet attributes[]=new PrintRequestAttributeSet[4];
		final JComponent printableComponents[]=new JComponent[attributes.length];
		ComponentListPrinter printer=null;
		final boolean hasStateView=(getStateView()!=null);
		
		if(!hasStateView){
			return null;
		}
		
		try{
			//clone the view
			UsStatesPanel clonedView=(UsStatesPanel)cloneView();
			

			// Taken from the clone, so changes such as the setOpaque call below leave the panel on
			// screen untouched.
			printableComponents[0]=clonedView.getContentPanel();
			if(hasStateView){
				printableComponents[1]=clonedView.getStateView();
			}
			printableComponents[2]=clonedView.getTextPanel();
            printableComponents[2].setOpaque(false);
            printableComponents[3]=clonedView.getMottoArea();
			
			//state view=attributes[1]
			attributes[0]=new HashPrintRequestAttributeSet(printAttributes);
            attributes[0].add(new ScaleFactor(1.0f));
            attributes[0].add(SizeToFitPageWidth.FALSE);
            attributes[0].add(ContentFrame.FALSE);
            attributes[0].add(FitToPagesSelected.FALSE);
            attributes[0].add(UseBackgroundColor.FALSE);
            attributes[0].add(new AlignmentFactorHorizontal(0f));
            attributes[0].add(new AlignmentFactorVertical(0f));
			// The state table uses the shared base itself, with horizontal alignment 0.5 and the
			// page content frame turned on.
			attributes[1]=printAttributes;
            // Copies set 0 and also turns off the page content frame. Entry 3 is the same object,
            // so both colony pieces print with one set, and a change to it affects both.
            attributes[2]=new HashPrintRequestAttributeSet(attributes[0]);
            attributes[2].add(ContentFrame.FALSE);
            attributes[2].add(PageContentFrame.FALSE);
            attributes[3]=attributes[2];
			
	        //create the ComponentListPrinter
		    printer=new ComponentListPrinter(printableComponents,
                                             1,
                                             getName(),
                                             attributes,
                                             1);
            
			// The one-argument call comes first, then the indexed calls set their own values for
			// entries 2 and 3. These indices line up with printableComponents.
			printer.setStartNewPageHeight(36);
            printer.setStartNewPageHeight(2, 72);
            printer.setStartNewPageHeight(3, 0);
			printer.setGapHeight(0, 18);
			printer.setGapPainter(0, new AbstractComponentListPrinter.LineGapPainter(6));
	    }
	    catch(Exception exc){
            DemoApplication.handleException(exc);
		}
	
		return printer;
	}

    /**
     * The clone's own list starts at row 0 before the visible properties are copied onto it. When
     * a state view exists, only the content panel is made background-colour settable, since that
     * is the part buildPrinter prints first; otherwise the whole clone is.
     */
    public JComponent cloneView() throws Exception
	{
        boolean hasStateView=(getStateView()!=null);
    	UsStatesPanel clonedView=new UsStatesPanel(this);
        
        //copy the visible properties
        SwingPropertyCopier.copyContainerVisibleProperties(this, clonedView);
        
        if(hasStateView){
            PrintSwingUtility.makeBackgroundColorSettable(clonedView.getContentPanel());
        }
        else{
            PrintSwingUtility.makeBackgroundColorSettable(clonedView);
        }
        
        return clonedView;
	}

    public void configureForTest()
	{
		commentField.setText("This is a wonderful test.");
		// doClick fires the action event, unlike setSelected. The section therefore shows and the
		// count is reset to 1 before it is set to 3. The values reach holders only when another
		// state is selected.
		visitedBox.doClick();
		timesSpinner.setValue(new Integer(3));
		planBox.setSelectedIndex(1);
		// Checks "Great" directly through the OpinionPanel's button array.
		opinionPanel.opinionButtons[1].setSelected(true);
	}
	
	public boolean getScrollableTracksViewportHeight()
	{
		/** 
		 * Never stretches the panel to the height of the scroll pane's viewport.
		 */ 
		return false;
	}

	/** 
	 * Tracks the width of the <code>JScrollPane</code>'s viewport only when the state view is shown.
	 */ 
	public boolean getScrollableTracksViewportWidth()
	{
		return getStateView()!=null; 
	}
		
	private static PrintRequestAttributeSet createPrintAttributes()
	{
		// Starts from the media set that SynchronizedPrintAttributes creates, then adds the
		// settings the state view prints with.
		final PrintRequestAttributeSet printAttributes=SynchronizedPrintAttributes.createMediaAttributeSet();
		printAttributes.add(new ScaleFactor(1.0f));
		printAttributes.add(new AlignmentFactorHorizontal(0.5f));
		printAttributes.add(ContentFrame.FALSE);
        printAttributes.add(PageContentFrame.TRUE);
		printAttributes.add(FitToPagesSelected.FALSE);

		return printAttributes;
	}
    
    /**
     * Gives each of the n states its own holder, so no two rows share mutable input.
     */
    private static StateInputHolder[] createHolders(int n)
	{
		final StateInputHolder holders[]=new StateInputHolder[n];
		for(int i=0; i<n; i++){
			holders[i]=new StateInputHolder();
		}
		
		return holders;
	}
	
	/**
	 * Right-aligns the caption. A positive preferredWidth replaces only the width and keeps the
	 * natural height; callers pass -1 to keep the natural size.
	 */
	private static JLabel createCaptionLabel(String text, int preferredWidth)
	{
		JLabel label=new JLabel(text);
        Dimension size=null;
		
		label.setHorizontalAlignment(SwingConstants.RIGHT);

		if(preferredWidth>0){
			size=label.getPreferredSize();
			size.width=preferredWidth;
			label.setPreferredSize(size);
		}

		return label;
	}

	/**
	 * Sets the stateView field as well as returning it. A new panel gets a light green table with
	 * a viewport height of 160 and its preferred width; a clone gets a new table on the original's
	 * model, so both show the same data. When non-null, the argument must have a state view, which
	 * the copy constructor ensures.
	 */
	private StateTable createStateView(UsStatesPanel usStateDemo)
	{
        StateTable originalView=null;
		
		if(usStateDemo==null){
			stateView=new StateTable();
			stateView.setBackground(new Color(200,255,200));
			final Dimension viewSize=stateView.getPreferredScrollableViewportSize();
			viewSize.height=160;
			stateView.setPreferredScrollableViewportSize(viewSize);
		}
		else{
			originalView=usStateDemo.getStateView();
			stateView=new StateTable(originalView.getModel());
		}
		
		return stateView;
	}
    
    private JLabel createIconLabel(Icon icon)
	{
		JLabel label=new JLabel();
		label.setForeground(Color.BLUE);
		label.setIcon(icon);
        label.setFont(titleFont);
		
		return label;
	}
	
	/**
	 * Puts a fixed-width, right-aligned caption before the given value label in a left-flowing
	 * row.
	 */
	private JPanel createLabeledRow(String text, int width, JLabel label)
	{
    	JPanel rowPanel=new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 5));
        JComponent captionLabel=createCaptionLabel(text, width);
        
        rowPanel.add(captionLabel);
        rowPanel.add(label);
    
        return rowPanel;
	}
	
	private JPanel createInfoPanel()
	{
		final JPanel infoPanel=new JPanel(new ColLayout(1));
        // Both captions get the width of "Statehood Date: " plus 10, so the capital and statehood
        // value labels start at the same x position.
        int capStatehoodLabelWidth=
			new JLabel("Statehood Date: ").getPreferredSize().width+10;
		
		infoPanel.add(createLabeledRow("Capital: ", capStatehoodLabelWidth, capitalLabel));
        infoPanel.add(createLabeledRow("Statehood Date: ", capStatehoodLabelWidth, statehoodLabel));

		infoPanel.add(mottoArea);
		infoPanel.add(createCommentPanel());
		
		return infoPanel;
	}		
		
	/**
	 * Row order sets the list order and the indices into holders. Column order is relied on by
	 * valueChanged and StateListModel.
	 */
	private static Object[][] buildStateData()
	{
		//state, statehood date, capital, state motto
	    final Object states[][]={
			{"Alabama", "Dec. 14, 1819", "Montgomery", "Audemus jura nostra defendere"},
			{"Alaska", "Jan. 3, 1959", "Juneau", "North to the future"},
			{"Arizona", "Feb. 14, 1912", "Phoenix", "Ditat Deus"},
			{"Arkansas", "June 15, 1836", "Little Rock", "Regnat populus"},
			{"California", "Sept. 9, 1850", "Sacramento", "Eureka"},
			{"Colorado", "Aug. 1, 1876", "Denver", "Nil sine numine"},
			{"Connecticut", "Jan. 9, 1788", "Hartford", "Qui transtulit sustinet"},
			{"Delaware", "Dec. 7, 1787", "Dover", "Liberty and independence"},
			{"Florida", "March 3, 1845", "Tallahassee", "In God we trust"},
			{"Georgia", "Jan. 2, 1788", "Atlanta", "Wisdom, justice, and moderation"},
			{"Hawaii", "Aug. 21, 1959", "Honolulu", "Ua mau ke ea o ka aina i ka pono"},
			{"Idaho", "July 3, 1890", "Boise", "Esto perpetua"},
			{"Illinois", "Dec. 3, 1818", "Springfield", "State sovereignty, national union"},
			{"Indiana", "Dec. 11, 1816", "Indianapolis", "The crossroads of America"},
			{"Iowa", "Dec. 28, 1846", "Des Moines", "Our liberties we prize and our rights we will maintain"},
			{"Kansas", "Jan. 29, 1861", "Topeka", "Ad astra per aspera"},
			{"Kentucky", "June 1, 1792", "Frankfort", "United we stand, divided we fall"},
			{"Louisiana", "April 30, 1812", "Baton Rouge", "Union, justice, and confidence"},
			{"Maine", "March 15, 1820", "Augusta", "Dirigo"},
			{"Maryland", "April 28, 1788", "Annapolis", "Fatti maschi, parole femmine"},
			{"Massachusetts", "Feb. 6, 1788", "Boston", "Ense petit placidam sub libertate quietem"},
			{"Michigan", "Jan. 26, 1837", "Lansing", "Si quaeris peninsulam amoenam, circumspice"},
			{"Minnesota", "May 11, 1858", "Saint Paul", "L'\u00e9toile du Nord"},
			{"Mississippi", "Dec. 10, 1817", "Jackson", "Virtute et armis"},
			{"Missouri", "Aug. 10, 1821", "Jefferson City", "Salus populi suprema lex esto"},
			{"Montana", "Nov. 8, 1889", "Helena", "Oro y plata"},
			{"Nebraska", "March 1, 1867", "Lincoln", "Equality before the law"},
			{"Nevada", "Oct. 31, 1864", "Carson City", "All for our country"},
			{"New Hampshire", "June 21, 1788", "Concord", "Live free or die"},
			{"New Jersey", "Dec. 18, 1787", "Trenton", "Liberty and prosperity"},
			{"New Mexico", "Jan. 6, 1912", "Santa Fe", "Crescit eundo"},
			{"New York", "July 26, 1788", "Albany", "Excelsior"}, 
			{"North Carolina", "Nov. 21, 1789", "Raleigh", "Esse quam videri"}, 
			{"North Dakota", "Nov. 2, 1889", "Bismarck", "Liberty and union, now and forever, one and inseparable"}, 
			{"Ohio", "March 1, 1803", "Columbus", "With God, all things are possible"}, 
			{"Oklahoma", "Nov. 16, 1907", "Oklahoma City", "Labor vincit omnia"}, 
			{"Oregon", "Feb. 14, 1859", "Salem", "Alis volat propiis"}, 
			{"Pennsylvania", "Dec. 12, 1787", "Harrisburg", "Virtue, liberty, and independence"}, 
			{"Rhode Island", "May 29, 1790", "Providence", "Hope"}, 
			{"South Carolina", "May 23, 1788", "Columbia", "Dum spiro, spero"}, 
			{"South Dakota", "Nov. 2, 1889", "Pierre", "Under God the people rule"}, 
			{"Tennessee", "June 1, 1796", "Nashville", "Agriculture and commerce"}, 
			{"Texas", "Dec. 29, 1845", "Austin", "Friendship"}, 
			{"Utah", "Jan. 4, 1896", "Salt Lake City", "Industry"}, 
			{"Vermont", "March 4, 1791", "Montpelier", "Freedom and unity"}, 
			{"Virginia", "June 25, 1788", "Richmond", "Sic semper tyrannis"}, 
			{"Washington", "Nov. 11, 1889", "Olympia", "Al-ki"}, 
			{"West Virginia", "June 20, 1863", "Charleston", "Montani semper liberi"}, 
			{"Wisconsin", "May 29, 1848", "Madison", "Forward"}, 
			{"Wyoming", "July 10, 1890", "Cheyenne", "Equal rights"} 
		};
		
		return states;
	}

	//west creation	
	private JPanel createStatePanel()
	{
		final JPanel statePanel=new JPanel(new BorderLayout());
		statePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// A new StateList is made on each call, and its constructor selects row 0.
		statePanel.add(new JScrollPane(new StateList()), BorderLayout.CENTER);
		
		return statePanel;
	}
	
	private JTextArea createMottoArea()
	{
        // "The motto..." shows only until the list's first selection replaces it, which happens
        // during construction.
        JTextArea area=new JTextArea("The motto...", 3, 32);
		area.setBorder(BorderFactory.createTitledBorder("State Motto"));
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
        area.setEditable(false);
        area.setOpaque(false);
        area.setForeground(Color.BLUE);
        area.setFont(titleFont);
		
		return area;
	}
    
    private JTextArea createColonyArea()
    {
        // Fixed text about the colonies, shown read only, transparent and word-wrapped;
        // getMottoArea returns this area.
        final JTextArea text=new JTextArea(
                "The first colonies in North America were along the eastern coast. "+
                "Settlers from Spain, France, Sweden, Holland, and England "+
                "claimed land beginning in the 17th century. The struggle for "+
                "control of this land would continue for more than a hundred "+
                "years.  The first permanent settlement in North America was the "+
                "English colony at Jamestown, in 1607, in what is now Virginia. "+
                "John Smith and company had come to stay. The Pilgrims followed, "+
                "in 1620, and set up a colony at Plymouth, in what is now "+
                "Massachusetts.\n\n"+
                "Other English colonies sprang up all along the Atlantic coast, "+
                "from Maine in the north to Georgia in the south.  "+
                "Swedish and Dutch colonies took shape in and around what is now "+
                "New York.  "+
                "As more and more people arrived in the New World, more and more "+
                "disputes arose over territory."+
                "\n\n"+
                "Many wars were fought in the 1600s and 1700s. Soon, the two "+
                "countries with the largest presence were England and France.  The two "+
                "nations fought for control of North America in what Americans "+
                "call the French and Indian War (1754-1763).  England won the war "+
                "and got control of Canada, as well as keeping control "+
                "of all the English colonies.\n\n"+
                "By this time, the English colonies numbered 13. They were "+
                "Massachusetts, New Hampshire, Connecticut, Rhode Island, "+
                "New York, New Jersey, Pennsylvania, Maryland, Delaware, "+
                "Virginia, North Carolina, South Carolina, and Georgia.");
        
        text.setOpaque(false);
        text.setEditable(false);
        text.setMargin(new Insets(0,4,4,4));
        text.setWrapStyleWord(true);
        text.setLineWrap(true);
        
    	return text;
    }
	
	private JPanel createCommentPanel()
	{
		// The top row holds the caption and field grid next to the Reset button. Below it is a
		// left-flowing row of Visited, the count label, the spinner and the opinion choices. This
		// adds the shared widgets, so it runs once per instance, through createInfoPanel from
		// initLayout.
		final JPanel container=new JPanel(new RowLayout());
		final JPanel commentPanel=new JPanel(new BorderLayout(0, 0));
		commentPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		final JPanel fieldQuadrant=new JPanel(new QuadrantLayout(5, 5));
		fieldQuadrant.add(createCaptionLabel("Comment:", -1), "NW");
		fieldQuadrant.add(commentField, "NE");
		fieldQuadrant.add(createCaptionLabel("Plans:", -1), "SW");
		fieldQuadrant.add(planBox, "SE");
		container.add(fieldQuadrant);
		final JPanel resetPanel=new JPanel();
		resetPanel.add(new ResetButton());
		container.add(resetPanel);
		commentPanel.add(container, BorderLayout.NORTH);

		final JPanel optionsPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
		optionsPanel.add(visitedBox);
		optionsPanel.add(timesLabel);
		optionsPanel.add(timesSpinner);
		optionsPanel.add(opinionPanel);
		commentPanel.add(optionsPanel, BorderLayout.CENTER);
	
		return commentPanel;
	}
		
	private JSpinner createTimesSpinner()
	{
		// The count starts at 1 and steps by 1 within a range of 1 to 99.
		final JSpinner spinner=new BorderedSpinner(new SpinnerNumberModel(1, 1, 99, 1));
		spinner.setForeground(Color.BLUE);
		
		return spinner;
	}
	
	JPanel getTextPanel()
	{
		// Relies on the order initLayout adds children: 0 is the content panel, 1 the state table
		// panel and 2 the colony panel. Position 2 exists only when a state view was built. This
		// returns the colony panel's first child, the title row.
		return (JPanel)((JPanel)getComponent(2)).getComponent(0);
	}
	
	StateTable getStateView()
	{
		return stateView;
	}
	
	JTextArea getMottoArea()
	{
		// Returns the colony panel's second child, the colony text area, not mottoArea.
		return (JTextArea)((JPanel)getComponent(2)).getComponent(1);
	}
	
	JPanel getContentPanel()
	{
		return (JPanel)getComponent(0);
	}
	
	private void initLayout(UsStatesPanel copiedView, boolean hasStateView)
	{
		//cancel out the insets
		final FlowLayout centerLayout=new FlowLayout(FlowLayout.LEFT, 0, 0);
		final JPanel centerPanel=new JPanel(centerLayout);
		LineBorder lineBorder=null;
        
		setOpaque(true);
		// The orange rounded border, 5 thick, is drawn only on panels without a state view.
		if(!hasStateView){
			lineBorder=new LineBorder(Color.ORANGE, 5, true);
			setBorder(lineBorder);
		}

		centerPanel.add(new JLabel("<HTML><H2>US States</H2></HTML>", flagIcon, JLabel.LEFT));

        // The content panel is the component buildPrinter prints first and cloneView makes
        // background-colour settable.
        final JPanel contentPanel=new BackgroundColorSettablePanel(new BorderLayout());	
		contentPanel.add(centerPanel, BorderLayout.NORTH);
		contentPanel.add(createStatePanel(), BorderLayout.WEST);
		contentPanel.add(createInfoPanel(), BorderLayout.CENTER);
		
		// This add, and the two below, fix the child positions that getContentPanel, getTextPanel
		// and getMottoArea use.
		add(contentPanel);
		

		if(hasStateView){
			final JPanel statePanel=new JPanel(centerLayout);
			// The local variable shadows the field; createStateView assigns the field itself.
			final StateTable stateView=createStateView(copiedView);
			statePanel.add(new JScrollPane(stateView));
			add(statePanel);

			final JPanel titlePanel=new JPanel(centerLayout);
            titlePanel.setBorder(BorderFactory.createEmptyBorder(6, 4, 0, 0));
            final JLabel colonyTitle=new JLabel("The 13 Original Colonies");
            
			colonyTitle.setFont(Fonts.SYSTEM_BOLD_14);
			titlePanel.add(colonyTitle);
            
			final JPanel colonyPanel=new JPanel(new BorderLayout());
			colonyPanel.add(titlePanel, BorderLayout.NORTH);
			colonyPanel.add(createColonyArea(), BorderLayout.CENTER);
			
			add(colonyPanel);
		}
	}
	
	/**
	 * Runs on Visited clicks and on Reset, never from valueChanged. Checking Visited shows the
	 * section with a count of 1; unchecking hides it, sets the count to 0 and reselects the hidden
	 * N/A opinion.
	 */
	private void setSectionVisible(boolean visible)
	{
		timesSpinner.setVisible(visible);
        timesLabel.setVisible(visible);
		opinionPanel.setVisible(visible);
		
		if(visible){
			timesSpinner.setValue(new Integer(1));
		}
		else{
			timesSpinner.setValue(new Integer(0));
			opinionPanel.reset();
		}
	}
}
