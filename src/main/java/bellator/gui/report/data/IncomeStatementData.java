/*
 * Generates a sample quarterly income statement for a given year. It has eleven rows, and each row
 * holds a label, four quarterly Float values and a sixth slot for the yearly total, which a loop
 * fills by summing the quarters. getIncomeStatementHeaders names those six columns in the same
 * order.
 */
package bellator.gui.report.data;

public class IncomeStatementData {
	public static Object[][] createIncomeStatement(int year) {
		Object items[][] = null;
		
		if (items == null) {
			// scale figures by 10% per year relative to 2009
			float qtyFactor = 1.0f + (year - 2009) * 0.1f;
						
			// With the factor from the line above, 2011 gives 1.2, and 1999 gives 0, which zeroes
			// every figure. Each product is a double narrowed into a Float, and the trailing null
			// in each row is filled by the loop below.
			items = new Object[][]{				
				{
					"Sales", new Float(33.4*qtyFactor), new Float(28.7*qtyFactor), new Float(31.0*qtyFactor), 
					new Float(34.8*qtyFactor), null
				},
				{
					"Cost of Goods Sold", new Float(12.7*qtyFactor), new Float(13.6*qtyFactor), new Float(12.1*qtyFactor), 
					new Float(14.0*qtyFactor), null
				},
				{
					"Gross Profit", new Float(20.7*qtyFactor), new Float(15.1*qtyFactor), new Float(18.9*qtyFactor), 
					new Float(20.8*qtyFactor), null
				},
				{
					"General/Admin Expenses", new Float(5.3*qtyFactor), new Float(5.9*qtyFactor), new Float(4.8*qtyFactor), 
					new Float(6.0*qtyFactor), null
				},				
				{
					"Depreciation", new Float(7.0*qtyFactor), new Float(5.4*qtyFactor), new Float(5.4*qtyFactor), 
					new Float(3.3*qtyFactor), null
				},
				{
					"Profit from Operations",  new Float(8.4*qtyFactor), new Float(3.8*qtyFactor), 
					new Float(8.7*qtyFactor), new Float(11.5*qtyFactor), null
				},
				{
					"Interest expenses",  new Float(0.7*qtyFactor), new Float(0.7*qtyFactor), 
					new Float(0.7*qtyFactor), new Float(0.6*qtyFactor), null	
				},
				{
					"Other Income Expenses",  new Float(3.4*qtyFactor), new Float(2.5*qtyFactor), 
					new Float(4.5*qtyFactor), new Float(2.5*qtyFactor), null	
				},
				{
					"Net Income Before Tax",  new Float(4.3*qtyFactor), new Float(0.6*qtyFactor), 
					new Float(3.5*qtyFactor), new Float(8.4*qtyFactor), null	
				},
				{
					"Taxes",  new Float(1.3*qtyFactor), new Float(0.2*qtyFactor), 
					new Float(1.1*qtyFactor), new Float(2.8*qtyFactor), null	
				},
				{
					"Net Income",  new Float(3.0*qtyFactor), new Float(0.4*qtyFactor), 
					new Float(2.4*qtyFactor), new Float(5.6*qtyFactor), null	
				}											
			};
			
			//compute 'Year' column
			float sum;
			
			// Despite its name, col walks the rows. The inner loop adds columns 1 to 4, so for
			// 2009 the Sales row totals 33.4 + 28.7 + 31.0 + 34.8 = 127.9, within float rounding.
			for(int col = 0; col < items.length; col++) {
				sum = 0;
				for(int row = 1; row < 5; row++) {
					sum += ((Float)items[col][row]).floatValue();
				}
				
				items[col][5] = new Float(sum);
			}
		}
		
		return items;		
	}	
	
	public static String[] getIncomeStatementHeaders() {
		return new String[] {"Category", "Qtr1", "Qtr2" , "Qtr3", "Qtr4", "Year"};
	}
}
