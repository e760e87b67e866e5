/*
 * Supplies colors for slices of CIELUV. Each normalized (x, y) point is scaled by 420 around 0.5
 * into two of L*, u* and v*, and the third is taken from the luv array. The result is converted to
 * CIELAB, so getSRGB follows the same Lab-to-sRGB path as the other spaces. The luv array is
 * shared by reference and rewritten by the sliders from makeControl, which then notify the
 * mediator.
 */
package colorspace.viewer.colorspace;

import colorspace.viewer.Mediator;

import javafx.scene.Node;
import javafx.scene.control.Slider;
import javafx.scene.layout.VBox;

import org.cylaria.color.CIELAB;
import org.cylaria.color.CIELUV;
import org.cylaria.color.SRGB;

public class SlicedCIELUV3 extends SlicedSpace {
    /**
     * Normalized 0..1 maps to -210..210; x=0.75 gives 105, and the range covers the -200..200 span
     * of the u* and v* sliders.
     */
    private double scale = 420.0;

    protected double[] luv;

    public SlicedCIELUV3(double[] luv) {
        this.luv = luv;
        infoFormat = new String[] {"L*=%.1f", "u*=%.1f", "v*=%.1f"};
        labelFormat = new String[] {"CIELUV_L%03.0f", "CIELUV_u%03.0f", "CIELUV_v%03.0f"};
    }

    @Override
    public String getName() {
        return "CIELUV";
    }

    private void changeSliceParam() {
    }

    @Override
    public CIELAB getCIELAB(int axis, double x, double y) {
        // Luv → Lab
        CIELUV luv;
        // The local luv shadows the field, so the fixed coordinates must be read through this.luv.
        switch (axis) {
            // Case 1 fixes u* and takes L* from x, so L* is negative left of x=0.5; case 2 fixes
            // v* and takes L* from y.
            case 1: {
                // L*v* plane (u* fixed)
                double lStar = scale * (x - 0.5);
                double vStar = scale * (y - 0.5);
                luv = CIELUV.create(lStar, this.luv[1], vStar);
                break;
            }
            case 2: {
                // L*u* plane (v* fixed)
                double lStar = scale * (y - 0.5);
                double uStar = scale * (x - 0.5);
                luv = CIELUV.create(lStar, uStar, this.luv[2]);
                break;
            }
            // Axis 0, and any other value, gives the u*v* plane at the fixed L*.
            default: {
                // u*v* plane (L* fixed)
                double uStar = scale * (x - 0.5);
                double vStar = scale * (y - 0.5);
                luv = CIELUV.create(this.luv[0], uStar, vStar);
                break;
            }
        }
        // Converting to CIELAB lets callers treat every sliced space through the same getCIELAB
        // result type.
        return luv.conv2CIELAB();
    }

    @Override
    public SRGB getSRGB(int axis, double x, double y) {
        CIELAB cielab = getCIELAB(axis, x, y);

        return cielab.conv2sRGB();
    }

    @Override
    public double getAxisValue(int axis) {
        // Inverse of the scaling: u*=105 gives 0.75, and L*=50 gives about 0.619.
        return luv[axis]/ scale + 0.5;
    }

    @Override
    public double setAxisValue(int axis, double value) {
        // The old normalized value is computed before the write and returned.
        double oldValue = luv[axis] / scale + 0.5;
        luv[axis] = scale * (value - 0.5);
        return oldValue;
    }

    @Override
    public String getAxisInfo(int axis) {
        return String.format(infoFormat[axis], luv[axis]);
    }

    @Override
    public String getLabel(int axis) {
        // Rounds and zero-pads to three characters, so u*=-5 gives CIELUV_u-05.
        return String.format(labelFormat[axis], luv[axis]);
    }

    @Override
    public Node makeControl(Mediator mediator) {
        // Each callback writes luv before notifying the mediator so the redraw reads the new
        // value; L* spans 0..100, and u* and v* span -200..200.
        Node lStarCtrl = setupSliderDouble("L*", 0, 100, luv[0], 20.0f, 3, true, "%5.1f", value -> {
            luv[0] = value;
            changeSliceParam();
            mediator.changeSliceParam();
        });
        Node uStarCtrl = setupSliderDouble("u*", -200, 200, luv[1], 100.0f, 4, true, "%5.1f", value -> {
            luv[1] = value;
            changeSliceParam();
            mediator.changeSliceParam();
        });
        Node vStarCtrl = setupSliderDouble("v*", -200, 200, luv[2], 100.0f, 4, true, "%5.1f", value -> {
            luv[2] = value;
            changeSliceParam();
            mediator.changeSliceParam();
        });
        VBox ctrl = new VBox(4.0);
        ctrl.setPadding(ctrlInsets);
        ctrl.getChildren().addAll(lStarCtrl, uStarCtrl, vStarCtrl);
        return ctrl;
    }

    @Override
    protected void setCommonParams(Slider slider) {
        super.setCommonParams(slider);
        // Only the minor tick count is set here; unlike the CIELAB and CIELCh controls, this
        // override does not turn on snap-to-ticks.
        slider.setMinorTickCount(4);
    }
}
