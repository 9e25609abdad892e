/*
 * Rescales MainFrame's fonts from the frame width whenever the component is resized. The table and
 * its header get size width/50, capped at 12, and the buttons, labels and combo box get one point
 * less. The frame is then validated so the layout picks up the new sizes.
 */
package thermo.thopt;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeFontAdapter extends ComponentAdapter   // scale fonts with the panel width
    {final MainFrame owner;
    public void componentResized(ComponentEvent e)
        {
        owner.preferredSize=new Dimension();
        owner.preferredSize=owner.frame.getSize();
        // Example: a width of 400 gives 8, with controls at 7; a width of 700 gives 14, capped to
        // 12, with controls at 11.
        owner.fontSize=(int)(owner.preferredSize.width/50.00);
        if(owner.fontSize>=12) owner.fontSize=12;

        // Name and style are taken from the current saveButton and table fonts, so only the size
        // changes.
        owner.font=owner.saveButton.getFont();
        int style=owner.font.getStyle();
        String fontName=owner.font.getName();
        owner.font=new Font(fontName, style, owner.fontSize-1);

        owner.labelFont=owner.table.getFont();
        style=owner.labelFont.getStyle();
        fontName=owner.labelFont.getName();
        owner.labelFont=new Font(fontName, style, owner.fontSize);

        owner.table.setFont(owner.labelFont);
        owner.tableHeader.setFont(owner.labelFont);
        owner.mixtureCombo.setFont(owner.font);
        owner.topRow.setFont(owner.font);
        owner.saveButton.setFont(owner.font);
        owner.infoLabel.setFont(owner.font);
        owner.cancelButton.setFont(owner.font);
        owner.cancelButton.setFont(owner.font);
        owner.fileLabel.setFont(owner.font);
        owner.titleLabel.setFont(owner.font);
        owner.loadButton.setFont(owner.font);
        owner.saveAsButton.setFont(owner.font);
        owner.frame.validate();
        }

    ResizeFontAdapter(MainFrame target)
        {owner=target;}
    }
