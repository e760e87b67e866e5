/*
 * Draws a bar chart of the colour difference between each pair of neighbouring palette pieces,
 * measured by a swappable DeltaFunc whose name becomes the y-axis label. The inherited
 * LineChart.draw paints the background and axes, then calls drawPaletteList, which picks one of
 * two layouts by the superposition flag fixed at construction. Both layouts compute the original
 * and adjusted deltas, rescale the top of the y range from their maximum, then draw one bar per
 * gap. The canvas state is saved and restored around the line-width and cap changes.
 */
package colorramp.chart;

import colorramp.basic.ColorPiece;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.shape.StrokeLineCap;

import org.cylaria.color.deltafunc.DeltaFunc;

public class GBarChartDelta extends LineChart {
        /**
         * Replaced by each call of draw(gc, p, deltaFunc), so later redraws use the last function
         * passed.
         */
        private DeltaFunc deltaFunc;
        private final boolean superposition;

        public GBarChartDelta(String xLabel, double x0, double x1, //
                String yLabel, double y0, double y1, //
                double x, double y, double width, double height, //
                DeltaFunc deltaFunc, boolean superposition) {
            super(xLabel, x0, x1, deltaFunc.getName(), y0, y1, x, y, width, height);
            this.deltaFunc = deltaFunc;
            this.superposition = superposition;
        }

    /**
     * Swaps the delta function before drawing so the bars and the y label, taken from its name,
     * agree; the null x label keeps the current one.
     */
    public void draw(GraphicsContext gc, ColorPiece[] p, DeltaFunc deltaFunc) {
        this.deltaFunc = deltaFunc;
        super.draw(gc, p, null, deltaFunc.getName());
    }

    @Override
        public void drawPaletteList(GraphicsContext gc, ColorPiece[] p) {
            if (superposition) {
                drawPaletteList1(gc, p);
            } else {
                drawPaletteList0(gc, p);
            }
        }

        private void drawPaletteList0(GraphicsContext gc, ColorPiece[] p) {
            // Fewer than two pieces leaves no neighbouring pair, so nothing is drawn; a null array
            // is skipped too.
            if (p == null || p.length < 2) return;

            double[] delta0 = new double[p.length - 1];
            double[] delta1 = new double[p.length - 1];
            double maxDelta = 0;
            for (int i = 0; i < p.length - 1; i++) {
                delta0[i] = p[i].originalColor().delta(p[i+1].originalColor(), deltaFunc);
                delta1[i] = p[i].adjustedColor().delta(p[i+1].adjustedColor(), deltaFunc);
                // The adjusted deltas are not drawn in this layout, but they still raise the
                // maximum, so the scale matches the superposed layout.
                if (delta0[i] > maxDelta) maxDelta = delta0[i];
                if (delta1[i] > maxDelta) maxDelta = delta1[i];
            }
            // round the upper bound up to the next multiple of 10
            y1 = (((int)(maxDelta / 10)) + 1) * 10;

            //--------------------
            //-- delta chart
            //--------------------
            gc.save();

            // Pixel row of delta 0, the foot of every bar; it is computed after y1 changes, so it
            // uses the new scale.
            double ybase = winY(0);

            // Each gap takes a slot of three bar units on the real x scale, with the bar centred
            // one unit in; five pieces give four gaps, barUnit about 8.33 and centres near 8.3,
            // 33.3, 58.3 and 83.3.
            double barUnit = 33.333 / (p.length - 1);
            gc.setLineWidth(barUnit * 2);
            // Butt caps end each bar exactly at its base and top instead of extending past them.
            gc.setLineCap(StrokeLineCap.BUTT);
            for (int i = 0; i < p.length - 1; i++) {
                // These locals shadow the x0 and y0 range fields; winX and winY still read the
                // fields.
                double y0 = winY(delta0[i]);
                double x0 = winX(barUnit * (i * 3 + 1));
                gc.setStroke(p[i].getOriginalSRGB().getApproxColor());
                gc.strokeLine(x0, ybase, x0, y0);

                double[] px = new double[3];
                double[] py = new double[3];
                // The triangle covers the lower-right half of the bar, cut along its diagonal, in
                // the right piece's colour, so each bar shows both colours of its pair.
                px[0] = x0 - barUnit; py[0] = ybase;
                px[1] = x0 + barUnit; py[1] = y0;
                px[2] = px[1]; py[2] = py[0];
                gc.setFill(p[i+1].getOriginalSRGB().getApproxColor());
                gc.fillPolygon(px, py, 3);
            }

            gc.restore();
        }

        private void drawPaletteList1(GraphicsContext gc, ColorPiece[] p) {
            if (p == null || p.length < 2) return;

            double[] delta0 = new double[p.length - 1];
            double[] delta1 = new double[p.length - 1];
            double maxDelta = 0;
            for (int i = 0; i < p.length - 1; i++) {
                delta0[i] = p[i].originalColor().delta(p[i+1].originalColor(), deltaFunc);
                delta1[i] = p[i].adjustedColor().delta(p[i+1].adjustedColor(), deltaFunc);
                if (delta0[i] > maxDelta) maxDelta = delta0[i];
                if (delta1[i] > maxDelta) maxDelta = delta1[i];
            }
            // round the upper bound up to the next multiple of 10
            this.y1 = (((int)(maxDelta / 10)) + 1) * 10;

            //--------------------
            //-- delta chart
            //--------------------
            gc.save();

            double ybase = winY(0);

            double barUnit = 33.333 / (p.length - 1);
            gc.setLineWidth(barUnit * 2);
            gc.setLineCap(StrokeLineCap.BUTT);
            // Each slot holds the original bar in shadow grey at one unit and the coloured
            // adjusted bar at two units.
            for (int i = 0; i < p.length - 1; i++) {
                double y0 = winY(delta0[i]);
                double y1 = winY(delta1[i]);
                double x0 = winX(barUnit * (i * 3 + 1));
                double x1 = winX(barUnit * (i * 3 + 2));

                gc.setStroke(shadowColor);
                gc.strokeLine(x0, ybase, x0, y0);

                gc.setStroke(p[i].getAdjustedSRGB().getApproxColor());
                gc.strokeLine(x1, ybase, x1, y1);

                double[] px = new double[3];
                double[] py = new double[3];
                // Only the adjusted bar gets the two-colour diagonal split; the original bar stays
                // plain grey.
                px[0] = x1 - barUnit; py[0] = ybase;
                px[1] = x1 + barUnit; py[1] = y1;
                px[2] = px[1]; py[2] = py[0];
                gc.setFill(p[i+1].getAdjustedSRGB().getApproxColor());
                gc.fillPolygon(px, py, 3);
            }

            gc.restore();
        }
    }
