/*
 * Plots a palette as a polyline through chart points, each computed from a piece's CIELAB value by
 * the two functions fixed at construction. With superposition, the original colours are drawn
 * first in shadow grey and the adjusted colours over them, so the adjusted line stays in front.
 * Otherwise only the original colours are drawn.
 */
package colorramp.chart;

import colorramp.basic.ColorPiece;

import java.util.function.Function;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

import org.cylaria.color.CIELAB;

public class LineChartLab extends LineChart {
    /**
     * Each function maps a CIELAB value to a real coordinate, which winX or winY then places in
     * the window.
     */
    private final Function<CIELAB, Double> funcX;
    private final Function<CIELAB, Double> funcY;
    private final boolean superposition;

    public LineChartLab(String xLabel, double x0, double x1, //
                        String yLabel, double y0, double y1, //
                        double x, double y, double width, double height, //
                        Function<CIELAB, Double> funcX, Function<CIELAB, Double> funcY, //
                        boolean supuerposition) {
        super(xLabel, x0, x1, yLabel, y0, y1, x, y, width, height);
        this.funcX = funcX;
        this.funcY = funcY;
        this.superposition = supuerposition;
    }


    @Override
    public void drawPaletteList(GraphicsContext gc, ColorPiece[] palette) {
        if (superposition) {
            // draw background palette
            drawPaletteList(gc, palette, shadowColor, p -> p.getOriginalLab());
            // draw foreground palette
            drawPaletteList(gc, palette, null, p -> p.getAdjustedLab());
        } else {
            drawPaletteList(gc, palette, null, p -> p.getOriginalLab());
        }
    }

    /**
     * A null color means a dark grey line and an unchanged fill. A null array throws
     * NullPointerException, and an empty one draws nothing.
     */
    private void drawPaletteList(GraphicsContext gc, ColorPiece[] p, Color color, Function<ColorPiece, CIELAB> getCIELAB) {
        double[] x = new double[p.length];
        double[] y = new double[p.length];

        for (int i = 0; i < p.length; i++) {
            CIELAB cielab = getCIELAB.apply(p[i]);
            x[i] = winX(funcX.apply(cielab));
            y[i] = winY(funcY.apply(cielab));
        }

        gc.save();

        if (color != null) {
            gc.setStroke(color);
            gc.setFill(color);
        } else {
            gc.setStroke(Color.DARKGRAY);
        }
        // lines
        for (int i = 1; i < p.length; i++) {
            gc.strokeLine(x[i-1], y[i-1], x[i], y[i]);
        }
        // ColorPiece marks
        for (int i = 0; i < p.length; i++) {
            p[i].drawAdjusted(gc, x[i], y[i], color);
        }

        gc.restore();
    }

}
