// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.event;

import java.util.EventObject;

/** Sent when an editor's current mode changes. */
public class ModeChangeEvent extends EventObject {
	public ModeChangeEvent(Object source) {
		super(source);
	}
}
