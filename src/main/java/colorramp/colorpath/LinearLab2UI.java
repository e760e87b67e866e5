/*
 * Shows six 0–255 sliders for the sRGB channels of two end colours of a LinearLab2 core. Each move
 * writes the channel into the core's rgb array for that end, rebuilds the matching CIELAB entry
 * from the whole array, and then notifies the mediator.
 */
package colorramp.colorpath;

import colorramp.colorpath.core.ColorPath;
import colorramp.colorpath.core.LinearLab2;
import colorramp.maker.Mediator;

import javafx.scene.Node;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

import org.cylaria.color.CIELAB;

public class LinearLab2UI extends ColorPathUI {

  private final LinearLab2 core;

  public LinearLab2UI(Color ep0, Color ep1) {
    core = new LinearLab2(ep0, ep1);
  }

  @Override
  public ColorPath getCore() {
    return core;
  }

  @Override
  public Node makeControl(final Mediator mediator) {
    Node r0Ctrl = setupSlider("R0", core.rgb0, 0, core.cielab, 0, false, mediator);
    Node g0Ctrl = setupSlider("G0", core.rgb0, 1, core.cielab, 0, false, mediator);
    Node b0Ctrl = setupSlider("B0", core.rgb0, 2, core.cielab, 0, true, mediator);
    Node r1Ctrl = setupSlider("R1", core.rgb1, 0, core.cielab, 1, false, mediator);
    Node g1Ctrl = setupSlider("G1", core.rgb1, 1, core.cielab, 1, false, mediator);
    Node b1Ctrl = setupSlider("B1", core.rgb1, 2, core.cielab, 1, true, mediator);
    VBox ctrl = new VBox(4);
    ctrl.setPadding(ctrlInsets);
    // End colour 1's sliders are stacked above end colour 0's.
    ctrl.getChildren().addAll(r1Ctrl, g1Ctrl, b1Ctrl, r0Ctrl, g0Ctrl, b0Ctrl);
    return ctrl;
  }

  private Node setupSlider(String label,
      final double[] rgb, int rgbIndex, final CIELAB[] cielab, int cielabIndex,
      boolean thickLabels, final Mediator mediator) {
    // The start value is truncated to an int, so a stored 0.5 shows as 127. The moved value is
    // divided by 255. to return to the 0–1 scale.
    return setupSlider255(label, thickLabels, (int) (rgb[rgbIndex] * 255), (value) -> {
      rgb[rgbIndex] = value / 255.;
      // Rebuilding from the full array keeps the Lab entry at cielabIndex in step with every
      // channel, not just the one that moved.
      cielab[cielabIndex] = CIELAB.createFromSRGB(rgb);
      mediator.changePathParam();
    });
  }
}
