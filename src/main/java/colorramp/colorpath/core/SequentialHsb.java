/*
 * Interpolates hue, saturation and brightness linearly between two HSB triples and hands the
 * result to the color point as sRGB through JavaFX Color. setParams stores the arrays by reference
 * and unwraps the hues for the chosen direction. setParam edits those arrays in place and then
 * reruns setParams, so h0adjusted and h1adjusted stay consistent with them.
 */
package colorramp.colorpath.core;

import colorramp.basic.ColorPoint;

import javafx.scene.paint.Color;

import org.cylaria.color.SRGB;

public class SequentialHsb implements ColorPath {
    private double[] hsb0, hsb1;
    private boolean cw;
    private double h0adjusted, h1adjusted;

    public SequentialHsb(double[] hsb0, double[] hsb1, boolean cw) {
        setParams(hsb0, hsb1, cw);
    }

    public double getParam(int colorId, int axis) {
        if (colorId == 0)
            return hsb0[axis];
        else
            return hsb1[axis];
    }

    public void setParam(int colorId, int axis, double value) {
        if (colorId == 0)
            hsb0[axis] = value;
        else
            hsb1[axis] = value;

        setParams(hsb0, hsb1, cw);
    }

    public boolean getParamCw() {
        return cw;
    }

    public void setParamCw(boolean cw) {
        this.cw = cw;
        setParams(hsb0, hsb1, cw);
    }

    private void setParams(double[] hsb0, double[] hsb1, boolean cw) {
        this.cw = cw;
        this.hsb0 = hsb0;
        this.hsb1 = hsb1;

        // With cw the hue increases: h0 300 and h1 60 become 300 and 420, passing through 360.
        // Otherwise the start is raised so the hue decreases. Equal hues fail both comparisons and
        // get a full 360° turn.
        if (cw) {
            h0adjusted = hsb0[0];
            h1adjusted = hsb1[0] > hsb0[0] ? hsb1[0] : hsb1[0] + 360;
        } else {
            h0adjusted = hsb0[0] > hsb1[0] ? hsb0[0] : hsb0[0] + 360;
            h1adjusted = hsb1[0];
        }

        // Prints the adjusted hues to standard output on every construction and parameter change.
        System.out.println("h0a=" + h0adjusted + " h1a=" + h1adjusted);
    }

    private Color get(double t) {
        double hue, saturation, brightness;

        hue = (1.0 - t) * h0adjusted + t * h1adjusted;
        saturation = (1.0 - t) * hsb0[1] + t * hsb1[1];
        brightness = (1.0 - t) * hsb0[2] + t * hsb1[2];

        return Color.hsb(hue, saturation, brightness);
    }

    private double[] getRGB(double t) {
        Color color = get(t);
        double[] rgb = {color.getRed(), color.getGreen(), color.getBlue()};
        return rgb;
    }

    @Override
    public void setColor(ColorPoint colorPiece, double param) {
        double[] rgb = getRGB(param);
        colorPiece.setSRGB(SRGB.create(rgb));
    }
}
