/*
 * Component for an external divider whose only stored settings are a power value and a component
 * reference. Both are written and read back as tab-separated key=value text.
 */
package thermo.thopt;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import unnamed.AppConstants;
import unnamed.NumberField;

public class ExternalDividerComponent extends ComponentType {


  JTextField refField;
  private static final long serialVersionUID = 1129366262393903188L;
  JLabel titleLabel;
  JPanel innerPanel = new JPanel();
  NumberField divider2;
  JLabel infoLabel = new JLabel();

  public String getType() {
    return "Basic External Divider";
  }

  public void calculate() {

  }

  /**
   * Builds Power_value=<formatted number><tab>compRef=<reference text><tab>. readParameters looks
   * up the same two keys, so renaming either one breaks reading previously saved strings.
   */
  public String getParameterString() {
    String s = new StringBuffer("Power_value=")
        .append(AppConstants.doubleToString(divider2.getValue())).append(tab)
        .append("compRef=").append(refField.getText()).append(tab).toString();
    return s;
  }

  public ExternalDividerComponent(DividerExterne divider) {
    this();
  }

  public ExternalDividerComponent() {
    this.divider2 = new NumberField();
    this.titleLabel = new JLabel();
    this.refField = new JTextField();
    setLayout(null);
    setSize(521, 427);
    setVisible(false);
    innerPanel.setLayout(null);

  }

  public ExternalDividerComponent(MixerExterne mixer) {
    this();
  }

  /**
   * A key absent from s leaves its field unchanged, so a partial string only updates what it
   * contains.
   */
  public void readParameters(String s) {
    String valPosition = AppConstants.findValue(s, "Power_value");
    if (valPosition != null) {
      divider2.showValue(AppConstants.parseNumber(valPosition));
    }
    String compRef = AppConstants.findValue(s, "compRef");
    if (compRef != null) {
      refField.setText(compRef);
    }
  }

}
