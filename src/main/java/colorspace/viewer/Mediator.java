/*
 * Connects the app frame to the chart: each user change is forwarded to the dashboard, then the
 * chart panel's start is called. Calls made before setChart are skipped by the null check on the
 * dashboard, except drawDashBoard, which calls it directly.
 */
package colorspace.viewer;

import colorspace.viewer.colorspace.SlicedSpace;

import javafx.scene.canvas.GraphicsContext;

import org.cylaria.color.deltafunc.DeltaFunc;

public class Mediator {
    private final ColorSpaceViewerApp01a frame;

    private ChartPanel chartPanel;
    private DashBoard dashBoard;

    public Mediator(ColorSpaceViewerApp01a frame) {
        this.frame = frame;
    }

    /**
     * Panel and dashboard are set together, so the later checks test only dashBoard before using
     * both.
     */
    public void setChart(ChartPanel chartPanel, DashBoard dashBoard) {
        this.chartPanel = chartPanel;
        this.dashBoard = dashBoard;
    }

    public void drawDashBoard(GraphicsContext gc) {
        // Passes color code 0 with no null check, so setChart must have run first.
        dashBoard.draw(gc, 0);
    }

    public void changeColorSpace(SlicedSpace slicedSpace) {
        if (dashBoard != null) {
            dashBoard.changeSlicedSpace(slicedSpace);
            chartPanel.start();
        }
    }

    public void changeSliceParam() {
        if (dashBoard != null) {
            dashBoard.changeSliceParam();
            chartPanel.start();
        }
    }

    public void setDiffCircleMode(int mode) {
        if (dashBoard != null) {
            dashBoard.setDiffCircleMode(mode);
            chartPanel.start();
        }
    }

    public void changeDiffFunc(DeltaFunc diffFunc) {
        if (dashBoard != null) {
            dashBoard.changeDeltaFunc(diffFunc);
            chartPanel.start();
        }
    }

    public void changeCircleRadius(double radius) {
        if (dashBoard != null) {
            dashBoard.changeDiffRadius(radius);
            chartPanel.start();
        }
    }

    public void saveImages(
            boolean showParamOn,
            boolean showAxesOn,
            boolean showCopyrightOn, int size) {

        if (dashBoard != null) {
            dashBoard.saveImages(showParamOn, showAxesOn, showCopyrightOn, size);
        }
    }

    /**
     * nFrame becomes the frame count; with save2way twice as many files are written.
     */
    public void saveImageSequence(
            int axis,
            boolean showParamOn,
            boolean showAxesOn,
            boolean showCopyrightOn,
            boolean save2way,
            boolean halfRange, int size, int nFrame) {

        if (dashBoard != null) {
            dashBoard.saveMultiImages(axis,
                                      showParamOn, showAxesOn, showCopyrightOn,
                                      save2way, halfRange, size, nFrame);
        }
    }
}
