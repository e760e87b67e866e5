/*
 * Panel for a cyclic path in CIE LCh, with sliders for L*, C* and the hue angle plus CW/CCW radio
 * buttons. Each control writes directly into core.lch or core.orientation and then calls
 * mediator.changePathParam. The radio button selected at start follows the core's current
 * orientation.
 */
package colorramp.colorpath;

import colorramp.colorpath.core.ColorPath;
import colorramp.colorpath.core.CyclicCIELCh;
import colorramp.maker.Mediator;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class CyclicCIELChUI extends ColorPathUI {
    
    private final CyclicCIELCh core;

    public CyclicCIELChUI(double[] lch, boolean cw) {
        core = new CyclicCIELCh(lch, cw);
    }
    
    @Override
    public ColorPath getCore() {
        return core;
    }

    
    @Override
    public Node makeControl(Mediator mediator) {
        RadioButton cwButton = new RadioButton("CW");
        RadioButton ccwButton = new RadioButton("CCW");
        ToggleGroup cwccwToggleGroup = new ToggleGroup(); 
        cwButton.setToggleGroup(cwccwToggleGroup);
        ccwButton.setToggleGroup(cwccwToggleGroup);
        (core.orientation > 0 ? cwButton : ccwButton).setSelected(true);
        cwButton.setOnAction(event -> {
            core.orientation = 1.0;
            mediator.changePathParam();
        });
        ccwButton.setOnAction(event -> {
            core.orientation = -1.0;
            mediator.changePathParam();
        });
        
        HBox cwccwBox = new HBox(4.0);
        cwccwBox.setPadding(new Insets(20, 25, 25, 25));
        cwccwBox.getChildren().addAll(cwButton, ccwButton);
        
        // C* shares the 0–100 slider built for L*, so chroma can only be set within that range
        // here.
        Node lStarCtrl = setupSliderL("L*", core.lch[0], false, core.lch, 0, mediator);
        Node cStarCtrl = setupSliderL("C*", core.lch[1], true, core.lch, 1, mediator);
        Node hueCtrl = setupSliderH("h", core.lch[2], true, core.lch, mediator);  
        
        VBox ctrlBox = new VBox(4.0);
        ctrlBox.setPadding(ctrlInsets);
        ctrlBox.getChildren().addAll(lStarCtrl, cStarCtrl, hueCtrl, cwccwBox);
        return ctrlBox;
    }
    
    private Node setupSliderL(String label, double initValue, boolean thickLabels,
                double[] lch, int index, Mediator mediator) {
        // Slider from 0 to 100 with a tick unit of 20 and minor count 3, showing whole numbers. It
        // writes the chosen index of the shared lch array.
        return setupSliderDouble(label, 
                0.0, 100.0, initValue, 
                20.0f, 3, thickLabels, "%4.0f", 
                (value) -> {
                lch[index]= value;
                mediator.changePathParam();
        });
    }
    
    private Node setupSliderH(String label, double initValue, boolean thickLabels,
        double[] lch, Mediator mediator) {
        // Hue slider from 0 to 360 with a tick unit of 90. It always writes index 2 of lch.
        return setupSliderDouble(label, 
                0.0, 360.0, initValue, 
                90.0f, 7, thickLabels, "%4.0f", 
                (value) -> {
                lch[2]= value;
                mediator.changePathParam();
        });
    }
    
    /**
     * The array order is lightness, then radius as chroma, then angle0 as the starting hue.
     */
    public static CyclicCIELChUI create(double lStar, double radius, double angle0, boolean cw) {
        return new CyclicCIELChUI(new double[] {lStar, radius, angle0}, cw);
    }
    
}
