// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

/** Base of the commands that show the properties of the selection; subclasses do the showing. */
public abstract class CmdShowProperties extends Cmd {
	public CmdShowProperties() {
		super("Properties");
	}
}
