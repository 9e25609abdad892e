/*
 * Holds the diagram editor's shared state in static fields and builds diagram nodes from a type
 * name. Other classes read and write these fields directly. ThoptEditor scales its painting by
 * zoom, and getSelectedFigs reads whichever editor Globals marks as current. The two factories map
 * a type string to a node subclass and record the given rectangle as that class's region in
 * layerPerspective, which must be assigned before either factory is called. createNode matches
 * fixed English keys, while createLocalizedNode matches strings from the message bundle.
 */
package app.diag;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.ResourceBundle;
import java.util.Vector;

import org.tigris.gef.base.Globals;
import org.tigris.gef.base.LayerPerspective;

import thermo.thopt.Projet;

import unnamed.AppConstants;

public abstract class DiagramHelper {

	/**
	 * Loaded once when the class initializes, using the locale set in AppConstants at that moment,
	 * so a later locale change does not reload it. Both factories and the Balance node name read
	 * from it.
	 */
	protected static ResourceBundle messages = ResourceBundle.getBundle(AppConstants.bundleName,AppConstants.currentLocale);
	
	public static String statusText;
	public static Cursor busyCursor;
	public static SchemaEditorFrame frame;
	public static ThoptEditor editor;
	public static Image icon;
	public static DiagramWindow mainWindow;
	public static ThoptGraphModel graphModel;
	public static Dimension drawingSize;
	static boolean initialized = false;
	static LayerPerspective layerPerspective;
	
	
	
	public static String title;
	public static String label;
	public static String currentType;
	public static boolean busy=false;
    public static boolean snapToGrid = false;
    public static boolean dirty = false;
    public static Projet project;
    
    static Rectangle defaultBounds = new Rectangle(10,10,200,200);

    /**
     * Scale factor that ThoptEditor.paint applies to the whole drawing and that getScale returns;
     * 1.0 draws at natural size and 2.0 doubles everything.
     */
    public static double zoom = 1.0;
    public static double baseZoom = 1.0;
    
	/**
	 * Returns the selection of the editor that Globals marks as current. ThoptEditor sets that on
	 * each key and mouse event, so it can differ from the editor field.
	 */
	public static Vector getSelectedFigs() {
		return Globals.curEditor().getSelectionManager().getFigs();
	}

	/**
	 * Resizes the graph's drawing area, records the new size in drawingSize, then resets the graph
	 * and repaints. At run time frame must be a Window, or the casts below throw
	 * ClassCastException.
	 */
	public static void resizeDrawing(int width, int height) {
		frame.getGraph().setDrawingSize(width, height);
		drawingSize = new Dimension(width, height);
		((Window) frame).setSize(((Component) frame).getSize());
		((DiagramGraph) frame.getGraph()).reset();
		((Component) frame).repaint();
	}

	/**
	 * Matches nodeType against fixed keys such as Compression or ExtMixer, creates the matching
	 * node named nodeName, and registers rectangle as the region for that node class. A type that
	 * matches nothing returns null and registers nothing, and a null nodeType throws
	 * NullPointerException.
	 */
	public static ThoptNode createNode(String nodeName, String nodeType, Rectangle rectangle) {

		ThoptNode node = null;
		
		if (nodeType.equals("Compression")){
			node=new ComprNode(nodeName);
			layerPerspective.addNodeTypeRegion(ComprNode.class, rectangle);
		}
		else if (nodeType.equals("Expansion")){
			node = new ExpanNode(nodeName);
			layerPerspective.addNodeTypeRegion(ExpanNode.class, rectangle);
		}
		else if (nodeType.equals("Exchange")){
			node = new ExchNode(nodeName);
			layerPerspective.addNodeTypeRegion(ExchNode.class, rectangle);
		}
		else if (nodeType.equals("ProcessPoint")){
			node = new TPNode(nodeName);
			layerPerspective.addNodeTypeRegion(TPNode.class, rectangle);
		}
		else if (nodeType.equals("Combustion")){
			node = new CombNode(nodeName);
			layerPerspective.addNodeTypeRegion(CombNode.class, rectangle);
		}
		else if (nodeType.equals("Throttle")){
			node =new ThrottleNode(nodeName);
			layerPerspective.addNodeTypeRegion(ThrottleNode.class, rectangle);
		}
		else if (nodeType.equals("External")){
			node = new ExternalNode(nodeName);
			layerPerspective.addNodeTypeRegion(ExternalNode.class, rectangle);
		}
		else if (nodeType.equals("Mixer")){
			node =new MixerNode(nodeName);
			layerPerspective.addNodeTypeRegion(MixerNode.class, rectangle);
		}
		else if (nodeType.equals("Divider")){
			node =new DividerNode(nodeName);
			layerPerspective.addNodeTypeRegion(DividerNode.class, rectangle);
		}
		else if (nodeType.equals("ExtDivider")){
			node =new ExternalDividerNode(nodeName);
			layerPerspective.addNodeTypeRegion(ExternalDividerNode.class, rectangle);
		}
		else if (nodeType.equals("ExtMixer")){
			node =new ExternalMixerNode(nodeName);
			layerPerspective.addNodeTypeRegion(ExternalMixerNode.class, rectangle);
		}
		else if (nodeType.equals("Separator")){
			node =new SeparatorNode(nodeName);
			layerPerspective.addNodeTypeRegion(SeparatorNode.class, rectangle);
		}
        else if (nodeType.equals("Text")){
            node =new TextNode(nodeName);
            layerPerspective.addNodeTypeRegion(TextNode.class, rectangle);
        }
		else if (nodeType.equals("Balance")){
			// The Balance node ignores nodeName and always takes the localized Bilan label.
			node =new BalanceNode(messages.getString("Bilan"));
			layerPerspective.addNodeTypeRegion(BalanceNode.class, rectangle);		
		}
        else if (nodeType.equals("Utility")){
            node =new UtilityNode(nodeName);
            layerPerspective.addNodeTypeRegion(UtilityNode.class, rectangle);       
        }
		
		
		
		return node;
	}
	
	// Traduction
	public static ThoptNode createLocalizedNode(String nodeName, String nodeType, Rectangle rectangle) {

		// Uses the same mapping as createNode, but compares nodeType with bundle strings, so it
		// must be the text shown in the current locale. ExtDivider and ExtMixer have no localized
		// branch here, so like any other unmatched string they yield null.
		ThoptNode node = null;
		
		// Each key is looked up in the bundle on every call, and a key absent from the bundle
		// makes getString throw MissingResourceException.
		if (nodeType.equals(messages.getString("compression"))){
			node=new ComprNode(nodeName);
			layerPerspective.addNodeTypeRegion(ComprNode.class, rectangle);
		}
		else if (nodeType.equals(messages.getString("detente"))){
			node = new ExpanNode(nodeName);
			layerPerspective.addNodeTypeRegion(ExpanNode.class, rectangle);
		}
		else if (nodeType.equals(messages.getString("echange"))){
			node = new ExchNode(nodeName);
			layerPerspective.addNodeTypeRegion(ExchNode.class, rectangle);
		}
		else if (nodeType.equals(messages.getString("transfoPoint"))){
			node = new TPNode(nodeName);
			layerPerspective.addNodeTypeRegion(TPNode.class, rectangle);
		}
		else if (nodeType.equals(messages.getString("combustion"))){
			node = new CombNode(nodeName);
			layerPerspective.addNodeTypeRegion(CombNode.class, rectangle);
		}
		else if (nodeType.equals(messages.getString("laminage"))){
			node =new ThrottleNode(nodeName);
			layerPerspective.addNodeTypeRegion(ThrottleNode.class, rectangle);
		}
		else if (nodeType.equals(messages.getString("ext"))){
			node = new ExternalNode(nodeName);
			layerPerspective.addNodeTypeRegion(ExternalNode.class, rectangle);
		}
		else if (nodeType.equals(messages.getString("melangeur"))){
			node =new MixerNode(nodeName);
			layerPerspective.addNodeTypeRegion(MixerNode.class, rectangle);
		}
		else if (nodeType.equals(messages.getString("diviseur"))){
			node =new DividerNode(nodeName);
			layerPerspective.addNodeTypeRegion(DividerNode.class, rectangle);
		}
		else if (nodeType.equals(messages.getString("separateur"))){
			node =new SeparatorNode(nodeName);
			layerPerspective.addNodeTypeRegion(SeparatorNode.class, rectangle);
		}
		else if (nodeType.equals(messages.getString("texte"))){
			node =new TextNode(nodeName);
			layerPerspective.addNodeTypeRegion(TextNode.class, rectangle);
		}
		else if (nodeType.equals(messages.getString("Bilan"))){
			node =new BalanceNode(messages.getString("Bilan"));
			layerPerspective.addNodeTypeRegion(BalanceNode.class, rectangle);
		}
		else if (nodeType.equals(messages.getString("utilite"))){
			node =new UtilityNode(nodeName);
			layerPerspective.addNodeTypeRegion(UtilityNode.class, rectangle);
		}
		
		return node;
	}
	
}
