/*
 * On each resize of the editor frame, derives a font size from its width, applies it to the
 * editor's table, header, combo box, labels and buttons, then lays the frame out again.
 */
package thermo.chart;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Listener for size change. 
 */
class ResizeFontAdapter extends ComponentAdapter {
	final GasCompositionEditor owner;

	ResizeFontAdapter(GasCompositionEditor dialog) {
		super();
		owner = dialog;
	}
	
	public void componentResized(ComponentEvent e) {
		owner.size = new Dimension();
		owner.size = owner.frame.getSize();

		// One point per 50 px of width, capped at 12; 500 px gives 10, 800 px gives 12.
		owner.fontSize = (int) (owner.size.width / 50.);
		if (owner.fontSize >= 12)
			owner.fontSize = 12;

		owner.font = owner.insertButton.getFont();
		int FontStyle	= owner.font.getStyle();
		String FontName = owner.font.getName();
		// Controls get one point less than the table, and each new font keeps the name and style
		// of the font it is derived from.
		owner.font =	new Font(FontName, FontStyle, owner.fontSize-1 );
		owner.titleFont = owner.table.getFont();
		FontStyle	= owner.titleFont.getStyle();
		FontName = owner.titleFont.getName();
		owner.titleFont = new Font(FontName, FontStyle,  owner.fontSize );

		owner.table.setFont( owner.titleFont );
		owner.tableHeader.setFont( owner.titleFont );
		owner.corpsCombo.setFont( owner.font );
		owner.topBox.setFont( owner.font );
		owner.columnsLabel.setFont( owner.font );
		owner.insertButton.setFont( owner.font );
		owner.copyButton.setFont( owner.font );
		owner.deleteButton.setFont( owner.font );
		owner.saveButton.setFont( owner.font );
		owner.saveAsButton.setFont( owner.font );
		owner.cancelButton.setFont( owner.font );
		owner.cancelButton.setFont( owner.font );
		owner.printButton.setFont( owner.font );
		owner.humidityButton.setFont( owner.font );
		owner.exportButton.setFont( owner.font );
		owner.linesLabel.setFont( owner.font );
		owner.fileLabel.setFont( owner.font );
		owner.pciLabel.setFont( owner.font );
		// Revalidation lays out the frame again for the new font sizes.
		owner.frame.validate();
	}
}
