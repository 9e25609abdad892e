package thermo.thopt;

/**
 * Abstract diagram element
 */

public abstract class DiagramItem {

public String name  = "";
public boolean visible; 
public  String description = "";
public String toolTipKey ; 
Translations owner ;
public String text;
/** The same slots under the names some element frames fill them by: label, key and caption
 * name the item (ExchangerFrame's label is its description), editable, enabled and active tell
 * whether it may be edited, value holds its text. */
public String label, key, caption, value;
public boolean editable, enabled, active;
public DiagramItem(Translations owner) {
	// this() sets the defaults before the owner is stored.
	this();
	this.owner = owner;
}

/**
 * Items start visible, with empty text and the tool tip key "toolTip". Through this constructor
 * the owner stays null.
 */
public DiagramItem() {
	super();
	visible = true;
	text = "";
	toolTipKey = "toolTip" ;
}

}
