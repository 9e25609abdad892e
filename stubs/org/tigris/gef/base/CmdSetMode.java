// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

/** Puts the current editor in a new mode of the given class. */
public class CmdSetMode extends Cmd {
	protected Class _modeClass;

	public CmdSetMode(Class modeClass, String name) {
		super(name);
		_modeClass = modeClass;
	}

	public void doIt() {
		try {
			Globals._sticky = false;
			Globals.mode((Mode) _modeClass.getDeclaredConstructor().newInstance());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
