/*
 * JavaFX application that reuses the color-ramp maker's setup helpers to lay out a control panel
 * on the left and a chart canvas in the center. start() builds the delta-function, color-code,
 * ramp-size, statistics and color-path widgets around one Mediator. It then creates an adjuster,
 * this package's DashBoard and a ChartPanel that share the same delta function, and hands the
 * chart and dashboard to the mediator. Next it pushes the initial color path, ramp size and
 * iteration factor and runs one adjustment. Only after the stage is shown does the chart's
 * animation start.
 */
package colorramp.viewer;

import colorramp.maker.ChartPanel;
import colorramp.maker.ColorAdjuster;
import colorramp.maker.ColorRampMakerApp01a;
import colorramp.maker.Mediator;

import java.io.File;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.control.Slider;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;
import javafx.stage.Stage;

/**
 *  A viewer for showing the improvement of color difference.
 *  Color-ramp Viewer
 */
public class ColorRampViewerApp01a extends ColorRampMakerApp01a {
    /**
     * Window title returned by cmdName(), replacing the parent application's name.
     */
    private final static String cmdname = "Color-Ramp Viewer #01a";

////////////////////////////////////////
//  Entry Point
//
////////////////////////////////////////

    @Override
    public void start(Stage theStage) {
        checkParam(theStage, getParameters());
        Mediator m = new Mediator(this);

        Label tagDelta = new Label("Delta Function");
        Node panelDeltaFunc = setupDeltaFuncUI(m);

        Node colorPanel = setupColorCodeUI(m, 0);

        Label tagColorPath = new Label("Color Path");
        Node colorPathTabs = setupColorPathUI(m);

        Label tagStatistics = new Label("Statistics of Color Difference");
        Node statLinear = setupStatistics(0, "Linear");
        Node statImproved = setupStatistics(1, "Improved");
        HBox stats = new HBox(4.0);
        stats.getChildren().addAll(statLinear, statImproved);

        // The ramp size is at least 3.
        infoPaletteSize = new Label("Ramp Size: " + initPaletteSize);
        // The slider itself allows 0 to 100; the mouse handlers below enforce the minimum of 3.
        sliderPaletteSize = new Slider(0, 100, initPaletteSize);
        sliderPaletteSize.setShowTickMarks(true);
        sliderPaletteSize.setShowTickLabels(true);

        // process the event----
        sliderPaletteSize.setOnMouseDragged((e) -> {
            // The cast truncates, so 47.8 becomes 47; anything under 3 is raised to 3 and written
            // back so the thumb matches the size actually used.
            int v = (int)sliderPaletteSize.getValue();
            if (v < 3) {
                v = 3;
                sliderPaletteSize.setValue(v);
            }
            m.changePaletteSize(v);
            infoPaletteSize.setText("Ramp Size: " + v);
        });

        // process the event----
        sliderPaletteSize.setOnMouseReleased((e) -> {
            // Same logic as the drag handler, so a plain click on the track without dragging also
            // applies the new size.
            int v = (int)sliderPaletteSize.getValue();
            if (v < 3) {
                v = 3;
                sliderPaletteSize.setValue(v);
            }
            m.changePaletteSize(v);
            infoPaletteSize.setText("Ramp Size: " + v);
        });

        Button buttonSave = new Button("Save Color Ramp...");

        VBox panel = new VBox(4.0);
        panel.setPadding(new Insets(20, 25, 25, 25));
        panel.getChildren().addAll(
            tagDelta, panelDeltaFunc, new Separator(),
            colorPanel, new Separator(),
            infoPaletteSize, sliderPaletteSize, new Separator(),
            tagStatistics, stats, new Separator(),
            tagColorPath, colorPathTabs, buttonSave
        );

//      Prepare a dashboard, then the widgets in the panel are updated.
        ColorAdjuster adjuster = new ColorAdjuster(deltaFunc);
        // Dashboard and adjuster receive the same deltaFunc, so the drawn ramps and the adjustment
        // use one color-difference measure.
        DashBoard dash = new DashBoard(deltaFunc);
        ChartPanel chart = new ChartPanel(m, dash, adjuster);
        // The chart and dashboard are registered first, so the mediator has them when the path,
        // size and iteration calls below arrive.
        m.setChart(chart, dash);

        m.changeColorPath(defaultSpace.getCore(), defaultAdjuster);
        m.changePaletteSize(initPaletteSize);
        m.setIterationFactor(initIterationFactor);
        
        // One adjustment pass fills the dashboard before anything is shown.
        adjuster.adjust(dash, m);

// process the event----
        buttonSave.setOnAction((e) -> {
            FileChooser fileChooser = new FileChooser();
            fileChooser.getExtensionFilters().addAll(
                new ExtensionFilter("TXT files", "*.txt"),
                new ExtensionFilter("CSV files", "*.csv"));
            File file = fileChooser.showSaveDialog(theStage);
            // The chooser returns null when the dialog is cancelled, in which case nothing is
            // saved.
            if (file != null) {
                String n = file.getName();
                // The text after the last dot, lowercased, becomes the format: "ramp.CSV" gives
                // "csv". A name with no dot makes lastIndexOf return -1, so the whole name is
                // passed, e.g. "ramp".
                String ext = n.substring(n.lastIndexOf(".") + 1).toLowerCase();
                dash.savePalette(file, ext);
            }
        });

        BorderPane root = new BorderPane();
        root.setLeft(panel);
        root.setCenter(chart);
        Scene scene = new Scene(root);
        theStage.setScene(scene);

        // Stops the chart's timeline when the window is closed.
        theStage.setOnCloseRequest((e) -> {
            chart.stop();
        });

        theStage.show();
        // The animation starts only after the scene is attached and shown.
        chart.start();
    }

    @Override
    protected String cmdName() { return cmdname; }

////////////////////////////////////////
//  Main
//
////////////////////////////////////////

    public static void main(String[] args) {
        launch(args);
    }
}
