/*
 * Three-stop RGB path from the gray r0 through rgb1 to the gray r2.
 */
package colorramp.colorpath.core;

// white-color-black path
public class LinearRGB3WCB extends LinearRGB3 {
    public LinearRGB3WCB(double r0, double[] rgb1, double r2) {
        super(new double[]{r0, r0, r0}, rgb1, new double[] {r2, r2, r2});
    }
}
