package colorramp.maker;

import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.util.Duration;

import org.cylaria.color.deltafunc.DeltaFunc;

public class ChartPanel extends Canvas {
    private final Mediator     mediator;
    private DashBoard dashBoard;
    private ColorAdjuster colorAdjuster;

    private Timeline timeline; //timeline
    private final double stopCondition = 0.005; //Stop when result[3] of the check falls below this value
    private final int framerate = 30; //frame interval (ms)
    private final int repetitionNum = 100; //number of loops

    public ChartPanel(Mediator mediator, DashBoard dashBoard, ColorAdjuster colorAdjuster){
        super(dashBoard.getWidth(),dashBoard.getHeight());

        this.mediator = mediator;
        this.dashBoard = dashBoard;
        this.colorAdjuster = colorAdjuster;

        //Run #repetitionNum adjustment loops each frame
        timeline = new Timeline(new KeyFrame(Duration.millis(framerate),
                        event -> adjustColors()
                )
        );
        timeline.setCycleCount(Animation.INDEFINITE);
    }

    public void changeAdjuster(ColorAdjuster colorAdjuster){
        this.colorAdjuster = colorAdjuster;
        colorAdjuster.changeDelta(dashBoard.deltaFunc);
        colorAdjuster.reset();
    }

    //method to start the timeline
    public void start(){
        colorAdjuster.reset();
        timeline.play();
    }

    //method to stop the timeline
    public void stop(){
        timeline.stop();
    }

    //Adjust colors
    private void adjustColors(){
        //Run #repetitionNum adjustment steps before drawing
        for (int i=0; i<repetitionNum; i++){
            colorAdjuster.adjust(dashBoard, mediator);
        }

        //Draw the chart
        GraphicsContext gc = getGraphicsContext2D();
        gc.clearRect(0, 0, getWidth(), getHeight());
        mediator.drawDashBoard(gc);

        //Update color difference information
        double[] result = dashBoard.checkPaletteAdjusted();
        mediator.setInfo1(result);

        //Stop if result[3] is lower than a certain value
        if (result[3] < stopCondition){
            stop();
        }
    }

    //Draw the chart
    public void updateDashBoard(){
        GraphicsContext gc = getGraphicsContext2D();
        gc.clearRect(0, 0, getWidth(), getHeight());
        mediator.drawDashBoard(gc);
    }

    //Change DeltaFunc
    public void changeDelta(DeltaFunc deltaFunc){
        colorAdjuster.changeDelta(deltaFunc);
    }

    //Change Factor
    public void changeFactor(double factor){
        colorAdjuster.changeFactor(factor);
    }
}
