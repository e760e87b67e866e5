/*
 * Lays out three slice views of a color space on a 650 by 700 board, gives each view a 10 by 10
 * grid of difference circles, and refines them over repeated execOneStep calls. makeChart must run
 * before any circle work, and drawing and calculation both read the space set by
 * changeSlicedSpace. Each change method resets the refinement counter, and most also reset the
 * tile size, so the next execOneStep calls start the progressive work again. saveImages and
 * saveMultiImages render the same content into a square offscreen canvas and write PNG files under
 * out/.
 */
package colorspace.viewer;

import colorspace.viewer.colorspace.SlicedSpace;
import colorspace.viewer.io.ImageWriter;

import java.io.File;
import java.util.function.Function;

import javafx.geometry.Point2D;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

import org.cylaria.color.deltafunc.DeltaFunc;

public class DashBoard {
    /**
     * Board size reported by getWidth and getHeight; the view layout uses the position fields
     * below instead.
     */
    private final double width = 650.0;
    private final double height = 700.0;

    /**
     * Footer text drawn by draw at (480, 680), 20 px above the bottom of the 700 px board.
     */
    private final String copyright = "Copyright " + "\u00a9" + " 2020 Taro Sample";
    private final double copyrightX = 480.0;
    private final double copyrightY = 680.0;
    private final Color copyrightFontColor = Color.DARKGRAY;
    private final double copyrightFontSize = 10.0;

    private final double headerSpace = 35.0;
    private final double colorSpaceHeight = 300.0;
    private final double colorSpaceWidth = 300.0;

    /**
     * Slices are painted in square tiles of tileSize pixels; execOneStep halves it from 4 to 2 to
     * 1, so after a reset the slices are first drawn coarse.
     */
    private final int coarseTileSize = 4;
    private final int fineTileSize = 1;
    private int tileSize = coarseTileSize;

    /**
     * Circle refinement passes done so far, from 0 up to nRefineStep; it is also the pass index
     * handed to calcAllCircles.
     */
    private int refineStep = 0;

    private final int coarseNgon = 6;
    private final int nRefineStep = 32;
    /**
     * 6 * 32 = 192 points per circle; DiffCircle divides this by coarseNgon, giving 32 point
     * classes, one per refinement pass, each adding 6 points.
     */
    private final int fineNgon = coarseNgon * nRefineStep;
    private int diffCircleMode = 0; // modes: 0(no), 1(abs), 2(rel)
    private double diffCircleRadius = 3;
    /**
     * Circles per row and column of each view, so each axis has 100 circles, indexed 0 to 99.
     */
    private int nCircles = 10;

    /**
     * View origins: x is 10 or 10 + 300 + 20 = 330, y is 35 or 35 + 300 + 20 = 355, leaving a 20
     * px gap between views.
     */
    private final double posX0 = 10;
    private final double posX1 = posX0 + colorSpaceHeight + 20;
    private final double posY0 = headerSpace;
    private final double posY1 = posY0 + colorSpaceHeight + 20;

    protected DeltaFunc diffFunc;
    private SlicedSpace slicedSpace;

    /**
     * One view per slicing axis, indexed by axis number; the slots stay empty until makeChart
     * runs.
     */
    protected SlicedSpaceView[] spaceView = new SlicedSpaceView[3];

    public DashBoard(DeltaFunc df) {
        this.diffFunc = df;
    }

    public double getWidth() { return width; }

    public double getHeight() { return height; }

    /**
     * Places axis 0 bottom left, axis 1 bottom right and axis 2 top left, then adds one DiffCircle
     * per axis for each grid point, row by row; sequentialIndex picks the order in which
     * refinement passes add points.
     */
    protected void makeChart(boolean sequentialIndex) {
        spaceView[0] = new SlicedSpaceView(posX0, posY1, colorSpaceWidth, colorSpaceHeight);
        spaceView[1] = new SlicedSpaceView(posX1, posY1, colorSpaceWidth, colorSpaceHeight);
        spaceView[2] = new SlicedSpaceView(posX0, posY0, colorSpaceWidth, colorSpaceHeight);

        for (int iy = 0; iy < nCircles; iy++) {
            // Cell centers in normalized units: x runs 0.05 to 0.95, and y = (10 - 0 - 0.5) / 10 =
            // 0.95 for iy = 0 down to 0.05 for iy = 9.
            double y = (nCircles - iy - 0.5) / nCircles;
            for (int ix = 0; ix < nCircles; ix++) {
                double x = (ix + 0.5) / nCircles;
                for (int axis = 0; axis < 3; ++axis) {
                    DiffCircle diffCircle = new DiffCircle(axis, new Point2D(x, y),
                            fineNgon, coarseNgon, sequentialIndex);
                    spaceView[axis].circles.add(diffCircle);
                }
            }
        }
    }

    /**
     * Runs one refinement pass over all 100 circles of every axis; the parameter shadows the
     * field, so the caller chooses which pass is computed.
     */
    public void calcAllCircles(int refineStep) {
        for (int index = 0; index < nCircles * nCircles; ++index) {
            for (int axis = 0; axis < 3; ++axis) {
                spaceView[axis].calcDiffCircle(index, diffFunc, slicedSpace,
                        axis, diffCircleRadius, refineStep, diffCircleMode);
            }
        }
    }

    /**
     * Paints each slice at the current tileSize and, when a circle mode is on, its circles, then
     * the footer; save and restore keep the fill and font changes out of later drawing on gc.
     */
    public void draw(GraphicsContext gc, int colorCode) {
        gc.save();

        for (int axis = 0; axis < 3; ++axis) {
            spaceView[axis].draw(gc, slicedSpace, axis, tileSize);
            if (diffCircleMode != 0) {
                spaceView[axis].drawDiffCircles(gc);
            }
        }

        gc.setFill(copyrightFontColor);
        gc.setFont(Font.font(copyrightFontSize));
        gc.fillText(copyright, copyrightX, copyrightY);

        gc.restore();
    }

    /**
     * Does one unit of progressive work and reports whether all work was already done before this
     * call. With circles off, calls return false, false, true as tiles go 4 to 2 to 1; with
     * circles on, 32 calls compute passes 0 to 31 and the 33rd returns true.
     */
    public boolean execOneStep() {
        boolean finished = (tileSize == fineTileSize)
                && ((diffCircleMode == 0) || (refineStep == nRefineStep));
        if (!finished) {
            if (tileSize > fineTileSize) {
                tileSize /= 2;
            }
            if ((diffCircleMode != 0) && (refineStep < nRefineStep)) {
                calcAllCircles(refineStep);
                ++refineStep;
            }
        }
        return finished;
    }

    private void resetContourNgon() {
        refineStep = 0;
    }

    private void resetTileSize() {
        tileSize = coarseTileSize;
    }

    /**
     * Resets only the refinement counter; the tile size is kept, as the slice drawing in draw
     * takes no circle mode.
     */
    public void setDiffCircleMode(int mode) {
        diffCircleMode = mode;
        resetContourNgon();
    }

    public void changeDeltaFunc(DeltaFunc diffFunc) {
        // Reference comparison, so passing the same function object again keeps the computed
        // circles.
        if (this.diffFunc != diffFunc) {
            this.diffFunc = diffFunc;
            resetContourNgon();
        }
    }

    /**
     * Exact double comparison: only a different radius restarts both the slice tiles and the
     * circles.
     */
    public void changeDiffRadius(double delta) {
        if (diffCircleRadius != delta) {
            diffCircleRadius = delta;
            resetTileSize();
            resetContourNgon();
        }
    }

    /**
     * Reference comparison: passing the same object resets nothing, while changeSliceParam resets
     * unconditionally.
     */
    public void changeSlicedSpace(SlicedSpace slicedSpace) {
        if (this.slicedSpace != slicedSpace) {
            this.slicedSpace = slicedSpace;
            resetTileSize();
            resetContourNgon();
        }
    }

    public void changeSliceParam() {
        resetTileSize();
        resetContourNgon();
    }

    /**
     * Writes one square PNG per axis, size by size pixels, drawn on one reused canvas at the
     * current tileSize, with the circles as last computed by the refinement passes.
     */
    @SuppressWarnings("DuplicatedCode")
    public void saveImages(
            boolean showParamOn,
            boolean showAxesOn,
            boolean showCopyrightOn,
            int size) {

        int posx0 = 0, posy0 = 0, width = size, height = width;

        Canvas c = new Canvas(width, height);
        GraphicsContext gc = c.getGraphicsContext2D();

        double posy1 = posy0 + height;
        // Normalized [0, 1] to pixels and back, with y flipped: for size 400, winY(0) = 400 at the
        // bottom and winY(1) = 0 at the top; normX and normY invert winX and winY.
        Function<Double, Double> winX = (ax) -> posx0 + ax * width;
        Function<Double, Double> winY = (ay) -> posy1 - ay * height;
        Function<Double, Double> normX = (wx) -> (wx - posx0) / width;
        Function<Double, Double> normY = (wy) -> (posy1 - wy) / height;

        for (int axis = 0; axis < 3; ++axis) {
            SlicedSpaceView.drawSlice(gc, slicedSpace, axis, tileSize,
                    posx0, posy0, width, height, normX, normY);

            if (showAxesOn) {
                slicedSpace.drawAxes(gc, axis, winX, winY);
            }
            if (diffCircleMode != 0) {
                spaceView[axis].drawDiffCircles(gc, winX, winY);
            }
            if (showParamOn) {
                // Label drawn in black one pixel down and right, then in white on top, as a
                // shadow; the footer below uses the same trick, 95 px from the right edge and 8 px
                // above the bottom.
                int px = 4, py = 4 + 10;
                gc.setFill(Color.BLACK);
                SlicedSpaceView.drawLabel(gc, slicedSpace, axis, px + 1, py + 1);
                gc.setFill(Color.WHITE);
                SlicedSpaceView.drawLabel(gc, slicedSpace, axis, px, py);
            }
            if (showCopyrightOn) {
                String copyrightString = "\u00a9" + " Taro Sample";
                int px = width - 95, py = height - 8;
                gc.save();
                gc.setFill(Color.BLACK);
                gc.fillText(copyrightString, px + 1, py + 1);
                gc.setFill(Color.WHITE);
                gc.fillText(copyrightString, px, py);
                gc.restore();
            }

            // Label X, function F, mode 2 and size 512 give out/X-Frel-512.png; with circles off
            // the function part is empty.
            String label = slicedSpace.getLabel(axis);
            String diffFuncName = (diffCircleMode == 0) ? "" :
                    "-" + diffFunc.getName() + (diffCircleMode == 1 ? "abs" : "rel");
            File f = new File(String.format("out/%s%s-%d.png", label, diffFuncName, size));

            ImageWriter.saveToFile(f, c, width, height);
        }
    }

    /**
     * Renders an animation along one axis: each frame moves that axis's slice value, redraws at 1
     * px tiles, recomputes every circle in full and writes a numbered PNG; only the chosen axis is
     * drawn.
     */
    @SuppressWarnings("DuplicatedCode")
    public void saveMultiImages(
            int axis,
            boolean showParamOn,
            boolean showAxesOn,
            boolean showCopyrightOn,
            boolean save2way,
            boolean halfRange,
            int size,
            int nStep) {

        int tileSize = 1;
        int posx0 = 0, posy0 = 0, width = size, height = width;
        double posy1 = posy0 + height;

        Canvas c = new Canvas(width, height);
        GraphicsContext gc = c.getGraphicsContext2D();

        Function<Double, Double> winX = (ax) -> posx0 + ax * width;
        Function<Double, Double> winY = (ay) -> posy1 - ay * height;
        Function<Double, Double> normX = (wx) -> (wx - posx0) / width;
        Function<Double, Double> normY = (wy) -> (posy1 - wy) / height;

        double valueSaved = slicedSpace.getAxisValue(axis);

        for (int step = 0; step < nStep; step++) {
            // step / nStep never reaches 1: nStep 4 gives 0, 0.25, 0.5, 0.75, or with halfRange
            // 0.5, 0.625, 0.75, 0.875.
            double value0 = (double) step / nStep;
            double axisValue = halfRange ? 0.5 * value0 + 0.5 : value0;
            slicedSpace.setAxisValue(axis, axisValue);

            SlicedSpaceView.drawSlice(gc, slicedSpace, axis, tileSize,
                    posx0, posy0, width, height, normX, normY);

            if (showAxesOn) {
                slicedSpace.drawAxes(gc, axis, winX, winY);
            }
            if (diffCircleMode != 0) {
                // Recomputes all 100 circles in full for the new slice, without refinement passes,
                // so each saved frame is complete.
                for (int index = 0; index < nCircles * nCircles; ++index) {
                    spaceView[axis].calcDiffCircle(index, diffFunc, slicedSpace,
                            axis, diffCircleRadius, diffCircleMode);
                }
                spaceView[axis].drawDiffCircles(gc, winX, winY);
            }
            if (showParamOn) {
                int px = 4, py = 4 + 10;
                gc.setFill(Color.BLACK);
                SlicedSpaceView.drawLabel(gc, slicedSpace, axis, px + 1, py + 1);
                gc.setFill(Color.WHITE);
                SlicedSpaceView.drawLabel(gc, slicedSpace, axis, px, py);
            }
            if (showCopyrightOn) {
                String copyrightString = "\u00a9" + " Taro Sample";
                int px = width - 95, py = height - 8;
                gc.save();
                gc.setFill(Color.BLACK);
                gc.fillText(copyrightString, px + 1, py + 1);
                gc.setFill(Color.WHITE);
                gc.fillText(copyrightString, px, py);
                gc.restore();
            }

            String label = slicedSpace.getLabel(axis);
            String diffFuncName = (diffCircleMode == 0) ? "" :
                    "-" + diffFunc.getName() + (diffCircleMode == 1 ? "abs" : "rel");
            File f = new File(String.format("out/f%04d-%s%s.png", step, label, diffFuncName));

            ImageWriter.saveToFile(f, c, width, height);

            // Also writes the frame under the mirrored number 2 * nStep - 1 - step: with nStep 4,
            // step 0 is also f0007 and step 3 is f0004, so frames 0 to 7 play forward then back.
            if (save2way) {
                File f2 = new File(String.format("out/f%04d-%s%s.png", nStep * 2 - 1 - step, label, diffFuncName));
                ImageWriter.saveToFile(f2, c, width, height);
            }
        }

        slicedSpace.setAxisValue(axis, valueSaved);
    }
}
