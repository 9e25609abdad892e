/*
 * Draws a TPNode as a rectangle with a filled centre dot, a blue inlet port on the left and a
 * green outlet port on the right. Opening it always yields an exchanger component.
 * findOrCreateTransfo replaces the base version: new blocks are created with the exchanger label
 * and a zero pinch value, and an existing block is reused only if it carries that label.
 */
package app.diag;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigCircle;
import org.tigris.gef.presentation.FigRect;

import thermo.thopt.CompositionListener;
import thermo.thopt.ExchangerFrame;
import thermo.thopt.MenuPanel;
import thermo.thopt.Projet;

import unnamed.AppConstants;

public class ExtraPanelFig extends NodeFig {

  private static final long serialVersionUID = -6670897974663342028L;

  FigCircle centerCircle;
  
  /**
   * Loaded with the current locale, unlike the default-locale messages in NodeFig, so the
   * exchanger label comes from the current-locale bundle.
   */
  private static ResourceBundle altMessages = ResourceBundle.getBundle(
      AppConstants.bundleName,
      AppConstants.currentLocale);
  
  /*
   * Warning: hard-coded type, the component is always created as an exchange
   */
  public MenuPanel findOrCreateTransfo(ThoptNode node, Projet p) {
    MenuPanel compo = p.findElementFrame(node.getLabel());
    // On calcule et on cree les objets en y appliquant valeur
    // du champs unite
    CompositionListener inlet = resolveEndpoint(node.inletPort);
    // Both endpoints are resolved before the type check, so a substance-change prompt can appear
    // even when the existing block turns out to be of another type.
    CompositionListener outlet = resolveEndpoint(node.outletPort);
    if (compo == null) {
      compo = p.createBlock(
          altMessages.getString("echange"),
          p,
          true,
          node.getLabel(),
          inlet,
          outlet);
      // The cast holds only while createBlock returns an ExchangerFrame for the exchanger label.
      ExchangerFrame hex = (ExchangerFrame) compo;
      hex.setPinchFluid(false);
      hex.setPinchValue(0.0);
      compo.setMassFlowText(node.outletPort.getMultiplicity());
    } else if (compo.getLabel().equals(altMessages.getString("echange"))) {
      if (compo.getInletPoint() != inlet) {
        compo.detachInlet();
        compo.connectInlet(inlet);
      }
      if (compo.getOutletPoint() != outlet) {
        compo.detachOutlet();
        compo.connectOutletPoint(outlet);
      }
    } else {
      // A block of another type keeps its name; the user is told, and that block is still
      // returned.
      String info = altMessages.getString("transfo_existe") + node.getLabel()
          + altMessages.getString("et_type") + compo.getLabel();
      JOptionPane.showMessageDialog(DiagramHelper.frame, info);
    }
    return compo;
  }

  // constructor

  public ExtraPanelFig() {
    body = new FigRect(-30, -15, 60, 30, Color.black,
        Color.white);
    centerCircle = new FigCircle(-6, -6, 12, 12, Color.black,
        Color.black);
    leftPortFig = new FigRect(-30, -4, 8, 8, Color.black,
        Color.blue);
    rightPortFig = new FigRect(22, -4, 8, 8, Color.black,
        Color.green);

    ((Fig) nameFig).setLocation(0, 20);
    ((Fig) outletFig).setLocation(32, -15);

    addFig(body);
    addFig(centerCircle);
    addFig(leftPortFig);
    addFig(rightPortFig);
    // Matches the 60 by 30 body rectangle.
    size = new Dimension(60, 30);
  }

  public void setOwner(Object owner) {
    super.setOwner(owner);
    if (!(owner instanceof TPNode))
      return;
    TPNode node = (TPNode) owner;
    nameFig.setText(new StringBuffer().append(node.getSerialNumber()).toString());
    bindPort(node.inletPort, leftPortFig);
    bindPort(node.outletPort, rightPortFig);
  }

  public void applyFlip(boolean flipBool) {
    Point p = getLocation();
    Dimension d = getSize();
    int px = p.x + d.width / 2;
    // For example, with the centre at (200,100), py is 94. Unflipped, the inlet square sits at
    // (170,90), the outlet square at (222,90) and the outlet text at (232,64). Flipping swaps the
    // two squares and moves the text to (160,64).
    int py = p.y + d.height / 2 - 6;
    if (flipBool != true) {
      flipped = false;
      leftPortFig.setLocation(px - 30, py - 4);
      rightPortFig.setLocation(px + 22, py - 4);
      ((Fig) outletFig).setLocation(px + 32, py - 30);
    } else {
      flipped = true;
      leftPortFig.setLocation(px + 22, py - 4);
      rightPortFig.setLocation(px - 30, py - 4);
      ((Fig) outletFig).setLocation(px - 40, py - 30);
    }
  }

}
