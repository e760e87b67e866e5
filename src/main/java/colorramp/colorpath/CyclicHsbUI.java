/*
 * Panel for a cyclic HSB path between a start color and an end color. It has sliders for start
 * hue, start and end saturation and brightness, plus CW/CCW radio buttons. Each control writes
 * into core.hsb0, core.hsb1 or core.orientation, then calls mediator.changePathParam. No slider
 * edits the end hue.
 */
package colorramp.colorpath;

import colorramp.colorpath.core.ColorPath;
import colorramp.colorpath.core.CyclicHsb;
import colorramp.maker.Mediator;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class CyclicHsbUI extends ColorPathUI {
    
    private final CyclicHsb core;

    /**
     * Private, so instances come from create.
     */
    private CyclicHsbUI(double[] hsb0, double[] hsb1, boolean cw) {
        core =  new CyclicHsb(hsb0, hsb1, cw);
    }
    
    @Override
    public ColorPath getCore() {
        return core;
    }

    
    @Override
    public Node makeControl(Mediator mediator) {

        // Only the start hue has a slider; hsb1[0] keeps the value given at construction.
        Node h0Ctrl = setupSliderH("H0", core.hsb0[0], true, core.hsb0, mediator);
        Node s0Ctrl = setupSliderS("S0", core.hsb0[1], false, core.hsb0, 1, mediator);
        Node b0Ctrl = setupSliderS("B0", core.hsb0[2], true, core.hsb0, 2, mediator);

        Node s1Ctrl = setupSliderS("S1", core.hsb1[1], false, core.hsb1, 1, mediator);
        Node b1Ctrl = setupSliderS("B1", core.hsb1[2], true, core.hsb1, 2, mediator);
        
        RadioButton cwButton = new RadioButton("CW");
        RadioButton ccwButton = new RadioButton("CCW");
        ToggleGroup cwccwToggleGroup = new ToggleGroup(); 
        cwButton.setToggleGroup(cwccwToggleGroup);
        ccwButton.setToggleGroup(cwccwToggleGroup);
        // CW starts selected without reading core.orientation; create passes cw=true, so the two
        // agree at first.
        cwButton.setSelected(true);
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
        
        VBox ctrlBox = new VBox(4.0);
        ctrlBox.setPadding(ctrlInsets);
        
        ctrlBox.getChildren().addAll(h0Ctrl, s0Ctrl, b0Ctrl,
                s1Ctrl, b1Ctrl, cwccwBox);
        
        return ctrlBox;
    }

    private Node setupSliderH(String label, double initValue, boolean thickLabels,
        double[] hsb, Mediator mediator) {
        return setupSliderDouble(label, 
                0.0, 360.0, initValue, 
                90.0f, 7, thickLabels, "%4.0f", 
                (value) -> {
                hsb[0] = value;
                mediator.changePathParam();
        });
    }    
    
    private Node setupSliderS(String label, double initValue, boolean thickLabels,
                double[] hsb, int index, Mediator mediator) {
        // Slider from 0 to 1 with two decimals, used for both saturation and brightness. The index
        // picks which entry to write.
        return setupSliderDouble(label, 
                0.0, 1.0, initValue, 
                0.2f, 3, thickLabels, "%3.2f", 
                (value) -> {
                hsb[index]= value;
                mediator.changePathParam();
        });
    }
    
    /**
     * The argument order differs from the array order {hue, saturation, brightness}. For example,
     * create(200, 0.8, 0.3, 0.9, 0.5) gives hsb0 {200, 0.8, 0.9} and hsb1 {0, 0.3, 0.5}.
     */
    public static CyclicHsbUI create(double h0, double s0, double s1, double b0,
        double b1) {
        return new CyclicHsbUI(
            new double[] {h0, s0, b0},
            new double[] {0, s1, b1}, true);
    }
    
}
