/*
 * Plots a color ramp as a line chart whose axes are two caller-supplied functions of each color's
 * CIELAB value. The public drawColorRamp either draws a single ramp, or, with superposition, draws
 * the first ramp as a uniformly colored shadow and then the second ramp over it. The private
 * drawColorRamp projects every point into window coordinates, joins neighbours with gray segments,
 * then puts a mark on each point. A point that is not displayable gets an extra diagonal stroke
 * over its mark.
 */
package colorramp.chart2;

import colorramp.basic.ColorPoint;

import java.util.function.Function;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

import org.cylaria.color.CIELAB;

public class LineChartLab2 extends LineChart2 {
	/**
	 * Maps a CIELAB color to the x data value, which winX then turns into a window position; funcY
	 * does the same for y.
	 */
	private final Function<CIELAB,Double> funcX;
	private final Function<CIELAB,Double> funcY;
	private final boolean superposition;

	public LineChartLab2(String xLabel, double x0, double x1, String yLabel, double y0, double y1, double x, double y,
			double width, double height, Function<CIELAB, Double> funcX, Function<CIELAB, Double> funcY, boolean superposition) {
		super(xLabel, x0, x1, yLabel, y0, y1, x, y, width, height);
		this.funcX = funcX;
		this.funcY = funcY;
		this.superposition = superposition;
	}

	@Override
	public void drawColorRamp(GraphicsContext gc, Function<Integer,ColorPoint> ramp0, Function<Integer,ColorPoint> ramp1, int size) {
		// The shadow ramp is drawn first, so the second ramp's lines and marks are painted over
		// it.
		if (superposition) {
			drawColorRamp(gc, ramp0, size, shadowColor);
			drawColorRamp(gc, ramp1, size, null);
		} else {
			drawColorRamp(gc, ramp0, size, null);
		}
	}

	/**
	 * A non-null color selects shadow mode, where lines and marks use that color; null selects
	 * main mode, with gray lines and marks filled with each point's own color.
	 */
	private void drawColorRamp(GraphicsContext gc, Function<Integer,ColorPoint> ramp, int size, Color color) {
		double[] x = new double[size];
		double[] y = new double[size];
		for (int i=0; i<size; i++) {
			CIELAB cielab = ramp.apply(i).getCIELAB();
			x[i] = winX(funcX.apply(cielab));
			y[i] = winY(funcY.apply(cielab));
		}
		gc.save();
		gc.setStroke(color != null ? color : Color.DARKGRAY);
		// Segments join point i-1 to point i, so a ramp of 3 points gives 2 segments, and a ramp
		// of 0 or 1 point draws no line.
		for (int i=1; i<size; i++) {
			gc.strokeLine(x[i-1], y[i-1], x[i], y[i]);
		}
		// Marks are drawn after all segments, so lines never cover a mark.
		if (color != null) { // Shadow
			for (int i=0; i<size; i++) {
				draw(gc, x[i], y[i], color);
			}
		} else { // Main
			for (int i=0; i<size; i++) {
				// The ramp function is applied again here rather than kept from the first loop, so
				// it must return the same color for the same index.
				draw(gc, x[i], y[i], ramp.apply(i));
			}
		}
		gc.restore();
	}

	private void draw(GraphicsContext gc, double x, double y, Color color) {
		gc.save();
		gc.setFill(color);
		gc.fillOval(x-markRadius, y-markRadius, markDiameter, markDiameter);
		gc.setStroke(Color.DARKGRAY);
		gc.strokeOval(x-markRadius, y-markRadius, markDiameter, markDiameter);
		gc.restore();
	}

	private void draw(GraphicsContext gc, double x, double y, ColorPoint color) {
		gc.save();
		draw(gc, x, y, color.getSRGB().getApproxColor());
		// For a color outside the displayable range, the filled mark shows an approximate color,
		// and a stroke from top-left to bottom-right flags it.
		if (! color.displayable()) {
			// x-mark
			gc.setStroke(Color.DARKGRAY);
			gc.strokeLine(x-markRadius, y-markRadius, x+markRadius, y+markRadius);
		}
		gc.restore();
	}
}
