/*
 * Supplies LineChartLab2 with two functions of a CIELAB value, one returning a* (lab[1]) and one
 * returning b* (lab[2]), plus the superposition flag.
 */
package colorramp.chart2;

public class LineChartAB2 extends LineChartLab2 {
    public LineChartAB2(String xLabel, double x0, double x1, //
            String yLabel, double y0, double y1, //
            double x, double y, double width, double height, //
            boolean supuerposition) {
        super(xLabel, x0, x1, yLabel, y0, y1, x, y, width, height, //
                cielab -> (cielab.lab[1]), // a*
                cielab -> (cielab.lab[2]), // b*
                supuerposition);
    }


}
