/*
 * Variant of the three-colour RGB path whose two outer colours are greys. Only the middle colour
 * gets per-channel sliders; each outer colour gets a single slider built by setupSliderN255 over
 * its whole array.
 */
package colorramp.colorpath;

import colorramp.maker.Mediator;

import javafx.scene.Node;
import javafx.scene.layout.VBox;

public class LinearRGB3WCBUI extends LinearRGB3UI {

  public LinearRGB3WCBUI(double r0, final double[] rgb1, double r2) {
    // A single value fills all three channels, so r0 = 0.2 gives {0.2, 0.2, 0.2}.
    super(new double[] {r0, r0, r0}, rgb1, new double[] {r2, r2, r2});
  }

  @Override
  public Node makeControl(final Mediator mediator) {
    Node n0Ctrl = setupSliderN255("N0", core.rgb0, true, mediator);
    Node r1Ctrl = setupSlider255("R1", core.rgb1, 0, false, mediator);
    Node g1Ctrl = setupSlider255("G1", core.rgb1, 1, false, mediator);
    Node b1Ctrl = setupSlider255("B1", core.rgb1, 2, true, mediator);
    Node n2Ctrl = setupSliderN255("N2", core.rgb2, true, mediator);
    VBox ctrl = new VBox(4);
    ctrl.setPadding(ctrlInsets);
    // Listed from the top down: grey 2, the middle colour, then grey 0.
    ctrl.getChildren().addAll(n2Ctrl, r1Ctrl, g1Ctrl, b1Ctrl, n0Ctrl);
    return ctrl;
  }
}
