// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.ui;

public interface IStatusBar {
	void showStatus(String s);
}
