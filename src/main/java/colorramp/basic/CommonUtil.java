/*
 * Paints a light checkerboard behind a region of a canvas: a white fill, then every other 5-pixel
 * tile in WHITESMOKE, shifted by one tile on odd rows.
 */
package colorramp.basic;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

public class CommonUtil
{
   public static final int backgrooundGrayLevel = 225;

   public static void drawBackground(GraphicsContext gc , double x , double y , double width , double height)
   {
      double tileSize = 5;
      double tileYDiv = height / tileSize;
      double tileXDiv = width / tileSize;

      gc.save();

      gc.setFill(Color.WHITE);
      gc.fillRect(x , y , width , height);

      gc.setFill(Color.WHITESMOKE);
      // The loop bounds are fractional, so a partial edge tile is still drawn full size: width 12
      // gives 2.4 columns, with tiles at 0, 5 and 10, and the last one reaches x + 15.
      for (int y1 = 0; y1 < tileYDiv; y1++)
      {
         if (y1 % 2 == 0)
         {
            for (int x1 = 0; x1 < tileXDiv; x1 += 2)
            {
               gc.fillRect(x + x1 * tileSize , y + y1 * tileSize , tileSize , tileSize);
            }
         }
         else
         {
            for (int x1 = 1; x1 < tileXDiv; x1 += 2)
            {
               gc.fillRect(x + x1 * tileSize , y + y1 * tileSize , tileSize , tileSize);
            }
         }
      }

      gc.restore();
   }
}
