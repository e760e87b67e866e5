/*
 * Renders one two-dimensional slice of a color space into a fixed rectangle of a JavaFX canvas,
 * together with its axes, a text label and any difference circles. The constructor fixes the
 * rectangle and builds lambdas that convert between window pixels and normalized [0, 1]
 * coordinates, with y flipped so that 1 is the top edge. draw paints the tiles first, then the
 * axes, then the label, and the SlicedSpace supplies the colors and the axis lines.
 */
package colorspace.viewer;

import colorspace.viewer.colorspace.SlicedSpace;

import java.util.ArrayList;
import java.util.function.Function;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

import org.cylaria.color.SRGB;
import org.cylaria.color.deltafunc.DeltaFunc;

public class SlicedSpaceView {
    /**
     * Top-left corner of the drawing rectangle in canvas pixels; posx1 and posy1 are the
     * bottom-right corner, derived in the constructor.
     */
    protected final double posx0;
    protected final double posy0;
    protected final double posx1;
    protected final double posy1;
    protected final double width;
    protected final double height;

    /**
     * Normalized-to-window maps; winY flips direction, so with posy0=50 and height=400, ay=0.25
     * gives 450-100=350.
     */
    private final Function<Double, Double> winX;
    private final Function<Double, Double> winY;

    private final Function<Double, Double> normX;
    private final Function<Double, Double> normY;

    /**
     * Filled by callers; calcDiffCircle reads entries by index, so an index outside the list
     * throws IndexOutOfBoundsException.
     */
    public ArrayList<DiffCircle> circles = new ArrayList<>();

    public SlicedSpaceView(double x, double y, double width, double height) {
        this.posx0 = x;
        this.posy0 = y;
        this.width = width;
        this.height = height;

        posx1 = posx0 + width;
        posy1 = posy0 + height;

        // Converts a normalized value [0, 1] in the x-direction to the GUI value.
        winX = ax -> posx0 + ax * this.width;

        // Converts a normalized value [0, 1] in the y-direction to the GUI value.
        winY = ay -> posy1 - ay * this.height;

        // Converts a GUI value in the x-direction to the normalized value [0, 1].
        normX = wx -> (wx - posx0) / this.width;

        // Converts a GUI value in the y-direction to the normalized value [0, 1].
        normY = wy -> (posy1 - wy) / this.height;
    }

    public static void drawSlice(GraphicsContext gc, SlicedSpace slicedSpace, int axis, int tileSize,
                          final double posx0, final double posy0, final double width, final double height,
                          final Function<Double, Double> normX, final Function<Double, Double> normY) {

        // Each tile takes the color sampled at its center; with tileSize 8 the first column
        // samples normX(posx0+4). tileSize must be positive, or the loops never advance.
        int tileHalfSize = tileSize / 2;

        gc.save();

        // The background is painted in white.
        gc.setFill(Color.WHITE);
        // Tiles with no displayable color are skipped, so this white background shows through
        // there.
        gc.fillRect(posx0, posy0, width, height);

        // The <= bound reaches a final partial tile; when ix lands exactly on the right edge, its
        // width clamps to zero and nothing is painted.
        for (double ix = posx0; ix <= posx0 + width; ix += tileSize) {
            double x = normX.apply(ix + tileHalfSize);
            for (double iy = posy0; iy <= posy0 + height; iy += tileSize) {
                // iy is the tile's top in screen space; normY flips it, so the top row samples y
                // near 1.
                double y = normY.apply(iy + tileHalfSize);

                SRGB srgb = slicedSpace.getSRGB(axis, x, y);
                if (srgb != null && srgb.displayable()) {
                    gc.setFill(srgb.getApproxColor());
                    // Clamps the last column and row to the remaining space, truncated to whole
                    // pixels, so tiles never spill past the rectangle.
                    int xSize = Math.min(tileSize, (int) (posx0 + width - ix));
                    int ySize = Math.min(tileSize, (int) (posy0 + height - iy));
                    gc.fillRect(ix, iy, xSize, ySize);
                }
            }
        }

        gc.restore();
    }

    public static void drawAxes(GraphicsContext gc, SlicedSpace slicedSpace, int axis,
                          Function<Double, Double> winX, Function<Double, Double> winY) {

        slicedSpace.drawAxes(gc, axis, winX, winY);
    }

    public static void drawLabel(GraphicsContext gc, SlicedSpace slicedSpace, int axis, double posx, double posy) {
        gc.fillText(slicedSpace.getAxisInfo(axis), posx, posy);
    }

    public void draw(GraphicsContext gc, SlicedSpace slicedSpace, int axis, int tileSize) {

        // The outer save/restore keeps the black label fill from reaching later drawing.
        gc.save();

        // The axes and label are drawn after the slice so the tiles do not cover them.
        drawSlice(gc, slicedSpace, axis, tileSize, posx0, posy0, width, height, normX, normY);

        drawAxes(gc, slicedSpace, axis, winX, winY);

        gc.setFill(Color.BLACK);
        // The label sits 5 pixels above the rectangle's top edge.
        drawLabel(gc, slicedSpace, axis, posx0, posy0 - 5);

        gc.restore();
    }

    public void calcDiffCircle(int index, DeltaFunc diffFunc, SlicedSpace colorSpace,
                               int axis, double radius, int refineStep, int mode) {
        DiffCircle diffCircle = circles.get(index);

        // Mode 1 computes absolute differences and mode 2 relative ones; any other mode leaves the
        // circle unchanged.
        switch (mode) {
            case 1:
                diffCircle.calcAbsDiffCircle(diffFunc, radius, refineStep, colorSpace);
                break;
            case 2:
                diffCircle.calcRelDiffCircle(diffFunc, radius, refineStep, colorSpace);
                break;
            default:
                break;
        }
    }

    public void calcDiffCircle(int index, DeltaFunc diffFunc, SlicedSpace colorSpace,
                                 int axis, double radius, int mode) {
        DiffCircle diffCircle = circles.get(index);
        // This overload takes no refine step and handles only mode 1; other modes do nothing.
        switch (mode) {
            case 1:
                diffCircle.calcAbsDiffCircle(diffFunc, radius, colorSpace);
                break;
            default:
                break;
        }
    }

    public void drawDiffCircles(GraphicsContext gc, Function<Double, Double> winX, Function<Double, Double> winY) {
        circles.forEach(c -> c.draw(gc, winX, winY));
    }

    public void drawDiffCircles(GraphicsContext gc) {
        // Uses this view's own mapping, so the circles line up with the tiles drawn by draw.
        drawDiffCircles(gc, winX, winY);
    }
}
