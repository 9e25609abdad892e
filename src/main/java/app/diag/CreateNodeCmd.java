/*
 * Command that creates diagram nodes through GEF's node-creation command, passing the node class
 * and its stickiness as named entries in an argument Hashtable.
 */
package app.diag;

import java.util.Hashtable;
import java.util.ResourceBundle;

import org.tigris.gef.base.CmdCreateNode;

import unnamed.AppConstants;

public class CreateNodeCmd extends CmdCreateNode {

    protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);

	private static final long serialVersionUID = -7574468111369271998L;

	public CreateNodeCmd(Class nc, String desc){
      this(new Hashtable(), desc);
	   setArg("className", nc);
	}

    public CreateNodeCmd(Hashtable arg, String desc){
      super(arg, desc);
    }

    public CreateNodeCmd(Class nc, boolean shouldBeSticky, String desc) {
      this(nc, desc);
      // The flag is wrapped as a Boolean because a Hashtable holds only objects.
      setArg("shouldBeSticky", shouldBeSticky ? Boolean.TRUE : Boolean.FALSE);
    }
}
