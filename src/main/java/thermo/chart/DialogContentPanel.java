/*
 * Paints a side-by-side comparison of two colors for a color chooser dialog: the owner's current
 * color and the color built from the owner's red, green and blue values, each as a framed swatch
 * with its three components written beside it. The constructor seeds those component values from
 * the current color, so both swatches start identical.
 */
package thermo.chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import unnamed.AppConstants;

class DialogContentPanel extends JPanel {
    final ColorChooserDialog owner;


    public void paintComponent(Graphics g) {
        g.setColor(owner.color);
        g.fillRect(125, 90, 100, 20);
        g.setColor(Color.black);
        g.drawRect(125, 90, 100, 21);
        g.drawString(ColorChooserDialog.messages.getString("R_") + AppConstants.intToString(owner.color.getRed()), 5, 105);
        g.drawString(ColorChooserDialog.messages.getString("V_") + AppConstants.intToString(owner.color.getGreen()), 45, 105);
        g.drawString(ColorChooserDialog.messages.getString("B_") +
                AppConstants.intToString(owner.color.getBlue()), 85, 105);
        // new Color throws IllegalArgumentException unless each of the owner's component values is
        // within 0 to 255.
        g.setColor(new Color(owner.redValue, owner.greenValue, owner.blueValue));
        g.fillRect(250, 90, 100, 20);
        g.setColor(Color.black);
        g.drawRect(250, 90, 100, 21);
        g.drawString(ColorChooserDialog.messages.getString("R_") +
                AppConstants.intToString(owner.redValue), 380, 105);
        g.drawString(ColorChooserDialog.messages.getString("V_") +
                AppConstants.intToString(owner.greenValue), 420, 105);
        g.drawString(ColorChooserDialog.messages.getString("B_") +
                AppConstants.intToString(owner.blueValue), 460, 105);
    }

    /**
     * @param owner
     *            the dialog whose colors are shown.
     */
    public DialogContentPanel(ColorChooserDialog owner) {
        this.owner = owner;
        // Not opaque, and paintComponent draws only the swatches and text, so the parent's
        // background shows around them.
        setOpaque(false);
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createLineBorder(Color.black));
        owner.redValue = owner.color.getRed();
        owner.greenValue = owner.color.getGreen();
        owner.blueValue = owner.color.getBlue();
    }

    public Dimension getPreferredSize() {
        return new Dimension(500, 200);
    }
}
