// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.event;

public interface ModeChangeListener {
	void modeChange(ModeChangeEvent e);
}
