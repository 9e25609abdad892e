package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogButtonListener implements ActionListener {
  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("OK")) {
      c.commit();
      // Closes only when the dialog is valid and validate(true) passes; otherwise it is shown
      // again for correction.
      if (! (c.invalid || (!c.validate(true)))) {
        c.dispose();
        if (c.okListener != null) {
          // The forwarded event carries this listener as its source, not the button.
          c.okListener.actionPerformed(new ActionEvent(this, e.getID(),
              e.getActionCommand()));
        }
      }
      else {
        c.show();
      }
    }
    else {
      c.dispose();
    }
  }

  ChoiceDialog c;
  DialogButtonListener(ChoiceDialog c1) {
    c = c1;
  }
}
