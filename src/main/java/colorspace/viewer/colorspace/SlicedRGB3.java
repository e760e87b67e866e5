/*
 * Presents sRGB as three square slices, each fixing one of red, green and blue and spreading the
 * other two across x and y, with every component kept as a fraction from 0 to 1. The component
 * array is the caller's own and the sliders write it in place, so whoever holds it sees the
 * changes. The mediator is notified after each write.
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

public class SlicedRGB3 extends SlicedSpace {
    protected double[] rgb; // r g b

    public SlicedRGB3(double[] rgb) {
        // Stored by reference, not copied, so slider edits also change the caller's array.
        this.rgb = rgb;
        changeSliceParam();
        infoFormat = new String[]{"R=%d", "G=%d", "B=%d"};
        labelFormat = new String[]{"R%03d", "G%03d", "B%03d"};
    }

    public String getName() { return "sRGB"; }

    private void changeSliceParam() {
    }

    @Override
    public CIELAB getCIELAB(int axis, double x, double y) {
        // x and y are used as components directly, with no range check before conversion.
        SRGB srgb = getSRGB(axis, x, y);
        return srgb.conv2CIELAB();
    }

    @Override
    public SRGB getSRGB(int axis, double x, double y) {
        switch (axis) {
        // Slice 1 fixes green (x red, y blue), slice 2 fixes blue (x green, y red), and any other
        // axis fixes red (x green, y blue).
        case 1:
            return SRGB.create(x, rgb[1], y);
        case 2:
            return SRGB.create(y, x, rgb[2]);
        default:
            return SRGB.create(rgb[0], x, y);
        }
    }

    @Override
    public double getAxisValue(int axis) {
        // Components are already unit fractions, so the coordinate is the stored value itself;
        // setAxisValue likewise stores it unchanged.
        return rgb[axis];
    }

    @Override
    public double setAxisValue(int axis, double value) {
        double oldValue = rgb[axis];
        rgb[axis] = value;
        return oldValue;
    }

    @Override
    public String getAxisInfo(int axis) {
        // Shown on a 0 to 255 scale: 0.5 gives Math.round(127.5) = 128.
        return String.format(infoFormat[axis], (int) Math.round(255.0 * rgb[axis]));
    }

    @Override
    public String getLabel(int i) {
        return String.format(labelFormat[i], (int) Math.round(255.0 * rgb[i]));
    }

    @Override
    public void drawAxes(GraphicsContext gc, int axis,
                         Function<Double, Double> winX, Function<Double, Double> winY) {
        gc.save();

        double yAxisXpos, xAxisYpos;
        switch (axis) {
        case 1:
            // The crosshair follows getSRGB's layout: the vertical line sits at the component on x
            // and the horizontal line at the component on y, so slice 1 uses red and blue.
            yAxisXpos = getAxisValue(0);
            xAxisYpos = getAxisValue(2);
            break;
        case 2:
            yAxisXpos = getAxisValue(1);
            xAxisYpos = getAxisValue(0);
            break;
        default:
            yAxisXpos = getAxisValue(1);
            xAxisYpos = getAxisValue(2);
            break;
        }

        double wx0 = winX.apply(0.0);
        double wy0 = winY.apply(0.0);
        double wx1 = winX.apply(1.0);
        double wy1 = winY.apply(1.0);

        double wx = winX.apply(yAxisXpos);
        double wy = winY.apply(xAxisYpos);
        gc.setStroke(Color.WHITE);
        gc.strokeLine(wx0, wy, wx1, wy);
        gc.strokeLine(wx, wy0, wx, wy1);

        gc.restore();
    }

    @Override
    public Node makeControl(Mediator mediator) {
        // r slider
        Node r0Ctrl = setupSlider255("R", rgb, 0, true, mediator);

        // g slider
        Node g0Ctrl = setupSlider255("G", rgb, 1, true, mediator);

        // b slider
        Node b0Ctrl = setupSlider255("B", rgb, 2, true, mediator);

        VBox ctrl = new VBox(4.0);
        ctrl.setPadding(ctrlInsets);
        ctrl.getChildren().addAll(r0Ctrl, g0Ctrl, b0Ctrl);
        return ctrl;
    }

    @Override
    protected void setCommonParams(Slider slider) {
        super.setCommonParams(slider);
        // Major ticks every 64 with three minor ticks give steps of 16, and values snap to them.
        slider.setMajorTickUnit(64.0);
        slider.setMinorTickCount(3);
        slider.setSnapToTicks(true);
    }
}
