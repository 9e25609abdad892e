/*
 * A single action that FileLinkLabel runs after each click on its link.
 */
package unnamed;

public interface Callback {
	public void perform();
}
