/*
 * Panel for a path through a user-written list of sRGB base colors. The core is built once from
 * the given colors. Pressing the button parses the text area with DataReader.readSRGBfromText and
 * reconfigures the core with setup. It then notifies the mediator and sets the palette and back
 * palette sizes to the core's base color count.
 */
package colorramp.colorpath;

import colorramp.colorpath.core.ColorPath;
import colorramp.colorpath.core.CustomPath;
import colorramp.io.DataReader;
import colorramp.maker.Mediator;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.layout.VBox;

import org.cylaria.color.SRGB;

public class CustomPathUI extends ColorPathUI {
    
    /**
     * Final field: later edits go through setup on this same core object rather than replacing it.
     */
    private final CustomPath core;
    
    public CustomPathUI(SRGB[] baseColor) {
        core = new CustomPath(baseColor);
    }
    
    @Override
    public ColorPath getCore() {
        return core;
    }
    
    public int baseSize() {
        return core.baseSize();
    }
    
    @Override
    public Node makeControl(Mediator mediator) {
        TextArea textArea = new TextArea("#0000FF\n#FFFFFF\n#FF0000");
        Button createButton = new Button("Create Palette");
        createButton.setOnAction(event -> {
            // setup must run before the size calls, so that baseSize reports the count of the new
            // color list.
            core.setup(DataReader.readSRGBfromText(textArea.getText()));
            mediator.changePathParam();
            mediator.changePaletteSize(core.baseSize());
            mediator.setBackPaletteSize(core.baseSize());
        });

        VBox ctrl = new VBox(4.0);
        ctrl.setPadding(ctrlInsets);
        
        ctrl.getChildren().addAll(textArea, createButton);
        
        return ctrl;
    }
 
    /**
     * Default panel with three base colors given as packed hex values.
     */
    public static CustomPathUI createDefault() {
        SRGB[] baseColor = new SRGB[3]; 
        baseColor[0] = SRGB.create(0xFF);
        baseColor[1] = SRGB.create(0xFFFFFF);
        baseColor[2] = SRGB.create(0xFF0000);
        return new CustomPathUI(baseColor);
    }
}
