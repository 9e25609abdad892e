/*
 * Checked exception that carries the name of a missing substance, mixture or library; toString
 * builds a localized message by placing that name between two resource-bundle strings.
 */
package fluid.corps;

import java.util.ResourceBundle;

import unnamed.AppConstants;

/***********************************************************************************
 * Exception levee quand un corps demande n'existe pas dans les librairies.
 * 
 *
 */
public class SubstanceNotFoundException extends Exception { 

	protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
	private String substanceName;

	public SubstanceNotFoundException(String substanceName) {
		this.substanceName = substanceName;
	}

	public String toString() {
		return (bundle.getString("Le_corps") + this.substanceName + bundle.getString("existe_pas"));
	}
}
