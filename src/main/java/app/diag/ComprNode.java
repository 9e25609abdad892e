/*
 * Models a compression component as a plain node drawn by CompressionFig. Beyond the base node it
 * only supplies its kind names, and the constantA test picks the localized name or the English
 * one.
 */
package app.diag;

import java.io.Serializable;

import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;

public class ComprNode extends AbstractThoptNode implements Serializable {

  // statics

  static int instanceCount = 1;

  public String getDisplayKind() {
    if (AppConstants.constantA < 1.4)
      return getKind();
    else
      return "Compression";
  }

  public String getKind() {
    return resources.getString("compression");
  }

  // constructor

  public ComprNode() {
    super("");
  }

  public ComprNode(String s) {
    super(s);
  }

  public FigNode makePresentation(Layer lay) {
    return attachPresentation(lay, new CompressionFig(), this);
  }

}
