/*
 * Holds fixed revenue and net-income figures for three energy company categories and sums them
 * across categories. The constructor fills the categories array once, and every total method walks
 * that array adding one field of each category's revenue or income amounts. percentChange turns a
 * pair of those amounts into a fraction for display. Nothing is cached, so each total is
 * recomputed on every call.
 */
package bellator.gui.report.energy;

public class EnergyFinancialData
{
  public static class FinancialAmounts {
    public final int year2005;
    public final int year2006;
    public final int quarter2005;
    public final int quarter2006;

    /**
     * Arguments come quarter first, then year, unlike the field order above, so new
     * FinancialAmounts(2448,2912,6530,8851) sets quarter2005=2448, quarter2006=2912, year2005=6530
     * and year2006=8851.
     */
    public FinancialAmounts(int q05, int q06, int y05, int y06)
    {
      quarter2005 = q05;
      quarter2006 = q06;
      year2005 = y05;
      year2006 = y06;
    }
  }

  public static class Category {
    public final String name;
    public final int companyCount;
    public final FinancialAmounts revenue;
    public final FinancialAmounts income;
    public Category(String categoryName, int count, FinancialAmounts totalRevenue,
        FinancialAmounts totalIncome)
    {
      name= categoryName;
      companyCount= count;
      revenue= totalRevenue;
      income= totalIncome;
    }
    public String describe()
    {
      // The leading space is part of the returned text; the first category yields " Oil and Gas
      // Producers (13)".
      return " "+name+" ("+companyCount+")";
    }
  }


  public final Category[] categories;

  public EnergyFinancialData()
  {
    categories= new Category[3];
    categories[0] = new Category("Oil and Gas Producers", 13, new FinancialAmounts(2448,2912,6530,8851), new FinancialAmounts(447,932,1281,2283));
    categories[1] = new Category("Oil Field Companies", 24, new FinancialAmounts(18246,24974,51494,69479), new FinancialAmounts(2371,4152,6052,10924));
    categories[2] = new Category("Refiners", 5, new FinancialAmounts(7484,9085,17251,22686), new FinancialAmounts(522,576,641,852));
  }

  public static float percentChange(int before, int after)
  {
    // Returns a fraction, not a percent: (2912-2448)/2448 gives about 0.1895. The cast applies to
    // the difference, so the division is in float, and a before of zero yields Infinity (or NaN
    // when after is also zero) rather than an exception; the int subtraction itself can wrap for
    // extreme inputs.
    return (float)(after-before)/before;
  }

  public int totalCompanyCount()
  {
    // With the three categories built above the sum is 13+24+5 = 42.
    int sum= 0;
    for(int idx=0; idx < categories.length; idx++)
    {
      sum+= categories[idx].companyCount;
    }
    return sum;
  }


  //--- QUARTER DATA ONLY ---

  public int totalIncomeQuarter2005()
  {
    // Each total below follows this pattern; for Q305 income it adds 447+2371+522 = 3340.
    int sum= 0;
    for(int idx=0; idx < categories.length; idx++)
    {
      sum+= categories[idx].income.quarter2005;
    }
    return sum;
  }

  public int totalRevenueQuarter2005()
  {
    int sum= 0;
    for(int idx=0; idx < categories.length; idx++)
    {
      sum+= categories[idx].revenue.quarter2005;
    }
    return sum;
  }

  public int totalIncomeQuarter2006()
  {
    int sum= 0;
    for(int idx=0; idx < categories.length; idx++)
    {
      sum+= categories[idx].income.quarter2006;
    }
    return sum;
  }

  public int totalRevenueQuarter2006()
  {
    int sum= 0;
    for(int idx=0; idx < categories.length; idx++)
    {
      sum+= categories[idx].revenue.quarter2006;
    }
    return sum;
  }


  //--- YEAR TO DATE ---

  public int totalIncomeYear2005()
  {
    int sum= 0;
    for(int idx=0; idx < categories.length; idx++)
    {
      sum+= categories[idx].income.year2005;
    }
    return sum;
  }

  public int totalRevenueYear2005()
  {
    int sum= 0;
    for(int idx=0; idx < categories.length; idx++)
    {
      sum+= categories[idx].revenue.year2005;
    }
    return sum;
  }

  public int totalIncomeYear2006()
  {
    int sum= 0;
    for(int idx=0; idx < categories.length; idx++)
    {
      sum+= categories[idx].income.year2006;
    }
    return sum;
  }

  public int totalRevenueYear2006()
  {
    int sum= 0;
    for(int idx=0; idx < categories.length; idx++)
    {
      sum+= categories[idx].revenue.year2006;
    }
    return sum;
  }
}
