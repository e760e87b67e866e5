/*
 * Presents HSB (hue, saturation, value) as three planar slices for a color viewer. One array holds
 * the current value, saturation and hue: the sliders write it, the color lookups read it, and the
 * axis methods translate it to and from unit-square coordinates. Slice 0 is a disk with hue as
 * angle and saturation as radius at a fixed value. Slice 1 spreads hue across x and value up y at
 * a fixed saturation. Slice 2 spreads signed saturation across x and value up y at a fixed hue,
 * using the opposite hue for the left half, and every slider change is followed by a call to the
 * mediator.
 */
package colorspace.viewer.colorspace;

import colorspace.viewer.Mediator;

import java.util.function.Function;

import javafx.scene.Node;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Slider;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

import org.cylaria.color.CIELAB;
import org.cylaria.color.SRGB;

public class SlicedHSV3 extends SlicedSpace {
    /**
     * Per-component mapping, indexed like bsh: the unit-square coordinate is offset + value /
     * scale, so V maps straight across, S from -1 to 1 maps to 0 to 1 (S=0.4 gives 0.7), and H
     * from 0 to 360 maps to 0 to 1.
     */
    private double[] scale = {1.0, 2.0, 360.0};
    private double[] offset = {0.0, 0.5, 0.0};

    /**
     * Disk mapping for the hue-saturation slice: coordinates are centred on 0.5 and doubled, so
     * the circle inscribed in the square is saturation 1.
     */
    private double scaleXY = 2.0;
    private double offsetXY = 0.5;

    // b s h
    protected double[] bsh;

    public SlicedHSV3(double[] bsh) {
        // Copies the argument in reverse order, so the caller passes hue, saturation, value and
        // its array is not shared; index 0 is then V, 1 is S and 2 is H, matching the format
        // arrays.
        this.bsh = new double[]{bsh[2], bsh[1], bsh[0]};
        infoFormat = new String[]{"V=%.2f", "S=%.2f", "H=%.0f"};
        labelFormat = new String[]{"V%03.0f", "S%03.0f", "H%03.0f"};
    }

    public String getName() { return "HSB"; }

    private void changeSliceParam() {
    }

    @Override
    public CIELAB getCIELAB(int axis, double x, double y) {
        // Only the unit square is mapped; anything outside it, and any point getSRGB rejects,
        // gives null instead of a color.
        if (x < 0.0 || 1.0 < x || y < 0.0 || 1.0 < y) {
            return null;
        }
        SRGB srgb = getSRGB(axis, x, y);
        if (srgb == null) {
            return null;
        }
        return srgb.conv2CIELAB();
    }

    @Override
    public SRGB getSRGB(int axis, double x, double y) {
        switch (axis) {
        case 0: { // HS
            // Example: x=1, y=0.5 gives dx=1, dy=0, so hue 0 and saturation 1; x=0.5, y=1 gives
            // hue 90. atan2 yields hues from -180 to 180, which are passed on as they are.
            double dx = scaleXY * (x - offsetXY);
            double dy = scaleXY * (y - offsetXY);
            double hue = Math.toDegrees(Math.atan2(dy, dx));
            double saturation = Math.sqrt(dx * dx + dy * dy);
            double[] hsb = new double[]{hue, saturation, bsh[0]};
            // Points beyond the inscribed circle would need saturation above 1, so they stay
            // blank.
            if (0.0 <= saturation && saturation <= 1.0) {
                return SRGB.createFromHsb(hsb);
            }
            return null;
        }
        case 1: { // HV
            // x runs through hue 0 to 360 and y through value 0 to 1; x=0.25 gives hue 90.
            double hue = scale[2] * (x - offset[2]);
            double value = scale[0] * (y - offset[0]);
            double[] hsb = new double[]{hue, bsh[1], value};
            return SRGB.createFromHsb(hsb);
        }
        default: { // SV
            double value = scale[0] * (y - offset[0]);
            // Saturation runs from -1 at the left edge to 1 at the right, so the centre column is
            // grey.
            double saturation = scale[1] * (x - offset[1]);
            double[] hsb;
            if (saturation >= 0.0) {
                hsb = new double[]{bsh[2], saturation, value};
            } else {
                hsb = new double[]{bsh[2] + 180.0, -saturation, value};
            }
            return SRGB.createFromHsb(hsb);
        }
        }
    }

    @Override
    public double getAxisValue(int axis) {
        // Converts the stored component to its unit-square coordinate; S=0.4 gives 0.7.
        return offset[axis] + bsh[axis] / scale[axis];
    }

    public double getAxisValue2(int axis) {
        // Mirror position about the offset, where the same magnitude falls on the opposite side;
        // S=0.4 gives 0.3.
        return offset[axis] - bsh[axis] / scale[axis];
    }

    @Override
    public double setAxisValue(int axis, double value) {
        // Inverse of getAxisValue: value 0.25 on the hue axis stores 90. Returns the previous
        // coordinate, not the previous component.
        double oldValue = offset[axis] + bsh[axis] / scale[axis];
        bsh[axis] = scale[axis] * (value - offset[axis]);
        return oldValue;
    }

    @Override
    public String getAxisInfo(int axis) {
        // Formats the raw component, so V reads like V=0.50 and hue like H=90.
        return String.format(infoFormat[axis], bsh[axis]);
    }

    @Override
    public String getLabel(int i) {
        // Hue is already in degrees; V and S are scaled to percent, so V=0.5 gives V050.
        if (i == 2) {
            return String.format(labelFormat[i], bsh[i]);
        } else {
            return String.format(labelFormat[i], 100.0 * bsh[i]);
        }
    }

    @Override
    public void drawAxes(GraphicsContext gc, int axis,
                         Function<Double, Double> winX, Function<Double, Double> winY) {
        // save and restore keep the white stroke from carrying over into the caller's later
        // drawing.
        gc.save();
        gc.setStroke(Color.WHITE);

        switch (axis) {
        case 0: { // HS
            // Diameter through the centre at the current hue angle, the same angle getSRGB reads
            // as hue.
            double wx1 = winX.apply(0.5 + 0.5 * Math.cos(Math.toRadians(bsh[2])));
            double wy1 = winY.apply(0.5 + 0.5 * Math.sin(Math.toRadians(bsh[2])));
            double wx2 = winX.apply(0.5 - 0.5 * Math.cos(Math.toRadians(bsh[2])));
            double wy2 = winY.apply(0.5 - 0.5 * Math.sin(Math.toRadians(bsh[2])));
            gc.strokeLine(wx1, wy1, wx2, wy2);
            double wxc = winX.apply(offsetXY);
            double wyc = winY.apply(offsetXY);
            // Circle at the current saturation: S=1 reaches coordinate 1.0, half the plot width
            // from the centre at 0.5. The radius is measured along x only.
            double radius = winX.apply(offsetXY + bsh[1] / scaleXY) - wxc;
            gc.strokeOval(wxc - radius, wyc - radius, 2 * radius, 2 * radius);
            break;
        }
        case 1: { // HV
            // Horizontal line at the current value.
            double xAxisYpos = getAxisValue(0);
            double wy2 = winY.apply(xAxisYpos);
            double wx0 = winX.apply(0.0);
            double wx1 = winX.apply(1.0);

            gc.strokeLine(wx0, wy2, wx1, wy2);

            double yAxisXpos1 = getAxisValue(2);
            // Second line at the complementary hue; H=270 gives 450 % 360 = 90, that is 0.25.
            double yAxisXpos2 = offset[2] + (bsh[2] + 180.0) % 360.0 / scale[2];
            double wy0 = winY.apply(0.0);
            double wy1 = winY.apply(1.0);
            double wx2 = winX.apply(yAxisXpos1);
            double wx3 = winX.apply(yAxisXpos2);
            gc.strokeLine(wx2, wy0, wx2, wy1);
            gc.strokeLine(wx3, wy0, wx3, wy1);
            break;
        }
        default: { // SV
            double xAxisYpos = getAxisValue(0);
            double wx0 = winX.apply(0.0);
            double wx1 = winX.apply(1.0);
            double wy2 = winY.apply(xAxisYpos);

            gc.strokeLine(wx0, wy2, wx1, wy2);

            double yAxisXpos1 = getAxisValue(1);
            // Vertical lines at +S and -S, the two columns where the current saturation appears
            // for the hue and its complement: S=0.4 gives 0.7 and 0.3.
            double yAxisXpos2 = offset[1] - bsh[1] / scale[1];
            double wy0 = winY.apply(0.0);
            double wy1 = winY.apply(1.0);
            double wx2 = winX.apply(yAxisXpos1);
            double wx3 = winX.apply(yAxisXpos2);
            gc.strokeLine(wx2, wy0, wx2, wy1);
            gc.strokeLine(wx3, wy0, wx3, wy1);
            break;
        }
        }

        gc.restore();
    }

    @Override
    public Node makeControl(Mediator mediator) {
        // H slider
        Node hCtrl = setupSliderDouble("H", 0.0, 360.0, bsh[2], 90.0f, 5, true, "%3.0f",
                (v) -> {
                    // Each slider writes its component straight into bsh before notifying the
                    // mediator, so a redraw reads the new value.
                    bsh[2] = v;
                        changeSliceParam();
                        mediator.changeSliceParam();
                    });

        // S slider
        Node sCtrl = setupSliderDouble("S", 0.0, 1.0, bsh[1], 0.2f, 1, true, "%3.2f",
                (v) -> {
                    bsh[1] = v;
                        changeSliceParam();
                        mediator.changeSliceParam();
                    });

        // V slider
        Node bCtrl = setupSliderDouble("V", 0.0, 1.0, bsh[0], 0.2f, 1, true, "%3.2f",
                (v) -> {
                    bsh[0] = v;
                        changeSliceParam();
                        mediator.changeSliceParam();
                    });

        VBox ctrl = new VBox(4.0);
        ctrl.setPadding(ctrlInsets);
        ctrl.getChildren().addAll(hCtrl, sCtrl, bCtrl);
        return ctrl;
    }

    @Override
    protected void setCommonParams(Slider slider) {
        // Adds four minor ticks between major ones, plus snapping, on top of the base settings.
        super.setCommonParams(slider);
        slider.setMinorTickCount(4);
        slider.setSnapToTicks(true);
    }
}
