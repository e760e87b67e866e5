package colorramp.io;

import javafx.scene.image.Image;

//Read image
//JavaFX provides Image.
public class ImageReader {
    public static Image read(String filename){
        Image image = new Image(filename);
        return image;
    }
}
