/*
 * Canvas that animates a stepwise calculation with a Timeline. On each frame it advances the
 * calculator one step against the dashboard and mediator, clears itself, and has the mediator
 * redraw the dashboard. It stops once the calculator reports it has finished. Its size comes from
 * the dashboard.
 */
package colorspace.viewer;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.util.Duration;

public class ChartPanel extends Canvas {
    private final int frameLength;
    private final Mediator mediator;
    private DashBoard dashBoard;
    private StepwiseCalculator stepwiseCalculator;
    private Timeline timeline;
    private boolean isRunning = false;

    public ChartPanel(Mediator mediator, DashBoard dashBoard, StepwiseCalculator stepwiseCalculator, double rate) {
        super(dashBoard.getWidth(), dashBoard.getHeight());
        this.mediator = mediator;
        this.dashBoard = dashBoard;
        this.stepwiseCalculator = stepwiseCalculator;
        // rate is frames per second: 30 gives 1000 / 30 = 33.3, rounded to 33 ms per frame.
        frameLength = (int)Math.round(1000.0 / rate);

        // The method "execOneStep" is invoked every "frameLength" milliseconds.
        timeline = new Timeline(new KeyFrame(Duration.millis(frameLength), event -> execOneStep()));
        timeline.setCycleCount(Timeline.INDEFINITE);
    }

    public void start() {
        // The flag prevents a second play() while running; stop() always clears it so start() can
        // resume.
        if(! isRunning) {
            timeline.play();
            isRunning = true;
        }
    }

    public void stop() {
        timeline.stop();
        isRunning = false;
    }

////////////////////////////////////////
//  Timeline
//
////////////////////////////////////////

    private void execOneStep() {
        boolean finished = stepwiseCalculator.calcOneStep(dashBoard, mediator);
        // Redrawing happens even on the finishing step, so the final state is painted before the
        // timeline stops.
        updateDashBoard();
        if (finished) stop();
    }

    private void updateDashBoard() {
        GraphicsContext gc = getGraphicsContext2D();
        gc.clearRect(0, 0, getWidth(), getHeight()); // clear dashboard
        mediator.drawDashBoard(gc);
    }
}
