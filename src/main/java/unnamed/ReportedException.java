/*
 * Exception carrying a title and detail text; toString puts the title first with a newline before
 * the detail, although the constructor takes the detail first.
 */
package unnamed;

import java.util.ResourceBundle;

public class ReportedException extends Exception {
	private static final long serialVersionUID = 7981479870247451302L;
	protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName,AppConstants.currentLocale); 
	private String title;
	private String detail;
	
	public String toString(){
		return title+"\n" + detail;
	}

	public ReportedException(String _detail, String _title){
		title= _title;
		detail= _detail;
	}

}
