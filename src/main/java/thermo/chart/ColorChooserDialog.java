/*
 * Modal dialog where the user mixes a color with three sliders, one each for red, green and blue.
 * Each slider reports to adjustmentValueChanged, which copies its value into the matching channel
 * field. getSelectedColor builds the color from those three fields whenever it is asked. The OK
 * and Cancel buttons share one ColorDialogActionListener, which passes their commands on to any
 * listeners added through addActionListener.
 */
package thermo.chart;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import unnamed.AppConstants;

public class ColorChooserDialog extends JDialog implements AdjustmentListener {
   String cancelText;
   FixedScrollBar greenSlider;
   /**
    * These channel fields are read by getSelectedColor. They start at zero, because the
    * constructor reads them before anything assigns them.
    */
   int greenValue;
   int redValue;
   int blueValue;
   /**
    * Chain of outside listeners built with AWTEventMulticaster; it is null until the first one is
    * added.
    */
   protected ActionListener listener;
   FixedScrollBar redSlider;
   static ResourceBundle messages = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
   Color color;
   String okText;
   DialogContentPanel contentPanel;
   FixedScrollBar blueSlider;

   public Color getSelectedColor() {
      // Color throws IllegalArgumentException for a channel outside 0 to 255, so the slider values
      // must stay in that range.
      return new Color(this.redValue, this.greenValue, this.blueValue);
   }

   public void adjustmentValueChanged(AdjustmentEvent event) {
      // The source is compared by identity, so each event updates only the channel of the slider
      // that moved.
      if (event.getAdjustable() == this.redSlider) {
         this.redValue = this.redSlider.getValue();
      }

      if (event.getAdjustable() == this.greenSlider) {
         this.greenValue = this.greenSlider.getValue();
      }

      if (event.getAdjustable() == this.blueSlider) {
         this.blueValue = this.blueSlider.getValue();
      }

      // Repaints so the dialog shows the new channel values.
      this.repaint();
   }

   public void addActionListener(ActionListener newListener) {
      // AWTEventMulticaster.add returns the other argument when one side is null, so the first
      // listener is stored as is and later ones are chained onto it.
      this.listener = AWTEventMulticaster.add(this.listener, newListener);
   }

   public ColorChooserDialog(JFrame frame, Color color, String title) {
      super(frame, title, true);
      this.okText = messages.getString("OK");
      this.cancelText = messages.getString("Annuler");
      this.listener = null;
      // The given color is only stored; the sliders below start from the channel fields, not from
      // this color.
      this.color = color;
      // One listener serves both buttons and tells them apart by their action commands, yes and
      // cancel.
      ColorDialogActionListener buttonListener = new ColorDialogActionListener(this);
      this.addWindowListener(new DialogCloseListener(this));
      this.contentPanel = new DialogContentPanel(this);
      this.getContentPane().add(this.contentPanel, "Center");
      Container buttonPanel = new JPanel();
      // Alignment 1 is FlowLayout.CENTER, with a 25-pixel horizontal gap and a 15-pixel vertical
      // gap between buttons.
      buttonPanel.setLayout(new FlowLayout(1, 25, 15));
      this.contentPanel.add("South", buttonPanel);
      JButton okButton = new JButton(this.okText);
      okButton.setActionCommand("yes");
      okButton.addActionListener(buttonListener);
      buttonPanel.add(okButton);
      JButton cancelButton = new JButton(this.cancelText);
      cancelButton.setActionCommand("cancel");
      cancelButton.addActionListener(buttonListener);
      buttonPanel.add(cancelButton);
      Container sliderPanel = new JPanel();
      // With three columns, the three labels fill the first row and the three sliders the second,
      // so each slider sits under its label.
      sliderPanel.setLayout(new GridLayout(0, 3, 25, 15));
      this.contentPanel.add("North", sliderPanel);
      // Style 1 is Font.BOLD; the 0 passed to each JLabel centers its text.
      Font labelFont = new Font("Times New Roman", 1, 12);
      JLabel redLabel = new JLabel(messages.getString("Rouge"), 0);
      sliderPanel.add(redLabel);
      redLabel.setForeground(Color.red);
      redLabel.setFont(labelFont);
      JLabel greenLabel = new JLabel(messages.getString("Vert"), 0);
      sliderPanel.add(greenLabel);
      greenLabel.setForeground(Color.green);
      greenLabel.setFont(labelFont);
      JLabel blueLabel = new JLabel(messages.getString("Bleu"), 0);
      blueLabel.setForeground(Color.blue);
      blueLabel.setFont(labelFont);
      sliderPanel.add(blueLabel);
      // The dialog registers itself as each slider's adjustment listener, so moving a slider
      // updates the matching channel field.
      this.redSlider = new FixedScrollBar(this, 0, this.redValue, 20, 0, 275);
      this.redSlider.addAdjustmentListener(this);
      this.redSlider.setBackground(Color.red);
      sliderPanel.add(this.redSlider);
      this.greenSlider = new FixedScrollBar(this, 0, this.greenValue, 20, 0, 275);
      this.greenSlider.addAdjustmentListener(this);
      this.greenSlider.setBackground(Color.green);
      sliderPanel.add(this.greenSlider);
      this.blueSlider = new FixedScrollBar(this, 0, this.blueValue, 20, 0, 275);
      this.blueSlider.addAdjustmentListener(this);
      this.blueSlider.setBackground(Color.blue);
      sliderPanel.add(this.blueSlider);
      // Pressing Enter fires the OK button.
      this.getRootPane().setDefaultButton(okButton);
      this.pack();
   }
}
