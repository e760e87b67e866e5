package colorramp.maker;

import org.cylaria.color.deltafunc.DeltaFunc;

//An algorithm that adjusts the palette
public class ColorAdjuster3 extends ColorAdjuster {
    private final double stopCondition = 0.000001;
    private int phase = 0;
    private double[] info1;
    private double[] info2;

    //Constructor(specify delta color function)
    public ColorAdjuster3(DeltaFunc deltaFunc){
        super(deltaFunc);
    }

    //Reinitialization
    public void reset(){
        phase = 0;
    }

    //Execute process to pass the pieces of the palette sides
    public void adjust(DashBoard chart, Mediator mediator){
        //Getting all pieces for the palette
        Palette[] palette = chart.getPalette();
        //Do nothing when there are less than 3 pieces for the palette
        if (palette == null || palette.length < 3){
            return;
        }
        //Specify the flex point
        int center = palette.length/2;

        if (phase == 0){
            //Phase #0: The left and right sides each equalize their own color differences.
            info1 = execPhase0(palette, 0, center);
            info2 = execPhase0(palette, center, palette.length-1);
            //Change phase once the variances of both sides are below stopCondition
            if (info1[1] < stopCondition && info2[1] < stopCondition) {
                // phase shift
                if (info1[0] == info2[0]) {
                    //Nothing left to adjust
                    phase = 4;
                } else if (info1[0] < info2[0]) {
                    phase = 2;
                    System.out.println("info1[0]=" + info1[0] + " info2[0]=" + info2[0]);
                    System.out.println("phase" + phase);
                } else {
                    phase = 1;
                    System.out.println("info1[0]=" + info1[0] + " info2[0]=" + info2[0]);
                    System.out.println("phase" + phase);
                }
            }
        }else if (phase == 1){
            execPhase1(palette, 0, center, info2[0]);
        }else if (phase == 2){
            execPhase2(palette, center, palette.length-1, info1[0]);
        }
    }

    private double[] execPhase0(Palette[] palette, int fix0, int fix1){
        //Initialize '0' for all forces from #fix0 to #fix1.
        for (int i=fix0; i<=fix1; i++){
            palette[i].force = 0;
        }

        //Applying force to the pieces
        //Concept of Algorithm: Think of spring between the points
        //  Apply force to each point according to the difference of color between the points
        //  They move into the direction of equate colors
        //Pieces between #fix0 and #fix1
        double diff;
        for (int i=fix0; i < fix1; i++){
            Palette p1 = palette[i];
            Palette p2 = palette[i+1];
            diff = p1.deltaAdjusted(p2, deltaFunc);
            p1.force -= diff;
            p2.force += diff;
        }

        //Moving each piece of the palette
        for (int i=fix0+1; i < fix1; i++){
            double newParam =  Math.max(0, palette[i].getParam() - factor * palette[i].force);
            //Adjust new value so that they are not under the previous piece
            if (newParam < palette[i-1].getParam()){
                newParam = palette[i-1].getParam() + epsilon;
            }
            //Overwriting
            palette[i].setParam(newParam);
        }

        //Calculate the sum and the average of the difference in the range
        double totalDiff = 0;
        for(int i=fix0; i<fix1; i++){
            Palette p1 = palette[i];
            Palette p2 = palette[i+1];
            totalDiff += p1.deltaAdjusted(p2, deltaFunc);
        }
        double averageDiff = totalDiff / (fix1-fix0);

        //Variance
        double totalDiff2 = 0;
        for (int i=fix0; i<fix1; i++){
            Palette p1 = palette[i];
            Palette p2 = palette[i+1];
            double diffdiff = p1.deltaAdjusted(p2, deltaFunc) - averageDiff;
            totalDiff2 += diffdiff * diffdiff;
        }
        double variance = totalDiff2 / (fix1-fix0);

        return new double[]{averageDiff, variance};
    }

    //Keep #fix1 fixed and equalize the differences to commonDiff
    private void execPhase1(Palette[] palette, int free0, int fix1, double commonDiff){
        //Initialize '0' for all forces from #free0 to #fix1.
        for (int i=free0; i<=fix1; i++){
            palette[i].force = 0;
        }

        //Applying force to the pieces
        //Concept of Algorithm: Think of spring between the points
        //  Apply force to each point according to the difference of color between the points
        //  They move into the direction of equate colors
        double diff;
        for (int i=free0; i<fix1; i++){
            Palette p1 = palette[i];
            Palette p2 = palette[i+1];
            diff = p1.deltaAdjusted(p2, deltaFunc) - commonDiff;
            p1.force -= diff;
            p2.force += diff;
        }

        //Regulation
        palette[fix1].force = 0;

        //Moving each piece of the palette
        for (int i=free0; i<fix1; i++){
            double newParam =  Math.max(0, palette[i].getParam() - factor * palette[i].force);
            //Adjust new value so that they are not under the previous piece
            if (i>free0 && newParam < palette[i-1].getParam()){
                newParam = palette[i-1].getParam() + epsilon;
            }
            //Overwriting
            palette[i].setParam(newParam);
        }
    }

    //Keep #fix0 fixed and equalize the differences to commonDiff
    private void execPhase2(Palette[] palette, int fix0, int free1, double commonDiff){
        //Initialize '0' for all forces from #fix0 to #free1.
        for (int i=fix0; i<=free1; i++){
            palette[i].force = 0;
        }

        //Applying force to the pieces
        //Concept of Algorithm: Think of spring between the points
        //  Apply force to each point according to the difference of color between the points
        //  They move into the direction of equate colors
        double diff;
        for (int i=fix0; i<free1; i++){
            Palette p1 = palette[i];
            Palette p2 = palette[i+1];
            diff = p1.deltaAdjusted(p2, deltaFunc) - commonDiff;
            p1.force -= diff;
            p2.force += diff;
        }

        //Regulation
        palette[fix0].force = 0;

        //Moving each piece of the palette
        for (int i=free1; i>fix0; i--){
            double newParam =  Math.min(1, palette[i].getParam() - factor * palette[i].force);
            //Adjust new value so that they are not above the next piece
            if ( i<free1 && newParam > palette[i+1].getParam()){
                newParam = palette[i + 1].getParam() - epsilon;
            }
            //Overwriting
            palette[i].setParam(newParam);
        }
    }
}
