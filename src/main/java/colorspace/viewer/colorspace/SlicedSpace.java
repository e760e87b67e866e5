/*
 * Base for a color space viewed as three planar slices, chosen by an axis index from 0 to 2.
 * Subclasses map unit-square points of a slice to sRGB or CIELAB, convert each component to and
 * from its unit-square coordinate, and build the slider panel. Subclasses must fill infoFormat and
 * labelFormat, which their label and info methods index by axis. The default crosshair and the
 * slider helpers work on those coordinates and hand slider creation to a shared control helper.
 */
package colorspace.viewer.colorspace;

import colorramp.basic.CommonCtrl;

import colorspace.viewer.Mediator;

import java.util.function.Consumer;
import java.util.function.Function;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Slider;
import javafx.scene.paint.Color;

import org.cylaria.color.CIELAB;
import org.cylaria.color.SRGB;

public abstract class SlicedSpace
{
    protected double labelWidth = 20.0;
    protected double sliderWidth = 180.0;
    /**
     * JavaFX order is top, right, bottom, left.
     */
    protected Insets ctrlInsets = new Insets(20.0, 5.0, 25.0, 5.0);

    /**
     * Set by subclass constructors, one format per axis.
     */
    protected String[] infoFormat, labelFormat;

    public abstract String getName();

    public abstract String getLabel(int i);

    public abstract CIELAB getCIELAB(int axis, double x, double y);

    public abstract SRGB getSRGB(int axis, double x, double y);

    public abstract double getAxisValue(int axis);

    /**
     * Returns the previous coordinate.
     */
    public abstract double setAxisValue(int axis, double value);

    public abstract String getAxisInfo(int i);

    public abstract Node makeControl(Mediator mediator);

    protected void setCommonParams(Slider slider) {
        // sliderWidth acts as a minimum width; subclasses add their own tick settings on top.
        slider.setMinWidth(sliderWidth);
        slider.setShowTickMarks(true);
        slider.setShowTickLabels(true);
    }

    public void drawAxes(GraphicsContext gc, int axis,
                         Function<Double, Double> winX, Function<Double, Double> winY) {
        gc.save();

        // Slice 1 puts its vertical line at component 0 and its horizontal line at component 2;
        // slice 2 uses 1 and 0; any other slice uses 1 and 2.
        double yAxisXpos, xAxisYpos;
        switch (axis) {
        case 1:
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
        // A full-width horizontal line and a full-height vertical line that cross at the current
        // fixed values.
        gc.strokeLine(wx0, wy, wx1, wy);
        gc.strokeLine(wx, wy0, wx, wy1);

        gc.restore();
    }

    protected Node setupSliderDouble(String label, double minValue, double maxValue,
                                     double initValue, float tickUnit, int tickCount, boolean thickLabels,
                                     String valueFormat, Consumer<Double> callBack) {
        return CommonCtrl.setupSliderDouble(label, minValue, maxValue, initValue, tickUnit, tickCount, thickLabels, valueFormat, callBack);
    }

    protected Node setupSlider255(String label, boolean thickLabels, int initValue, Consumer<Double> callBack) {
        return CommonCtrl.setupSlider255(label, thickLabels, initValue, callBack);
    }

    protected Node setupSlider255(String label, double[] rgb, int i, boolean thickLabels, Mediator mediator) {
        // The starting position is truncated, so 0.5 gives 127. The callback stores v / 255 into
        // the same array before notifying the mediator, so listeners read the updated component.
        return setupSlider255(label, thickLabels, (int) (255.0 * rgb[i]), (v) -> {
            rgb[i] = v / 255.0;
            mediator.changeSliceParam();
        });
    }
}
