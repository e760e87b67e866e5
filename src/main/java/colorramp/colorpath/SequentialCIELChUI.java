/*
 * Controls a sequential CIELCh path that is set by a start colour and a hue offset deltaH, not by
 * a second absolute hue. The end hue lch1[2] is always rebuilt as lch0[2] minus deltaH for CW, or
 * plus it for CCW. This happens in the constructor, in both hue callbacks and in both radio
 * handlers. The hue callbacks and radio handlers then call core.setupParam() before they notify
 * the mediator.
 */
package colorramp.colorpath;

import colorramp.colorpath.core.ColorPath;
import colorramp.colorpath.core.SequentialCIELCh;
import colorramp.maker.Mediator;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class SequentialCIELChUI extends ColorPathUI {

  private final SequentialCIELCh core;
  private double deltaH;

  /**
   * The third entry of lablac1 is read as the hue offset, not as the end hue.
   */
  public SequentialCIELChUI(double[] lablac0, double[] lablac1, boolean cw) {
    deltaH = lablac1[2];
    // For example, a start hue of 30 with deltaH 60 gives an end hue of -30 for CW and 90 for CCW.
    // The result is not wrapped into 0–360.
    double h1 = lablac0[2] + (cw ? -deltaH : deltaH);
    core = new SequentialCIELCh(lablac0,
        new double[] {lablac1[0], lablac1[1], h1}, cw);
  }

  @Override
  public ColorPath getCore() {
    return core;
  }

  @Override
  public Node makeControl(final Mediator mediator) {
    Node lStar0Ctrl = setupSliderL("L*0", core.lch0[0], false, core.lch0, 0, mediator);
    Node cStar0Ctrl = setupSliderL("C*0", core.lch0[1], true, core.lch0, 1, mediator);
    Node lStar1Ctrl = setupSliderL("L*1", core.lch1[0], false, core.lch1, 0, mediator);
    Node cStar1Ctrl = setupSliderL("C*1", core.lch1[1], true, core.lch1, 1, mediator);

    String format = "%3.0f";
    // Moving the start hue shifts the end hue by the same amount, so the span stays deltaH.
    Node hue0Ctrl = setupSliderDouble("h0", 0, 360, core.lch0[2], 90, 7,
        true, format, (value) -> {
      core.lch0[2] = value;
      if (core.cw) {
        core.lch1[2] = core.lch0[2] - deltaH;
      } else {
        core.lch1[2] = core.lch0[2] + deltaH;
      }
      core.setupParam();
      mediator.changePathParam();
    });
    // Sets deltaH itself, from 0 to 360, and derives the end hue from the current start hue and
    // direction.
    Node hue1Ctrl = setupSliderDouble("dh", 0, 360, deltaH, 90, 7,
        true, format, (value) -> {
      deltaH = value;
      if (core.cw) {
        core.lch1[2] = core.lch0[2] - deltaH;
      } else {
        core.lch1[2] = core.lch0[2] + deltaH;
      }
      core.setupParam();
      mediator.changePathParam();
    });

    RadioButton cwButton = new RadioButton("CW");
    RadioButton ccwButton = new RadioButton("CCW");
    ToggleGroup cwccwToggleGroup = new ToggleGroup();
    cwButton.setToggleGroup(cwccwToggleGroup);
    ccwButton.setToggleGroup(cwccwToggleGroup);
    (core.cw ? cwButton : ccwButton).setSelected(true);
    // Switching the direction mirrors the end hue about the start hue; setupParam then runs before
    // the mediator is told.
    cwButton.setOnAction((event) -> {
      core.cw = true;
      core.lch1[2] = core.lch0[2] - deltaH;
      core.setupParam();
      mediator.changePathParam();
    });
    ccwButton.setOnAction((event) -> {
      core.cw = false;
      core.lch1[2] = core.lch0[2] + deltaH;
      core.setupParam();
      mediator.changePathParam();
    });
    HBox cwccwBox = new HBox(4);
    cwccwBox.setPadding(new Insets(20, 25, 25, 25));
    cwccwBox.getChildren().addAll(cwButton, ccwButton);

    VBox ctrlBox = new VBox(4);
    ctrlBox.setPadding(ctrlInsets);
    ctrlBox.getChildren().addAll(lStar0Ctrl, cStar0Ctrl, hue0Ctrl,
        lStar1Ctrl, cStar1Ctrl, hue1Ctrl, cwccwBox);
    return ctrlBox;
  }

  /**
   * Also used for C*, so chroma shares the 0–100 range. It writes lch[index] in place but, unlike
   * the hue callbacks, does not call setupParam.
   */
  private Node setupSliderL(String label,
      double initValue, boolean thickLabels, final double[] lch, int index, final Mediator mediator) {
    return setupSliderDouble(label, 0, 100, initValue, 20, 3,
        thickLabels, "%4.0f", (value) -> {
          lch[index] = value;
          mediator.changePathParam();
        });
  }
}
