/*
 * Checked exception holding a message; toString puts a fixed English label in front of it rather
 * than a text from the bundle.
 */
package unnamed;

import java.util.ResourceBundle;

public class ThermocouplerException extends Exception {
	private static final long serialVersionUID = -4883922018459332605L;
	protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName,AppConstants.currentLocale);
	private String message;
	
	public ThermocouplerException(String _message){
		message = _message;
	}
	
	public String toString(){
		return "Thermocoupler exception: "+message;
	}
}
