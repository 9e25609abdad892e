package app.diag;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 *  La classe qui concerne comment S'EFFACER LA FENETRE
 */
class SchemaWindowListener extends WindowAdapter {

    /** variable de gestion event schema
     */
    final SchemaEditorFrame editor;

    /**l'appel de l'effacement de la fenetre
     * @param evt 
     */
    public void windowClosing(WindowEvent evt) {
        // Closing only hides the editor. With DO_NOTHING_ON_CLOSE the frame is not disposed and
        // can be shown again.
        editor.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        editor.setVisible(false);
    }
    
    /** initiateur de variable
     * @param editor 
     */
    SchemaWindowListener(SchemaEditorFrame editor) {
        this.editor = editor;
    }
}
