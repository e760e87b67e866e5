/*
 * Draws a vertical colour bar where parameter 0 is at the bottom and 1 at the top. Palette stops
 * and sampled path colours are painted as equal bands stacked from the bottom up. Any band whose
 * colour is outside the display gamut gets a thin grey marker at the right edge. Codes for stops
 * are written to the right of the bar and codes for the gradation to its left. Stop movements are
 * vertical lines at the stop's base x.
 */
package colorramp.rampview;

import colorramp.basic.ColorPoint;
import colorramp.colorpath.core.ColorPath;
import colorramp.maker.Palette;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

import org.cylaria.color.CIELAB;
import org.cylaria.color.CIEXYZ;
import org.cylaria.color.SRGB;

public class GradationVBar extends GradationBar {
	private final double colorCodeFontSize = 11.0;

	public GradationVBar(ColorPath colorPath, double posx, double posy, double width, double height) {
		super(colorPath, posx, posy, width, height);
	}

	@Override
	public void draw(GraphicsContext gc, int nums, int colorCode) {
		drawGradation(gc, nums, colorCode);
	}

	@Override
	public void drawPiece(GraphicsContext gc, Palette p) {
		p.drawMovement(gc, getPosX0(p), getPosY0(p), getPosX(p), getPosY(p));
	}

	@Override
	public void drawString(GraphicsContext gc, Palette p1, Palette p2, String str) {
		double cx = (getPosX(p1) + getPosX(p2)) / 2.0;
		double cy = (getPosY(p1) + getPosY(p2)) / 2.0;
		gc.setFill(Color.GRAY);
		gc.fillText(str, cx, cy);
	}

	private double getPosX0(Palette p) {
		return posx + width * p.getValue();
	}

	private double getPosY0(Palette p) {
		// Inverts the value so 0 maps to the bottom edge and 1 to the top. With posy 10 and height
		// 200, value 0.25 gives 160.
		return posy + height * (1.0 - p.getValue());
	}

	private double getPosX(Palette p) {
		// Both movement ends share the base x, so only the vertical offset between value and
		// parameter is shown.
		return getPosX0(p);
	}

	private double getPosY(Palette p) {
		return posy + height * (1.0 - p.getParam());
	}

	@Override
	public void drawPalette(GraphicsContext gc, Palette[] palette, int colorCode) {
		if (palette.length == 1) {
			SRGB sRGB = palette[0].getOriginalSRGB();
			System.out.println("sRGB[0]:" + sRGB.get256RGB(0) + ", " + sRGB.get256RGB(1) + ", " + sRGB.get256RGB(2));
		}
		if (palette.length == 2) {
			SRGB sRGB = palette[0].getOriginalSRGB();
			System.out.println("sRGB[0]:" + sRGB.get256RGB(0) + ", " + sRGB.get256RGB(1) + ", " + sRGB.get256RGB(2));
			sRGB = palette[1].getOriginalSRGB();
			System.out.println("sRGB[1]:" + sRGB.get256RGB(0) + ", " + sRGB.get256RGB(1) + ", " + sRGB.get256RGB(2));
		}
		gc.save();
		gc.setFont(Font.font(colorCodeFontSize));
		double segHeight = this.height / palette.length; // 均等割り
		for (int i = 0; i < palette.length; i++) {
			// Each fill starts at the top and covers everything down to band i, so later stops
			// overpaint the upper part and stop 0 ends up at the bottom. With height 300 and three
			// stops, stop 0 shows 200-300 below posy, stop 1 shows 100-200 and stop 2 shows 0-100.
			double piecewidth = (palette.length - i) * segHeight;

			// Unlike the horizontal bar, this always paints the adjusted colour.
			ColorPoint colorPiece = palette[i].adjustedColor();
			Color color = colorPiece.getSRGB().getApproxColor();
			gc.setFill(color);
			gc.fillRect(posx, posy, width, piecewidth);

			String str;
			if (colorPiece.displayable()) { // == display gamut
				gc.setFill(Color.GRAY);
			} else { // out of gamut
				// This local posy shadows the field and marks the bottom of band i, so the marker
				// covers exactly that band.
				double posy = this.posy + (palette.length - i) * segHeight;
				gc.setFill(Color.GRAY);
				double segbarwidth = 3.0;
				gc.fillRect(this.posx + width - segbarwidth, posy - segHeight, segbarwidth, segHeight);
				gc.setFill(Color.LIGHTGRAY);
			}
			// The fill colour left by the gamut check also colours the label: grey inside the
			// gamut, light grey outside.
			str = colorCodeString(colorPiece, colorCode);
			if (str.length() > 0) {
				// The label baseline sits at the bottom of band i. It uses the field posy, because
				// the shadowing local only lives in the out-of-gamut branch.
				double y = posy + height - i * segHeight;
				gc.fillText(str, posx + width + 5.0, y);
			}
		}
		gc.restore();
	}

	@Override
	public void drawGradation(GraphicsContext gc, int nums, int colorCode) {
		gc.save();
		gc.setFont(Font.font(colorCodeFontSize));
		double segHeight = this.height / nums; // 均等割り
		for (int i = 0; i < nums; i++) {
			double piecewidth = (nums - i) * segHeight;
			// Samples run evenly from 0 for the bottom band to 1 for the top band.
			ColorPoint colorPiece = Palette.createColorPiece((double) i / (nums - 1), colorPath);
			Color color = colorPiece.getSRGB().getApproxColor();
			gc.setFill(color);
			gc.fillRect(posx, posy, width, piecewidth);

			String str;
			if (colorPiece.displayable()) { // == display gamut
				gc.setFill(Color.GRAY);
			} else { // out of gamut
				double posy = this.posy + (nums - i) * segHeight;
				gc.setFill(Color.GRAY);
				double segbarwidth = 3.0;
				gc.fillRect(this.posx + width - segbarwidth, posy - segHeight, segbarwidth, segHeight);
				gc.setFill(Color.LIGHTGRAY);
			}
			str = colorCodeString(colorPiece, colorCode);
			if (str.length() > 0) {
				double y = posy + height - i * segHeight;
				// Gradation labels start 50 pixels left of the bar, while stop labels start 5
				// pixels to its right.
				int dx = -50;
				gc.fillText(str, posx + dx, y);
			}
		}
		gc.restore();
	}

	/**
	 * Returns an empty string for NONE or any unknown code, which callers treat as no label.
	 * Otherwise it returns the hex string or three components joined by bars, with one decimal for
	 * XYZ and Lab.
	 */
	protected String colorCodeString(ColorPoint colorPiece, int colorCode) {
		String code = "";
		switch (colorCode) {
		case GradationBar.HEX:
			code = colorPiece.getSRGB().getHEX("#");
			break;
		case GradationBar.DEC:
			SRGB srgb = colorPiece.getSRGB();
			int r = srgb.get256RGB(0);
			int g = srgb.get256RGB(1);
			int b = srgb.get256RGB(2);
			code = String.format("%d|%d|%d", r, g, b);
			break;
		case GradationBar.XYZ:
			CIEXYZ ciexyz = colorPiece.getCIEXYZ();
			double x = ciexyz.xyz[0];
			double y = ciexyz.xyz[1];
			double z = ciexyz.xyz[2];
			code = String.format("%.1f|%.1f|%.1f", x, y, z);
			break;
		case GradationBar.LAB:
			CIELAB cielab = colorPiece.getCIELAB();
			double L = cielab.lab[0];
			double A = cielab.lab[1];
			double B = cielab.lab[2];
			code = String.format("%.1f|%.1f|%.1f", L, A, B);
			break;
		}
		return code;
	}
}
