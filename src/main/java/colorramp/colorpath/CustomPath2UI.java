/*
 * Variant of the custom-path panel that takes its base colors from a file picked by the user
 * rather than from the text area. After a file is chosen, DataReader parses it into the core, then
 * the mediator is told the path changed. The palette and back palette sizes are then set to the
 * new base color count.
 */
package colorramp.colorpath;

import colorramp.colorpath.core.CustomPath;
import colorramp.io.DataReader;
import colorramp.maker.Mediator;

import java.io.File;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;

import org.cylaria.color.SRGB;

public class CustomPath2UI extends CustomPathUI {
    
    public CustomPath2UI(SRGB[] baseColor) {
        super(baseColor);
    }

    
    @Override
    public Node makeControl(Mediator mediator) {
        TextArea textArea = new TextArea("#0000FF\n#FFFFFF\n#FF0000");
        Button loadButton = new Button("Load Palette...");
        loadButton.setOnAction(event -> {
            FileChooser fileChooser = new FileChooser();
            // The dialog has no owner window. Cancelling returns null, and nothing changes.
            File file = fileChooser.showOpenDialog(null);
            if (file != null) {
                String name = file.getName();
                // The extension is the text after the last dot, lowercased, so "ramp.CSV" gives
                // "csv". A name with no dot yields the whole name, because lastIndexOf returns -1.
                String extension = name.substring(1 + name.lastIndexOf(".")).toLowerCase();
                ((CustomPath) getCore()).setup(DataReader.read(file, extension));
                mediator.changePathParam();
                // The sizes are read after setup, so they reflect the newly loaded colors.
                mediator.changePaletteSize(baseSize());
                mediator.setBackPaletteSize(baseSize());
            }
        });

        VBox ctrl = new VBox(4.0);
        ctrl.setPadding(ctrlInsets);
        
        ctrl.getChildren().addAll(textArea, loadButton);
        
        return ctrl;
    }
 
    /**
     * Builds the panel with three default base colors. It returns the file-loading variant under
     * the CustomPathUI type.
     */
    public static CustomPathUI createDefault() {
        SRGB[] baseColor = new SRGB[3]; 
        baseColor[0] = SRGB.create(0xFF);
        baseColor[1] = SRGB.create(0xFFFFFF);
        baseColor[2] = SRGB.create(0xFF0000);
        return new CustomPath2UI(baseColor);
    }
    
}
