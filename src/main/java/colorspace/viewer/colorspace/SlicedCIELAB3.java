/*
 * Supplies CIELAB colors for three kinds of planar slice. One coordinate is held fixed in the lab
 * array, and the other two come from normalized (x, y) positions scaled by 220 around 0.5.
 * getAxisValue and setAxisValue convert the fixed coordinates to and from that normalized scale.
 * The sliders from makeControl write straight into lab and then notify the mediator.
 */
package colorspace.viewer.colorspace;

import colorspace.viewer.Mediator;

import javafx.scene.Node;
import javafx.scene.control.Slider;
import javafx.scene.layout.VBox;

import org.cylaria.color.CIELAB;
import org.cylaria.color.SRGB;

public class SlicedCIELAB3 extends SlicedSpace {
    /**
     * Normalized 0..1 maps to -110..110; for example, x=0.75 gives 220*0.25=55.
     */
    private double scale = 220.0;

    /**
     * Held by reference, so whoever passed the array sees slider changes; indices 0, 1 and 2 are
     * L*, a* and b*.
     */
    protected double[] lab;

    public SlicedCIELAB3(double[] lab) {
        this.lab = lab;
        // Both format arrays are indexed by axis, so getAxisInfo and getLabel need an axis in
        // 0..2.
        infoFormat = new String[] {"L=%.1f", "a*=%.1f", "b*=%.1f"};
        labelFormat = new String[] {"CIELAB_L%03.0f", "CIELAB_a%03.0f", "CIELAB_b%03.0f"};
    }

    @Override
    public String getName() {
        return "CIELAB";
    }

    private void changeSliceParam() {
    }


    @Override
    public CIELAB getCIELAB(int axis, double x, double y) {
        // Lab colors with (x, y) coordinates are treated.
        CIELAB cielab;
        // Axis 0, and any value other than 1 or 2, falls to the default a*b* plane.
        switch (axis) {
            // Fixes a* and takes L* from x and b* from y, so L* is negative left of x=0.5.
            case 1: {
                // L*b* plane (a* fixed)
                double lStar = scale * (x - 0.5);
                double bStar = scale * (y - 0.5);
                cielab = CIELAB.create(lStar, lab[1], bStar);
                break;
            }
            case 2: {
                // L*a* plane (b* fixed)
                double lStar = scale * (y - 0.5);
                double aStar = scale * (x - 0.5);
                cielab = CIELAB.create(lStar, aStar, lab[2]);
                break;
            }
            default: {
                // a*b* plane (L* fixed)
                double aStar = scale * (x - 0.5);
                double bStar = scale * (y - 0.5);
                cielab = CIELAB.create(lab[0], aStar, bStar);
                break;
            }
        }
        return cielab;
    }

    @Override
    public SRGB getSRGB(int axis, double x, double y) {
        // The conversion result is returned as is; drawSlice skips null or non-displayable
        // results, so those samples stay white.
        CIELAB cielab = getCIELAB(axis, x, y);

        return cielab.conv2sRGB();
    }


    @Override
    public double getAxisValue(int axis) {
        // Inverse of the slice scaling, applied to L* as well: L*=55 gives 55/220+0.5=0.75.
        return lab[axis]/scale + 0.5;
    }

    @Override
    public double setAxisValue(int axis, double value) {
        // The old value is computed before the write and returned in normalized form.
        double oldValue = lab[axis] / scale + 0.5;
        lab[axis] = scale * (value - 0.5);
        return oldValue;
    }

    @Override
    public String getAxisInfo(int axis) {
        return String.format(infoFormat[axis], lab[axis]);
    }

    @Override
    public String getLabel(int axis) {
        // %03.0f rounds and zero-pads to three characters, so a*=-5 gives CIELAB_a-05 and L*=7.6
        // gives CIELAB_L008.
        return String.format(labelFormat[axis], lab[axis]);
    }

    @Override
    public Node makeControl(Mediator mediator) {
        // Each callback stores the value before notifying the mediator, so any redraw it triggers
        // reads the updated slice; the ranges are L* 0..100 and a*, b* -100..100.
        Node lStarCtrl = setupSliderDouble("L*", 0, 100, lab[0], 20.0f, 3, true, "%5.1f", value -> {
            lab[0] = value;
            changeSliceParam();
            mediator.changeSliceParam();
        });
        Node aStarCtrl = setupSliderDouble("a*", -100, 100, lab[1], 50.0f, 4, true, "%5.1f", value -> {
            lab[1] = value;
            changeSliceParam();
            mediator.changeSliceParam();
        });
        Node bStarCtrl = setupSliderDouble("b*", -100, 100, lab[2], 50.0f, 4, true, "%5.1f", value -> {
            lab[2] = value;
            changeSliceParam();
            mediator.changeSliceParam();
        });
        VBox ctrl = new VBox(4.0);
        ctrl.setPadding(ctrlInsets);
        ctrl.getChildren().addAll(lStarCtrl, aStarCtrl, bStarCtrl);
        return ctrl;
    }

    @Override
    protected void setCommonParams(Slider slider) {
        super.setCommonParams(slider);
        // Snap-to-ticks makes these sliders yield only tick values.
        slider.setMinorTickCount(4);
        slider.setSnapToTicks(true);
    }
}
