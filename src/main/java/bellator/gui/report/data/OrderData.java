package bellator.gui.report.data;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Random;

/**
 * Sample order data of Acme Lab Supplies: customers, invoices, quarterly sales of the employees
 * and the sales of the newest products. The data is generated from fixed seeds, so the same
 * arguments always give the same data.
 */
public class OrderData {
	/**
	 * Catalog: item number, name, description and unit price.
	 */
	private static final Object[][] products = {
		{"AL-1001", "Borosilicate Beaker Set", "Six graduated beakers, 50 ml to 2000 ml, for heating and mixing.", new Float(34.95f)},
		{"AL-1014", "Erlenmeyer Flask, 500 ml", "Narrow-neck conical flask with printed graduations.", new Float(6.25f)},
		{"AL-1022", "Volumetric Pipettes (10)", "Class A glass pipettes, 10 ml, individually certified.", new Float(42.50f)},
		{"AL-1037", "Digital Pipette Controller", "Battery-powered controller for pipettes from 0.1 ml to 100 ml.", new Float(189.00f)},
		{"AL-1045", "Nitrile Gloves (100)", "Powder-free examination gloves, medium.", new Float(11.95f)},
		{"AL-1058", "Safety Goggles", "Indirect-vent goggles with anti-fog coating.", new Float(8.75f)},
		{"AL-1063", "Magnetic Stirrer", "Hot plate stirrer with ceramic top, up to 1500 rpm and 350 C.", new Float(249.00f)},
		{"AL-1079", "Test Tube Rack", "Polypropylene rack for 40 tubes of 16 mm.", new Float(9.40f)},
		{"AL-1086", "Culture Tubes (250)", "Disposable borosilicate tubes, 13 x 100 mm.", new Float(28.60f)},
		{"AL-1092", "Petri Dishes (500)", "Sterile polystyrene dishes, 100 x 15 mm.", new Float(64.00f)},
		{"AL-1105", "pH Meter", "Bench meter with automatic temperature compensation.", new Float(319.00f)},
		{"AL-1118", "Wash Bottles (6)", "Low-density polyethylene bottles, 500 ml.", new Float(15.30f)},
		{"AL-1124", "Lab Timer", "Three-line digital timer with clip and magnet.", new Float(19.95f)},
		{"AL-1131", "Filter Paper (100)", "Qualitative grade, 125 mm circles.", new Float(7.85f)},
		{"AL-1147", "Microscope Slides (144)", "Pre-cleaned slides with frosted ends.", new Float(13.20f)},
		{"AL-1153", "Centrifuge Tubes (500)", "Polypropylene tubes with screw caps, 15 ml.", new Float(72.40f)}
	};

	private static final String[] firstNames = {
		"Anna", "Brian", "Carla", "Dennis", "Elena", "Frank", "Gloria", "Henry", "Irene", "James"
	};
	private static final String[] lastNames = {
		"Baxter", "Coleman", "Dunbar", "Ellison", "Foster", "Hartley", "Jennings", "Lambert"
	};
	private static final String[] middleNames = {"A.", "B.", "C.", "D.", "E.", "J.", "L.", "M.", "R."};
	private static final String[] companies = {
		"Northfield Biotech", "Cedar Labs", "Riverside Clinic", "Summit Chemical", "Bayview College",
		"Harbor Diagnostics", "Oakridge High School", "Pinecrest Research", "Lakeside Hospital"
	};
	private static final String[][] cities = {
		{"Richmond", "VA", "23219"}, {"Alexandria", "VA", "22314"}, {"Baltimore", "MD", "21201"},
		{"Dover", "DE", "19901"}, {"Raleigh", "NC", "27601"}, {"Trenton", "NJ", "08608"},
		{"Harrisburg", "PA", "17101"}
	};
	private static final String[] streets = {
		"Oak Street", "Maple Avenue", "Elm Drive", "Church Road", "Park Lane", "River Road", "Hill Street"
	};
	private static final String[] monthNames = {
		"January", "February", "March", "April", "May", "June",
		"July", "August", "September", "October", "November", "December"
	};

	/**
	 * Columns of the invoice item rows: quantity (Integer), item number, description, unit price
	 * and amount (both Float).
	 */
	public static String[] getOrderHeaders() {
		return new String[] {"Qty", "Item No.", "Description", "Unit Price", "Amount"};
	}

	/**
	 * Creates the invoices of the given month (1 to 12) and year, each with two to five items.
	 */
	public static Invoice[] createInvoices(int month, int year) {
		Random random = new Random(year * 100L + month);
		Invoice[] invoices = new Invoice[6];
		Calendar calendar = Calendar.getInstance();
		
		for (int i = 0; i < invoices.length; i++) {
			Customer customer = createCustomer(random.nextInt(40), year);
			Object[][] items = new Object[2 + random.nextInt(4)][];
			for (int j = 0; j < items.length; j++) {
				Object[] product = products[random.nextInt(products.length)];
				int quantity = 1 + random.nextInt(12);
				float price = ((Float) product[3]).floatValue();
				items[j] = new Object[] {new Integer(quantity), product[0], product[1] + ": " + product[2],
					product[3], new Float(Math.round(quantity * price * 100) / 100f)};
			}
			calendar.clear();
			calendar.set(year, month - 1, 1 + i * 4 + random.nextInt(4));
			invoices[i] = new Invoice(year + "-" + month + "-" + (1001 + i * 7 + random.nextInt(7)), customer,
				calendar.getTime(), items);
		}
		return invoices;
	}

	/**
	 * Returns binSize customers of the given year's customer list, starting with customer number
	 * startIndex.
	 */
	public static Customer[] createCustomers(int startIndex, int binSize, int year) {
		Customer[] customers = new Customer[binSize];
		for (int i = 0; i < binSize; i++) {
			customers[i] = createCustomer(startIndex + i, year);
		}
		return customers;
	}

	/**
	 * Columns of the quarterly sales rows: employee, month, sales and commission (both Float).
	 */
	public static String[] getColumnNames() {
		return new String[] {"Employee", "Month", "Sales", "Commission"};
	}

	/**
	 * Sales of each employee in each month of the quarter (1 to 4), ordered by employee. The
	 * commission is 5 % of the sales.
	 */
	public static Object[][] getQuarterlySales(int year, int quarter) {
		Employee[] employees = BenefitsData.createEmployees();
		Random random = new Random(year * 10L + quarter);
		Object[][] rows = new Object[employees.length * 3][];
		
		for (int e = 0; e < employees.length; e++) {
			for (int m = 0; m < 3; m++) {
				float sales = 8000 + random.nextInt(42000);
				rows[e * 3 + m] = new Object[] {employees[e].name, monthNames[(quarter - 1) * 3 + m],
					new Float(sales), new Float(Math.round(sales * 5) / 100f)};
			}
		}
		return rows;
	}

	/**
	 * Columns of the product sales rows: product, description (HTML), price (Float), units sold
	 * (Integer), total sales (Float), days on the market (Integer) and sales per day (Float).
	 */
	public static String[] getProductColumnNames() {
		return new String[] {"Product", "Description", "Price", "Units Sold", "Total Sales", "Days on Market", "Sales per Day"};
	}

	/**
	 * Sales of the products introduced in the last 12 months, one row per product, the best
	 * selling per day first.
	 */
	public static Object[][] getProductRows() {
		Random random = new Random(2009);
		Object[][] rows = new Object[products.length][];
		
		for (int i = 0; i < products.length; i++) {
			float price = ((Float) products[i][3]).floatValue();
			int days = 10 + random.nextInt(355);
			int units = random.nextInt(days * 3 / 2 + 10);
			float total = Math.round(units * price * 100) / 100f;
			rows[i] = new Object[] {products[i][1], "<HTML><B>" + products[i][0] + "</B> " + products[i][2] + "</HTML>",
				products[i][3], new Integer(units), new Float(total), new Integer(days),
				new Float(Math.round(total * 100 / days) / 100f)};
		}
		Arrays.sort(rows, new Comparator() {
			public int compare(Object row1, Object row2) {
				return ((Float) ((Object[]) row2)[6]).compareTo((Float) ((Object[]) row1)[6]);
			}
		});
		return rows;
	}

	/**
	 * Customer number n of the year's customer list; the same n and year give the same customer.
	 */
	private static Customer createCustomer(int n, int year) {
		Random random = new Random(year * 1000L + n);
		Customer customer = new Customer("C" + year + "-" + (100 + n));
		String[] city = cities[random.nextInt(cities.length)];
		
		customer.firstName = firstNames[n % firstNames.length];
		customer.lastName = lastNames[(n / firstNames.length + n) % lastNames.length];
		customer.middleName = middleNames[random.nextInt(middleNames.length)];
		customer.company = companies[random.nextInt(companies.length)];
		customer.phone = "555-01" + (10 + random.nextInt(90));
		customer.email = customer.firstName.toLowerCase() + "." + customer.lastName.toLowerCase() + "@example.com";
		customer.street = (10 + random.nextInt(990)) + " " + streets[random.nextInt(streets.length)];
		customer.city = city[0];
		customer.state = city[1];
		customer.zipCode = city[2];
		return customer;
	}
}
