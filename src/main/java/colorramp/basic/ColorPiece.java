/*
 * Declares a colored sample at a numeric position that carries an original and an adjusted color,
 * gives each in sRGB and CIELAB, and draws itself on a JavaFX canvas.
 */
package colorramp.basic;

import java.util.function.Function;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

import org.cylaria.color.CIELAB;
import org.cylaria.color.SRGB;

public interface ColorPiece
{
   double getValue();

   ColorPoint originalColor();

   ColorPoint adjustedColor();

   SRGB getOriginalSRGB();

   SRGB getAdjustedSRGB();

   CIELAB getOriginalLab();

   CIELAB getAdjustedLab();

   /**
    * getColor receives this piece and returns the fill to use.
    */
   void draw(GraphicsContext gc , double x , double y , Function< ColorPiece , Color > getColor);

   void drawOriginal(GraphicsContext gc , double x , double y , Color color);

   void drawAdjusted(GraphicsContext gc , double x , double y , Color color);
}
