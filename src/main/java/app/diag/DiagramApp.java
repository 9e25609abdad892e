package app.diag;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;

import org.tigris.gef.base.Globals;
import org.tigris.gef.base.LayerManager;
import org.tigris.gef.base.LayerPerspective;

import thermo.thopt.Projet;
import thermo.thopt.ProjetDemo;

/**
 * The Class DiagramApp.
 */
public class DiagramApp {
    
    /**
     * Gets the frame.
     *
     * @return the frame
     */
    public SchemaEditorFrame getFrame() {
        return frame;
    }
    
    /**
     * Sets the frame.
     *
     * @param c the new frame
     */
    public void setFrame(SchemaEditorFrame c) {
        frame = c;
    }
    
    /**
     * Instantiates a new diagram app.
     */
    public DiagramApp() {
        
        // These DiagramHelper fields are static shared state, so building a second DiagramApp
        // overwrites them.
        DiagramHelper.drawingSize = new Dimension(2000,1000);
        ThoptGraphModel graphModel = new ThoptGraphModel();
        graphView = new ThoptEditor(graphModel);
        DiagramHelper.graphModel = graphModel;
        DiagramHelper.editor = graphView;
        
        setFrame(new SchemaEditorFrame("essai", graphView));
        
        // The layer manager comes from the frame's editor, so it can be read only after the frame
        // exists.
        layers = getFrame().getGraph().getEditor().getLayerManager();
        
        ((Component)getFrame()).addMouseMotionListener( getFrame().getGraph().getEditor());
        getFrame().setVisible(true);
        
        //sets the app's size and location
        ((Window)getFrame()).setBounds(10,10,750,550);
        
        // The active layer must be a LayerPerspective, or this throws ClassCastException.
        perspective = (LayerPerspective)layers.getActiveLayer();
        DiagramHelper.layerPerspective = perspective;
        DiagramHelper.label = "";
        DiagramHelper.statusText = "";
        
    }
    
    /**
     * Instantiates a new diagram app.
     *
     * @param project the project
     */
    public DiagramApp(ProjetDemo project) {
        // DiagramHelper.frame and project are set only by this constructor; the no-argument one
        // leaves them as they were.
        this();
        // The argument must be a Projet, or this cast fails.
        this.project = (Projet)project;
        DiagramHelper.project = (Projet)project;
        Globals.setLastDirectory(project.getFilePath());
        getFrame().setVisible(true);
        DiagramHelper.frame = getFrame();
    }
    
    /** The graph view. */
    ThoptEditor graphView;
    
    /** The layers. */
    LayerManager layers;
    
    /** The perspective. */
    LayerPerspective perspective;
    
    /** The project. */
    Projet project;
    
    /** The frame. */
    private SchemaEditorFrame frame;
}
