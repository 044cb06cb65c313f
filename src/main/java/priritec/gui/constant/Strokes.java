/*
 * Shared stroke constants: solid strokes one to four pixels wide, and one-pixel dashed strokes.
 * All use butt caps and miter joins, and the dashed ones add a miter limit of 10 and zero phase.
 */
package priritec.gui.constant;

import java.awt.BasicStroke;

public class Strokes {
	
	public static final BasicStroke SOLID_1 = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
	public static final BasicStroke SOLID_2 = new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
	public static final BasicStroke SOLID_3 = new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
	public static final BasicStroke SOLID_4 = new BasicStroke(4, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

	/**
	 * A single-entry dash array repeats as equal dash and gap lengths, here 10 on and 10 off.
	 */
	public static final BasicStroke DASHED_10 = new BasicStroke(
			1,
			BasicStroke.CAP_BUTT,
			BasicStroke.JOIN_MITER,
			10,
			new float[]{10},
			0
	);
	public static final BasicStroke DASHED_5 = new BasicStroke(
			1,
			BasicStroke.CAP_BUTT,
			BasicStroke.JOIN_MITER,
			10,
			new float[]{5},
			0
	);
	public static final BasicStroke DASHED_2 = new BasicStroke(
			1,
			BasicStroke.CAP_BUTT,
			BasicStroke.JOIN_MITER,
			10,
			new float[]{2},
			0
	);
	
}
