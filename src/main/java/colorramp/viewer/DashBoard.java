/*
 * Viewer dashboard laid out on a 650 by 730 canvas as three stacked horizontal bars: the linear
 * ramp in original colors, the improved ramp in adjusted colors, and a narrower strip showing the
 * improvement. A small gray text line sits at the bottom. makeChart rebuilds the bars from the
 * current color path and palette size, draw paints them under their labels, and setPaletteSize
 * triggers a rebuild only when the size changes.
 */
package colorramp.viewer;

import colorramp.basic.ColorPiece;
import colorramp.colorpath.core.ColorPath;
import colorramp.rampview.GradationHBar;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

import org.cylaria.color.deltafunc.DeltaFunc;

public class DashBoard extends colorramp.maker.DashBoard {
    private final double width = 650.0;
    private final double height = 730.0;

    private final String copyright = "Copyright \u00a9 2019-2020 Alex Sample";
    private final double copyrightX = 400.0;
    private final double copyrightY = 720.0;
    private final Color copyrightFontColor = Color.DARKGRAY;
    private final double copyrightFontSize = 10.0;

    private final double headerSpace = 35;
    private final double colorBarHeight = 60;
    private final double colorBarWidth = 600;
    /**
     * Bars start at y 35, 130 (35 + 60 + 35) and 225; the labels drawn at y 30, 125 and 220 sit 5
     * pixels above each bar.
     */
    private final double bar0Ypos = headerSpace;
    private final double bar1Ypos = bar0Ypos + colorBarHeight + headerSpace;
    private final double bar2Ypos = bar1Ypos + colorBarHeight + headerSpace;

////////////////////////////////////////
//  Constructor
//
////////////////////////////////////////

    /**
     *  Prepares a dashboard with three color ramps.
     */
    public DashBoard(DeltaFunc deltaFunc) {
        super(deltaFunc);
    }

    @Override
    public double getWidth() { return width; }

    @Override
    public double getHeight() { return height; }

////////////////////////////////////////
//  Initialization
//
////////////////////////////////////////

    @Override
    protected void makeChart(ColorPath path) {
        colorPath = path;
        // With a palette of 10, each piece is 60 pixels wide and the plane is 540 wide. Starting
        // at 10 + 30 = 40, the plane spans from the center of the first piece to the center of the
        // last.
        double pieceWidth = colorBarWidth / paletteSize;
        double linePlaneWidth = pieceWidth * (paletteSize - 1);
        originalBar = new GradationHBar(colorPath, 10.0, bar0Ypos, colorBarWidth, colorBarHeight, ColorPiece::originalColor);
        adjustedBar = new GradationHBar(colorPath, 10.0, bar1Ypos, colorBarWidth, colorBarHeight, ColorPiece::adjustedColor);
        colorPlane = new GradationHBar(colorPath, 10.0 + pieceWidth / 2.0, bar2Ypos, linePlaneWidth, colorBarHeight, ColorPiece::originalColor);
    }

////////////////////////////////////////
//  Drawing Operation
//
////////////////////////////////////////

    @Override
    public void draw(GraphicsContext gc, final int code) {
    	// Saving and restoring the context keeps the fill and font changes below from leaking into
    	// later drawing.
    	gc.save();

        // Linear Color Ramp
        gc.setFill(Color.BLACK);
        gc.fillText("Linear", 10, 30);
        originalBar.drawPalette(gc, palette, code);

        // Improved Color Ramp
        gc.setFill(Color.BLACK);
        gc.fillText("Improved", 10, 125);
        adjustedBar.drawPalette(gc, palette, code);

        // Color Plane
        gc.setFill(Color.BLACK);
        gc.fillText("Improvement", 10, 220);
        colorPlane.draw(gc, 0xff, 0x00);
        colorPlane.drawPieces(gc, palette);

        // Copyright note
        gc.setFill(copyrightFontColor);
        gc.setFont(Font.font(copyrightFontSize));
        gc.fillText(copyright, copyrightX, copyrightY);

        gc.restore();
    }

    @Override
    public void setPaletteSize(int newSize) {
        // paletteSize is assigned before makeChart because makeChart reads it for the piece width.
        // Passing an unchanged size skips both the rebuild and the new palette.
        if (paletteSize != newSize) {
            paletteSize = newSize;
            makeChart(colorPath);
            makePalette(newSize);
        }
    }
}
