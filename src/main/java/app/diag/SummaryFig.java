/*
 * Draws the balance box as text only: the name label is removed and the outlet text is fixed to
 * the localized "Bilan" label.
 */
package app.diag;

import thermo.thopt.ProjetDemo;

/** Figure de la case de bilan.
 */

public class SummaryFig extends NodeFig {
    
    public SummaryFig() {
        outletFig.setFontSize(12);
        super.removeFig(nameFig);
        String frameTitle = messages.getString("Bilan");
        outletFig.setEditable(false);
        outletFig.setText(frameTitle);
        setOutletText(frameTitle);
    }
    
    /**
     * Flipping does not mirror anything; it rewrites the text as the label, a line break and the
     * current project's power summary, so it needs DiagramHelper.project set.
     */
    public void applyFlip(boolean bool) {
        ProjetDemo projet = DiagramHelper.project;
        String powerSummary = projet.getPowerSummary();
        String textpowerSummary = messages.getString("Bilan") + "\n" + powerSummary;
        
        outletFig.setEditable(false);
        outletFig.setText(textpowerSummary);
        setOutletText(textpowerSummary);
    }
    
    public void openTransfo(boolean condition){
        
    }
    
}
