/*
 * Reads a binary license file and ends the program when its fields fail validation. The
 * constructor calls loadLicense, clamps the date and builds the localized licenseText. It then
 * checks the key length, the year range and the expiry in that order, and each failure shows a
 * message and calls System.exit. One exact stored date skips the expiry check and checks a second
 * data file instead.
 */
package thermo.thopt;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import unnamed.AppConstants;
import unnamed.LicenseDialog;

public class LicenseChecker {
    JFrame parent;

    /**
     * Set when the object is built, so expiry is compared with the time of construction.
     */
    Calendar today = Calendar.getInstance();
    Calendar expiry;

    int day = 1;    // defaults used when the license file cannot be read
    int month = 1;
    int year = 1999;
    int keyLength = 0;
    public String licensee;
    public String note = "";
    public String licenseText;
    public String licenseKey;
    public String licenseFile;
    protected static ResourceBundle messages = ResourceBundle.getBundle(AppConstants.bundleName,
                                                                       AppConstants.currentLocale);

    public LicenseChecker(JFrame parent, String licenseFile) {
	this(parent, licenseFile, -1.);
    }

    public LicenseChecker(JFrame parent, String licenseFile, double meshSize) {
	this.parent = parent;
	this.licenseFile = licenseFile;
	expiry = Calendar.getInstance();

	loadLicense();

	// Only the lower bound of the year and the upper bounds of month and day are clamped, e.g.
	// year 1975 becomes 1980 and month 14 becomes 12.
	if(year < 1980) {
	    year = 1980;
	}
	if(month > 12) {
	    month = 12;
	}
	if(day > 31) {
	    day = 31;
	}
	expiry.set(year, month-1, day);

	licenseText = messages.getString("Licencie")+ licensee +
	    messages.getString("Lic_date");
        
	if(AppConstants.languageName.equals("fr")) {
	    licenseText = (licenseText + AppConstants.intToString(day) + "/") +
		AppConstants.intToString(month) + "/" + AppConstants.intToString(year);
	} else {
	    licenseText = (licenseText + AppConstants.intToString(month) + "/") +
		AppConstants.intToString(day) + "/" + AppConstants.intToString(year);
	}

        // Check license key length
	if(licenseKey.length() != keyLength) {
	    JOptionPane.showMessageDialog
		(parent,
		 messages.getString("Lic_non_val"));
	    System.exit(0);
	}

	// After the clamp above, the lower bound that takes effect here is 1980.
	if(year > 2100 || year < 1950) {
	    JOptionPane.showMessageDialog
		(parent,
		 messages.getString("Lic_non_val"));
	    System.exit(0);
	}

	// Check license date
	if( (year == 1985) && (month == 4) && (day == 7) ) {
	    licenseText = messages.getString("Licencie")+ licensee;
	    // Check if file does not exist, or if it has the wrong R43HP code
	    String testedString = "d29_U!!y5";
	    try {
		DataInputStream in = new DataInputStream(new FileInputStream("data/r43hp.dat"));
		String	str1 = in.readUTF();
		double	db = in.readDouble();
		// Rounds to hundredths as an int, e.g. 1.234 gives (int)123.9 = 123.
		int	n = (int)(db*100+.5);
		String	str2 = in.readUTF();
		if(!(str1+AppConstants.intToString(n)+str2).equals(testedString))
		    (new LicenseDialog("", licenseKey, "data/r43hp.dat", testedString)).setVisible(true);
		in.close();
	    } catch(IOException ioe) {
		(new LicenseDialog("", licenseKey, "data/r43hp.dat", testedString)).setVisible(true);
	    }
	} else if(!expiry.after(today)) {
	    JOptionPane.showMessageDialog
		(parent,
		 messages.getString("Lic_plus_val"));  
	    System.exit(0);
	}
    }

    // Reads the license fields from the license file
    public void loadLicense() {
	try {
	    DataInputStream in = new DataInputStream
		(new FileInputStream(licenseFile));

	    // The year is stored as 0.34 times its natural log, e.g. 0.34·ln 2000 ≈ 2.5843 reads back
	    // as 2000.
	    year = (int)Math.rint(Math.exp(in.readDouble()/.34));
	    // The month is stored as its natural log, e.g. 1.7918 ≈ ln 6 gives 6.
	    month = (int)Math.rint(Math.exp(in.readDouble()));
	    licensee = in.readUTF();
	    day = in.readInt();
	    licenseKey = in.readUTF();
	    keyLength = in.readInt();
	    // The note is optional; any failure reading it keeps the empty default.
	    try {
		note = in.readUTF();
	    } catch(Exception e){}
	    in.close();
	} catch(FileNotFoundException fe) {
	    String message = messages.getString("Le_fichier");
	    message = message+" "+licenseFile+messages.getString("mess_54");

	    JOptionPane.showMessageDialog
		(parent,
		 message);
	    fe.printStackTrace();
	} catch(IOException ioe) {
	    String message = messages.getString("Le_fichier");
	    message += licenseFile+messages.getString("mess_54b");
	    JOptionPane.showMessageDialog
		(parent, message);
	    ioe.printStackTrace();
	    System.exit(0);
	}
    }
}
