/*
 * Base for panels that edit a color path. Each subclass supplies its path core through getCore and
 * builds its controls in makeControl. The helpers here create sliders through CommonCtrl. The RGB
 * helpers write slider values straight into a parameter array owned by the core, then call
 * mediator.changePathParam. Because the array is shared rather than copied by these helpers, a
 * slider move changes the core in place before the mediator is told.
 */
package colorramp.colorpath;

import colorramp.basic.CommonCtrl;
import colorramp.colorpath.core.ColorPath;
import colorramp.maker.Mediator;

import java.util.function.Consumer;

import javafx.geometry.Insets;
import javafx.scene.Node;

public abstract class ColorPathUI {

    public abstract Node makeControl(Mediator mediator);
    
    protected double labelWidth;
    protected Insets ctrlInsets;
    
    public abstract ColorPath getCore();
    
    public ColorPathUI() {
        labelWidth = 20.0;
        // The Insets order is top, right, bottom, left: 20 above, 25 below and 5 on each side.
        ctrlInsets = new Insets(20.0, 5.0, 25.0, 5.0);
    }
    
    protected Node setupSliderDouble(String label, 
            double minValue, double maxValue, double initValue,
            float tickUnit,
            int minorCount, boolean thickLabels, 
            String valueFormat, Consumer<Double> callBack) {
        
        return CommonCtrl.setupSliderDouble(label, 
            minValue, maxValue, initValue,
            tickUnit,
            minorCount, thickLabels, valueFormat, 
            callBack);
        
    }
    
    protected Node setupSlider255(String label, 
        boolean thickLabels, int initValue, Consumer<Double> callBack) {
        
        return CommonCtrl.setupSlider255(label, thickLabels, initValue, callBack);

    }
    
    protected Node setupSlider255(String label, double[] rgb, int index,
        boolean thickLabels, Mediator mediator) {
         // The slider works in 0–255 while the array holds 0–1. A stored value of 0.5 starts the
         // slider at 127, because the cast truncates, and moving the slider to 255 stores 1.0.
         return setupSlider255(label, 
                 thickLabels, 
                 (int) (rgb[index] * 255),
                 (value) -> {
                    rgb[index]= value/255.0; 
                    mediator.changePathParam();
                 });
    }
    
    protected Node setupSliderN255(String label, double[] rgb,
        boolean thickLabels, Mediator mediator) {
        // One slider drives all three channels, keeping them equal. The start value is taken from
        // channel 0 only.
        return setupSlider255(label, 
                 thickLabels, 
                 (int) (rgb[0] * 255),
                 (value) -> {
                    rgb[0]= value/255.0; 
                    rgb[1]= rgb[0]; 
                    rgb[2]= rgb[0]; 
                    mediator.changePathParam();
                 });
    }
    
}
