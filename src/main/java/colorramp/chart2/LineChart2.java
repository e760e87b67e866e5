/*
 * Base for charts that plot a colour ramp given as index functions, mapping the real ranges x0..x1
 * and y0..y1 onto a window rectangle with a 15-pixel margin. draw fills the background and draws
 * the axes before any ramp, so size 0 still gives a framed, empty chart. Subclasses draw the ramp
 * itself in drawColorRamp using winX and winY, and may rescale the protected range fields.
 */
package colorramp.chart2;

import colorramp.basic.ColorPoint;
import colorramp.basic.CommonUtil;

import java.util.function.Function;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

public abstract class LineChart2 {
    /**
     * Margin in window pixels kept inside the chart rectangle on each side.
     */
    private final double xSpace = 15;
    private final double ySpace = 15;

    protected final double markRadius = 3;
    /**
     * Used by subclasses for the original series when it is drawn behind the adjusted one.
     */
    protected final Color shadowColor = Color.web("#E6E6E6"); // very-light gray
    protected final double markDiameter = 6; // markRadius * 2

    private String xLabel;
    private String yLabel;
    /**
     * Real-value range; subclasses may overwrite it before mapping points.
     */
    protected double x0;
    protected double x1;
    protected double y0;
    protected double y1;
    private double x;
    private double y;
    private double width;
    private double height;

    public LineChart2(String xLabel, double x0, double x1, //
            String yLabel, double y0, double y1, //
            double x, double y, double width, double height) {
        this.xLabel = xLabel;
        this.yLabel = yLabel;
        //--- fields for real coordinates ---
        this.x0 = x0;
        this.x1 = x1;
        this.y0 = y0;
        this.y1 = y1;
        //--- fields for window coordinates ---
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public abstract void drawColorRamp(GraphicsContext gc, Function<Integer, ColorPoint> original, Function<Integer, ColorPoint> adjusted, int size);

    protected double winX(double rx) {
        double winXOrigin = x + xSpace;
        // Maps x0 to x + 15 and x1 to x + width - 15; with x 20, width 330 and range 0..10, rx 2.5
        // gives 35 + 300 * 0.25 = 110.
        return winXOrigin + (width - xSpace * 2) * (rx - x0) / (x1 - x0);
    }

    protected double winY(double ry) {
        double winYOrigin = y + height - ySpace;
        // Window y runs the other way, so y0 maps to the bottom margin and y1 to the top; with y
        // 0, height 130 and range 0..50, ry 25 gives 115 - 100 * 0.5 = 65.
        return winYOrigin - (height - ySpace * 2) * (ry - y0) / (y1 - y0);
    }

    protected double realX(double wx) {
        double winXOrigin = x + xSpace;
        // Inverse of winX; a window width of 30 leaves a zero span and gives an infinite or NaN
        // value.
        return x0 + (x1 - x0) * (wx - winXOrigin) / (width - xSpace * 2);
    }

    protected double realY(double wy) {
        double winYOrigin = y + height - ySpace;
        return y0 + (y1 - y0) * (winYOrigin - wy) / (height - ySpace * 2);
    }

    public void draw(GraphicsContext gc, Function<Integer, ColorPoint> original, Function<Integer, ColorPoint> adjusted, int size) {
        drawBackground(gc);
        drawAxes(gc, xLabel, yLabel);

        // The background and axes are already drawn at this point, so an empty ramp still shows
        // the frame.
        if (size == 0) return;

        drawColorRamp(gc, original, adjusted, size);
    }

    public void draw(GraphicsContext gc, Function<Integer, ColorPoint> original, Function<Integer, ColorPoint> adjusted, int size, String xLabel, String yLabel) {
        // Non-null labels replace the stored ones for all later draws; null keeps the current
        // ones.
        if (xLabel != null) this.xLabel = xLabel;
        if (yLabel != null) this.yLabel = yLabel;

        drawBackground(gc);
        drawAxes(gc, this.xLabel, this.yLabel);

        if (size == 0) return;

        drawColorRamp(gc, original, adjusted, size);
    }

    private void drawBackground(GraphicsContext gc) {
        CommonUtil.drawBackground(gc, x, y, width, height);
    }

    private void drawAxes(GraphicsContext gc, String xLabel, String yLabel) {
        drawXAxis(gc, xLabel);
        drawYAxis(gc, yLabel);
    }

    private void drawXAxis(GraphicsContext gc, String xLabel) {
        double axisYpos = 0; // means y = 0
        // The axis sits at y = 0 when the range includes zero, otherwise at y1 for an all-negative
        // range or y0 for an all-positive one; the y axis follows the same rule with x.
        if (y1 < 0) axisYpos = y1;
        else if (y0 > 0) axisYpos = y0;
        double wy = winY(axisYpos);
        double wx0 = winX(x0);
        double wx1 = winX(x1);
        gc.setStroke(Color.GRAY);
        gc.strokeLine(wx0, wy, wx1, wy);
        // label
        gc.setFill(Color.DARKGRAY);
        // The label sits at the right end of the x axis.
        gc.fillText(xLabel, wx1, wy);
    }

    private void drawYAxis(GraphicsContext gc, String yLabel) {
        double axisXpos = 0; // means x = 0
        if (x1 < 0) axisXpos = x1;
        else if (x0 > 0) axisXpos = x0;
        double wx = winX(axisXpos);
        double wy0 = winY(y0);
        double wy1 = winY(y1);
        gc.setStroke(Color.GRAY);
        gc.strokeLine(wx, wy0, wx, wy1);
        // label
        gc.setFill(Color.DARKGRAY);
        // The label sits at the top of the y axis.
        gc.fillText(yLabel, wx, wy1);
    }

}
