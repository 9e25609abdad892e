/*
 * Checked exception with no state of its own, plus a static debug flag.
 */
package unnamed;

public class NoticeException extends Exception {
	private static final long serialVersionUID = -3491042524714731670L;
	public static boolean debugMode = false;
	public static void init(){
		}
}
