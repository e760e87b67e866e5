/*
 * Blends two RGB triples on a straight line and hands the result to the color point as SRGB.
 */
package colorramp.colorpath.core;

import colorramp.basic.ColorPoint;

import org.cylaria.color.SRGB;

public class LinearRGB2 implements ColorPath {
    /**
     * Public and not final. LinearRGB2F rewrites these arrays in place when its defining points
     * change.
     */
    public double[] rgb0;
    public double[] rgb1;

    public LinearRGB2(double[] rgb0, double[] rgb1) {
        this.rgb0 = rgb0;
        this.rgb1 = rgb1;
    }

    private double[] getRGB(double t) {
        // Checked only when the JVM runs with assertions enabled. Otherwise out-of-range t
        // extrapolates past the endpoints.
        assert(0 <= t && t <= 1.0) : "t=" + t;
        double[] rgb = new double[3];

        for (int c = 0; c < 3; c++)
            rgb[c] = (1.0 - t) * rgb0[c] + t * rgb1[c];

        return rgb;
    }

    @Override
    public void setColor(ColorPoint colorPiece, double param) {
        double[] rgb = getRGB(param);
        colorPiece.setSRGB(SRGB.create(rgb));
    }
}
