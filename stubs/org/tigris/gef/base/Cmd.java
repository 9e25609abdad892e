// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;

/** A named command with arguments, usable as a menu or toolbar action; doIt does the work. */
public abstract class Cmd extends AbstractAction {
	protected Hashtable _args;

	public Cmd(String name) {
		this(new Hashtable(), name);
	}

	protected Cmd(Hashtable args, String name) {
		super(name);
		_args = args;
	}

	/** Sets the label shown in menus and toolbars. */
	public void setName(String name) {
		putValue(NAME, name);
	}

	public Object getArg(String key) {
		return _args.get(key);
	}

	public void setArg(String key, Object value) {
		_args.put(key, value);
	}

	public boolean containsArg(String key) {
		return _args.containsKey(key);
	}

	/** Runs the command through the current editor. */
	public void actionPerformed(ActionEvent ae) {
		Editor ce = Globals.curEditor();
		if (ce != null) ce.executeCmd(this, null);
		else doIt();
	}

	public abstract void doIt();

	public void undoIt() {
	}
}
