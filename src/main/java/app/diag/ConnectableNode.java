/*
 * Base for nodes whose connections are redirected or checked. canConnectTo lets the graph model
 * handle links from mixers, dividers, separators and a combustion node's fuel port, and permits
 * all others. postConnect then warns when an enabled port is joined to a pipe port whose value or
 * label is blank.
 */
package app.diag;

import java.io.Serializable;

import javax.swing.JOptionPane;

import org.tigris.gef.graph.GraphModel;

public abstract class ConnectableNode extends ThoptNode implements Serializable {
   public boolean isConnectable() {
      return false;
   }

   /**
    * Despite its name, fromPort is the to argument; warnings are shown only when that port is
    * enabled, and both can appear for one connection.
    */
   public void postConnect(GraphModel gm, Object from, Object to, Object endPort) {
      ThoptPort fromPort = (ThoptPort)to;
      ThoptPort finalPort = (ThoptPort)endPort;
      if (fromPort.enabled) {
         String ownerName = ((ThoptNode)from).getLabel();
         String message;
         // A value of blank or the literal text "null" counts as missing; the message names the
         // from node by its label.
         if (finalPort instanceof PipePorts && (finalPort.getValue().trim().equals("") || finalPort.getValue().trim().equals("null"))) {
            message = new StringBuffer(String.valueOf(resources.getString("mess_285a"))).append(ownerName).append(resources.getString("mess_286")).toString();
            JOptionPane.showMessageDialog(DiagramHelper.frame, message);
         }

         if (finalPort instanceof PipePorts && (finalPort.getLabel().trim().equals("") || finalPort.getLabel().trim().equals("null"))) {
            message = new StringBuffer(String.valueOf(resources.getString("mess_287a"))).append(ownerName).append(resources.getString("mess_286")).toString();
            JOptionPane.showMessageDialog(DiagramHelper.frame, message);
         }
      }

   }

   public boolean canConnectTo(GraphModel gm, Object sourceNode, Object sourcePort, Object destPort) {
      // Returning false after delegating means the graph model's call performs the link, not the
      // caller.
      if (!(sourceNode instanceof MixerNode) && !(sourceNode instanceof DividerNode) && !(sourceNode instanceof SeparatorNode)) {
         // Only the combustion node's fuel port is diverted to a transfer point; its other ports
         // fall through and connect normally.
         if (sourceNode instanceof CombNode && sourcePort == ((CombNode)sourceNode).fuelPort) {
            String maxConnectionMessage = resources.getString("connexionNoeudComb");
            ThoptGraphModel g = (ThoptGraphModel)gm;
            g.insertTransferPoint(this, sourceNode, sourcePort, destPort, maxConnectionMessage);
            return false;
         } else {
            return true;
         }
      } else {
         ThoptGraphModel g = (ThoptGraphModel)gm;
         g.connectNodes(this, sourceNode, sourcePort, destPort);
         return false;
      }
   }

   public ConnectableNode() {
      super("");
   }

   public ConnectableNode(String name) {
      super(name);
   }
}
