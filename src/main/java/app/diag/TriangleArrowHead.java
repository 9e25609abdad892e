package app.diag;

import java.awt.Polygon;

import org.tigris.gef.presentation.ArrowHead;

/**  applique une forme triangle des lignes de liaison dans le programme
 */
public class TriangleArrowHead extends ArrowHead {
    
    
    /**
     * Arrow head 7 pixels long and 4 pixels to each side of the line.
     */
    public TriangleArrowHead() {
        arrow_width = 4;
        arrow_height = 7;
    }
    
    /**
     * Paints an arrowhead at the point specified at dest, pointing away
     * from src.
     */
    public void paint( java.awt.Graphics g, java.awt.Point src,
            java.awt.Point dest) {
        Polygon arrowHead = null;
        int sx = src.x, dx = dest.x;
        int sy = src.y, dy = dest.y;
        
        // get parallel vector
        double adx = dx - sx;
        double ady = dy - sy;
        
        double al = dist(adx, ady);
        // Source and destination at nearly the same point give no direction, and dividing by this
        // length would blow up. Nothing is drawn.
        if (al <= 0.01)
            return;
        
        // Example: src (0,0) and dest (10,0) give al=10, pal=0.7 and nal=0.4. The base centre is
        // then (3,0) and the corners are (3,4) and (3,-4).
        double pal = arrow_height / al;
        double nal = arrow_width / al;
        
        // y1..y4 are the coordinates of the widened arrow base points
        double lx = dx - pal * adx;
        double ly = dy - pal * ady;
        int y1 = (int)(lx - nal * ady);
        int y2 = (int)(ly + nal * adx);
        int y3 = (int)(lx + nal * ady);
        int y4 = (int)(ly - nal * adx);
        
        arrowHead = new Polygon();
        arrowHead.addPoint(dx, dy);
        arrowHead.addPoint(y1, y2);
        arrowHead.addPoint(y3, y4);
        g.setColor(arrowFillColor);
        g.fillPolygon(arrowHead);
        g.setColor(arrowLineColor);
        g.drawPolygon(arrowHead);
    }
}
