/*
 * Defines the common shape of a colour bar drawn into a fixed rectangle. Subclasses lay out
 * palette stops, stop movements and continuous gradations, and choose how colour codes are
 * labelled.
 */
package colorramp.rampview;

import colorramp.colorpath.core.ColorPath;
import colorramp.maker.Palette;

import javafx.scene.canvas.GraphicsContext;

public abstract class GradationBar {
	/**
	 * Colour-code label modes passed as the colorCode argument; NONE suppresses labels.
	 */
	public static final int NONE = 0, HEX = 1, DEC = 2, XYZ = 3, LAB = 4;
	protected final ColorPath colorPath;
	protected final double posx;
	protected final double posy;
	protected final double width;
	protected final double height;

	protected GradationBar(ColorPath colorPath, double posx, double posy, double width, double height) {
		this.colorPath = colorPath;
		this.posx = posx;
		this.posy = posy;
		this.width = width;
		this.height = height;
	}

	public abstract void draw(GraphicsContext gc, int nums, int colorCode);

	public abstract void drawPiece(GraphicsContext gc, Palette p);

	public abstract void drawPalette(GraphicsContext gc, Palette[] palette, int colorCode);

	public abstract void drawGradation(GraphicsContext gc, int nums, int colorCode);

	/**
	 * Draws each stop in array order, so later stops paint over earlier ones where they overlap.
	 */
	public void drawPieces(GraphicsContext gc, Palette[] palette) {
		for (Palette p : palette) {
			drawPiece(gc, p);
		}
	}

	public abstract void drawString(GraphicsContext gc, Palette p1, Palette p2, String str);
}
