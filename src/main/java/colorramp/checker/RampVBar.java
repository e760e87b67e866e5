/*
 * Draws a color ramp as a vertical bar on a JavaFX canvas, with an optional text code beside each
 * segment. drawRamp paints the entries in order, and each fill runs from the top of the bar down
 * to the top of that entry's segment. Every later, shorter fill covers the upper part of the
 * earlier ones, so entry 0 ends up at the bottom and the last entry at the top. Non-displayable
 * colors get a gray strip at the right edge. colorCodeString chooses the label text from the HEX,
 * DEC, XYZ and LAB constants.
 */
package colorramp.checker;

import colorramp.basic.ColorPoint;
import colorramp.basic.CommonUtil;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

import org.cylaria.color.CIELAB;
import org.cylaria.color.CIEXYZ;
import org.cylaria.color.SRGB;

public class RampVBar {

    /**
     * Label formats for colorCodeString. NONE, or any value not listed here, gives an empty label,
     * so no text is drawn.
     */
    public static final int NONE = 0;
    public static final int HEX = 1;
    public static final int DEC = 2;
    public static final int XYZ = 3;
    public static final int LAB = 4;
    
    /**
     * Side of the bar where labels go. Any value other than LHS puts them on the right.
     */
    public static final int LHS = 0;
    public static final int RHS = 1;

    protected final double posx;
    protected final double posy;
    protected final double width;
    protected final double height;
    
    private static final double colorCodeFontSize = 11.0;

    public RampVBar(double x, double y, double width, double height) {
        this.posx = x;
        this.posy = y;
        this.width = width;
        this.height = height;
    }

    public void drawRamp(GraphicsContext gc, ColorPoint[] colorRamp, int colorCode, int codePos) {
	// A null or empty ramp draws only the background and skips the segment loop, which would
	// divide by a zero length.
	if (colorRamp ==  null || colorRamp.length == 0) {
	    CommonUtil.drawBackground(gc, posx, posy, width, height);
	    return;
	}
        // save and restore keep the font and fill changes made here from leaking to later drawing
        // on the same context.
        gc.save();
        gc.setFont(Font.font(colorCodeFontSize));
	
        double segHeight = height/colorRamp.length;
 	for (int i = 0; i < colorRamp.length; i++) {
            // Example: with 4 entries and height 200, segHeight is 50. Entry 0 fills all 200 and
            // entry 3 fills only the top 50. After the loop, entry i shows between posy+(3-i)*50
            // and posy+(4-i)*50.
            final double h = (colorRamp.length - i)*segHeight;
	    ColorPoint colorPiece = colorRamp[i];
            Color color = colorPiece.getSRGB().getApproxColor();
            gc.setFill(color);
            gc.fillRect(posx, posy, width, h);
            
            // The fill chosen here is used by the label text below: gray for displayable colors,
            // light gray for the others.
            if (colorPiece.displayable()) {
               gc.setFill(Color.GRAY); 
            } else {
               // mark non-displayable colors with a thin bar at the right edge
               final double y = posy + (colorRamp.length -i)*segHeight;
               gc.setFill(Color.GRAY);
               double barWidth = 3.0;
               gc.fillRect(posx + width - barWidth, y - segHeight, barWidth, segHeight);
               gc.setFill(Color.LIGHTGRAY);
            }
            
            String code = colorCodeString(colorPiece, colorCode);
            if (code.length() > 0) {    
                // The text baseline sits on the bottom edge of segment i, so each label lines up
                // with its own segment.
                final double y = posy + height - i*segHeight;
                if (codePos == LHS) {
                    gc.fillText(code, posx - 50, y);
                } else {
                    gc.fillText(code, posx + width + 5.0, y);
                }
            }
 	}
        gc.restore();
    }
    
    /**
     * DEC prints the three 0–255 channel values. XYZ and LAB print their three components rounded
     * to one decimal. An unmatched code returns the empty string.
     */
    protected String colorCodeString(ColorPoint colorPiece, int colorCode) {
        String code = "";
        switch (colorCode) {
            case HEX:
                code = colorPiece.getSRGB().getHEX("#");
                break;
            case DEC:
                SRGB srgb = colorPiece.getSRGB();
                int r =  srgb.get256RGB(0);
                int g =  srgb.get256RGB(1);
                int b =  srgb.get256RGB(2);
                code = String.format("%d|%d|%d", r, g, b);
                break;
             case XYZ:
                CIEXYZ ciexyz = colorPiece.getCIEXYZ();
                code = String.format("%.1f|%.1f|%.1f",
                        ciexyz.xyz[0], ciexyz.xyz[1], ciexyz.xyz[2]);
                break;
             case LAB:
                CIELAB cielab = colorPiece.getCIELAB();
                code = String.format("%.1f|%.1f|%.1f",
                        cielab.lab[0], cielab.lab[1], cielab.lab[2]);
                break;   
        }
        return code;
    }    
}
