package colorspace.viewer.io;

import java.io.File;
import java.io.IOException;

import javafx.embed.swing.SwingFXUtils;
import javafx.scene.canvas.Canvas;
import javafx.scene.image.WritableImage;

import javax.imageio.ImageIO;

//Save the Canvas to a PNG file
public class ImageWriter {
    //save Canvas (width x height) as PNG; the folder of the file is made if missing
    public static void saveToFile(File file, Canvas canvas, int width, int height){
        WritableImage image = new WritableImage(width, height);
        canvas.snapshot(null, image);
        try{
            file.getParentFile().mkdirs();
            ImageIO.write(SwingFXUtils.fromFXImage(image, null), "png", file);
        }catch(IOException e){
            e.printStackTrace();
        }
    }
}
