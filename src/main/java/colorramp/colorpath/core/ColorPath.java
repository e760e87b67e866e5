package colorramp.colorpath.core;

import colorramp.basic.ColorPoint;

public interface ColorPath {

    /**
     * Set the color of a color piece at a parametric point
     * @param colorPiece a color piece
     * @param param a parametric point
     */
    void setColor(ColorPoint colorPiece, double param);
}
