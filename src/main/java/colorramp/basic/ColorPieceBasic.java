/*
 * Implements a color piece as a value plus an original and an adjusted ColorPoint. It measures
 * color distances between pieces, draws a piece or its movement as small circles on a canvas, and
 * summarizes the step sizes along a palette. Both color fields start null, so code in this package
 * or a subclass must assign them before any getter, delta or drawing method runs. Each drawing
 * method wraps its canvas changes in save and restore, so fill and stroke settings do not carry
 * over to the caller's later drawing.
 */
package colorramp.basic;

import java.util.function.Function;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

import org.cylaria.color.CIELAB;
import org.cylaria.color.SRGB;
import org.cylaria.color.deltafunc.DeltaFunc;

public class ColorPieceBasic implements ColorPiece
{
   // intermediate value
   protected final double  value;
   // color
   protected ColorPoint originalColor;
   protected ColorPoint adjustedColor;
   // drawing
   protected final int size0 = 1 , size1 = 3;
   protected final int diam0 = 2 * size0 , diam1 = 2 * size1;

   public ColorPieceBasic(double value)
   {
      this.value = value;
   }
   
   public double getValue()
   {
      return value;
   }

   public ColorPoint originalColor()
   {
      return originalColor;
   }

   public ColorPoint adjustedColor()
   {
      return adjustedColor;
   }

   public CIELAB getOriginalLab()
   {
      return originalColor.getCIELAB();
   }

   public CIELAB getAdjustedLab()
   {
      return adjustedColor.getCIELAB();
   }

   public SRGB getOriginalSRGB()
   {
      return originalColor.getSRGB();
   }

   public SRGB getAdjustedSRGB()
   {
      return adjustedColor.getSRGB();
   }

   public double deltaOriginal(ColorPiece other , DeltaFunc deltaFunc)
   {
      return originalColor.delta(other.originalColor() , deltaFunc);
   }

   public double deltaAdjusted(ColorPiece other , DeltaFunc deltaFunc)
   {
      return adjustedColor.delta(other.adjustedColor() , deltaFunc);
   }

   public static double deltaApprox(ColorPiece first , ColorPiece second, DeltaFunc deltaFunc)
   {
      // conversion
      CIELAB displayableColor1 = first.adjustedColor().getDisplayableCIELAB();
      CIELAB displayableColor2 = second.adjustedColor().getDisplayableCIELAB();
      return deltaFunc.deltaCIELAB(displayableColor1 , displayableColor2);
   }

   public double deltaApprox(ColorPiece other , DeltaFunc deltaFunc)
   {
      return deltaApprox(this , other , deltaFunc);
   }

   public void drawOriginal(GraphicsContext gc , double x1 , double y1 , Color color)
   {
      // A non-null color replaces the piece's own color; null falls back to the approximated
      // original sRGB color.
      if(color != null)
         this.draw(gc , x1 , y1 , p -> color);
      else
         this.draw(gc , x1 , y1 , p -> p.getOriginalSRGB().getApproxColor());
   }

   public void drawAdjusted(GraphicsContext gc , double x1 , double y1 , Color color)
   {
      if(color != null)
         this.draw(gc , x1 , y1 , p -> color);
      else
         this.draw(gc , x1 , y1 , p -> p.getAdjustedSRGB().getApproxColor());
   }

   public void draw(GraphicsContext gc , double x1 , double y1 , Function<ColorPiece, Color> getColor)
   {
      gc.save();
      gc.setFill(getColor.apply(this));
      gc.fillOval(x1 - size1 , y1 - size1 , diam1 , diam1);
      gc.setStroke(Color.DARKGRAY);
      gc.strokeOval(x1 - size1 , y1 - size1 , diam1 , diam1);
      // The slash marks an adjusted color that is not displayable, even when the fill comes from
      // the original color or a caller-given one.
      if(!adjustedColor.displayable())
      {
         gc.setStroke(Color.DARKGRAY);
         gc.strokeLine(x1 - size1 , y1 - size1 , x1 + size1 , y1 + size1);
      }
      gc.restore();
   }

   public void drawMovement(GraphicsContext gc , double x0 , double y0 , double x1 , double y1)
   {
      // Each mark is stroked twice, first in dark gray offset by 0.7 pixel and then in white at
      // the exact position, which gives it a drop shadow.
      double shift = 0.7;
      gc.save();
      gc.setStroke(Color.DARKGRAY);
      gc.strokeLine(x0 + shift , y0 + shift , x1 + shift , y1 + shift);
      gc.strokeOval(x0 - size0 + shift , y0 - size0 + shift , diam0 , diam0);
      gc.setStroke(Color.WHITE);
      gc.strokeLine(x0 , y0 , x1 , y1);
      gc.strokeOval(x0 - size0 , y0 - size0 , diam0 , diam0);
      // The filled dot sits at the shifted end point, under the white outline that is drawn at the
      // exact point.
      gc.setFill(adjustedColor.getSRGB().getApproxColor());
      gc.fillOval(x1 - size1 + shift , y1 - size1 + shift , diam1 , diam1);
      gc.setStroke(Color.DARKGRAY);
      gc.strokeOval(x1 - size1 + shift , y1 - size1 + shift , diam1 , diam1);
      gc.setStroke(Color.WHITE);
      gc.strokeOval(x1 - size1 , y1 - size1 , diam1 , diam1);
      if(!adjustedColor.displayable())
      {
         gc.setStroke(Color.DARKGRAY);
         gc.strokeLine(x1 - size1 + shift , y1 - size1 + shift , x1 + size1 + shift , y1 + size1 + shift);
         gc.setStroke(Color.WHITE);
         gc.strokeLine(x1 - size1 , y1 - size1 , x1 + size1 , y1 + size1);
      }
      gc.restore();
   }

   /**
    * Returns {average, max, min, standard deviation} of the color distances between neighboring
    * pieces, using the original or the adjusted colors; null or fewer than two pieces give all
    * zeros. For three pieces with step deltas 2 and 4: average 3, max 4, min 2, sd sqrt((1 + 1) /
    * 2) = 1.
    */
   private static double[] checkPalette(ColorPieceBasic[] palette , DeltaFunc deltaFunc , boolean original)
   {
      if(palette == null || palette.length < 2)
         return new double[] { 0.0 , 0.0 , 0.0 , 0.0 };
      double max = Double.MIN_VALUE;
      double min = Double.MAX_VALUE;
      double sum = 0.0;
      double[] diff = new double[palette.length - 1];
      for(int i = 0;i < palette.length - 1;i++)
      {
         ColorPieceBasic first = palette[i];
         ColorPieceBasic second = palette[i + 1];
         diff[i] = original ? first.deltaOriginal(second , deltaFunc) : first.deltaAdjusted(second , deltaFunc);
         max = max < diff[i] ? diff[i] : max;
         min = min > diff[i] ? diff[i] : min;
         sum += diff[i];
      }
      // average
      double average = sum / diff.length;
      // standard deviation
      double sum2 = 0.0;
      for(int i = 0;i < diff.length;i++)
      {
         double d = diff[i] - average;
         sum2 += d * d;
      }
      // This is the population standard deviation, divided by the number of steps rather than by
      // one less.
      double sd = Math.sqrt(sum2 / diff.length);
      return new double[] { average , max , min , sd };
   }

   public static double[] checkPaletteOriginal(ColorPieceBasic[] palette , DeltaFunc deltaFunc)
   {
      return checkPalette(palette , deltaFunc , true);
   }

   public static double[] checkPaletteAdjusted(ColorPieceBasic[] palette , DeltaFunc deltaFunc)
   {
      return checkPalette(palette , deltaFunc , false);
   }

}
