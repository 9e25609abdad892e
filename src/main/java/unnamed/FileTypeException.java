package unnamed;

import java.util.ResourceBundle;

	/** Exception used when a file doesn't match given file format.
	 */
	public class FileTypeException extends Exception {
  protected static ResourceBundle messages =
      ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
	private String forbiddenType, actualType, fileName;
  private static final long serialVersionUID = 6494828764364394317L;
	/** Constructor of an exception
	 * @param fileType	type the file should have
	 * @param dataType	type the file actually has
	 * @param name	name of the file
	 */	
	public FileTypeException(String fileType, String dataType, String name) {
		forbiddenType = fileType;
		actualType = dataType;
		fileName = name;
	}
	/** Prints the message explaining the exception internals.*/
	public String toString() {
		// The bundle fragments are joined with no added spaces, so any spacing must be inside the
		// bundle strings; a missing key throws MissingResourceException.
		return messages.getString("Le_fichier") +   fileName + 
					 messages.getString("est_type") +  actualType +
					 messages.getString("et_pas") + forbiddenType;
	}
}
