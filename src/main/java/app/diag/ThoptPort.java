/*
 * Graph port with text properties for value, label and flow multiplicity. It connects only to
 * ports of exactly its own class, and by default those connections are PipeEdge edges. A new port
 * starts unlinked and editable, with an empty value and label and multiplicity "1".
 */
package app.diag;

import java.io.Serializable;

import org.tigris.gef.graph.GraphModel;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.graph.presentation.NetPort;

public class ThoptPort extends NetPort
  implements Serializable {
	public ThoptPort(NetNode netnode) {
		super(netnode);
		linked = false;
		editable = true;
		value = "";
		label = "";
		multiplicity = "1";
		boolean isThoptNode = netnode instanceof ThoptNode;
	}

	public void setLabel(String s) {
		label = s;
	}

	public ThoptNode getOwnerNode() {
		return (ThoptNode) getParentNode();
	}

	/**
	 * A port is complete only when both value and label are non-null and non-empty. The
	 * multiplicity is not checked.
	 */
	public boolean isComplete() {
		if (getValue() != null && !getValue().equals("")
		    && getLabel() != null && !getLabel().equals("")) {
			return true;
		} else {
			return false;
		}
	}

	public void setMultiplicity(String s) {
		multiplicity = s;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String s) {
		this.value = s;
	}

	/**
	 * The edge class is loaded by name once and cached in a static field. A missing class is
	 * rethrown as NoClassDefFoundError.
	 */
	protected Class defaultEdgeClass(NetPort netport) {
		Class class1;
		if (pipeEdgeClass == null) {
			try {
				class1 = Class.forName("app.diag.PipeEdge");
			} catch (ClassNotFoundException classnotfoundexception) {
				throw new NoClassDefFoundError(classnotfoundexception.getMessage());
			}
			pipeEdgeClass = class1;
		} else {
			class1 = pipeEdgeClass;
		}
		return class1;
	}

	public String getLabel() {
		return label;
	}

	public boolean canConnectTo(GraphModel graphmodel, Object obj) {
		if (super.canConnectTo(graphmodel, obj)) {
			// The runtime classes must match exactly, so a ThoptPort subclass cannot connect to a
			// plain ThoptPort.
			if (obj.getClass() == getClass()) {
				return true;
			}
		}
		return false;
	}

	public String getMultiplicity() {
		return multiplicity;
	}

	/**
	 * The owning node names the port. The panels use this name as a bundle key and compare it with
	 * "outlet".
	 */
	public String getDisplayText() {
		return ((ThoptNode) getParentNode()).getPortName(this);
	}

	public boolean enabled = true;
	public boolean hidden = false;
	public boolean editable;
	protected String label;
	protected String value;
	protected String multiplicity;
	public boolean linked;
	static Class pipeEdgeClass;
}
