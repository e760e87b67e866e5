/*
 * Supplies LineChartLab2 with functions returning L* (lab[0]) and chroma, which is the length of
 * (a*, b*): a* 6 and b* 8 give 10.
 */
package colorramp.chart2;

public class LineChartLC2 extends LineChartLab2 {
    public LineChartLC2(String xLabel, double x0, double x1, //
            String yLabel, double y0, double y1, //
            double x, double y, double width, double height, //
            boolean superposition) {
        super(xLabel, x0, x1, yLabel, y0, y1, x, y, width, height, //
                cielab -> (cielab.lab[0]), // L*
                cielab -> (Math.sqrt(cielab.lab[1]*cielab.lab[1] + cielab.lab[2]*cielab.lab[2])), // C(Chroma) -- LC-chart
                superposition);
    }
}
