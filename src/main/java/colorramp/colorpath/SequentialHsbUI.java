/*
 * Edits a sequential HSB path: hue, saturation and brightness sliders for two end colours, plus a
 * CW/CCW choice of the direction the hue travels. Each callback writes into the SequentialHsb core
 * through setParam or setParamCw and then calls mediator.changePathParam(). The radio pair opens
 * on the direction the core already holds.
 */
package colorramp.colorpath;

import colorramp.colorpath.core.ColorPath;
import colorramp.colorpath.core.SequentialHsb;
import colorramp.maker.Mediator;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class SequentialHsbUI extends ColorPathUI {

  private final SequentialHsb core;

  public SequentialHsbUI(double[] hsb0, double[] hsb1, boolean cw) {
    core = new SequentialHsb(hsb0, hsb1, cw);
  }

  @Override
  public ColorPath getCore() {
    return core;
  }

  @Override
  public Node makeControl(final Mediator mediator) {
    // getParam(colorId, axis) uses axis 0 for hue, 1 for saturation and 2 for brightness.
    Node h0Ctrl = setupSliderH("H0", core.getParam(0, 0), true, 0, mediator);
    Node s0Ctrl = setupSliderS("S0", core.getParam(0, 1), false, 0, 1, mediator);
    Node b0Ctrl = setupSliderS("B0", core.getParam(0, 2), true, 0, 2, mediator);
    Node h1Ctrl = setupSliderH("H1", core.getParam(1, 0), true, 1, mediator);
    Node s1Ctrl = setupSliderS("S1", core.getParam(1, 1), false, 1, 1, mediator);
    Node b1Ctrl = setupSliderS("B1", core.getParam(1, 2), true, 1, 2, mediator);
    RadioButton cwButton = new RadioButton("CW");
    RadioButton ccwButton = new RadioButton("CCW");
    ToggleGroup cwccwToggleGroup = new ToggleGroup();
    cwButton.setToggleGroup(cwccwToggleGroup);
    ccwButton.setToggleGroup(cwccwToggleGroup);
    (core.getParamCw() ? cwButton : ccwButton).setSelected(true);
    cwButton.setOnAction((event) -> {
      core.setParamCw(true);
      mediator.changePathParam();
    });
    ccwButton.setOnAction((event) -> {
      core.setParamCw(false);
      mediator.changePathParam();
    });
    HBox cwccwBox = new HBox(4);
    cwccwBox.setPadding(new Insets(20, 25, 25, 25));
    cwccwBox.getChildren().addAll(cwButton, ccwButton);

    VBox ctrlBox = new VBox(4);
    ctrlBox.setPadding(ctrlInsets);
    // End colour 1's sliders sit above end colour 0's, with the direction buttons last.
    ctrlBox.getChildren().addAll(h1Ctrl, s1Ctrl, b1Ctrl,
        h0Ctrl, s0Ctrl, b0Ctrl, cwccwBox);
    return ctrlBox;
  }

  /**
   * Hue slider from 0 to 360 that always writes axis 0 of the chosen colour.
   */
  private Node setupSliderH(String label,
      double initValue, boolean thickLabels, int colorId, final Mediator mediator) {
    return setupSliderDouble(label, 0, 360, initValue, 90, 7,
        thickLabels, "%4.0f", (value) -> {
          core.setParam(colorId, 0, value);
          mediator.changePathParam();
        });
  }

  /**
   * Used for both saturation and brightness, which run from 0 to 1. This is why it shows two
   * decimals, for example 0.35, rather than whole numbers.
   */
  private Node setupSliderS(String label,
      double initValue, boolean thickLabels, final int colorId, final int axis, final Mediator mediator) {
    return setupSliderDouble(label, 0, 1, initValue, 0.2f, 3,
        thickLabels, "%3.2f", (value) -> {
          core.setParam(colorId, axis, value);
          mediator.changePathParam();
        });
  }
}
