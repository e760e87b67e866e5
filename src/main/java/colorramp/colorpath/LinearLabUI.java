/*
 * Edits the two end colours of a LinearLab path, one slider for each L*, a* and b* component. The
 * callbacks write straight into the core's lab0 and lab1 arrays, with no setter call, and then
 * call mediator.changePathParam(). The core therefore sees the change through the arrays it shares
 * with this panel.
 */
package colorramp.colorpath;

import colorramp.colorpath.core.ColorPath;
import colorramp.colorpath.core.LinearLab;
import colorramp.maker.Mediator;

import javafx.scene.Node;
import javafx.scene.layout.VBox;

public class LinearLabUI extends ColorPathUI {

  private final LinearLab core;

  public LinearLabUI(double l0, double a0, double b0, double l1, double a1, double b1) {
    core = new LinearLab(l0, a0, b0, l1, a1, b1);
  }

  @Override
  public ColorPath getCore() {
    return core;
  }

  @Override
  public Node makeControl(final Mediator mediator) {
    Node l0Ctrl = setupSliderL("L*0", core.lab0[0], core.lab0, mediator);
    Node a0Ctrl = setupSliderAb("a*0", core.lab0[1], false, core.lab0, 1, mediator);
    Node b0Ctrl = setupSliderAb("b*0", core.lab0[2], true, core.lab0, 2, mediator);
    Node l1Ctrl = setupSliderL("L*1", core.lab1[0], core.lab1, mediator);
    Node a1Ctrl = setupSliderAb("a*1", core.lab1[1], false, core.lab1, 1, mediator);
    Node b1Ctrl = setupSliderAb("b*1", core.lab1[2], true, core.lab1, 2, mediator);
    VBox ctrl = new VBox(4);
    ctrl.setPadding(ctrlInsets);
    // End colour 1's components sit above end colour 0's.
    ctrl.getChildren().addAll(l1Ctrl, a1Ctrl, b1Ctrl, l0Ctrl, a0Ctrl, b0Ctrl);
    return ctrl;
  }

  /**
   * L* slider over 0 to 100. It always writes index 0 of the given array.
   */
  private Node setupSliderL(String label,
      double initValue, double[] lab, final Mediator mediator) {
    return setupSliderDouble(label, 0, 100, initValue, 20, 3,
        true, "%4.0f", (value) -> {
          lab[0] = value;
          mediator.changePathParam();
        });
  }

  private Node setupSliderAb(String label,
      double initValue, boolean thickLabels, double[] lab, int index, final Mediator mediator) {
    return setupSliderDouble(label, -100, 100, initValue, 50, 4,
        thickLabels, "%4.0f", (value) -> {
          lab[index] = value;
          mediator.changePathParam();
        });
  }
}
