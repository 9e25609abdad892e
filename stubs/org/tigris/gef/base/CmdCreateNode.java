// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.util.Hashtable;

import org.tigris.gef.graph.presentation.NetNode;

/** Lets the user place a new node of the class in arg "className" (sticky if "shouldBeSticky" is TRUE). */
public class CmdCreateNode extends Cmd {
	public CmdCreateNode(Hashtable args, String name) {
		super(args, name);
	}

	public void doIt() {
		Globals._sticky = Boolean.TRUE.equals(getArg("shouldBeSticky"));
		Globals.mode(new ModePlace(this));
	}

	/** A new node of the class, initialized with the arguments. */
	public NetNode makeNode() {
		try {
			NetNode n = (NetNode) ((Class) getArg("className")).getDeclaredConstructor().newInstance();
			n.initialize(_args);
			return n;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
