/*
 * Builds the diagram editor's palette: a Select mode tool, a comment tool, groups of node-creation
 * tools, and zoom controls, split by separators. Each node class is looked up by its fully
 * qualified name the first time defineButtons runs and is cached in a static field, so later
 * toolbars reuse those Class objects. Button captions come from a bundle loaded once for the
 * default locale, except the three external node tools, whose captions are fixed English text. A
 * class that cannot be found becomes NoClassDefFoundError, which stops building the rest of the
 * palette.
 */
package app.diag;

import java.util.ResourceBundle;

import org.tigris.gef.base.CmdSetMode;
import org.tigris.gef.ui.PaletteFig;

import unnamed.AppConstants;

public class DiagramToolBar extends PaletteFig {
   /**
    * Each static Class field is a cache filled on first lookup in defineButtons, null until then
    * and shared by every instance.
    */
   static Class utilityNodeClass;
   static Class tpNodeClass;
   /**
    * Captions for the tools, loaded by the static initializer before any instance can call
    * defineButtons.
    */
   protected static ResourceBundle bundle;
   static Class separatorNodeClass;
   /**
    * Mode class for the Select tool; it is stored into its cache directly, without a local copy.
    */
   static Class modeSelectClass;
   static Class dividerNodeClass;
   static Class throttleNodeClass;
   static Class externalDividerNodeClass;
   static Class expanNodeClass;
   static Class externalNodeClass;
   static Class exchNodeClass;
   static Class balanceNodeClass;
   static Class textNodeClass;
   static final long serialVersionUID = -2808153269152965859L;
   static Class mixerNodeClass;
   static Class combNodeClass;
   static Class externalMixerNodeClass;
   static Class comprNodeClass;

   public DiagramToolBar() {
   }

   /**
    * Palette order follows the order of the add calls, so moving a block moves its button. Each
    * node block repeats one pattern: read the cache into a local, resolve it with Class.forName
    * when null, store it back, then wrap it in CreateNodeCmd with an internal name and set the
    * localized caption.
    */
   public void defineButtons() {
      if (modeSelectClass == null) {
         try {
            modeSelectClass = Class.forName("app.diag.ModeSelectThopt");
         } catch (ClassNotFoundException e) {
            // Rethrowing as an Error keeps the method free of a throws clause and keeps the
            // original message.
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      // The English "Select" name is immediately replaced by the bundle caption through setName.
      CmdSetMode selectTool = new CmdSetMode(modeSelectClass, "Select");
      selectTool.setName(bundle.getString("Select_"));
      this.add(selectTool);
      Class textClass;
      // The local is assigned inside the condition so an already cached class is used without
      // calling Class.forName.
      if ((textClass = textNodeClass) == null) {
         try {
            textClass = Class.forName("app.diag.TextNode");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }

         textNodeClass = textClass;
      }

      CreateNodeCmd placeComment = new CreateNodeCmd(textClass, "comment");
      placeComment.setName(bundle.getString("comment"));
      this.add(placeComment);
      // First group ends with the Select and comment tools.
      this.addSeparator();
      Class tpNodeClass;
      // this.tpNodeClass reads the static field, which the local of the same name shadows; every
      // later block uses the same form.
      if ((tpNodeClass = this.tpNodeClass) == null) {
         try {
            tpNodeClass = Class.forName("app.diag.TPNode");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }

         this.tpNodeClass = tpNodeClass;
      }

      // Second group: process point, exchange, compression, expansion, combustion and throttling
      // tools, added in that order.
      CreateNodeCmd placeTP = new CreateNodeCmd(tpNodeClass, "processpoint");
      placeTP.setName(bundle.getString("transfoPoint"));
      this.add(placeTP);
      Class exchNodeClass;
      if ((exchNodeClass = this.exchNodeClass) == null) {
         try {
            exchNodeClass = Class.forName("app.diag.ExchNode");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }

         this.exchNodeClass = exchNodeClass;
      }

      CreateNodeCmd placeEch = new CreateNodeCmd(exchNodeClass, "exchange");
      placeEch.setName(bundle.getString("echange"));
      this.add(placeEch);
      Class comprNodeClass;
      if ((comprNodeClass = this.comprNodeClass) == null) {
         try {
            comprNodeClass = Class.forName("app.diag.ComprNode");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }

         this.comprNodeClass = comprNodeClass;
      }

      CreateNodeCmd placeCompr = new CreateNodeCmd(comprNodeClass, "compression");
      placeCompr.setName(bundle.getString("compression"));
      this.add(placeCompr);
      Class expanNodeClass;
      if ((expanNodeClass = this.expanNodeClass) == null) {
         try {
            expanNodeClass = Class.forName("app.diag.ExpanNode");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }

         this.expanNodeClass = expanNodeClass;
      }

      CreateNodeCmd placeExpan = new CreateNodeCmd(expanNodeClass, "expansion");
      placeExpan.setName(bundle.getString("detente"));
      this.add(placeExpan);
      Class combNodeClass;
      if ((combNodeClass = this.combNodeClass) == null) {
         try {
            combNodeClass = Class.forName("app.diag.CombNode");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }

         this.combNodeClass = combNodeClass;
      }

      CreateNodeCmd placeComb = new CreateNodeCmd(combNodeClass, "combustion");
      placeComb.setName(bundle.getString("combustion"));
      this.add(placeComb);
      Class throttleNodeClass;
      if ((throttleNodeClass = this.throttleNodeClass) == null) {
         try {
            throttleNodeClass = Class.forName("app.diag.ThrottleNode");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }

         this.throttleNodeClass = throttleNodeClass;
      }

      CreateNodeCmd placeThrottle = new CreateNodeCmd(throttleNodeClass, "throttling");
      placeThrottle.setName(bundle.getString("laminage"));
      this.add(placeThrottle);
      // Third group: mixer, divider and separator, the node kinds whose links ConnectableNode
      // hands to the graph model.
      this.addSeparator();
      Class mixerNodeClass;
      if ((mixerNodeClass = this.mixerNodeClass) == null) {
         try {
            mixerNodeClass = Class.forName("app.diag.MixerNode");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }

         this.mixerNodeClass = mixerNodeClass;
      }

      CreateNodeCmd placeMixer = new CreateNodeCmd(mixerNodeClass, "mixer");
      placeMixer.setName(bundle.getString("melangeur"));
      this.add(placeMixer);
      Class dividerNodeClass;
      if ((dividerNodeClass = this.dividerNodeClass) == null) {
         try {
            dividerNodeClass = Class.forName("app.diag.DividerNode");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }

         this.dividerNodeClass = dividerNodeClass;
      }

      CreateNodeCmd placeDiv = new CreateNodeCmd(dividerNodeClass, "divider");
      placeDiv.setName(bundle.getString("diviseur"));
      this.add(placeDiv);
      Class separatorNodeClass;
      if ((separatorNodeClass = this.separatorNodeClass) == null) {
         try {
            separatorNodeClass = Class.forName("app.diag.SeparatorNode");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }

         this.separatorNodeClass = separatorNodeClass;
      }

      CreateNodeCmd placeSep = new CreateNodeCmd(separatorNodeClass, "separator");
      placeSep.setName(bundle.getString("separateur"));
      this.add(placeSep);
      // Fourth group: the balance and utility tools.
      this.addSeparator();
      Class balanceNodeClass;
      if ((balanceNodeClass = this.balanceNodeClass) == null) {
         try {
            balanceNodeClass = Class.forName("app.diag.BalanceNode");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }

         this.balanceNodeClass = balanceNodeClass;
      }

      CreateNodeCmd placeBal = new CreateNodeCmd(balanceNodeClass, "balance");
      placeBal.setName(bundle.getString("Bilan"));
      this.add(placeBal);
      Class utilityNodeClass;
      if ((utilityNodeClass = this.utilityNodeClass) == null) {
         try {
            utilityNodeClass = Class.forName("app.diag.UtilityNode");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }

         this.utilityNodeClass = utilityNodeClass;
      }

      CreateNodeCmd placeUtil = new CreateNodeCmd(utilityNodeClass, "utility");
      placeUtil.setName(bundle.getString("utilite"));
      this.add(placeUtil);
      // Fifth group: external process, mixer and divider tools.
      this.addSeparator();
      Class externalNodeClass;
      if ((externalNodeClass = this.externalNodeClass) == null) {
         try {
            externalNodeClass = Class.forName("app.diag.ExternalNode");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }

         this.externalNodeClass = externalNodeClass;
      }

      CreateNodeCmd placeExt = new CreateNodeCmd(externalNodeClass, "external");
      // A literal caption, so it stays the same in every locale, as do the next two external
      // tools.
      placeExt.setName("external process");
      this.add(placeExt);
      Class externalMixerNodeClass;
      if ((externalMixerNodeClass = this.externalMixerNodeClass) == null) {
         try {
            externalMixerNodeClass = Class.forName("app.diag.ExternalMixerNode");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }

         this.externalMixerNodeClass = externalMixerNodeClass;
      }

      CreateNodeCmd placeExtMixer = new CreateNodeCmd(externalMixerNodeClass, "ext_mixer");
      placeExtMixer.setName("external mixer");
      this.add(placeExtMixer);
      Class externalDividerNodeClass;
      if ((externalDividerNodeClass = this.externalDividerNodeClass) == null) {
         try {
            externalDividerNodeClass = Class.forName("app.diag.ExternalDividerNode");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }

         this.externalDividerNodeClass = externalDividerNodeClass;
      }

      CreateNodeCmd placeExtDiv = new CreateNodeCmd(externalDividerNodeClass, "ext_divider");
      placeExtDiv.setName("external divider");
      this.add(placeExtDiv);
      // Zoom back comes before zoom in, and a trailing separator closes the palette.
      this.addSeparator();
      CmdZoomBack zoomAr = new CmdZoomBack("zoomAr");
      zoomAr.setName(bundle.getString("zoom_arriere"));
      this.add(zoomAr);
      ZoomInCmd zoomAv = new ZoomInCmd("zoomAv");
      zoomAv.setName(bundle.getString("zoom_avant"));
      this.add(zoomAv);
      this.addSeparator();
   }

   static {
      // A missing bundle makes class initialization fail, so no toolbar can be built.
      bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.defaultLocale);
   }
}
