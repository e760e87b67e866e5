/*
 * Draws a horizontal colour bar in which position along the width stands for a path parameter from
 * 0 to 1. Palette stops are shown as equal strips with optional three-line colour codes, and the
 * path itself as sampled strips. A function supplied at construction selects which colour point of
 * a stop is painted. Stop movements link the base position at 20% of the height to the adjusted
 * parameter at 80%.
 */
package colorramp.rampview;

import colorramp.basic.ColorPiece;
import colorramp.basic.ColorPoint;
import colorramp.colorpath.core.ColorPath;
import colorramp.maker.Palette;

import java.util.function.Function;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public class GradationHBar extends GradationBar {
	private final double colorCodeFontSize = 10.0;
	/**
	 * Picks the colour point of a stop that drawPalette paints.
	 */
	private final Function<ColorPiece, ColorPoint> getPiece;

	public GradationHBar(ColorPath colorPath, double posx, double posy, double width, double height,
			Function<ColorPiece, ColorPoint> function) {
		super(colorPath, posx, posy, width, height);
		this.getPiece = function;
	}

	@Override
	public void draw(GraphicsContext gc, int nums, int colorCode) {
		drawGradation(gc, nums, colorCode);
	}

	@Override
	public void drawPiece(GraphicsContext gc, Palette p) {
		// The line runs from the stop's base value near the top to its current parameter near the
		// bottom, so an unmoved stop is drawn vertical.
		p.drawMovement(gc, getPosX0(p), getPosY0(p), getPosX1(p), getPosY1(p));
	}

	@Override
	public void drawString(GraphicsContext gc, Palette p1, Palette p2, String str) {
		// The label sits midway between the two stops' adjusted endpoints.
		double cx = (getPosX1(p1) + getPosX1(p2)) / 2.0;
		double cy = (getPosY1(p1) + getPosY1(p2)) / 2.0;
		gc.setFill(Color.GRAY);
		gc.fillText(str, cx, cy);
	}

	private double getPosX0(Palette p) {
		return posx + width * p.getValue();
	}

	private double getPosY0(Palette p) {
		return posy + height * 0.2;
	}
	
	private double getPosX1(Palette p) {
		return posx + width * p.getParam();
	}

	private double getPosY1(Palette p) {
		return posy + height * 0.8;
	}

	@Override
	public void drawPalette(GraphicsContext gc, Palette[] palette, int colorCode) {
		gc.save();
		gc.setFont(Font.font(colorCodeFontSize));
		double segWidth = this.width / palette.length; // 均等割り
		for (int i = 0; i < palette.length; i++) {
			double posx = this.posx + i * segWidth;
			// Each fill runs to the right edge, and the next stop overpaints from its own start,
			// leaving one visible strip per stop. With width 300 and three stops, the strips are
			// 0-100, 100-200 and 200-300.
			double piecewidth = (palette.length - i) * segWidth;
			ColorPoint colorPiece = getPiece.apply(palette[i]);
			Color color = colorPiece.getSRGB().getApproxColor();
			gc.setFill(color);
			gc.fillRect(posx, posy, piecewidth, height);
			if (colorPiece.displayable()) {
				gc.setFill(Color.GRAY);
			}
			// Codes other than DEC, XYZ and LAB, including HEX, fall back to hex components.
			if (colorCode != GradationBar.NONE) {
				for (int j = 0; j < 3; j++) {
					String code;
					switch (colorCode) {
					case GradationBar.DEC:
						code = String.valueOf(colorPiece.getSRGB().get256RGB(j));
						break;
					case GradationBar.XYZ:
						code = String.format("%5.1f", colorPiece.getCIEXYZ().xyz[j]);
						break;
					case GradationBar.LAB:
						code = String.format("%5.1f", colorPiece.getCIELAB().lab[j]);
						break;
					default:
						code = colorPiece.getSRGB().getHexRGB(j);
						break;
					}
					// Three component lines stack up from the bottom. With height 40, the
					// baselines are 18, 28 and 38 below posy.
					double y = posy + height - 2.0 - (2 - j) * colorCodeFontSize;
					// A shadow copy is drawn half a pixel offset first. Light colours (L* above
					// 60) get black text on a white shadow; darker ones get white text on a dark
					// grey shadow.
					double lColor = colorPiece.getCIELAB().lab[0];
					gc.setFill(
							(lColor > 60.0) ? Color.WHITE : Color.DARKGRAY);
					gc.fillText(code, posx + 0.5, y + 0.5);
					gc.setFill(
							(lColor > 60.0) ? Color.BLACK : Color.WHITE);
					gc.fillText(code, posx, y);
				}
			}
		}
		gc.restore();
	}

	@Override
	public void drawGradation(GraphicsContext gc, int nums, int colorCode) {
		gc.save();
		gc.setFont(Font.font(colorCodeFontSize));
		double segWidth = this.width / nums;
		for (int i = 0; i < nums; i++) {
			double posx = this.posx + i * segWidth;
			double piecewidth = (nums - i) * segWidth;
			// Samples the path evenly, so the first strip is at 0 and the last at 1. With five
			// strips, the samples are 0, 0.25, 0.5, 0.75 and 1.
			ColorPoint colorPiece = Palette.createColorPiece((double) i / (nums - 1), colorPath);
			Color color = colorPiece.getSRGB().getApproxColor();
			gc.setFill(color);
			gc.fillRect(posx, posy, piecewidth, height);
			if (colorPiece.displayable()) {
				gc.setFill(Color.GRAY);
			}
		}
		gc.restore();
	}
}
