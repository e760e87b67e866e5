/*
 * Gives a LinearRGB3 path nine sliders, one for each channel of its three control colours rgb0,
 * rgb1 and rgb2. Each slider is built by the inherited setupSlider255 from the core's array and a
 * channel index. The core field is protected, so LinearRGB3WCBUI can bind its own controls to the
 * same arrays.
 */
package colorramp.colorpath;

import colorramp.colorpath.core.ColorPath;
import colorramp.colorpath.core.LinearRGB3;
import colorramp.maker.Mediator;

import javafx.scene.Node;
import javafx.scene.layout.VBox;

public class LinearRGB3UI extends ColorPathUI {

  protected final LinearRGB3 core;

  public LinearRGB3UI(double[] rgb0, double[] rgb1, double[] rgb2) {
    core = new LinearRGB3(rgb0, rgb1, rgb2);
  }

  @Override
  public ColorPath getCore() {
    return core;
  }

  @Override
  public Node makeControl(final Mediator mediator) {
    Node r0Ctrl = setupSlider255("R0", core.rgb0, 0, false, mediator);
    Node g0Ctrl = setupSlider255("G0", core.rgb0, 1, false, mediator);
    Node b0Ctrl = setupSlider255("B0", core.rgb0, 2, true, mediator);
    Node r1Ctrl = setupSlider255("R1", core.rgb1, 0, false, mediator);
    Node g1Ctrl = setupSlider255("G1", core.rgb1, 1, false, mediator);
    Node b1Ctrl = setupSlider255("B1", core.rgb1, 2, true, mediator);
    Node r2Ctrl = setupSlider255("R2", core.rgb2, 0, false, mediator);
    Node g2Ctrl = setupSlider255("G2", core.rgb2, 1, false, mediator);
    Node b2Ctrl = setupSlider255("B2", core.rgb2, 2, true, mediator);
    VBox ctrl = new VBox(4);
    ctrl.setPadding(ctrlInsets);
    // The colours are listed in reverse, rgb2 at the top down to rgb0 at the bottom.
    ctrl.getChildren().addAll(r2Ctrl, g2Ctrl, b2Ctrl, r1Ctrl, g1Ctrl, b1Ctrl, r0Ctrl, g0Ctrl, b0Ctrl);
    return ctrl;
  }
}
