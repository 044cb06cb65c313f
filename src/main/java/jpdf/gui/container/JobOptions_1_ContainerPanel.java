package jpdf.gui.container;

import java.util.Locale;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.assembly.JobAttributesAssemblyPanel;
import jpdf.gui.controller.ChromaticitySpecificationPanel;
import jpdf.gui.controller.QualitySpecificationPanel;
import jpdf.gui.controller.SidesSpecificationPanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.layout.QuadrantLayout;

/**
 *  A physical/electronic document's Composite type of Print Option Controllers' Panel class <br>
 *  with a specific type of a Layout manager (i.e. {@link priritec.gui.layout.QuadrantLayout QuadrantLayout}).
 *  <p>
 *  Note: The instance can only Contains components that are of the {@link PrintOptionsController}-type!!.
 *
 */
public class JobOptions_1_ContainerPanel extends AbstractPrintOptionsContainerPanel {
	/**
	 *   class Constructor.
	 */
	public JobOptions_1_ContainerPanel() {
		// Uses the fixed, non-localized title "Options" and the default controllers.
		this("Options");
	}

	/**
	 *  @param locale  Determine The localized region's parameters.
	 */
	public JobOptions_1_ContainerPanel(Locale locale) {
		// The title comes from the "jobOptions" resource key, while the locale is passed only to
		// the controllers.
		super(  ResourceAdministrator.getLocalizedString("jobOptions"),
				JobOptions_1_ContainerPanel.createLocalizedControllers(locale)
		);
		// This runs after super has stored the controllers, since the layout reads them back from
		// the container.
		this.initLayout(locale);
	}

	/**
	 *   class Constructor.
	 *   @param title  A container's Title.
	 */
	public JobOptions_1_ContainerPanel(String title) {
		super(title, JobOptions_1_ContainerPanel.createDefaultControllers());
		this.initLayout(null);
	}

	/**
	 *  Returns the default set of JobOption_1 Controllers.
	 *  @return  the default set of JobOption_1 Controllers.
	 */
	private static PrintOptionsController[] createDefaultControllers() {
		// Keep this order identical to createLocalizedControllers, because initLayout places each
		// controller by its array index.
		final PrintOptionsController[]  posCtrls = new PrintOptionsController[4];
		posCtrls[0] = new ChromaticitySpecificationPanel();       //  On Color or On Monochrome.
		posCtrls[1] = new QualitySpecificationPanel();            //  Draft or High quality.
		posCtrls[2] = new SidesSpecificationPanel(35, true);      //  One Side or Two Sides (Long Edge bind ).
		posCtrls[3] = new JobAttributesAssemblyPanel();           //  Un-Collated / Collated.

		return posCtrls;
	}

	/**
	 *  Returns the default set of JobOption_1 Controllers (localized).
	 *  @param  locale  Determine The localized region's parameters.
	 *  @return  the default set of JobOption_1 Controllers.
	 */
	private static PrintOptionsController[] createLocalizedControllers(Locale locale) {
		final PrintOptionsController[]  posCtrls = new PrintOptionsController[4];
		posCtrls[0] = new ChromaticitySpecificationPanel(locale);       //  On Color or On Monochrome.
		posCtrls[1] = new QualitySpecificationPanel(locale);            //  Draft or High quality.
		posCtrls[2] = new SidesSpecificationPanel(locale, 35, true);    //  One Side or Two Sides (Long Edge bind ).
		posCtrls[3] = new JobAttributesAssemblyPanel(locale);           //  Un-Collated / Collated.

		return posCtrls;
	}

	/**
	 *  Initialize the layout components & parameters.
	 *  @param locale  Determine The localized region's parameters or null.
	 */
	private void initLayout(Locale locale) {
		// The controllers are read back by index, so this relies on the order both factory methods
		// build: 0 chromaticity, 1 quality, 2 sides, 3 assembly. Each quadrant follows from the
		// index, not from the order of the add calls.
		final PrintOptionsController[] POSCtrls = this.getPrintOptionsControllerList();
		this.setLayout( new QuadrantLayout(7, 7) );
		this.setBorder( EMPTY_BORDER );
		// set up using Quadrant Layout Manager and
		//  adding the Chromaticity controller
		//  to the upper left Quadrant, i.e. NW
		this.add( POSCtrls[0].getDisplayComponent(), "NW" );
		//  Adding Sides/Duplexing type controller
		//  to the lower left Quadrant, i.e. SW
		this.add( POSCtrls[2].getDisplayComponent(), "SW" );
		//  Adding the Quality controller
		//  to the upper right Quadrant, i.e. NE
		this.add( POSCtrls[1].getDisplayComponent(), "NE" );
		//  Adding the job attributes assembly controller
		//  to the lower right Quadrant, i.e. SE.
		this.add( POSCtrls[3].getDisplayComponent(), "SE" );
	};

}
