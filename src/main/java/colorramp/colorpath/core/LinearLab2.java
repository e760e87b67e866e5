/*
 * Takes two JavaFX colors, converts their sRGB components to CIELAB once in the constructor, and
 * interpolates on a straight line in CIELAB. This keeps setColor down to a blend and one
 * CIELAB.create.
 */
package colorramp.colorpath.core;

import colorramp.basic.ColorPoint;

import javafx.scene.paint.Color;

import org.cylaria.color.CIELAB;

public class LinearLab2 implements ColorPath {

    private final Color[] endPoint = new Color[2];
    public final double[] rgb0 = new double[3];
    public final double[] rgb1 = new double[3];
    public final CIELAB[] cielab = new CIELAB[2];


    public LinearLab2(Color ep0, Color ep1) {
        endPoint[0] = ep0;
        endPoint[1] = ep1;

        // JavaFX components are in 0..1, the range passed on to createFromSRGB.
        rgb0[0] = endPoint[0].getRed();
        rgb0[1] = endPoint[0].getGreen();
        rgb0[2] = endPoint[0].getBlue();
        rgb1[0] = endPoint[1].getRed();
        rgb1[1] = endPoint[1].getGreen();
        rgb1[2] = endPoint[1].getBlue();

        cielab[0] = CIELAB.createFromSRGB(rgb0);
        cielab[1] = CIELAB.createFromSRGB(rgb1);
    }

    private double[] getCIELAB(double t) {
        double[] lab = new double[3];

        // Reads the lab arrays of the two stored CIELAB objects, so the endpoints stay fixed
        // unless those arrays are changed.
        for (int c = 0; c < 3; c++)
            lab[c] = (1.0 - t) * cielab[0].lab[c] + t * cielab[1].lab[c];

        return lab;
    }

    @Override
    public void setColor(ColorPoint colorPiece, double param) {
        double[] lab = getCIELAB(param);
        colorPiece.setCIELAB(CIELAB.create(lab));
    }
}
