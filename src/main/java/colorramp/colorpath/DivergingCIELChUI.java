/*
 * Builds the control panel for a diverging CIELCh path whose parameters live in a DivergingCIELCh
 * core. The panel has L*, C* and hue sliders for two end colours, sliders for L*0 and dh, and a
 * CW/CCW radio pair. Every control's callback first writes its value into the core through a
 * setter and then calls mediator.changePathParam(). This order means the mediator always sees the
 * updated core.
 */
package colorramp.colorpath;

import colorramp.colorpath.core.ColorPath;
import colorramp.colorpath.core.DivergingCIELCh;
import colorramp.maker.Mediator;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class DivergingCIELChUI extends ColorPathUI {

  private final DivergingCIELCh core;
  private double deltaH;

  public DivergingCIELChUI(double[] lch1, double[] lch2, double l0, double deltaH, boolean cw) {
    core = new DivergingCIELCh(lch1, lch2, l0, deltaH, cw);
  }

  @Override
  public ColorPath getCore() {
    return core;
  }

  @Override
  public Node makeControl(final Mediator mediator) {
    String format = "%3.0f";
    Node lStar1Ctrl = setupSliderLC("L*1", core.getLch1(0), false, 1, 0, mediator);
    Node cStar1Ctrl = setupSliderLC("C*1", core.getLch1(1), true, 1, 1, mediator);
    Node hue1Ctrl = setupSliderH("hue1", core.getLch1(2), true, 1, mediator);
    Node lStar2Ctrl = setupSliderLC("L*2", core.getLch2(0), false, 2, 0, mediator);
    Node cStar2Ctrl = setupSliderLC("C*2", core.getLch2(1), true, 2, 1, mediator);
    Node hue2Ctrl = setupSliderH("hue2", core.getLch2(2), true, 2, mediator);

    // Covers 0 to 100, the same range as the L* sliders of the two end colours.
    Node lStar0Ctrl = setupSliderDouble("L*0", 0, 100, core.getL0(), 20, 3,
        true, format, (value) -> {
          core.setL0(value);
          mediator.changePathParam();
        });
    // The hue difference is capped at 180, while the end-colour hue sliders run to 360.
    Node deltaHCtrl = setupSliderDouble("dh", 0, 180, core.getDeltaH(), 45, 2,
        true, format, (value) -> {
          core.setDeltaH(value);
          mediator.changePathParam();
        });
    RadioButton cwButton = new RadioButton("CW");
    RadioButton ccwButton = new RadioButton("CCW");
    ToggleGroup cwccwToggleGroup = new ToggleGroup();
    cwButton.setToggleGroup(cwccwToggleGroup);
    ccwButton.setToggleGroup(cwccwToggleGroup);
    // The CW button starts selected here whatever cw value was passed to the constructor.
    cwButton.setSelected(true);
    cwButton.setOnAction((event) -> {
      core.setCw(true);
      mediator.changePathParam();
    });
    ccwButton.setOnAction((event) -> {
      core.setCw(false);
      mediator.changePathParam();
    });
    HBox cwccwBox = new HBox(4);
    cwccwBox.setPadding(new Insets(20, 25, 25, 25));
    cwccwBox.getChildren().addAll(cwButton, ccwButton);
    VBox ctrlBox = new VBox(4);
    ctrlBox.setPadding(ctrlInsets);
    ctrlBox.getChildren().addAll(lStar1Ctrl, cStar1Ctrl, hue1Ctrl,
        lStar2Ctrl, cStar2Ctrl, hue2Ctrl, lStar0Ctrl, deltaHCtrl, cwccwBox);
    return ctrlBox;
  }

  /**
   * Shared by the L* and C* sliders of both end colours, all over 0 to 100. A colorId of 1 writes
   * into lch1, and any other id writes into lch2; axis picks the component (0 for L*, 1 for C*).
   */
  private Node setupSliderLC(String label,
      double initValue, boolean thickLabels, int colorId, int axis, final Mediator mediator) {
    return setupSliderDouble(label, 0, 100, initValue, 20, 3,
        thickLabels, "%4.0f", (value) -> {
          if (colorId == 1) {
            core.setLch1(axis, value);
          } else {
            core.setLch2(axis, value);
          }
          mediator.changePathParam();
        });
  }

  /**
   * Hue slider over 0 to 360 that always writes component 2. In this class it is only called with
   * colorId 1 or 2, so the default branch that sets deltaH is not reached from here.
   */
  private Node setupSliderH(String label,
      double initValue, boolean thickLabels, int colorId, final Mediator mediator) {
    return setupSliderDouble(label, 0, 360, initValue, 90, 7,
        thickLabels, "%3.0f", (value) -> {
          switch (colorId) {
            case 1:
              core.setLch1(2, value);
              break;
            case 2:
              core.setLch2(2, value);
              break;
            default:
              core.setDeltaH(value);
              break;
          }
          mediator.changePathParam();
        });
  }
}
