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
public DiagramItem(Translations owner) {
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
