/*
 * Builds a JavaFX window whose left panel picks a color-difference function, optional CIEDE2000
 * weights, a color-code format, a ramp size and a color path, and whose centre holds a ChartPanel.
 * Every control handler forwards to one shared Mediator, which also receives the chart and
 * DashBoard once they exist. Setup order matters: checkParam sets the white point and the
 * CIEDE2000-slider flag, setupDeltaFuncUI sets deltaFunc, and the adjusters and DashBoard are then
 * built with it. setupColorPathUI sets the default path and adjuster that start hands to the
 * mediator. Two columns of statistics labels are created by setupStatistics and later refreshed
 * through setInfo.
 */
package colorramp.maker;

import colorramp.colorpath.ColorPathUI;
import colorramp.colorpath.CustomPathUI;
import colorramp.colorpath.CyclicCIELChUI;
import colorramp.colorpath.CyclicHsbUI;
import colorramp.colorpath.DLinearRGB3CNCUI;
import colorramp.colorpath.DivergingCIELChUI;
import colorramp.colorpath.LinearLab2UI;
import colorramp.colorpath.LinearLabUI;
import colorramp.colorpath.LinearRGB2FUI;
import colorramp.colorpath.LinearRGB2UI;
import colorramp.colorpath.LinearRGB3UI;
import colorramp.colorpath.LinearRGB3WCBUI;
import colorramp.colorpath.SequentialCIELChUI;
import colorramp.colorpath.SequentialHsbUI;

import java.io.File;
import java.util.List;

import javafx.application.Application;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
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
import javafx.scene.paint.Color;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import org.cylaria.color.CIELAB;
import org.cylaria.color.deltafunc.CIE1976;
import org.cylaria.color.deltafunc.CIE1994sym;
import org.cylaria.color.deltafunc.CIEDE2000;
import org.cylaria.color.deltafunc.DeltaFunc;

public class ColorRampMakerApp01a extends Application {
    /**
     * Window title, returned by cmdName and used as the prefix of the title that checkParam sets.
     */
    private static final String cmdname = "Color-Ramp Maker #01a";

    /**
     * Set to the CIEDE2000 instance by setupDeltaFuncUI and read when the adjusters and DashBoard
     * are constructed; the radio-button handlers report later choices to the mediator and do not
     * reassign this field.
     */
    protected DeltaFunc deltaFunc;
    /**
     * Both defaults stay null until setupColorPathUI runs, so start may only read them after that
     * call.
     */
    protected ColorPathUI defaultSpace;
    protected ColorAdjuster defaultAdjuster;

    /**
     * Starting ramp size; the slider spans 0–100, but its handlers clamp anything below 3 up to 3.
     */
    protected int initPaletteSize = 11;
    protected Slider sliderPaletteSize;
    protected Label infoPaletteSize;

    /**
     * Passed unchanged to mediator.setIterationFactor during start.
     */
    protected double initIterationFactor=0.0002 ;

    protected RadioButton radioButtonCIE1976, radioButtonCIE1994, radioButtonCIEDE2000;
    protected ToggleGroup toggleGroupDelta;

    /**
     * Turned on by the --CIEDE2000UI argument in checkParam; start reads it when deciding whether
     * to add the kL/kC/kH sliders.
     */
    protected boolean showCIEDE2000UI = false;

    protected final String labelString = "Ramp Size: ";
    protected final String labelAverage = " Avg.: ";
    protected final String labelMin = " Min: ";
    protected final String labelMax = " Max: ";
    protected final String labelSD = " SD.: ";

    /**
     * Slot 0 holds the "Linear" column and slot 1 the "Improved" column, matching the indexes
     * passed to setupStatistics and setInfo.
     */
    protected Label[] infoAverage = new Label[2];
    protected Label[] infoMin = new Label[2];
    protected Label[] infoMax = new Label[2];
    protected Label[] infoSD = new Label[2];

    public void start(Stage stage){
        // Must come first: it may change the static CIELAB white point and set showCIEDE2000UI
        // before any color work or panel layout happens.
        checkParam(stage, getParameters());

        Mediator mediator = new Mediator(this);

        // setup delta functiion selector
        Label tagDelta = new Label("Delta Function");
        // Sets deltaFunc, which setupColorPathUI and the DashBoard constructor below both read, so
        // this call has to stay ahead of them.
        Node deltaFuncBox = setupDeltaFuncUI(mediator);
        // Always built, but it is only placed in the panel when showCIEDE2000UI is true.
        Node ciede2000Ctrl = setupCIEDE2000UI(mediator);

        // Initial value 1 selects HEX output.
        Node colorCodeBox = setupColorCodeUI(mediator, 1);

        Label tagColorPath = new Label("Color Path");
        // Also assigns defaultSpace and defaultAdjuster, which are used further down when the
        // chart is wired up.
        Node colorPathTabs = setupColorPathUI(mediator);

        // setup statistics of color differences
        Label tagStatistics = new Label("Statistics of Color Difference");
        Node statistics0 = setupStatistics(0, "Linear");
        Node statistics1 = setupStatistics(1, "Improved");
        HBox statistics = new HBox(4);
        statistics.getChildren().addAll(statistics0, statistics1);

        infoPaletteSize = new Label(labelString + initPaletteSize);
        sliderPaletteSize = new Slider(0, 100, initPaletteSize);
        sliderPaletteSize.setShowTickMarks(true);
        sliderPaletteSize.setShowTickLabels(true);
        // The cast truncates, so a slider value of 7.8 gives size 7; values 0–2 snap to 3 and the
        // knob is moved back to match.
        sliderPaletteSize.setOnMouseDragged(event -> {
            int size = (int) sliderPaletteSize.getValue();
            if(size < 3){
                size = 3; sliderPaletteSize.setValue(size);
            }
            mediator.changePaletteSize(size);
            infoPaletteSize.setText(labelString + size);
        });
        // Repeats the drag logic so a plain click, with no drag, also applies the new size.
        sliderPaletteSize.setOnMouseReleased(event -> {
            int size = (int) sliderPaletteSize.getValue();
            if(size < 3){
                size = 3; sliderPaletteSize.setValue(size);
            }
            mediator.changePaletteSize(size);
            infoPaletteSize.setText(labelString + size);
        });

        Button saveButton = new Button("Save Color Ramp...");

        // setup control panel
        VBox ctrlBox = new VBox(4);
        ctrlBox.setPadding(new Insets(20, 25, 25, 25));
        ctrlBox.getChildren().addAll(tagDelta, deltaFuncBox);
        if(showCIEDE2000UI) ctrlBox.getChildren().add(ciede2000Ctrl);
        ctrlBox.getChildren().addAll(new Separator(), colorCodeBox, new Separator(), infoPaletteSize,
                sliderPaletteSize, new Separator(), tagStatistics, statistics,  new Separator(),
                tagColorPath, colorPathTabs,
                new Separator(), saveButton);

        // setup chart
        DashBoard dashBoard = new DashBoard(deltaFunc);
        ChartPanel chartPanel = new ChartPanel(mediator, dashBoard, defaultAdjuster);

        // The chart must be registered with the mediator before the path, size and iteration
        // factor are pushed to it.
        mediator.setChart(chartPanel, dashBoard);
        mediator.changeColorPath(defaultSpace.getCore(), defaultAdjuster);
        mediator.changePaletteSize(initPaletteSize);
        mediator.setIterationFactor(initIterationFactor);

        // Runs the default adjuster once so the first display already includes the adjusted ramp.
        defaultAdjuster.adjust(dashBoard, mediator);

        saveButton.setOnAction(event -> {
            FileChooser fileChooser = new FileChooser();
            fileChooser.getExtensionFilters().addAll(
                    new FileChooser.ExtensionFilter("TXT files", "*.txt"), new FileChooser.ExtensionFilter("CSV files", "*.csv"));
            File file = fileChooser.showSaveDialog(stage);
            if(file != null){
                String name = file.getName();
                // Takes the text after the last dot in lower case, e.g. "ramp.CSV" gives "csv";
                // for a name with no dot lastIndexOf returns -1, so the whole name becomes the
                // extension.
                String extension = name.substring(1 + name.lastIndexOf(".")).toLowerCase();
                dashBoard.savePalette(file, extension);
            }
        });

        BorderPane root = new BorderPane();
        root.setLeft(ctrlBox);
        root.setCenter(chartPanel);

        Scene scene = new Scene(root);

        stage.setScene(scene);
        // Stops the chart's work when the window is closed.
        stage.setOnCloseRequest(event -> chartPanel.stop());
        stage.show();

        // Started only after the stage is shown and every handler is in place.
        chartPanel.start();
    }

    /**
     * Kept separate from the constant so a subclass can supply its own title.
     */
    protected String cmdName(){
        return cmdname;
    }

    /**
     * Each button's handler captures its own DeltaFunc instance, so selecting a function again
     * reuses the same object. CIEDE2000 is preselected to agree with the deltaFunc value stored at
     * the end.
     */
    protected  Node setupDeltaFuncUI(Mediator mediator){
        DeltaFunc cie1976 = new CIE1976();
        DeltaFunc cie1994 = new CIE1994sym();
        DeltaFunc ciede2000 = new CIEDE2000();
        radioButtonCIE1976 = new RadioButton(cie1976.getName());
        radioButtonCIE1994 = new RadioButton(cie1994.getName());
        radioButtonCIEDE2000 = new RadioButton(ciede2000.getName());

        toggleGroupDelta = new ToggleGroup();
        radioButtonCIE1976.setToggleGroup(toggleGroupDelta);
        radioButtonCIE1994.setToggleGroup(toggleGroupDelta);
        radioButtonCIEDE2000.setToggleGroup(toggleGroupDelta);

        radioButtonCIEDE2000.setSelected(true);

        radioButtonCIE1976.setOnAction(event -> mediator.changeDelta(cie1976));
        radioButtonCIE1994.setOnAction(event -> mediator.changeDelta(cie1994));
        radioButtonCIEDE2000.setOnAction(event -> mediator.changeDelta(ciede2000));

        HBox deltaFuncBox = new HBox(4);
        deltaFuncBox.getChildren().addAll(radioButtonCIE1976, radioButtonCIE1994, radioButtonCIEDE2000);

        deltaFunc = ciede2000;
        return deltaFuncBox;
    }

    /**
     * Each slider writes straight into a static weight on CIEDE2000, so the change applies at
     * class level rather than to one instance, then calls mediator.compStart. The range is 0–2
     * with major ticks every 0.5; four minor ticks between them put a tick every 0.1.
     */
    protected Node setupCIEDE2000UI(Mediator mediator){
        double labelWidth= 20;

        HBox kLCtrl = new HBox(5);
        Label kLLabel = new Label("kL"); kLLabel.setMinWidth(labelWidth);
        Slider kLSlider = new Slider(0, 2, CIEDE2000.kL);
        kLSlider.setMajorTickUnit(0.5);
        kLSlider.setShowTickMarks(true);
        kLSlider.setShowTickLabels(true);
        kLSlider.setMinorTickCount(5 - 1);
        kLSlider.valueProperty().addListener((observable, oldValue, newValue) -> {
            CIEDE2000.kL = kLSlider.getValue();
            mediator.compStart();
        });
        kLCtrl.getChildren().addAll(kLLabel, kLSlider);

        HBox kCCtrl = new HBox(5);
        Label kCLabel = new Label("kC"); kCLabel.setMinWidth(labelWidth);
        Slider kCSlider = new Slider(0, 2, CIEDE2000.kC);
        kCSlider.setMajorTickUnit(0.5);
        kCSlider.setShowTickMarks(true);
        kCSlider.setShowTickLabels(true);
        kCSlider.setMinorTickCount(5 - 1);
        kCSlider.valueProperty().addListener((observable, oldValue, newValue) -> {
            CIEDE2000.kC = kCSlider.getValue();
            mediator.compStart();
        });
        kCCtrl.getChildren().addAll(kCLabel, kCSlider);

        HBox kHCtrl = new HBox(5);
        Label kHLabel = new Label("kH"); kHLabel.setMinWidth(labelWidth);
        Slider kHSlider = new Slider(0, 2, CIEDE2000.kH);
        kHSlider.setMajorTickUnit(0.5);
        kHSlider.setShowTickMarks(true);
        kHSlider.setShowTickLabels(true);
        kHSlider.setMinorTickCount(5 - 1);
        kHSlider.valueProperty().addListener((observable, oldValue, newValue) -> {
            CIEDE2000.kH = kHSlider.getValue();
            mediator.compStart();
        });
        kHCtrl.getChildren().addAll(kHLabel, kHSlider);


        VBox ctrlBox = new VBox(4);
        ctrlBox.setPadding(new Insets(20, 25, 25, 25));
        ctrlBox.getChildren().addAll(kLCtrl, kCCtrl, kHCtrl);
        return ctrlBox;
    }

    protected Node setupColorPathUI(Mediator mediator){
        // ColorAdjuster3 is given to the [D] tabs (RGB3, CNC and the diverging CIELCh path), and
        // plain ColorAdjuster to every other tab. Both capture deltaFunc as it stands when this
        // method runs.
        ColorAdjuster colorAdjuster1 = new ColorAdjuster(deltaFunc);
        ColorAdjuster colorAdjuster3 = new ColorAdjuster3(deltaFunc);

        // RGB components on a 0–1 scale: the path runs from white (1,1,1) to red (1,0,0).
        ColorPathUI linearRgb2 = new LinearRGB2UI(
                new double[]{1, 1, 1}, new double[]{1, 0, 0});

        // Same kind of two-point path, but its endpoints are given as 0–255 integers.
        ColorPathUI linearRgb2F = LinearRGB2FUI.createFromRGB255(
                new int[]{0, 160, 205}, new int[]{102, 0, 204});

        ColorPathUI linearRgb3 = new LinearRGB3UI(
                new double[]{0, 0, 1}, new double[]{1, 1, 0}, new double[]{1, 0, 0});

        ColorPathUI linearRgb3Wcb = new LinearRGB3WCBUI(0.0,
                new double[]{0, 0, 1}, 1.0);

        ColorPathUI linearRgb3Cnc = new DLinearRGB3CNCUI(
             new double[]{0, 0, 1}, 1.0, new double[]{1, 0, 0});

        // Hue runs from 0 to 360 with the other two components held at 1.
        ColorPathUI sequentialHsb = new SequentialHsbUI(
                new double[]{0, 1, 1}, new double[]{360, 1, 1}, true);

        ColorPathUI sequentialLch = new SequentialCIELChUI(
                new double[]{20, 3, 252}, new double[]{94, 74, 152},true);

        ColorPathUI cyclicHsb = CyclicHsbUI.create(0, 1, 1, 0.5, 0.5);
        ColorPathUI linearLab = new LinearLabUI(
                90, 0, 0, 10, 0, 0);
        ColorPathUI linearLab2 = new LinearLab2UI(
                Color.color(1.0, 1.0, 1.0), Color.color(1.0, 0, 0));

        ColorPathUI cyclicCIELCh = new CyclicCIELChUI(
                new double[]{50, 30, 0}, true);
        ColorPathUI divergingCIELCh = new DivergingCIELChUI(
                new double[]{65,51, 159}, new double[]{41,58, 341}, 90, 15, true);

        ColorPathUI customPath = CustomPathUI.createDefault();

        // The tabs are built here in one order but shown in the order passed to the TabPane below.
        Tab linearRgb2Tab = new Tab("Linear(RGB2)", linearRgb2.makeControl(mediator));
        Tab linearRgb2FTab = new Tab("Linear(RGB2F)", linearRgb2F.makeControl(mediator));
        Tab linearRgb3WcbTab = new Tab("Linear3(WCB)", linearRgb3Wcb.makeControl(mediator));
        Tab sequentialHsbTab = new Tab("Sequential(HSB)", sequentialHsb.makeControl(mediator));
        Tab sequentialLchTab = new Tab("Sequential(CIELCh)", sequentialLch.makeControl(mediator));
        Tab cyclicHsbTab = new Tab("[C] Cyclic(HSB)", cyclicHsb.makeControl(mediator));
        Tab linearLabTab = new Tab("Linear(CIELAB)", linearLab.makeControl(mediator));
        Tab linearLab2Tab = new Tab("Linear(CIELAB2)", linearLab2.makeControl(mediator));
        Tab cyclicCIELChTab = new Tab("[C] Cyclic(CIELCh)", cyclicCIELCh.makeControl(mediator));
        Tab linearRgb3Tab = new Tab("[D] Linear(RGB3)", linearRgb3.makeControl(mediator));
        Tab linearRgb3CncTab = new Tab("[D] Linear3(CNC)", linearRgb3Cnc.makeControl(mediator));
        Tab divergingCIELChTab = new Tab("[D] DiversingCIELCh", divergingCIELCh.makeControl(mediator));
        Tab customPathTab = new Tab("Custom", customPath.makeControl(mediator));

        // setOnSelectionChanged also fires when a tab loses selection, not only when it gains it.
        linearRgb2Tab.setOnSelectionChanged(e -> mediator.changeColorPath(linearRgb2.getCore(), colorAdjuster1));
        linearRgb2FTab.setOnSelectionChanged(e -> mediator.changeColorPath(linearRgb2F.getCore(), colorAdjuster1));
        linearRgb3Tab.setOnSelectionChanged(e -> mediator.changeColorPath(linearRgb3.getCore(), colorAdjuster3));
        linearRgb3WcbTab.setOnSelectionChanged(e -> mediator.changeColorPath(linearRgb3Wcb.getCore(), colorAdjuster1));
        linearRgb3CncTab.setOnSelectionChanged(e -> mediator.changeColorPath(linearRgb3Cnc.getCore(), colorAdjuster3));
        sequentialHsbTab.setOnSelectionChanged(e -> mediator.changeColorPath(sequentialHsb.getCore(), colorAdjuster1));
        sequentialLchTab.setOnSelectionChanged(e -> mediator.changeColorPath(sequentialLch.getCore(), colorAdjuster1));
        cyclicHsbTab.setOnSelectionChanged(e -> mediator.changeColorPath(cyclicHsb.getCore(), colorAdjuster1));
        linearLabTab.setOnSelectionChanged(e -> mediator.changeColorPath(linearLab.getCore(), colorAdjuster1));
        linearLab2Tab.setOnSelectionChanged(e -> mediator.changeColorPath(linearLab2.getCore(), colorAdjuster1));
        cyclicCIELChTab.setOnSelectionChanged(e -> mediator.changeColorPath(cyclicCIELCh.getCore(), colorAdjuster1));
        divergingCIELChTab.setOnSelectionChanged(e -> mediator.changeColorPath(divergingCIELCh.getCore(), colorAdjuster3));
        customPathTab.setOnSelectionChanged(e -> mediator.changeColorPath(customPath.getCore(), colorAdjuster1));

        // The first tab is selected when the TabPane is created, so no selection event announces
        // it; start therefore applies this default path directly.
        defaultSpace = linearRgb2;
        defaultAdjuster = colorAdjuster1;

        TabPane colorPathTabs = new TabPane(linearRgb2Tab, linearRgb2FTab,
                sequentialHsbTab, sequentialLchTab,
                linearLabTab, linearLab2Tab,
                linearRgb3WcbTab, linearRgb3CncTab, linearRgb3Tab,
                divergingCIELChTab, cyclicHsbTab, cyclicCIELChTab, customPathTab);
        // Limits the width of the tab strip inside the left panel.
        colorPathTabs.setMaxWidth(250);

        return colorPathTabs;
    }

    /**
     * Codes 0–4 mean None, HEX, RGB, XYZ and Lab. The mediator is told the initial code directly
     * because setSelected does not fire the buttons' onAction handlers. Any value outside 1–4
     * shows the None button.
     */
    protected Node setupColorCodeUI(Mediator mediator, int initialValue){
        Label tagColorCode = new Label("Color Code");
        RadioButton radioButtonNONE = new RadioButton("None");
        RadioButton radioButtonHEX = new RadioButton("HEX");
        RadioButton radioButtonDEC = new RadioButton("RGB");
        RadioButton radioButtonXYZ = new RadioButton("XYZ");
        RadioButton radioButtonLAB = new RadioButton("Lab");

        ToggleGroup toggleGroupColorCode = new ToggleGroup();
        radioButtonNONE.setToggleGroup(toggleGroupColorCode);
        radioButtonHEX.setToggleGroup(toggleGroupColorCode);
        radioButtonDEC.setToggleGroup(toggleGroupColorCode);
        radioButtonXYZ.setToggleGroup(toggleGroupColorCode);
        radioButtonLAB.setToggleGroup(toggleGroupColorCode);

        radioButtonNONE.setOnAction(e -> mediator.changeColorCode(0));
        radioButtonHEX.setOnAction(e -> mediator.changeColorCode(1));
        radioButtonDEC.setOnAction(e -> mediator.changeColorCode(2));
        radioButtonXYZ.setOnAction(e -> mediator.changeColorCode(3));
        radioButtonLAB.setOnAction(e -> mediator.changeColorCode(4));

        mediator.changeColorCode(initialValue);

        switch (initialValue){
        case 1:
            radioButtonHEX.setSelected(true); break;
        case 2:
            radioButtonDEC.setSelected(true); break;
        case 3:
            radioButtonXYZ.setSelected(true); break;
        case 4:
            radioButtonLAB.setSelected(true); break;
        default:
            radioButtonNONE.setSelected(true);break;
        }

        HBox colorCodeBox0 = new HBox(4);
        colorCodeBox0.getChildren().addAll(tagColorCode, radioButtonNONE);
        HBox colorCodeBox = new HBox(4);
        colorCodeBox.getChildren().addAll(radioButtonHEX, radioButtonDEC, radioButtonXYZ, radioButtonLAB);
        VBox colorCodeUI = new VBox(4);
        colorCodeUI.getChildren().addAll(colorCodeBox0, colorCodeBox);

        return  colorCodeUI;
    }

    /**
     * Builds one labelled column and stores its four labels at the given index; "-" is shown until
     * the first setInfo call.
     */
    protected Node setupStatistics(int index, String label){
        Label tag = new Label(label);
        tag.setMinWidth(100);
        infoAverage[index] = new Label(labelAverage + "-");
        infoMin[index] = new Label(labelMin + "-");
        infoMax[index] = new Label(labelMax + "-");
        infoSD[index] = new Label(labelSD + "-");

        VBox statistics = new VBox(4);
        statistics.getChildren().addAll(tag, infoAverage[index], infoMin[index], infoMax[index], infoSD[index]);
        return statistics;
    }

    /**
     * Parameter order is average, max, min, sd. "%8.5f" gives five decimals padded to width 8,
     * e.g. 3.14159. Only max and min are colored by discriminability.
     */
    protected void setInfo(int index, double average, double max, double min, double sd){
        infoAverage[index].setText(labelAverage + String.format("%8.5f", average));
        infoMax[index].setText(labelMax + String.format("%8.5f", max));
        infoMax[index].setTextFill(showDiscriminabilility(max));
        infoMin[index].setText(labelMin + String.format("%8.5f", min));
        infoMin[index].setTextFill(showDiscriminabilility(min));
        infoSD[index].setText(labelSD + String.format("%8.5f", sd));
    }

    /**
     * Above 13 gives black, above 6.5 up to 13 gives orange, and 6.5 or less gives red; for
     * example 10.0 is orange and 6.5 is red.
     */
    protected Color showDiscriminabilility(double delta){
        if( delta > 13.0) return  Color.BLACK;
        else if(delta > 6.5) return Color.ORANGE;
        else return Color.RED;
    }

    /**
     * Moves the slider and its label without calling the mediator; setValue fires neither of the
     * slider's mouse handlers.
     */
    protected void setBackPaletteSize(int size){
        sliderPaletteSize.setValue(size);
        infoPaletteSize.setText(labelString + size);
    }

    /**
     * With no arguments the title is the bare command name. "--WhitePoint" consumes the next
     * argument and maps D50, D55, D75 or D65 onto the static CIELAB.whitePoint. When it is the
     * last argument, nothing changes.
     */
    protected void checkParam(Stage stage, Application.Parameters params){
        List<String> paramList = params.getRaw();
        String whitePointName = "";

        if(paramList.isEmpty()) {
            stage.setTitle(cmdName());
            return;
        }

        for(int i = 0; i < paramList.size(); i++){
            if(paramList.get(i).equals("--WhitePoint")){
                i++;
                if(paramList.size() > i){
                    whitePointName = paramList.get(i);
                    if(whitePointName.equals("D50"))
                        CIELAB.whitePoint = CIELAB.D50;
                    else if(whitePointName.equals("D55"))
                        CIELAB.whitePoint = CIELAB.D55;
                    else if(whitePointName.equals("D75"))
                        CIELAB.whitePoint = CIELAB.D75;
                    else if(whitePointName.equals("D65"))
                        CIELAB.whitePoint = CIELAB.D65;
                    else System.err.println("Illegal parameter for `-w' :" + whitePointName);
                }
            }else if(paramList.get(i).equals("--CIEDE2000UI"))
                showCIEDE2000UI = true;
        }

        // For example "--WhitePoint D50" gives "Color-Ramp Maker #01a - D50". With only
        // --CIEDE2000UI the name stays empty and the title ends in " - ".
        stage.setTitle(cmdName() + " - " + whitePointName);
    }

    public static void main(String[] args){
        // Hands control to JavaFX, which creates the application and calls start on its UI thread.
        launch(args);
    }
}
