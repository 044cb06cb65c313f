package bellator.gui.report.copyright;

public class CopyrightData {

    // Instance data:

    // Basic information:

    private int year = 2009;
    public String title = "Cold War. A tale of love gone tragically awry.";
    public String customerName = "Morgan Reyes";
    public String street = "45 Example Avenue";
    public String city = "Boston";
    public String state = "MA";
    public String zipCode = "01867";
    public String country = "US";
    public String phone = "555-010-0123";
    public String secondaryAddress = "";
    public String email = "mreyes@mail.example";
    /**
     * Java runs field initializers in textual order, so year must stay declared above this line
     * and the strings after it; declared below, they would read it as 0.
     */
    public String previousYear = "" + (year - 1);
    public String date = "March 13,  " + year;
    public String nation = "US";

    // Work type:

    public boolean isText = true;
    public boolean isIllustrations = true;
    public boolean isPhotographs = false;
    public boolean isCompilation = false;

    // Registration information:

    public String registrationNumber = "FIC-" + year + "-38777";
    public String registrationDate = "Aug 15, " + year;
    public String applicationReceivedDate = "Jun 3, " + year;
    public String depositReceivedDate = "Jun 13, " + year;
    public String depositAccount = "";
    public String feeReceivedDate = "Jun 3, " + year;
    public boolean correspondence = false;
    public String examiner = "TKExaminer";

}
