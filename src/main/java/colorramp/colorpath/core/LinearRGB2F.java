/*
 * Takes the line through two RGB points and uses as path endpoints the places where that line
 * meets faces of the unit RGB cube. The path then spans the part of the line that lies inside
 * valid RGB. compBaseColors finds the crossing parameters, compBase0Colors and compBase1Colors
 * turn the first and second into colors, and setParam reruns them whenever a defining point
 * changes.
 */
package colorramp.colorpath.core;

import java.util.ArrayList;
import java.util.List;

public class LinearRGB2F extends LinearRGB2 {

    /**
     * Copies of the defining points. They are kept apart from the inherited rgb0 and rgb1, which
     * hold the computed crossings.
     */
    private final double[] rgb0a = new double[3];
    private final double[] rgb1a = new double[3];

    public LinearRGB2F(double[] rgb0a, double[] rgb1a) {
        // The crossings are computed by static methods because no instance state exists before the
        // super call.
        super(compBase0Colors(rgb0a, rgb1a), compBase1Colors(rgb0a, rgb1a));

        for (int i = 0; i < 3; i++) {
            this.rgb0a[i] = rgb0a[i];
            this.rgb1a[i] = rgb1a[i];
        }
    }

    public double getParam(int colorId, int axis) {
        if (colorId == 0)
            return rgb0a[axis];
        else
            return rgb1a[axis];
    }

    public void setParam(int colorId, int axis, double value) {
        if (colorId == 0) {
            rgb0a[axis] = value;
            setBaseColors(rgb0a, rgb1a);
        } else {
            rgb1a[axis] = value;
            setBaseColors(rgb0a, rgb1a);
        }
    }

    /**
     * Collects the parameters where the line reaches 0 on some channel (first loop), then 1 on
     * some channel (second loop). A parameter counts only if the other two channels there lie in
     * [0, 1]. Zero-face hits are listed first whatever their t. A candidate equal to the first
     * entry is skipped.
     */
    private static List<Double> compBaseColors(double[] rgb0a, double[] rgb1a) {
        List<Double> tList = new ArrayList<>();
        for (int i0 = 0; i0 < 3; i0++) {
            int i1 = (i0 + 1) % 3;
            int i2 = (i0 + 2) % 3;

            if (rgb1a[i0] != rgb0a[i0]) {
                // For rgb0a (0.2, 0.5, 0.5) and rgb1a (0.8, 0.5, 0.5), channel 0 reaches 0 at t =
                // -0.2 / 0.6 = -1/3. Channels 1 and 2 do not vary and are skipped.
                double t = (-rgb0a[i0]) / (rgb1a[i0] - rgb0a[i0]);

                double c1 = rgb0a[i1] + t * (rgb1a[i1] - rgb0a[i1]);
                double c2 = rgb0a[i2] + t * (rgb1a[i2] - rgb0a[i2]);

                if (0 <= c1 && c1 <= 1.0 && 0 <= c2 && c2 <= 1.0)
                    if (tList.size() == 0 || tList.get(0) != t)
                        tList.add(t);
            }
        }

        for (int i0 = 0; i0 < 3; i0++) {
            int i1 = (i0 + 1) % 3;
            int i2 = (i0 + 2) % 3;

            if (rgb1a[i0] != rgb0a[i0]) {
                // In the same example channel 0 reaches 1 at t = 0.8 / 0.6 = 4/3. The endpoints
                // become (0, 0.5, 0.5) and (1, 0.5, 0.5).
                double t = (1.0 - rgb0a[i0]) / (rgb1a[i0] - rgb0a[i0]);

                double c1 = rgb0a[i1] + t * (rgb1a[i1] - rgb0a[i1]);
                double c2 = rgb0a[i2] + t * (rgb1a[i2] - rgb0a[i2]);

                if (0 <= c1 && c1 <= 1.0 && 0 <= c2 && c2 <= 1.0)
                    if (tList.size() == 0 || tList.get(0) != t)
                        tList.add(t);
            }
        }

        return tList;
    }

    private static double[] compBase0Colors(double[] rgb0a, double[] rgb1a) {
        List<Double> tList = compBaseColors(rgb0a, rgb1a);

        // Falls back to white when the line meets no face within the cube.
        double[] rgb = {1.0, 1.0, 1.0};
        if (tList.size() > 0) {
            double t = tList.get(0);

            for (int i0 = 0; i0 < 3; i0++)
                rgb[i0] = rgb0a[i0] + t * (rgb1a[i0] - rgb0a[i0]);

            return rgb;
        }

        return rgb;
    }

    private static double[] compBase1Colors(double[] rgb0a, double[] rgb1a) {
        List<Double> tList = compBaseColors(rgb0a, rgb1a);

        // Falls back to black when fewer than two crossings were found.
        double[] rgb = {0, 0, 0};
        if (tList.size() > 1) {
            double t = tList.get(1);

            for (int i0 = 0; i0 < 3; i0++)
                rgb[i0] = rgb0a[i0] + t * (rgb1a[i0] - rgb0a[i0]);

            return rgb;
        }

        return rgb;
    }

    /**
     * Copies into the existing inherited arrays rather than replacing them.
     */
    private void setBaseColors(double[] rgb0a, double[] rgb1a) {
        double[] rgb0tmp = compBase0Colors(rgb0a, rgb1a);
        double[] rgb1tmp = compBase1Colors(rgb0a, rgb1a);
        for (int i = 0; i < 3; i++) {
            rgb0[i] = rgb0tmp[i];
            rgb1[i] = rgb1tmp[i];
        }
    }
}
