/*
 * Runs the hue once round the circle from hsb0's hue. Saturation and brightness go from hsb0 to
 * hsb1 over the first half and back to hsb0 over the second, so both ends of the ramp share hsb0's
 * saturation and brightness. hsb1's hue is never used.
 */
package colorramp.colorpath.core;

import colorramp.basic.ColorPoint;

import javafx.scene.paint.Color;

import org.cylaria.color.SRGB;

public class CyclicHsb implements ColorPath {
    public final double[] hsb0;
    public final double[] hsb1;
    public double orientation;

    public CyclicHsb(double[] hsb0, double[] hsb1, boolean cw) {
        this.hsb0 = hsb0;
        this.hsb1 = hsb1;
        orientation = cw ? 1.0 : -1.0;
    }

    private final double s = 0.5;

    private Color get(double t) {
        double hue, saturation, brightness;

        hue = hsb0[0] + 360.0 * orientation * t;
        // Each half rescales t to 0..1. Param 0.25 gives a local t of 0.5, midway toward hsb1, and
        // 0.75 gives 0.5 on the way back.
        if (t < s) {
            t /= s;
            saturation = (1.0 - t) * hsb0[1] + t * hsb1[1];
            brightness = (1.0 - t) * hsb0[2] + t * hsb1[2];
        } else {
            t = (t - s) / (1.0 - s);
            saturation = (1.0 - t) * hsb1[1] + t * hsb0[1];
            brightness = (1.0 - t) * hsb1[2] + t * hsb0[2];
        }

        return Color.hsb(hue, saturation, brightness);
    }

    private double[] getRGB(double t) {
        Color color = get(t);
        // JavaFX Color gives its components in the 0 to 1 range that SRGB.create receives.
        double[] rgb = {color.getRed(), color.getGreen(), color.getBlue()};
        return rgb;
    }

    @Override
    public void setColor(ColorPoint colorPiece, double param) {
        double[] rgb = getRGB(param);
        colorPiece.setSRGB(SRGB.create(rgb));
    }
}
