/*
 * Shows two RGB end colours of a LinearRGB2F core as 0–255 sliders, while the core stores each
 * channel as a 0–1 fraction. Values are scaled by 255 when read through getParam and divided by
 * 255. when written through setParam. After each write the mediator is told that a path parameter
 * changed.
 */
package colorramp.colorpath;

import colorramp.colorpath.core.ColorPath;
import colorramp.colorpath.core.LinearRGB2F;
import colorramp.maker.Mediator;

import javafx.scene.Node;
import javafx.scene.layout.VBox;

public class LinearRGB2FUI extends ColorPathUI {

  private final LinearRGB2F core;

  public LinearRGB2FUI(double[] rgb0a, double[] rgb1a) {
    core = new LinearRGB2F(rgb0a, rgb1a);
  }

  @Override
  public ColorPath getCore() {
    return core;
  }

  @Override
  public Node makeControl(final Mediator mediator) {
    // getParam(colorId, axis) is scaled up, so a stored 1.0 opens the slider at 255.
    Node r0Ctrl = setupSlider("R0", 255 * core.getParam(0, 0), false, 0, 0, mediator);
    Node g0Ctrl = setupSlider("G0", 255 * core.getParam(0, 1), false, 0, 1, mediator);
    Node b0Ctrl = setupSlider("B0", 255 * core.getParam(0, 2), true, 0, 2, mediator);
    Node r1Ctrl = setupSlider("R1", 255 * core.getParam(1, 0), false, 1, 0, mediator);
    Node g1Ctrl = setupSlider("G1", 255 * core.getParam(1, 1), false, 1, 1, mediator);
    Node b1Ctrl = setupSlider("B1", 255 * core.getParam(1, 2), true, 1, 2, mediator);
    VBox ctrl = new VBox(4);
    ctrl.setPadding(ctrlInsets);
    // End colour 1's sliders sit above end colour 0's.
    ctrl.getChildren().addAll(r1Ctrl, g1Ctrl, b1Ctrl, r0Ctrl, g0Ctrl, b0Ctrl);
    return ctrl;
  }

  /**
   * Turns 0–255 integer channels into fractions; for example, 255 gives 1.0 and 51 gives 0.2. The
   * trailing dot forces floating-point division, which keeps values below 255 from becoming 0.
   * Each input array must hold at least three entries.
   */
  public static ColorPathUI createFromRGB255(int[] rgb0i, int[] rgb1i) {
    double[] rgb0 = new double[] {rgb0i[0] / 255., rgb0i[1] / 255., rgb0i[2] / 255.};
    double[] rgb1 = new double[] {rgb1i[0] / 255., rgb1i[1] / 255., rgb1i[2] / 255.};
    return new LinearRGB2FUI(rgb0, rgb1);
  }

  /**
   * colorId picks the end colour and axis picks the channel, and the slider value is divided by
   * 255. before it is stored.
   */
  private Node setupSlider(String label,
      double initValue, boolean thickLabels, final int colorId, final int axis, final Mediator mediator) {
    return setupSliderDouble(label, 0, 255, initValue, 64, 7,
        thickLabels, "%3.0f", (value) -> {
          core.setParam(colorId, axis, value / 255.);
          mediator.changePathParam();
        });
  }
}
