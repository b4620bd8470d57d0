/*
 * Axis-aligned tests built on a Rect's lower-left corner, width and height.
 */
package geometry;

public class Collision {
    /**
     * Uses strict comparisons, so rectangles that only share an edge do not overlap; containsPoint
     * is inclusive and counts points on the edge.
     */
    public static boolean overlaps(Rect a, Rect b) {
        return a.lowerLeft.x < (b.lowerLeft.x + b.width) && (a.lowerLeft.x + a.width) > b.lowerLeft.x &&
               a.lowerLeft.y < (b.lowerLeft.y + b.height) && (a.lowerLeft.y + a.height) > b.lowerLeft.y;
    }

    public static boolean containsPoint(Rect r, Vec2 p) {
        return r.lowerLeft.x <= p.x && (r.lowerLeft.x + r.width) >= p.x &&
               r.lowerLeft.y <= p.y && (r.lowerLeft.y + r.height) >= p.y;
    }
}
