/*
 * Two-segment RGB path. The first half blends rgb0 to rgb1 and the second blends rgb1 to rgb2,
 * meeting at parameter 0.5.
 */
package colorramp.colorpath.core;

import colorramp.basic.ColorPoint;

import org.cylaria.color.SRGB;

public class LinearRGB3 implements ColorPath {
    public final double[] rgb0;
    public final double[] rgb1;
    public final double[] rgb2;

    public LinearRGB3(double[] rgb0, double[] rgb1, double[] rgb2) {
        this.rgb0 = rgb0;
        this.rgb1 = rgb1;
        this.rgb2 = rgb2;
    }

    private final double s = 0.5;

    private double[] getRGB(double t) {
        double[] rgb = new double[3];
        // Param 0.25 rescales to 0.5 between rgb0 and rgb1. Param 0.5 falls to the second branch
        // with local t 0, which returns rgb1.
        if (t < s) {
            t /= s;

            // The casts round each channel to float precision before it is stored as double.
            for (int c = 0; c < 3; c++)
                rgb[c] = (float)((1.0 - t) * rgb0[c] + t * rgb1[c]);

            return rgb;
        }

        t = (t - s) / (1.0 - s);

        for (int c = 0; c < 3; c++)
            rgb[c] = (float)((1.0 - t) * rgb1[c] + t * rgb2[c]);

        return rgb;
    }

    @Override
    public void setColor(ColorPoint colorPiece, double param) {
        double[] rgb = getRGB(param);
        colorPiece.setSRGB(SRGB.create(rgb));
    }
}
