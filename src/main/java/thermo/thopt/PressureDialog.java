/*
 * Window for one named controlled pressure that drives the pressure of points linked to it. onSave
 * stores the name and value fields and adds the dialog to the project's component list the first
 * time it is saved with a non-empty name. onNotify stores the field value, and propagate pushes it
 * to every listener: each PointCorps listener whose pressure-control box is ticked and whose
 * dataset carries this name gets the value times its correction factor and, when set to
 * saturation, a matching temperature. refreshTable lists the project's points whose
 * pressure-source field names this dialog, with their control state.
 */
package thermo.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import unnamed.AppConstants;
import unnamed.CompositionEvent;
import unnamed.NumberField;

public class PressureDialog extends Translations {
	    JButton saveButton;
        JLabel valueLabel;
        protected JScrollPane tableScroll;
        JButton updateButton;
        JLabel nameLabel;
        /**
         * rowCount and rows are rebuilt together by refreshTable; rows holds {name, "1" or "0"}
         * arrays in the same order as tableData, and onTableClick depends on that order.
         */
        int rowCount;
        Vector rows;
        private static final long serialVersionUID = -3936843230726895234L;
        /**
         * Stored pressure value: set from valueField by onSave and onNotify, or by setPressure and
         * the three-argument constructor, and read by propagate.
         */
        public double pressure;
        JCheckBox checkBox = new JCheckBox();
        protected JTableHeader tableHeader;
        protected Object[][] tableData;
        protected Object[] columnNames;
        protected TableModel tableModel;
        protected JTable table;
        JTextField nameField;
        NumberField valueField;
        JButton notifyButton;
        /**
         * Set by addNotify after its one-time inset adjustment so that a later addNotify does not
         * shift the layout again.
         */
        boolean packed;
        JButton suppressButton;

        void onUpdate(ActionEvent evt) {
            refreshTable();
        }

        /**
         * Changes the stored value and the field display (5 digits) without passing the value on
         * to any point.
         */
        public void setPressure(double value) {
            pressure = value;
            valueField.setValueAndDisplay(pressure, 5);
        }

        void onClose(WindowEvent evt) {
            dispose();
        }

        protected void applyAll() {
            propagate(true);
        }

        /**
         * Scans every project point on each call; a point is listed when its pressure-source text
         * equals the name field's current text, which may differ from the saved name.
         */
        public void refreshTable() {
            rows = new Vector<>();
            for (int i = 0; i < project.points.size(); i++) {
                CompositionListener listener = (CompositionListener) project.points.elementAt(i);
                if (listener.fieldPressureSource.getText().equals(nameField.getText())) {
                    Object[] row = new Object[2];
                    row[0] = listener.name;
                    if (listener.checkSetPControlled.isSelected())
                        row[1] = "1";
                    else
                        row[1] = "0";
                    rows.addElement(row);
                }
            }
            rowCount = rows.size();
            Object[] nullRow = new Object[2];
            tableData = new Object[rowCount][2];
            // Copies rows into tableData, turning the "1" and "0" strings into Booleans for the
            // check-box column.
            for (int i = 1; i < rowCount + 1; i++) {
                Object[] row = (Object[]) rows.elementAt(i - 1);
                tableData[i - 1][0] = row[0];
                tableData[i - 1][1] = toBoolean((String) row[1]);
            }
            table.revalidate();
            repaint();
        }

        /**
         * Each time the window is shown it is first moved to (50, 50).
         */
        public void setVisible(boolean visible) {
            if (visible) {
                setLocation(50, 50);
            }
            super.setVisible(visible);
        }

        /**
         * A new dialog is added only when its name is non-empty; otherwise a message is shown and
         * the dialog stays open. A dialog already in the list is saved without the name check. On
         * success both project tables are refreshed and the dialog closes.
         */
        void onSave(ActionEvent evt) {
            int valid = 1;
            name = nameField.getText();
            pressure = valueField.getValue();
            if (project.components.indexOf(this) == -1) {     // new
                if (!name.equals("")) {
                    project.components.addElement(this);
                } else {
                    JOptionPane.showMessageDialog(this, Translations.labels.getString("pres_sans_nom"));
                    valid = 0;
                }
            }
            if (valid != 0) {
                project.refreshPressureTable();
                project.refreshPointTable();
                dispose();
            }
        }

        /**
         * Builds a null-layout window with absolute bounds; texts first get placeholders and are
         * then replaced by translated strings. initTable must run before tableScroll is added, and
         * the inherited linkButton is taken off the content pane.
         */
        public PressureDialog() {
            nameLabel = new JLabel();
            nameField = new JTextField();
            valueLabel = new JLabel();
            valueField = new NumberField();
            notifyButton = new JButton();
            saveButton = new JButton();
            suppressButton = new JButton();
            updateButton = new JButton();
            packed = false;
            getContentPane().setLayout(null);
            setSize(626, 427);
            setVisible(false);
            nameLabel.setText("name");
            getContentPane().add(nameLabel);
            nameLabel.setBounds(12, 12, 96, 24);
            getContentPane().add(nameField);
            nameField.setBounds(108, 12, 120, 24);
            valueLabel.setText("p value");
            getContentPane().add(valueLabel);
            valueLabel.setBounds(12, 48, 96, 24);
            getContentPane().add(valueField);
            valueField.setBounds(108, 48, 120, 24);
            notifyButton.setText("Notify");
            notifyButton.setActionCommand("Calculer");
            getContentPane().add(notifyButton);
            notifyButton.setBounds(360, 156, 252, 36);
            saveButton.setText("Save");
            saveButton.setActionCommand("Calculer");
            getContentPane().add(saveButton);
            saveButton.setBounds(480, 12, 108, 36);
            suppressButton.setText("Suppress");
            suppressButton.setActionCommand("connexions");
            getContentPane().add(suppressButton);
            suppressButton.setForeground(Color.red);
            suppressButton.setBounds(480, 60, 108, 36);
            updateButton.setText("Update the table");
            updateButton.setActionCommand("Update the point table");
            getContentPane().add(updateButton);
            updateButton.setBounds(360, 108, 252, 36);
            addWindowListener(new MainCloseAdapter(this));
            ControlActionListener lActionListener = new ControlActionListener(this);
            notifyButton.addActionListener(lActionListener);
            saveButton.addActionListener(lActionListener);
            suppressButton.addActionListener(lActionListener);
            updateButton.addActionListener(lActionListener);
            PressureMouseAdapter pa = new PressureMouseAdapter(this);
            addMouseListener(pa);
            nameLabel.setText(Translations.labels.getString("nom"));
            valueLabel.setText(Translations.labels.getString("valeur"));
            saveButton.setText(Translations.labels.getString("Sauver"));
            suppressButton.setText(Translations.labels.getString("Suppr"));
            notifyButton.setText(Translations.labels.getString("Notif_press"));
            updateButton.setText(Translations.labels.getString("MAJ_points"));
            valueField.setMinimum("p", 1e-6);
            // primType is the tag other objects test; propagate tests listeners for "PointCorps"
            // the same way.
            primType = "PresSetValue";
            setTitle(Translations.labels.getString("press_controle"));

            label = Translations.labels.getString("press_controle");
            rows = new Vector<>();
            tableData = new Object[0][2];
            initTable();
            getContentPane().add(tableScroll);
            tableScroll.setBounds(0, 150, 300, 200);
            tableScroll.setBackground(getBackground());
            table.setBounds(0, 150, 300, 190);
            addMouseListener(pa);
            table.addMouseListener(pa);
            tableHeader.addMouseListener(pa);
            getContentPane().remove(linkButton);
        }

        public void propagate(boolean propagate) {
            // The listener list is copied while this object's monitor is held and the copy is
            // iterated, so changes to the list during the loop do not affect this pass.
            CompositionEvent evt = new CompositionEvent(this, "pressure", true);
            Vector currentVector;
            synchronized (this) {
                currentVector = (Vector) super.listeners.clone();
            }
            int nb = currentVector.size();
            for (int i = 0; i < nb; i++) {
                Translations rm = (Translations) currentVector.elementAt(i);
                // With propagate true every listener is notified whatever its type; the pressure
                // update below runs in both cases.
                if (propagate)
                    rm.onValueChanged(evt);
                if (rm.primType.equals("PointCorps")) {
                    CompositionListener listener = (CompositionListener) rm;
                    // Example: a pressure of 2 with a correction factor of 1.5 sets the point to
                    // 3. With saturation selected, the point's temperature becomes the saturation
                    // temperature at that pressure plus its dT sat field, displayed after
                    // subtracting AppConstants.offset.
                    if (listener.checkSetPControlled.isSelected() &&
                            ((Translations) listener.dataset).name.equals(name)) {
                        listener.pressure = pressure * listener.fieldCorrFactor.getValue();
                        listener.fieldPressure.setValueAndDisplay(listener.pressure, 5);
                        if (listener.radioSetTsat.isSelected()) {
                            listener.corps.quality = listener.fieldQuality.getValue();
                            listener.temperature = listener.corps.saturationSolve(listener.pressure) +
                                    listener.fieldDtSat.getValue();
                            listener.fieldTemperature.setValueAndDisplay(listener.temperature -
                                    AppConstants.offset,
                                    5);
                        }
                    }
                }
            }
            // The point table is refreshed once, after all listeners have been handled.
            project.refreshPointTable();
        }

        /**
         * The dialog closes whether or not the deletion is confirmed; only a confirmed deletion
         * removes it from the project and refreshes the pressure table.
         */
        void onSuppress(ActionEvent evt) {
            if (AppConstants.showConfirmDialog(this, Translations.messages.getString("Suppr"),
                    Translations.messages.getString("Annuler"),
                    Translations.messages.getString("ATTENTION"),
                    Translations.messages.getString("Conf_suppr_press"))) {
                project.components.removeElement(this);
                project.refreshPressureTable();
            }
            dispose();
        }

        /**
         * Takes the field's current value without storing the name, then pushes it to all
         * listeners and refreshes the pressure table.
         */
        void onNotify(ActionEvent evt) {
            pressure = valueField.getValue();
            applyAll();
            project.refreshPressureTable();
        }

        /**
         * Only the exact string "1" gives true; any other string gives false.
         */
        private Boolean toBoolean(String auxString){
             if (auxString.equals("1"))
              return new Boolean(true);
            else
              return new Boolean(false);
        }

        public PressureDialog (ProjetDemo pCONTEXTE) {
            this();
            this.project = pCONTEXTE;
        }

        /**
         * Acts on a press whose click count is 2 or more: the selected row indexes rows, which
         * refreshTable keeps in table order, and the point found under that name is shown if it
         * exists.
         */
        void onTableClick(MouseEvent evt) {
            if (evt.getClickCount() >= 2) {
                int index = table.getSelectedRow();
                String name = (String) ((Object[]) rows.
                        elementAt(index))[0];
                Translations target = project.findPoint(name);
                if (target != null)
                    target.setVisible(true);
            }
        }

        void onMousePress(MouseEvent evt) {
        }

        /**
         * Creates a dialog for an existing pressure and fills its name and value fields; it joins
         * the project's list only through onSave.
         */
        public PressureDialog(String name, ProjetDemo pCONTEXTE,
                              double value) {
            this();
            this.project = pCONTEXTE;
            this.name = name;
            nameField.setText(name);
            this.pressure = value;
            valueField.setValueAndDisplay(pressure, 5);
        }

        // shifts the window size and all components by the insets, once
        @Override
        public void addNotify() {
            // The size is read before super.addNotify creates the native window, because the
            // insets are known only after that. Example: insets left 8, top 31, right 8, bottom 8
            // turn 626x427 into 642x466 and move a label at (12, 12) to (20, 43).
            Dimension size = getSize();
            super.addNotify();
            if (packed)
            {
                return;
            }
            Insets insets = getInsets();
            setSize(insets.left + insets.right + size.width,
                    insets.top + insets.bottom + size.height);
            Component components[] = getContentPane().getComponents();
            for (int i = 0; i < components.length; i++) {
                Point p = components[i].getLocation();
                p.translate(insets.left, insets.top);
                components[i].setLocation(p);
            }
            packed = true;
        }

        public String getTypeName() {
            return "pressure";
        }

        /**
         * columnNames is filled before the model and table are created; column 1 is drawn through
         * a check-box renderer.
         */
        private void initTable(){
            // table header
            columnNames = new Object[2];
            columnNames[0] = Translations.labels.getString("nom_point");
            columnNames[1] = Translations.labels.getString("select");
            tableModel = new ValueTableModel(this);
            table = new JTable(tableModel);
            tableHeader = table.getTableHeader();
            table.getColumnModel().getColumn(1).setCellRenderer(new CheckBoxCellRenderer(this));
            tableScroll = new JScrollPane(table);
            tableScroll.setPreferredSize(new Dimension(400, 200));
        }
    }
