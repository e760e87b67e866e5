/*
 * Draws the same neighbour-difference bar chart as the palette version, but reads colours through
 * two index functions, one for original and one for adjusted points, with the count passed as
 * size. LineChart2.draw paints the background and axes, skips the ramp when size is 0, then calls
 * drawColorRamp, which picks a layout by the superposition flag. Each layout measures deltas with
 * the current DeltaFunc, rescales the top of the y range and draws one bar per gap. The canvas
 * state is saved and restored around the drawing.
 */
package colorramp.chart2;

import colorramp.basic.ColorPoint;

import java.util.function.Function;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.shape.StrokeLineCap;

import org.cylaria.color.deltafunc.DeltaFunc;

public class GBarChartDelta2 extends LineChart2 {
    /**
     * Replaced by each call of the five-argument draw, whose name also becomes the y label.
     */
    private DeltaFunc deltaFunc;
    private final boolean superposition;

    public GBarChartDelta2(String xLabel, double x0, double x1, //
            String yLabel, double y0, double y1, //
            double x, double y, double width, double height, //
            DeltaFunc deltaFunc, boolean superposition) {
        super(xLabel, x0, x1, deltaFunc.getName(), y0, y1, x, y, width, height);
        this.deltaFunc = deltaFunc;
        this.superposition = superposition;
    }


    /**
     * Indexes 0 to size - 1 are requested from both functions, several times each, so they should
     * return the same point for the same index.
     */
    public void draw(GraphicsContext gc, Function<Integer, ColorPoint> original, Function<Integer, ColorPoint> adjusted, int size, DeltaFunc deltaFunc) {
        this.deltaFunc = deltaFunc;
        super.draw(gc, original, adjusted, size, null, deltaFunc.getName());
    }

    @Override
    public void drawColorRamp(GraphicsContext gc, Function<Integer, ColorPoint> original, Function<Integer, ColorPoint> adjusted, int size) {
        if (superposition) {
            drawPaletteList1(gc, original, adjusted, size);
        } else {
            drawPaletteList0(gc, original, adjusted, size);
        }
    }


    private void drawPaletteList0(GraphicsContext gc, Function<Integer, ColorPoint> original, Function<Integer, ColorPoint> adjusted, int size) {
        // A single point has no neighbour to compare with; size 0 never reaches here through draw.
        if (size < 2) return;

        double[] delta0 = new double[size - 1];
        double[] delta1 = new double[size - 1];
        double maxDelta = 0;
        for (int i = 0; i < size - 1; i++) {
            delta0[i] = original.apply(i).delta(original.apply(i + 1), deltaFunc);
            delta1[i] = adjusted.apply(i).delta(adjusted.apply(i + 1), deltaFunc);
            if (delta0[i] > maxDelta) maxDelta = delta0[i];
            // The adjusted deltas are not drawn in this layout, but they still raise the maximum,
            // keeping the scale equal to the superposed layout.
            if (delta1[i] > maxDelta) maxDelta = delta1[i];
        }
        // round the upper bound up to the next multiple of 10
        y1 = (((int) (maxDelta / 10)) + 1) * 10;

        //--------------------
        //-- delta chart
        //--------------------
        gc.save();

        double ybase = winY(0);

        // Each gap takes a slot three bar units wide; size 3 gives two gaps, barUnit about 16.67
        // and bar centres near 16.7 and 66.7.
        double barUnit = 33.333 / (size - 1);
        gc.setLineWidth(barUnit * 2);
        gc.setLineCap(StrokeLineCap.BUTT);
        for (int i = 0; i < size - 1; i++) {
            // These locals shadow the range fields, which winX and winY still read.
            double y0 = winY(delta0[i]);
            double x0 = winX(barUnit * (i * 3 + 1));
            gc.setStroke(original.apply(i).getSRGB().getApproxColor());
            gc.strokeLine(x0, ybase, x0, y0);

            double[] px = new double[3];
            double[] py = new double[3];
            // The triangle covers the lower-right half of the bar and is filled with the next
            // point's colour, so the bar shows both ends of its pair.
            px[0] = x0 - barUnit;
            py[0] = ybase;
            px[1] = x0 + barUnit;
            py[1] = y0;
            px[2] = px[1];
            py[2] = py[0];
            gc.setFill(original.apply(i + 1).getSRGB().getApproxColor());
            gc.fillPolygon(px, py, 3);
        }

        gc.restore();
    }

    private void drawPaletteList1(GraphicsContext gc, Function<Integer, ColorPoint> original, Function<Integer, ColorPoint> adjusted, int size) {
        if (size < 2) return;

        double[] delta0 = new double[size - 1];
        double[] delta1 = new double[size - 1];
        double maxDelta = 0;
        for (int i = 0; i < size - 1; i++) {
            delta0[i] = original.apply(i).delta(original.apply(i + 1), deltaFunc);
            delta1[i] = adjusted.apply(i).delta(adjusted.apply(i + 1), deltaFunc);
            if (delta0[i] > maxDelta) maxDelta = delta0[i];
            if (delta1[i] > maxDelta) maxDelta = delta1[i];
        }
        // round the upper bound up to the next multiple of 10
        this.y1 = (((int) (maxDelta / 10)) + 1) * 10;

        //--------------------
        //-- delta chart
        //--------------------
        gc.save();

        double ybase = winY(0);

        double barUnit = 33.333 / (size - 1);
        gc.setLineWidth(barUnit * 2);
        gc.setLineCap(StrokeLineCap.BUTT);
        for (int i = 0; i < size - 1; i++) {
            double y0 = winY(delta0[i]);
            double y1 = winY(delta1[i]);
            // The original bar sits one unit into the slot in grey, and the adjusted bar sits two
            // units in, in colour.
            double x0 = winX(barUnit * (i * 3 + 1));
            double x1 = winX(barUnit * (i * 3 + 2));

            gc.setStroke(shadowColor);
            gc.strokeLine(x0, ybase, x0, y0);

            gc.setStroke(adjusted.apply(i).getSRGB().getApproxColor());
            gc.strokeLine(x1, ybase, x1, y1);

            double[] px = new double[3];
            double[] py = new double[3];
            px[0] = x1 - barUnit;
            py[0] = ybase;
            px[1] = x1 + barUnit;
            py[1] = y1;
            px[2] = px[1];
            py[2] = py[0];
            gc.setFill(adjusted.apply(i + 1).getSRGB().getApproxColor());
            gc.fillPolygon(px, py, 3);
        }

        gc.restore();
    }
}
