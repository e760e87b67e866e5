/*
 * Gives a LinearRGB2 path six channel sliders, three for each end colour. Each slider is built by
 * the inherited setupSlider255 from the core's rgb0 or rgb1 array and a channel index, with the
 * mediator passed along for change notices.
 */
package colorramp.colorpath;

import colorramp.colorpath.core.ColorPath;
import colorramp.colorpath.core.LinearRGB2;
import colorramp.maker.Mediator;

import javafx.scene.Node;
import javafx.scene.layout.VBox;

public class LinearRGB2UI extends ColorPathUI {

  private final LinearRGB2 core;

  public LinearRGB2UI(double[] rgb0, double[] rgb1) {
    core = new LinearRGB2(rgb0, rgb1);
  }

  @Override
  public ColorPath getCore() {
    return core;
  }

  @Override
  public Node makeControl(final Mediator mediator) {
    // Index 0, 1 and 2 select the red, green and blue channels of the array passed in.
    Node r0Ctrl = setupSlider255("R0", core.rgb0, 0, false, mediator);
    Node g0Ctrl = setupSlider255("G0", core.rgb0, 1, false, mediator);
    Node b0Ctrl = setupSlider255("B0", core.rgb0, 2, true, mediator);
    Node r1Ctrl = setupSlider255("R1", core.rgb1, 0, false, mediator);
    Node g1Ctrl = setupSlider255("G1", core.rgb1, 1, false, mediator);
    Node b1Ctrl = setupSlider255("B1", core.rgb1, 2, true, mediator);
    VBox ctrl = new VBox(4);
    ctrl.setPadding(ctrlInsets);
    // End colour 1 is listed first, above end colour 0.
    ctrl.getChildren().addAll(r1Ctrl, g1Ctrl, b1Ctrl, r0Ctrl, g0Ctrl, b0Ctrl);
    return ctrl;
  }
}
