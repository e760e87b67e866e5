package colorspace.viewer;

import colorspace.viewer.colorspace.SlicedCIELAB3;
import colorspace.viewer.colorspace.SlicedCIELCh3;
import colorspace.viewer.colorspace.SlicedCIELUV3;
import colorspace.viewer.colorspace.SlicedHSV3;
import colorspace.viewer.colorspace.SlicedRGB3;
import colorspace.viewer.colorspace.SlicedSpace;

import java.util.List;

import javafx.application.Application;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Separator;
import javafx.scene.control.Slider;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.cylaria.color.deltafunc.CIE1976;
import org.cylaria.color.deltafunc.CIE1994;
import org.cylaria.color.deltafunc.CIEDE2000;
import org.cylaria.color.deltafunc.DeltaFunc;

public class ColorSpaceViewerApp01a extends Application {
    /**
     * Title shown on the stage; subclasses can override cmdName to change it without touching
     * start.
     */
    private static final String cmdname = "Color-Space Viewer #01a";
    protected String cmdName() { return cmdname; }

    protected final String diffCircleRadiusLabel = "Radius: ";
    /**
     * Starting radius, used three times: the slider's first value, the label text and the first
     * changeCircleRadius call, so the three always agree.
     */
    private final double diffCircleRadiusInit = 2.0;
    protected final String tileSizeLabel = "Tile Size: ";

    /**
     * Frames per second handed to ChartPanel; --frame-rate replaces the default of 10.
     */
    private double frameRate = 10;
    /**
     * Set by --sequential-index and passed to dashBoard.makeChart.
     */
    private boolean sequentialIndex = false;
    /**
     * The save controls are always built, but they are added to the control column only when this
     * is true.
     */
    private boolean saveFunction = false;
    private boolean copyrightCtrl = false;

    /**
     * Holds only the formula chosen at startup (CIEDE2000) for the DashBoard constructor; later
     * radio choices go to the mediator and do not update this field.
     */
    protected DeltaFunc diffFunc;
    protected SlicedSpace defaultSpace;

    /**
     * These four controls are fields so the mode radio buttons can enable and disable them. The
     * handlers read the fields when they fire, so it is fine that start assigns them after
     * setupToggleBotton has run.
     */
    private Label diffFuncTag;
    private Node diffFuncBox;
    private Label diffCircleRadiusInfo;
    private Slider diffCircleRadiusSlider;

    @Override
    public void start(Stage stage) {
        checkParam(stage, getParameters());
        stage.setTitle(cmdName());
        Mediator mediator = new Mediator(this);

        Label colorSpaceTag = new Label("Color Space");
        // Side effect: sets defaultSpace, which start uses further down.
        Node colorSpaceTabs = setupColorSpaceUI(mediator);

        Label diffCircleToggleTag = new Label("Difference Circles");
        Node diffCircleToggle= setupToggleBotton(mediator);

        diffFuncTag = new Label("Difference Formula");
        // Side effect: sets diffFunc, which the DashBoard constructor reads.
        diffFuncBox = setupDeltaFuncUI(mediator);

        diffCircleRadiusInfo = new Label(diffCircleRadiusLabel + diffCircleRadiusInit);
        diffCircleRadiusSlider = new Slider(0, 5, diffCircleRadiusInit);
        diffCircleRadiusSlider.setMajorTickUnit(1.0);
        diffCircleRadiusSlider.setShowTickMarks(true);
        diffCircleRadiusSlider.setShowTickLabels(true);
        diffCircleRadiusSlider.valueProperty().addListener((observable, oldValue, newValue) -> {
            // Rounds the slider value to one decimal before use, e.g. 2.347 → 23.47 → 23 → 2.3, so
            // the mediator and the label get the same value.
            double delta = Math.round(diffCircleRadiusSlider.getValue()*10)/10.0;
            mediator.changeCircleRadius(delta);
            diffCircleRadiusInfo.setText(diffCircleRadiusLabel + String.format("%.1f", delta));
        });

        Label saveImageTag = new Label("Save as Image Files");
        Node saveImagesUI = setupSaveImagesUI(mediator);

        VBox ctrlBox = new VBox(4);
        ctrlBox.setPadding(new Insets(20, 25, 25, 25));

        ctrlBox.getChildren().addAll(colorSpaceTag, colorSpaceTabs, new Separator(),
                diffCircleToggleTag, diffCircleToggle, new Separator(), diffFuncTag, diffFuncBox,
                diffCircleRadiusInfo, diffCircleRadiusSlider);
        // The save controls appear only when --save-function-on was given.
        if(saveFunction)
            ctrlBox.getChildren().addAll(new Separator(), saveImageTag, saveImagesUI);

        // Starts disabled to match the "Off" mode that setupToggleBotton preselects.
        diffFuncTag.setDisable(true);
        diffFuncBox.setDisable(true);
        diffCircleRadiusInfo.setDisable(true);
        diffCircleRadiusSlider.setDisable(true);

        StepwiseCalculator stepwiseCalculator = new StepwiseCalculator();
        DashBoard dashBoard = new DashBoard(diffFunc);
        ChartPanel chartPanel = new ChartPanel(mediator, dashBoard, stepwiseCalculator, frameRate);
        // The mediator gets the chart and dashboard before the first space and radius are sent
        // through it on the next lines.
        mediator.setChart(chartPanel, dashBoard);
        dashBoard.makeChart(sequentialIndex);
        // Sends the RGB space, which matches the first tab, the one the TabPane shows on start.
        mediator.changeColorSpace(defaultSpace);
        mediator.changeCircleRadius(diffCircleRadiusInit);

        BorderPane root = new BorderPane();
        root.setLeft(ctrlBox);
        root.setCenter(chartPanel);

        Scene scene = new Scene(root);

        stage.setScene(scene);
        // Closing the window stops the chart panel.
        stage.setOnCloseRequest(event -> chartPanel.stop());
        stage.show();
    }

    /**
     * Three exclusive difference-circle modes. "Off" disables the formula and radius controls;
     * both other modes enable them and pass their mode number to the mediator.
     */
    protected  Node setupToggleBotton(Mediator mediator) {
        RadioButton radioButtonOff = new RadioButton("Off");
        RadioButton radioButtonAbs = new RadioButton("Abs.");
        RadioButton radioButtonRelB = new RadioButton("Rel. to B-Y");
        ToggleGroup toggleGroup = new ToggleGroup();
        radioButtonOff.setToggleGroup(toggleGroup);
        radioButtonAbs.setToggleGroup(toggleGroup);
        radioButtonRelB.setToggleGroup(toggleGroup);
        // Preselected so the initial disabled state set in start is consistent.
        radioButtonOff.setSelected(true);

        // difference circle modes: 0 = off, 1 = absolute, 2 = relative to B-Y
        radioButtonOff.setOnAction(event -> {
            diffFuncTag.setDisable(true);
            diffFuncBox.setDisable(true);
            diffCircleRadiusInfo.setDisable(true);
            diffCircleRadiusSlider.setDisable(true);
            mediator.setDiffCircleMode(0);
        });
        radioButtonAbs.setOnAction(event -> {
            diffFuncTag.setDisable(false);
            diffFuncBox.setDisable(false);
            diffCircleRadiusInfo.setDisable(false);
            diffCircleRadiusSlider.setDisable(false);
            mediator.setDiffCircleMode(1);
        });
        radioButtonRelB.setOnAction(event -> {
            diffFuncTag.setDisable(false);
            diffFuncBox.setDisable(false);
            diffCircleRadiusInfo.setDisable(false);
            diffCircleRadiusSlider.setDisable(false);
            mediator.setDiffCircleMode(2);
        });

        HBox toggleButtonBox = new HBox(4);
        toggleButtonBox.getChildren().addAll(radioButtonOff, radioButtonAbs, radioButtonRelB);

        return toggleButtonBox;
    }

    /**
     * Each space gets its own starting slice coordinates. Its tab's content is the control panel
     * that space builds against the mediator, and selecting a tab makes that space current.
     */
    protected Node setupColorSpaceUI(Mediator mediator) {
        SlicedSpace slicedRGB3 = new SlicedRGB3(new double[]{0, 0, 0});
        SlicedSpace slicedHSV3 = new SlicedHSV3(new double[]{0, 1, 1});
        SlicedSpace slicedCIELAB3 = new SlicedCIELAB3(new double[]{50, 0, 0});
        SlicedSpace slicedCIELCh3 = new SlicedCIELCh3(new double[]{50, 50, 0});
        SlicedSpace slicedCIELUV3 = new SlicedCIELUV3(new double[]{50, 0, 0});

        Tab slicedRgb3Tab = new Tab(slicedRGB3.getName(), slicedRGB3.makeControl(mediator));
        Tab slicedHSV3Tab = new Tab(slicedHSV3.getName(), slicedHSV3.makeControl(mediator));
        Tab slicedCIELAB3Tab = new Tab(slicedCIELAB3.getName(), slicedCIELAB3.makeControl(mediator));
        Tab slicedCIELCh3Tab = new Tab(slicedCIELCh3.getName(), slicedCIELCh3.makeControl(mediator));
        Tab slicedCIELUV3Tab = new Tab(slicedCIELUV3.getName(), slicedCIELUV3.makeControl(mediator));

        slicedRgb3Tab.setOnSelectionChanged(event -> mediator.changeColorSpace(slicedRGB3));
        slicedHSV3Tab.setOnSelectionChanged(event -> mediator.changeColorSpace(slicedHSV3));
        slicedCIELAB3Tab.setOnSelectionChanged(event -> mediator.changeColorSpace(slicedCIELAB3));
        slicedCIELCh3Tab.setOnSelectionChanged(event -> mediator.changeColorSpace(slicedCIELCh3));
        slicedCIELUV3Tab.setOnSelectionChanged(event -> mediator.changeColorSpace(slicedCIELUV3));

        // RGB is the first tab in the TabPane, so the default space matches the tab shown at
        // startup.
        defaultSpace = slicedRGB3;

        TabPane colorSpaceTabs = new TabPane(slicedRgb3Tab, slicedHSV3Tab, slicedCIELAB3Tab, slicedCIELCh3Tab, slicedCIELUV3Tab);

        // Caps the tab pane's width so the control column does not widen to fit all five tab
        // headers.
        colorSpaceTabs.setMaxWidth(250);

        return colorSpaceTabs;
    }

    /**
     * Offers three difference formulas as exclusive radio buttons, each labeled with its formula's
     * name, and sends the chosen one to the mediator.
     */
    protected Node setupDeltaFuncUI(Mediator mediator) {
        DeltaFunc cie1976 = new CIE1976();
        DeltaFunc cie1994 = new CIE1994();
        DeltaFunc ciede2000 = new CIEDE2000();
        RadioButton radioButtonCIE1976 = new RadioButton(cie1976.getName());
        RadioButton radioButtonCIE1994 = new RadioButton(cie1994.getName());
        RadioButton radioButtonCIEDE2000 = new RadioButton(ciede2000.getName());
        ToggleGroup toggleGroupDelta = new ToggleGroup();
        radioButtonCIE1976.setToggleGroup(toggleGroupDelta);
        radioButtonCIE1994.setToggleGroup(toggleGroupDelta);
        radioButtonCIEDE2000.setToggleGroup(toggleGroupDelta);
        radioButtonCIE1976.setOnAction(event -> mediator.changeDiffFunc(cie1976));
        radioButtonCIE1994.setOnAction(event -> mediator.changeDiffFunc(cie1994));
        radioButtonCIEDE2000.setOnAction(event -> mediator.changeDiffFunc(ciede2000));

        HBox deltaFuncBox = new HBox(4);
        deltaFuncBox.getChildren().addAll(radioButtonCIE1976, radioButtonCIE1994, radioButtonCIEDE2000);
        // CIEDE2000 is both preselected and stored in diffFunc, so the dashboard starts with the
        // formula that is shown as selected.
        radioButtonCIEDE2000.setSelected(true);
        diffFunc = ciede2000;

        return deltaFuncBox;
    }

    /**
     * Builds the single-image and image-sequence save controls. Each button reads the current
     * checkbox, slider and axis state only when clicked, then calls the matching mediator method.
     */
    protected Node setupSaveImagesUI(Mediator mediator) {
        final String sizeLabelFormat = "Size: %dx%d pixel";
        final int initSize = 256;
        final String nFrameLabelFormat = "Generate %d Frames";
        final int initNFrame = 300;

        CheckBox cbShowParam = new CheckBox("Parameters");
        CheckBox cbShowAxes = new CheckBox("Axes");
        CheckBox cbShowCopyright = new CheckBox("©");
        HBox options = new HBox(4);
        options.getChildren().addAll(cbShowParam, cbShowAxes, cbShowCopyright);

        CheckBox cbSave2way = new CheckBox("2-Way");
        CheckBox cbHalfRange = new CheckBox("1/2 Range");
        HBox options2 = new HBox(4);
        options2.getChildren().addAll(cbSave2way, cbHalfRange);

        Label axisLabel = new Label("Axis:");
        RadioButton radioButtonAxis0 = new RadioButton("0");
        RadioButton radioButtonAxis1 = new RadioButton("1");
        RadioButton radioButtonAxis2 = new RadioButton("2");
        ToggleGroup toggleGroupAxis = new ToggleGroup();
        radioButtonAxis0.setToggleGroup(toggleGroupAxis);
        radioButtonAxis1.setToggleGroup(toggleGroupAxis);
        radioButtonAxis2.setToggleGroup(toggleGroupAxis);
        radioButtonAxis0.setSelected(true);
        HBox axisButtons = new HBox(4);
        axisButtons.getChildren().addAll(axisLabel, radioButtonAxis0, radioButtonAxis1, radioButtonAxis2);

        VBox sizeCtrl = new VBox(5);
        Label sizeLabel = new Label(String.format(sizeLabelFormat, initSize, initSize));
        sizeLabel.setMinWidth(20);
        // With a major unit of 256 and 7 minor ticks, the ticks are 32 px apart, so snapping gives
        // multiples of 32 from 0 to 1024.
        Slider sizeSlider = new Slider(0, 1024, initSize);
        sizeSlider.setMajorTickUnit(256);
        sizeSlider.setMinorTickCount(7);
        sizeSlider.setShowTickMarks(true);
        sizeSlider.setShowTickLabels(true);
        sizeSlider.setSnapToTicks(true);
        // The label is refreshed only on mouse drag and release; the save buttons read the slider
        // value directly.
        sizeSlider.setOnMouseDragged(event -> {
            int size = (int)sizeSlider.getValue();
            sizeLabel.setText(String.format(sizeLabelFormat, size, size));
        });
        sizeSlider.setOnMouseReleased(event -> {
            int size = (int)sizeSlider.getValue();
            sizeLabel.setText(String.format(sizeLabelFormat, size, size));
        });
        sizeCtrl.getChildren().addAll(sizeLabel, sizeSlider);

        VBox nFrameCtrl = new VBox(5);
        Label nFrameLabel = new Label(String.format(nFrameLabelFormat, initNFrame));
        nFrameLabel.setMinWidth(20);
        // With a major unit of 300 and 5 minor ticks, the ticks are 50 frames apart, so snapping
        // gives multiples of 50 from 0 to 1200.
        Slider nFrameSlider = new Slider(0, 1200, initNFrame);
        nFrameSlider.setMajorTickUnit(300);
        nFrameSlider.setMinorTickCount(5);
        nFrameSlider.setShowTickMarks(true);
        nFrameSlider.setShowTickLabels(true);
        nFrameSlider.setSnapToTicks(true);
        nFrameSlider.setOnMouseDragged(event -> {
            int size = (int)nFrameSlider.getValue();
            nFrameLabel.setText(String.format(nFrameLabelFormat, size));
        });
        nFrameSlider.setOnMouseReleased(event -> {
            int size = (int)nFrameSlider.getValue();
            nFrameLabel.setText(String.format(nFrameLabelFormat, size));
        });
        nFrameCtrl.getChildren().addAll(nFrameLabel, nFrameSlider);

        Button saveButton = new Button("Save Image");
        saveButton.setOnAction(event -> {
            boolean showParamOn = cbShowParam.isSelected();
            boolean showAxesOn = cbShowAxes.isSelected();
            boolean showCopyrightOn = cbShowCopyright.isSelected();
            int size = (int)sizeSlider.getValue();

            mediator.saveImages(showParamOn, showAxesOn, showCopyrightOn, size);
        });

        Button saveSeqButton = new Button("Save Image Seq.");
        saveSeqButton.setOnAction(event -> {
            boolean save2way = cbSave2way.isSelected();
            boolean halfRange = cbHalfRange.isSelected();
            boolean showParamOn = cbShowParam.isSelected();
            boolean showAxesOn = cbShowAxes.isSelected();
            boolean showCopyrightOn = cbShowCopyright.isSelected();
            int size = (int)sizeSlider.getValue();
            int nFrame = (int)nFrameSlider.getValue();
            // The axis number is parsed from the selected button's text ("0", "1" or "2"). Axis 0
            // is preselected, so a selected toggle exists.
            int axis = Integer.valueOf(((RadioButton)toggleGroupAxis.getSelectedToggle()).getText());

            mediator.saveImageSequence(axis, showParamOn, showAxesOn, showCopyrightOn, save2way, halfRange, size, nFrame);
        });

        HBox buttons = new HBox(4);
        buttons.getChildren().addAll(saveButton, saveSeqButton);

        VBox ctrlBox = new VBox(4);
        ctrlBox.getChildren().addAll(options, sizeCtrl, nFrameCtrl, options2, axisButtons, buttons);

        cbShowParam.setSelected(true);
        cbShowCopyright.setSelected(true);
        cbShowCopyright.setDisable(!copyrightCtrl);

        return ctrlBox;
    }

    /**
     * Scans the raw arguments in order. For each on/off pair the last one wins, and unknown
     * arguments are ignored. A non-numeric value after --frame-rate makes Double.valueOf throw a
     * NumberFormatException.
     */
    protected void checkParam(Stage stage, Application.Parameters params) {
        List<String> paramList = params.getRaw();
        for(int i = 0; i < paramList.size(); i++) {
            if (paramList.get(i).equals("--frame-rate")) {
                // The pre-increment moves past the value so it is not checked as a flag. If
                // --frame-rate is the last argument, it is ignored and the frame rate stays the
                // same.
                if(paramList.size() > ++i)
                    frameRate = Double.valueOf(paramList.get(i));
            } else if(paramList.get(i).equals("--save-function-on")){
                saveFunction = true;
            } else if(paramList.get(i).equals("--save-function-off")){
                saveFunction = false;
            } else if(paramList.get(i).equals("--copyright-ctrl-on")){
                copyrightCtrl = true;
            } else if(paramList.get(i).equals("--copyright-ctrl-off")){
                copyrightCtrl = false;
            } else if (paramList.get(i).equals("--sequential-index")){
                sequentialIndex = true;
            }
        }
    }

    /**
     * Hands control to JavaFX, which creates the application and calls start.
     */
    public static void main(String args[]){
        launch(args);
    }
}
