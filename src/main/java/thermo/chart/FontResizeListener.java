/*
 * Adapts the editor frame on each resize. It derives a font size from the frame width, sets
 * preferred sizes for the title and description areas as fractions of the frame, and rebuilds two
 * fonts at that size. The label font goes to the buttons and labels, and the table font goes to
 * the table, its header and the text fields. A final validate lays the frame out again with the
 * new sizes.
 */
package thermo.chart;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

//-------------------------------------------------------------------------
// adaptation de la police d'après la taille actuelle de la fenêtre graphique
// et de taille des contrôles à la dimension du conteneur

class FontResizeListener extends ComponentAdapter {

  final GraphEditor chart;

  FontResizeListener(GraphEditor thechart) {

    chart = thechart;
  }

  public void componentResized(ComponentEvent event) {

    int fontSize = 0;

    String name;
    int style;

    Dimension size = new Dimension();
    size = chart.editorFrame.getSize();

    // The size is width / 55, clamped to 9..12: a width of 550 gives 10, 440 gives 8 which becomes
    // 9, and 800 gives 14 which becomes 12.
    fontSize = (int) ((double)size.width / 55);
    if(fontSize >= 12) fontSize = 12;
    if(fontSize <= 9) fontSize = 9;

    // redimensionnement des panneaux d'accueil de eur contenu
    chart.titlePanel.setPreferredSize(new Dimension((int) (size.width * .99),
    (int) (size.height * .1)));

    chart.descriptionPanel.setPreferredSize(new Dimension((int) (size.width * .99),
    (int) (size.height * .2)));

    chart.titleLabel.setPreferredSize(new Dimension((int) (size.width * .99),
    (int) (size.height * .1)));

    chart.descriptionScroll.setPreferredSize(new Dimension((int) (size.width * .5),
    (int) (size.height * .2)));

    chart.titleField.setPreferredSize(new Dimension((int) (size.width * .5),
    (int) (size.height * .05)));

    // redimensionnement des labels et des polices correspondantes

    chart.labelFont = chart.descriptionLabel.getFont();
    style = chart.labelFont.getStyle();
    name = chart.labelFont.getName();

    chart.labelFont = new Font(name, style, fontSize);

    chart.tableFont = chart.table.getFont();
    style = chart.tableFont.getStyle();
    name = chart.tableFont.getName();

    chart.tableFont = new Font(name, style, fontSize);
    chart.table.setFont(chart.tableFont);
    chart.descriptionArea.setFont(chart.tableFont);
    chart.titleField.setFont(chart.tableFont);
    chart.tableHeader.setFont(chart.tableFont);

    chart.insertButton.setFont(chart.labelFont);
    chart.copyButton.setFont(chart.labelFont);
    chart.titleLabel.setFont(chart.labelFont);
    chart.descriptionLabel.setFont(chart.labelFont);
    chart.deleteButton.setFont(chart.labelFont);
    chart.recalcButton.setFont(chart.labelFont);
    chart.validateButton.setFont(chart.labelFont);
    chart.printButton.setFont(chart.labelFont);
    chart.cancelButton.setFont(chart.labelFont);
    chart.upButton.setFont(chart.labelFont);
    chart.downButton.setFont(chart.labelFont);
    chart.headerLabel.setFont(chart.labelFont);

    // finalement revalidation du layout de la fenêtre
    chart.editorFrame.validate();

  }
}
