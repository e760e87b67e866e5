/*
 * Holds one color in sRGB, CIEXYZ and CIELAB at once, filling all three from whichever of sRGB or
 * Lab is set, together with a flag that tells whether the color is displayable. Distances between
 * points use the Lab values, and a static helper reports step statistics along a ramp.
 */
package colorramp.basic;

import org.cylaria.color.CIELAB;
import org.cylaria.color.CIEXYZ;
import org.cylaria.color.SRGB;
import org.cylaria.color.deltafunc.DeltaFunc;

public class ColorPoint
{
   private SRGB  srgb;
   private CIEXYZ ciexyz;
   private CIELAB cielab;
   /**
    * Set to true by setSRGB; after setCIELAB it follows the Lab color's own displayable check.
    */
   private boolean _displayable = true;

   double          force        = 0.0;

   public ColorPoint()
   {
   }

   public SRGB getSRGB()
   {
      return srgb;
   }

   public CIELAB getCIELAB()
   {
      return cielab;
   }

   public CIEXYZ getCIEXYZ()
   {
      return ciexyz;
   }

   /**
    * Converts the Lab color to its approximate display color and back, giving the Lab value of the
    * color that is actually shown.
    */
   public CIELAB getDisplayableCIELAB()
   {
      SRGB srgb = SRGB.create(cielab.getApproxColor());
      return srgb.conv2CIELAB();
   }

   public void setSRGB(SRGB srgb)
   {
      this.srgb = srgb;
      this.ciexyz = srgb.conv2CIEXYZ();
      this.cielab = srgb.conv2CIELAB();
      _displayable = true;
   }

   public void setCIELAB(CIELAB cielab)
   {
      this.cielab = cielab;
      this.ciexyz = cielab.conv2CIEXYZ();
      this.srgb = cielab.conv2sRGB();
      _displayable = cielab.displayable();
   }

   public double delta(ColorPoint other , DeltaFunc deltaFunc)
   {
      return deltaFunc.deltaCIELAB(cielab , other.cielab);
   }

   public boolean displayable()
   {
      return _displayable;
   }

   /**
    * Computes the same statistics as the palette check in ColorPieceBasic, over Lab distances
    * between neighbors, and returns {average, max, min, sd}; null or fewer than two points give
    * all zeros.
    */
   public static double[] checkColorRamp(ColorPoint[] colorRamp , DeltaFunc deltaFunc)
   {
      if(colorRamp == null || colorRamp.length < 2)
         return new double[] { 0.0 , 0.0 , 0.0 , 0.0 };
      // maximum and minimum
      double max = Double.MIN_VALUE;
      double min = Double.MAX_VALUE;
      // average
      double sum = 0.0;
      double[] diff = new double[colorRamp.length - 1];
      for(int i = 0;i < colorRamp.length - 1;i++)
      {
         ColorPoint first = colorRamp[i];
         ColorPoint second = colorRamp[i + 1];
         diff[i] = first.delta(second , deltaFunc);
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
      double sd = Math.sqrt(sum2 / diff.length);

      return new double[] { average , max , min , sd };
   }

   public static ColorPoint create(SRGB srgb)
   {
      // Each factory runs the matching setter, so all three representations and the flag are
      // filled before the point is returned.
      ColorPoint colorPiece = new ColorPoint();
      colorPiece.setSRGB(srgb);
      return colorPiece;
   }

   public static ColorPoint create(CIELAB cielab)
   {
      ColorPoint colorPiece = new ColorPoint();
      colorPiece.setCIELAB(cielab);
      return colorPiece;
   }

}
