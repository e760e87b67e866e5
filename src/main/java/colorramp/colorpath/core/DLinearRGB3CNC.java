/*
 * Three-stop RGB path whose middle stop is the gray with all three channels equal to r1.
 */
package colorramp.colorpath.core;

// color - neutral - color path
public class DLinearRGB3CNC extends LinearRGB3 {
    public DLinearRGB3CNC(double[] rgb0, double r1, double[] rgb2) {
        super(rgb0, new double[] {r1, r1, r1}, rgb2);
    }
}
