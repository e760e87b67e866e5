/*
 * Computes and draws a closed polygon around a point of a color slice, each vertex placed along a
 * ray from the center at a parameter returned by DeltaUtil for a difference function and delta.
 * Point count, pass state, pass order and valid flags are static, so all circles share one
 * refinement schedule. Each pass marks one class of vertex indices valid and computes the 6
 * vertices in it, and draw connects only vertices of marked classes, in angle order. Requesting
 * pass 0 clears the flags, so the polygon grows as passes 0, 1, 2 and on are requested.
 */
package colorspace.viewer;

import colorspace.viewer.colorspace.SlicedSpace;

import java.util.function.Function;

import javafx.geometry.Point2D;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

import org.cylaria.color.CIELAB;
import org.cylaria.color.DeltaUtil;
import org.cylaria.color.deltafunc.DeltaFunc;

public class DiffCircle {
    /**
     * Static, so every instance shares them; each constructor overwrites nPoints and coarseNgon,
     * so all circles must be built with the same counts.
     */
    private static int nPoints, coarseNgon;

    /**
     * fullStep is the number of passes, refineStep the pass last requested; shiftIndex gives the
     * class filled by each pass and valid marks the classes filled so far.
     */
    private static int fullStep = 0;
    private static int refineStep = 0;
    private static int[] shiftIndex;
    private static boolean[] valid;

    private final int axis;
    private final Point2D center;
    private final double xPoints[], yPoints[];
    private boolean visible = true;

    public DiffCircle(int axis, Point2D center,
                      int thisNPoints, int thisCoarseNgon, boolean sequentialIndex) {
        this.axis = axis;
        this.center = center;

        nPoints = thisNPoints;
        coarseNgon = thisCoarseNgon;

        xPoints = new double[nPoints];
        yPoints = new double[nPoints];

        // n-gon shifting
        int thisFullStep = nPoints / coarseNgon;
        // Only the first construction, or one with a new pass count, rebuilds the order and flags;
        // later circles reuse them. With 192 points and 6-gons fullStep is 32.
        if (fullStep != thisFullStep) {
            fullStep = thisFullStep;
            if (sequentialIndex) {
                shiftIndex = compShiftIndex0(fullStep);
            } else {
                shiftIndex = compShiftIndex(fullStep);
            }
            valid = new boolean[fullStep];
        }
    }

    /**
     * Orders classes so each pass lands between earlier ones: for 32 the fractions 0, 1/2, 1/4,
     * 3/4, 1/8, 5/8, 3/8, 7/8 give classes 0, 16, 8, 24, 4, 20, 12, 28, so the polygon fills in
     * evenly around the circle.
     */
    private int[] compShiftIndex(int fullStep) {
        int[] shiftIndex = new int[fullStep];

        int[] denominators = new int[fullStep];
        int[] numerators = new int[fullStep];

        fillDenominators(denominators, fullStep);
        fillNumerators(numerators, fullStep, denominators);

        for (int i = 0; i < fullStep; ++i) {
            shiftIndex[i] = fullStep * numerators[i] / denominators[i];
        }
        return shiftIndex;
    }

    /**
     * Identity order: pass i fills class i, next to the class filled before it.
     */
    private int[] compShiftIndex0(int fullStep) {
        int[] shiftIndex = new int[fullStep];
        for (int i = 0; i < fullStep; ++i) {
            shiftIndex[i] = i;
        }

        return shiftIndex;
    }

    /**
     * Gives index i the power of two just above it, or 1 at index 0: for 32, indices 16 to 31 get
     * 32, 8 to 15 get 16, down to index 1 getting 2; each call handles the upper half and recurses
     * on nStep / 2 until 0.
     */
    private void fillDenominators(int[] denominators, int nStep) {
        if (nStep == 0) {
            denominators[0] = 1;
            return;
        }

        for (int i = nStep / 2; i < nStep; ++i) {
            denominators[i] = nStep;
        }

        fillDenominators(denominators, nStep / 2);
    }

    /**
     * Even index copies the numerator of index / 2, odd index adds half its denominator to the
     * previous one: n[3] = n[2] + 4 / 2 = 1 + 2 = 3, giving 3/4.
     */
    private void fillNumerators(int[] numerators, int nStep, int[] denominators) {
        int shiftIndex = 0;

        for (int index = 0; index < nStep; ++index) {
            if (index == 0) {
                shiftIndex = 0;
            } else if (index == 1) {
                shiftIndex = 1;
            } else {
                if (index % 2 == 0) {
                    shiftIndex = numerators[index / 2];
                } else {
                    shiftIndex = numerators[index - 1] + denominators[index] / 2;
                }
            }

            numerators[index] = shiftIndex;
        }
    }

    /**
     * Draws nothing for a hidden circle; otherwise a small white cross at the center and the
     * polygon of valid vertices.
     */
    public void draw(GraphicsContext gc,
                     Function<Double, Double> winX,
                     Function<Double, Double> winY) {
        if (!visible) return;

        gc.save();
        gc.setFill(Color.WHITE);
        gc.setStroke(Color.WHITE);

        double winCenterX = winX.apply(center.getX());
        double winCenterY = winY.apply(center.getY());

        // draw a cross at a center point
        gc.strokeLine(winCenterX - 1, winCenterY - 1,
                winCenterX + 1, winCenterY + 1);
        gc.strokeLine(winCenterX + 1, winCenterY - 1,
                winCenterX - 1, winCenterY + 1);

        // draw a polygon
        int nGon = (refineStep + 1) * coarseNgon;
        // Each pass adds coarseNgon vertices, so after passes 0 and 1 there are (1 + 1) * 6 = 12;
        // index counts the vertices actually copied.
        double[] winXPoints = new double[nGon];
        double[] winYPoints = new double[nGon];

        int index = 0;
        for (int i = 0; i < nPoints; i++) {
            if (valid[i % fullStep]) {
                winXPoints[index] = winX.apply(xPoints[i]);
                winYPoints[index] = winY.apply(yPoints[i]);
                index++;
            }
        }
        gc.strokePolygon(winXPoints, winYPoints, index);

        gc.restore();
    }

    private Point2D findAbsDeltaPoint(double orientation,
                                      DeltaFunc deltaFunc, double delta,
                                      SlicedSpace colorSpace, int axis) {
        return findAbsDeltaPoint(center, orientation, deltaFunc, delta, colorSpace, axis);
    }

    /**
     * Turns the angle into a unit step in normalized slice coordinates and a path from parameter t
     * to the CIELAB color at center + t * (cos, sin); t1 from findBoundaryPoint is passed on to
     * the delta search, whose result t is mapped back to a point.
     */
    private static Point2D findAbsDeltaPoint(Point2D center,
                                      double orientation,
                                      DeltaFunc deltaFunc, double delta,
                                      SlicedSpace colorSpace, int axis) {
        double deltaX = Math.cos(orientation);
        double deltaY = Math.sin(orientation);

        Function<Double, CIELAB> colorPath = (param) ->
        {
            double x1 = center.getX() + param * deltaX;
            double y1 = center.getY() + param * deltaY;
            return colorSpace.getCIELAB(axis, x1, y1);
        };

        double t1 = DeltaUtil.findBoundaryPoint(colorPath, 0.9);
        double t = DeltaUtil.findAbsDeltaPoint(colorPath, deltaFunc, delta, t1);

        double x = center.getX() + t * deltaX;
        double y = center.getY() + t * deltaY;

        return new Point2D(x, y);
    }

    /**
     * The first circle to see a new pass number updates the shared counter, and pass 0 clears all
     * flags; the others find it equal and skip. The class is marked valid before the visibility
     * check, so hidden circles still advance the flags.
     */
    public void calcAbsDiffCircle(DeltaFunc deltaFunc, double delta,
                                  int thisRefineStep, SlicedSpace colorSpace) {
        if (refineStep != thisRefineStep) {
            refineStep = thisRefineStep;
            if (refineStep == 0) {
                for (int i = 0; i < fullStep; ++i) {
                    valid[i] = false;
                }
            }
        }
        valid[shiftIndex[refineStep]] = true;

        CIELAB centerColor = colorSpace.getCIELAB(axis, center.getX(), center.getY());
        visible = (centerColor != null) && centerColor.displayable();
        if (!visible) return;

        // Computes the 6 vertices of this pass's class: for class 16 of 192, i = 16, 48, ..., 176,
        // at 30, 90, ... 330 degrees.
        for (int i = shiftIndex[refineStep]; i < nPoints; i += fullStep) {
            double orientation = Math.toRadians(i * 360.0 / nPoints);
            Point2D point = findAbsDeltaPoint(orientation, deltaFunc, delta, colorSpace, axis);

            xPoints[i] = point.getX();
            yPoints[i] = point.getY();
        }
    }

    /**
     * Computes all vertices at once without touching the shared pass counter or flags, so draw
     * still shows only classes already marked valid.
     */
    public void calcAbsDiffCircle(DeltaFunc deltaFunc,
                                  double delta, SlicedSpace colorSpace) {
        CIELAB centerColor = colorSpace.getCIELAB(axis, center.getX(), center.getY());
        visible = (centerColor != null) && centerColor.displayable();
        if (!visible) return;

        for (int i = 0; i < nPoints; i++) {
            double orientation = Math.toRadians(i * 360.0 / nPoints);
            Point2D point = findAbsDeltaPoint(orientation, deltaFunc, delta, colorSpace, axis);

            xPoints[i] = point.getX();
            yPoints[i] = point.getY();
        }
    }

    private Point2D findRelDeltaPoint(double orientation,
                                      DeltaFunc deltaFunc, double delta,
                                      SlicedSpace colorSpace, int axis) {
        return findRelDeltaPoint(center, orientation, deltaFunc, delta, colorSpace, axis);
    }

    /**
     * Same ray search as the absolute version, with DeltaUtil.findRelDeltaPoint choosing t.
     */
    private static Point2D findRelDeltaPoint(Point2D center,
                                      double orientation,
                                      DeltaFunc deltaFunc, double delta,
                                      SlicedSpace colorSpace, int axis) {
        double deltaX = Math.cos(orientation);
        double deltaY = Math.sin(orientation);

        Function<Double, CIELAB> colorPath = (param) ->
        {
            double x1 = center.getX() + param * deltaX;
            double y1 = center.getY() + param * deltaY;
            return colorSpace.getCIELAB(axis, x1, y1);
        };

        double t1 = DeltaUtil.findBoundaryPoint(colorPath, 0.9);
        double t = DeltaUtil.findRelDeltaPoint(colorPath, deltaFunc, delta, t1);

        double x = center.getX() + t * deltaX;
        double y = center.getY() + t * deltaY;

        return new Point2D(x, y);
    }

    /**
     * Relative counterpart of the stepped calcAbsDiffCircle, with the same shared pass and flag
     * handling.
     */
    public void calcRelDiffCircle(DeltaFunc deltaFunc, double delta,
                                  int thisRefineStep, SlicedSpace colorSpace) {
        if (refineStep != thisRefineStep) {
            refineStep = thisRefineStep;
            if (refineStep == 0) {
                for (int i = 0; i < fullStep; ++i) {
                    valid[i] = false;
                }
            }
        }
        valid[shiftIndex[refineStep]] = true;

        CIELAB centerColor = colorSpace.getCIELAB(axis, center.getX(), center.getY());
        visible = (centerColor != null) && centerColor.displayable();
        if (!visible) return;

        for (int i = shiftIndex[refineStep]; i < nPoints; i += fullStep) {
            double orientation = Math.toRadians(i * 360.0 / nPoints);
            Point2D point = findRelDeltaPoint(orientation, deltaFunc, delta, colorSpace, axis);

            xPoints[i] = point.getX();
            yPoints[i] = point.getY();
        }
    }
}
