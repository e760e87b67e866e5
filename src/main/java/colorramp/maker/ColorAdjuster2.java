package colorramp.maker;

import org.cylaria.color.deltafunc.DeltaFunc;

//An algorithm that adjusts the palette
//The left and right sides of the center piece are adjusted separately;
//each side is pulled towards the average difference of the other side
public class ColorAdjuster2 extends ColorAdjuster {
    public ColorAdjuster2(DeltaFunc deltaFunc){
        super(deltaFunc);
    }

    //Adjust the colors on the right and left sides separately
    public void adjust(DashBoard chart, Mediator mediator){
        //Getting all pieces for the palette
        Palette[] palette = chart.getPalette();
        //Do nothing when there are less than 3 pieces for the palette
        if (palette == null || palette.length < 3){
            return;
        }

        //Execute process to pass the pieces of the palette sides
        adjust(palette, palette.length/2);
    }

    //Adjust the pieces from #0 to #center and from #center to the last piece,
    //keeping the #center piece fixed
    private void adjust(Palette[] palette, int center){
        //totalDiff: sum of differences | averageDiff: average of differences |
        double[] totalDiff = new double[2];
        double[] averageDiff = new double[2];

        //Calculate the sum and the average of the difference in each side
        double diff;
        //Left side
        for (int i=0; i<center; i++){
            Palette p1 = palette[i];
            Palette p2 = palette[i+1];
            totalDiff[0] += p1.deltaAdjusted(p2, deltaFunc);
        }
        averageDiff[0] = totalDiff[0] / center;
        //Right side
        for (int i=center; i<palette.length-1; i++){
            Palette p1 = palette[i];
            Palette p2 = palette[i+1];
            totalDiff[1] += p1.deltaAdjusted(p2, deltaFunc);
        }
        averageDiff[1] = totalDiff[1] / (palette.length-center-1);

        //Initialize '0' for the forces of all pieces (the end pieces move too)
        for (int i=0; i<palette.length; i++){
            palette[i].force = 0;
        }

        //Applying force to the pieces
        //Concept of Algorithm: Think of spring between the points
        //  Apply force to each point according to the difference of color between the points
        //  They move into the direction of equate colors
        //Left side
        for (int i=0; i<center; i++){
            Palette p1 = palette[i];
            Palette p2 = palette[i+1];
            diff = p1.deltaAdjusted(p2, deltaFunc) - averageDiff[1];
            p1.force -= diff;
            p2.force += diff;
        }
        //Right side
        for (int i=center; i<palette.length-1; i++){
            Palette p1 = palette[i];
            Palette p2 = palette[i+1];
            diff = p1.deltaAdjusted(p2, deltaFunc) - averageDiff[0];
            p1.force -= diff;
            p2.force += diff;
        }

        //Regulation(#center piece is fixed)
        palette[center].force = 0;

        //Moving each piece of the palette
        double newParam;
        //Left side
        for (int i=0; i<center; i++){
            newParam =  Math.max(0, palette[i].getParam() - factor * palette[i].force);
            //Adjust new value so that they are not under the previous piece
            if ( i>0 && newParam < palette[i-1].getParam()){
                newParam = palette[i-1].getParam() + epsilon;
            }
            //Overwriting
            palette[i].setParam(newParam);
        }
        //Right side
        for (int i=palette.length-1; i>center; i--){
            newParam =  Math.min(1, palette[i].getParam() - factor * palette[i].force);
            //Adjust new value so that they are not above the next piece
            if ( i<palette.length-1 && newParam > palette[i+1].getParam()){
                newParam = palette[i+1].getParam() - epsilon;
            }
            //Overwriting
            palette[i].setParam(newParam);
        }
    }
}
