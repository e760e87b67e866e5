/*
 * Three-point linear RGB panel whose middle color stays neutral. The constructor fills all three
 * middle channels with r1, and the single N1 slider keeps them equal. The two end colors have one
 * slider per channel, and each slider writes into the core's arrays, then notifies the mediator.
 */
package colorramp.colorpath;

import colorramp.maker.Mediator;

import javafx.scene.Node;
import javafx.scene.layout.VBox;

public class DLinearRGB3CNCUI extends LinearRGB3UI {
  
    public DLinearRGB3CNCUI(double[] rgb0, double r1, double[] rgb2) {
        super(rgb0, 
            new double[] {r1, r1, r1}, 
            rgb2);
    }
  
    @Override
    public Node makeControl(Mediator mediator) {
        Node r0Ctrl = setupSlider255("R0", core.rgb0, 0, false, mediator);
        Node g0Ctrl = setupSlider255("G0", core.rgb0, 1, false, mediator);
        Node b0Ctrl = setupSlider255("B0", core.rgb0, 2, true, mediator);
        
        Node n1Ctrl = setupSliderN255("N1", core.rgb1, true, mediator);
        
        Node r2Ctrl = setupSlider255("R2", core.rgb2, 0, false, mediator);
        Node g2Ctrl = setupSlider255("G2", core.rgb2, 1, false, mediator);
        Node b2Ctrl = setupSlider255("B2", core.rgb2, 2, true, mediator);

        VBox ctrl = new VBox(4.0);
        ctrl.setPadding(ctrlInsets);
        
        // Controls are stacked with end color 2 on top, the neutral middle next and end color 0 at
        // the bottom.
        ctrl.getChildren().addAll(r2Ctrl, g2Ctrl, b2Ctrl, 
            n1Ctrl, r0Ctrl, g0Ctrl, b0Ctrl);
        
        return ctrl;
    }
}
