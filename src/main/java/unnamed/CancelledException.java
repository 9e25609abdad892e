/*
 * Checked exception holding a message; toString puts the bundle text under key langue_fich in
 * front of it, and the bundle is loaded once when the class loads.
 */
package unnamed;

import java.util.ResourceBundle;

public class CancelledException extends Exception {
	private static final long serialVersionUID = -5208255502870853619L;
	protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName,AppConstants.currentLocale); 
	private String message;
	
	public String toString(){
		return bundle.getString("langue_fich") +message;
	}

	public CancelledException(String _message){
		message = _message;
	}

}
