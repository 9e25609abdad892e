// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.presentation;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

import org.tigris.gef.base.PathConv;

/**
 * The figure of an edge: a path (made by makeEdgeFig, routed by computeRoute) from a source port figure
 * to a destination port figure, an arrow head at its end and labels placed along it.
 */
public abstract class FigEdge extends Fig {
	protected Fig _fig = makeEdgeFig();
	protected Fig _sourcePortFig, _destPortFig;
	protected FigNode _sourceFigNode, _destFigNode;
	/** Join each port at its point nearest the other port rather than at its centre. */
	protected boolean _useNearest;
	protected ArrowHead _arrowHeadEnd;
	protected Vector _pathItems = new Vector();

	/** The path figure; it must be a FigPoly. */
	protected abstract Fig makeEdgeFig();

	/** Lays the path out between the two port figures. */
	public abstract void computeRoute();

	public Fig getFig() {
		return _fig;
	}

	public Fig getSourcePortFig() {
		return _sourcePortFig;
	}

	public Fig getDestPortFig() {
		return _destPortFig;
	}

	public Fig getSourceFigNode() {
		return _sourceFigNode;
	}

	public Fig getDestFigNode() {
		return _destFigNode;
	}

	/** Attaches the edge to its two node figures and their port figures. */
	public void setEnds(FigNode sourceNode, Fig sourcePort, FigNode destNode, Fig destPort) {
		_sourceFigNode = sourceNode;
		_sourcePortFig = sourcePort;
		_destFigNode = destNode;
		_destPortFig = destPort;
		sourceNode.addFigEdge(this);
		destNode.addFigEdge(this);
	}

	public void setDestArrowHead(ArrowHead a) {
		_arrowHeadEnd = a;
	}

	/** Shows f at the place pc gives on the path; f replaces its earlier place if it had one. */
	public void addPathItem(Fig f, PathConv pc) {
		for (int i = _pathItems.size() - 1; i >= 0; i--)
			if (((Object[]) _pathItems.elementAt(i))[0] == f) _pathItems.removeElementAt(i);
		_pathItems.addElement(new Object[] {f, pc});
	}

	/** The two end points: port centres, or with _useNearest the nearest points of the ports. */
	protected Point[] ends() {
		Rectangle s = _sourcePortFig.getBounds(), d = _destPortFig.getBounds();
		Point sc = new Point((int) s.getCenterX(), (int) s.getCenterY()), dc = new Point((int) d.getCenterX(), (int) d.getCenterY());
		return _useNearest ? new Point[] {nearest(s, dc), nearest(d, sc)} : new Point[] {sc, dc};
	}

	static Point nearest(Rectangle r, Point p) {
		return new Point(Math.max(r.x, Math.min(p.x, r.x + r.width)), Math.max(r.y, Math.min(p.y, r.y + r.height)));
	}

	Polygon path() {
		return ((FigPoly) _fig)._poly;
	}

	static int segment(Polygon p, int i) {
		return (int) Point.distance(p.xpoints[i - 1], p.ypoints[i - 1], p.xpoints[i], p.ypoints[i]);
	}

	public int getPerimeterLength() {
		Polygon p = path();
		int len = 0;
		for (int i = 1; i < p.npoints; i++) len += segment(p, i);
		return len;
	}

	/** The point at distance d along the path from its start. */
	public Point pointAlongPerimeter(int d) {
		Polygon p = path();
		for (int i = 1; i < p.npoints; i++) {
			int s = segment(p, i);
			if (d <= s || i == p.npoints - 1) {
				double t = s == 0 ? 0 : Math.min(1, (double) d / s);
				return new Point(p.xpoints[i - 1] + (int) (t * (p.xpoints[i] - p.xpoints[i - 1])),
						p.ypoints[i - 1] + (int) (t * (p.ypoints[i] - p.ypoints[i - 1])));
			}
			d -= s;
		}
		return p.npoints > 0 ? new Point(p.xpoints[0], p.ypoints[0]) : new Point();
	}

	public void paint(Graphics g) {
		_fig.paint(g);
		paintArrowHeads(g);
		paintPathItems(g);
	}

	protected void paintArrowHeads(Graphics g) {
		Polygon p = path();
		int n = p.npoints;
		if (_arrowHeadEnd != null && n > 1)
			_arrowHeadEnd.paint(g, new Point(p.xpoints[n - 2], p.ypoints[n - 2]), new Point(p.xpoints[n - 1], p.ypoints[n - 1]));
	}

	/** Centres each label on its point of the path and paints it. */
	protected void paintPathItems(Graphics g) {
		for (int i = 0; i < _pathItems.size(); i++) {
			Object[] item = (Object[]) _pathItems.elementAt(i);
			Fig f = (Fig) item[0];
			Point p = ((PathConv) item[1]).getPoint();
			f.setLocation(p.x - f.getSize().width / 2, p.y - f.getSize().height / 2);
			f.paint(g);
		}
	}

	public Rectangle getBounds() {
		return _fig.getBounds();
	}

	/** An edge is not moved on its own: it follows its nodes. */
	public void setBounds(int x, int y, int w, int h) {
	}

	public boolean intersects(Rectangle r) {
		return _fig.intersects(r);
	}

	public boolean isResizable() {
		return false;
	}

	/** Detaches the edge from its nodes and takes it out of its layer. */
	public void delete() {
		if (_sourceFigNode != null) _sourceFigNode.removeFigEdge(this);
		if (_destFigNode != null) _destFigNode.removeFigEdge(this);
		super.delete();
	}
}
