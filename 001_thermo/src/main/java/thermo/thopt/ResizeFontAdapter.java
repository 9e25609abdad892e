package thermo.thopt;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeFontAdapter extends ComponentAdapter   // scale fonts with the panel width
    {final MainFrame owner;
    public void componentResized(ComponentEvent e)
        {
        // The panel width divided by 50 gives the size, capped at 12. A 400-pixel panel gives 8,
        // and 800 or wider gives 12.
        owner.frameSize=new Dimension();
        owner.frameSize=owner.mainPanel.getSize();
        // A panel narrower than 50 pixels gives 0 here, which makes the body font size -1.
        owner.fontSize=(int)(owner.frameSize.width/50.00);
        if(owner.fontSize>=12) owner.fontSize=12;

        // Only the size is replaced. The name and style are read back from the current fonts, so
        // they carry over across resizes.
        owner.textFont=owner.bodyText.getFont();
        int style=owner.textFont.getStyle();
        String fontName=owner.textFont.getName();
        owner.textFont=new Font(fontName, style, owner.fontSize-1);

        owner.headerFont=owner.headerText.getFont();
        style=owner.headerFont.getStyle();
        fontName=owner.headerFont.getName();
        owner.headerFont=new Font(fontName, style, owner.fontSize);

        owner.headerText.setFont(owner.headerFont);
        owner.subHeaderText.setFont(owner.headerFont);
        owner.captionText.setFont(owner.textFont);
        owner.legendText.setFont(owner.textFont);
        owner.bodyText.setFont(owner.textFont);
        owner.noteText.setFont(owner.textFont);
        owner.hintText.setFont(owner.textFont);
        owner.hintText.setFont(owner.textFont);
        owner.infoText.setFont(owner.textFont);
        owner.statusText.setFont(owner.textFont);
        owner.detailText.setFont(owner.textFont);
        owner.footerText.setFont(owner.textFont);
        // Revalidating lets the panel lay out the new text sizes again.
        owner.mainPanel.validate();
        }

    ResizeFontAdapter(MainFrame target)
        {owner=target;}
    }
