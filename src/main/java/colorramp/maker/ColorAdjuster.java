package colorramp.maker;

import org.cylaria.color.deltafunc.DeltaFunc;

//Algorithm that adjusts palette
//Use naive methods to distribute the color difference evenly
public class ColorAdjuster {
    //Rate to adjust each loop
    protected double factor = 0.0001;
    //Value to avoid errors by keeping the adjusted parameter from dropping below the previous ColorPiece's parameter
    protected double epsilon = 0.0001;
    //ColorDifference
    protected DeltaFunc deltaFunc;

    //Constructer - This asks for a DeltaFunc
    public ColorAdjuster(DeltaFunc deltaFunc){
        this.deltaFunc = deltaFunc;
    }

    public void reset(){
        //Should write what algorithm needs
    }

    //Adjustment of colors
    //Note: Diff(ColorPiece1, ColorPiece2) in the documentation is expressed by ColorPiece1.deltaAdjusted(ColorPiece2)
    public void adjust(DashBoard chart, Mediator mediator){
        //Getting all pieces for the Palette
        Palette[] palette = chart.getPalette();
        //Do nothing when there are less than 2 Palette
        if (palette == null || palette.length < 2){
            return;
        }

        //Initialize '0' for all forces.
        //Note: forces between 0 and size-1 are being used
        //  and do not require initialization as the algorithm uses "="
        for (int i=1; i<palette.length-1; i++){
            palette[i].force = 0;
        }

        //Concept of Algorithm
        //Think of spring between the points
        //Apply force to each point according to the difference of color between the points
        //They move into the direction of equate colors
        double diff;
        for (int i=1; i<palette.length; i++){
            Palette p1 = palette[i-1];
            Palette p2 = palette[i];
            diff = p1.deltaAdjusted(p2, deltaFunc);
            p1.force -= diff;
            p2.force += diff;
        }

        //Regulation(#0 and #size-1 points are fixed)
        palette[0].force = 0;
        palette[palette.length-1].force = 0;

        //Moving each piece
        for (int i=1; i<palette.length-1; i++){
            double newParam =  palette[i].getParam() - factor * palette[i].force;
            //Adjust new value so that they are not under the previous piece
            if (newParam < palette[i-1].getParam()){
                newParam = palette[i-1].getParam() + epsilon;
            }
            //Overwriting
            palette[i].setParam(newParam);
        }
    }

    //Change DeltaFunc
    public void changeDelta(DeltaFunc deltaFunc){
        this.deltaFunc = deltaFunc;
    }

    //Change Factor
    public void changeFactor(double factor){
        this.factor = factor;
    }

}
