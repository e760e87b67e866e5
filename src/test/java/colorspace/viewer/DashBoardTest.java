/*
 * Tests a DashBoard driven one execOneStep call at a time. The first test counts the steps each
 * change of space, circle mode or slice needs before execOneStep reports that nothing is left. The
 * second drains the work, reads the circles' private points by reflection and checks the radius
 * for absolute and relative difference modes, and that circles hide. Results are read only after a
 * drain loop, since the board refines its output step by step.
 */
package colorspace.viewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.Fx.field;

import colorspace.viewer.colorspace.SlicedCIELAB3;
import colorspace.viewer.colorspace.SlicedRGB3;

import org.cylaria.color.deltafunc.CIE1976;
import org.cylaria.color.deltafunc.CIEDE2000;
import org.cylaria.color.deltafunc.DeltaFunc;
import org.junit.jupiter.api.Test;

class DashBoardTest {
    /**
     * Counts the calls that return false before the first that returns true, so a board with
     * nothing left to do yields 0.
     */
    private static int stepsToFinish(DashBoard dashBoard) {
        int steps = 0;
        while (!dashBoard.execOneStep()) steps++;
        return steps;
    }

    @Test
    void tilesRefineFromCoarseToFineAndCirclesStepByStep() {
        DashBoard dashBoard = new DashBoard(new CIEDE2000());
        dashBoard.makeChart(false);
        dashBoard.changeSlicedSpace(new SlicedRGB3(new double[] {0, 0, 0}));
        assertEquals(2, stepsToFinish(dashBoard)); // tiles of 4, 2, then 1 pixel
        dashBoard.setDiffCircleMode(1);
        assertEquals(32, stepsToFinish(dashBoard)); // 32 refinements of the circles
        dashBoard.changeSliceParam();
        // A new slice parameter restarts the circle refinement in full, with mode 1 still on.
        assertEquals(32, stepsToFinish(dashBoard));
        dashBoard.setDiffCircleMode(0);
        // With circles off and the tiles already finished, the first call returns true.
        assertEquals(0, stepsToFinish(dashBoard));
    }

    /** The distance, in CIELAB units, of each point of a circle in the a*b* plane from its centre. */
    private static double[] radii(DiffCircle circle) throws Exception {
        double[] xs = field(circle, DiffCircle.class, "xPoints");
        double[] ys = field(circle, DiffCircle.class, "yPoints");
        javafx.geometry.Point2D center = field(circle, DiffCircle.class, "center");
        double[] radii = new double[xs.length];
        for (int i = 0; i < xs.length; i++)
            radii[i] = 220 * Math.hypot(xs[i] - center.getX(), ys[i] - center.getY());
        return radii;
    }

    @Test
    void circlesMarkTheChosenAbsoluteOrRelativeDifference() throws Exception {
        DeltaFunc cie76 = new CIE1976();
        DashBoard dashBoard = new DashBoard(cie76);
        dashBoard.makeChart(false);
        dashBoard.changeSlicedSpace(new SlicedCIELAB3(new double[] {50, 0, 0}));
        dashBoard.changeDiffRadius(3);
        dashBoard.setDiffCircleMode(1);
        // The empty loop only drains the board's pending steps.
        while (!dashBoard.execOneStep()) { }
        DiffCircle middle = dashBoard.spaceView[0].circles.get(44); // a* -11, b* 11 at L* 50
        // CIE1976 is the plain Euclidean distance, so at fixed L* every point lies the chosen
        // radius, 3, from the centre.
        for (double r : radii(middle)) assertEquals(3.0, r, 0.03);

        dashBoard.setDiffCircleMode(2); // 3 % of the blue-yellow difference
        while (!dashBoard.execOneStep()) { }
        // In mode 2 the radius 3 is a percentage, so the expected radius is 0.03 times this
        // CIE1976 blue-yellow distance.
        double blueYellow = cie76.deltaCIELAB(org.cylaria.color.SRGB.create(0, 0, 255).conv2CIELAB(),
                org.cylaria.color.SRGB.create(255, 255, 0).conv2CIELAB());
        for (double r : radii(middle)) assertEquals(0.03 * blueYellow, r, 0.03);

        // a circle whose centre cannot be shown is hidden
        dashBoard.changeSlicedSpace(new SlicedCIELAB3(new double[] {95, 0, 0}));
        while (!dashBoard.execOneStep()) { }
        // After the move to L* 95, circle 0 is hidden while circle 44 stays visible.
        assertFalse((boolean) field(dashBoard.spaceView[0].circles.get(0), DiffCircle.class, "visible"));
        assertTrue((boolean) field(dashBoard.spaceView[0].circles.get(44), DiffCircle.class, "visible"));
    }
}
