/*
 * Sets up the checker window: a left column of controls next to a chart panel whose drawing comes
 * from the checker DashBoard. Every control forwards its action to a Mediator, including image
 * loading, ramp size, clearing, the delta function, the improvement toggle and saving. Start-up
 * starts from an empty custom path and a ramp size of 0. The mediator receives the chart and
 * dashboard before the default path, size and iteration factor are applied. Mouse events on the
 * chart panel go first to the dashboard, which samples colors from the loaded image, and then to a
 * dashboard refresh or a restart of the panel.
 */
package colorramp.checker;

import colorramp.colorpath.core.ColorPath;
import colorramp.maker.ChartPanel;
import colorramp.maker.ColorAdjuster;
import colorramp.maker.ColorRampMakerApp01a;

import java.io.File;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.control.Slider;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

public class ColorRampCheckerApp01a extends ColorRampMakerApp01a {
	private static final String cmdname = "Color-Ramp Checker #01a";
 	/**
 	 * Starts as an empty custom path, so no base colors exist until samples are taken from an
 	 * image.
 	 */
 	private ColorPath colorPath;

	@Override
	public void start(Stage stage) {
		checkParam(stage, getParameters());

		Mediator mediator = new Mediator(this);
		// Default
		colorPath = CustomPath3.create();
		// A size of 0 matches the empty path, and the slider is disabled further down.
		int initPaletteSize = 0;

		Label tagDelta = new Label("Delta Function");
		Node deltaFuncBox = setupDeltaFuncUI(mediator);
		Node ciede2000Ctrl = setupCIEDE2000UI(mediator);
		Node colorCodeBox = setupColorCodeUI(mediator, 1);
		Button loadButton = new Button("Load Image...");
		loadButton.setOnAction(event -> {
			FileChooser fileChooser = new FileChooser();
			File file = fileChooser.showOpenDialog(null);
			if (file != null) {
				String name = file.getAbsolutePath(); // Absolute path
				mediator.loadImage(name);
			}
		});
		Label tagStatistics = new Label("Statistics of Color Difference");
		Node statistics0 = setupStatistics(0, "Original");
		Node statistics1 = setupStatistics(1, "Improved");
		// The "Improved" statistics stay hidden until the improvement toggle is turned on.
		statistics1.setVisible(false);
		HBox statistics = new HBox(4.0);
		statistics.getChildren().addAll(statistics0, statistics1);
		infoPaletteSize = new Label("Ramp Size: "+initPaletteSize);
		sliderPaletteSize = new Slider(0, 100, initPaletteSize);
		sliderPaletteSize.setShowTickMarks(true);
		sliderPaletteSize.setShowTickLabels(true); // Scale marks
		sliderPaletteSize.setOnMouseDragged(event -> {
			int size = (int)sliderPaletteSize.getValue();
			// Dragging below 3 snaps the slider back to 3: a drag to 1 sets the slider and the
			// mediator to 3 and shows "Ramp Size: 3".
			if (size <3) {
				size = 3;
				sliderPaletteSize.setValue(size);
			}
			mediator.changePaletteSize(size);
			infoPaletteSize.setText("Ramp Size: "+size);
		});
		// The slider starts disabled; this method never enables it.
		sliderPaletteSize.setDisable(true);
		Button clearButton = new Button("Clear Ramp");
		clearButton.setOnAction(event -> {
			mediator.clearRamp();
		});
		Label improvementLabel = new Label("Improvement");
		ToggleGroup improvementGroup = new ToggleGroup();
		ToggleButton improvementOn = new ToggleButton("On");
		improvementOn.setToggleGroup(improvementGroup);
		ToggleButton improvementOff = new ToggleButton("Off");
		improvementOff.setToggleGroup(improvementGroup);
		// "Off" is selected at start, which agrees with the dashboard's improvement flag starting
		// as false.
		improvementOff.setSelected(true);
		improvementOn.setOnAction(event -> {
			statistics1.setVisible(true);
			mediator.setImprovementOn(true);
		});
		improvementOff.setOnAction(event -> {
			statistics1.setVisible(false);
			mediator.setImprovementOn(false);
		});
		HBox improvementToggle = new HBox(4);
		improvementToggle.getChildren().addAll(improvementLabel, improvementOn, improvementOff);

		Button saveButton = new Button("Save Color Ramp...");
		saveButton.setOnAction(event -> {
			FileChooser fileChooser = new FileChooser();
			fileChooser.getExtensionFilters().addAll(
					new FileChooser.ExtensionFilter("TXT files", "*.txt"),
					new FileChooser.ExtensionFilter("CSV files", "*.csv"));
			File file = fileChooser.showSaveDialog(stage);
			if (file != null) {
				// "1.txt" ---> "txt", "txt+sub" ---> "txt"
				String name = file.getName();
				// With no dot in the name, lastIndexOf gives -1 and substring(0) keeps the whole
				// name in lowercase, so "Palette" gives "palette".
				String extension = name.substring(1+name.lastIndexOf(".")).toLowerCase();
				mediator.savePalette(file, extension);
			}
		});

		// control box
		VBox ctrlBox = new VBox(4);
		ctrlBox.setPadding(new Insets(20, 25, 25, 25)); // top, right, bottom, left
		ctrlBox.getChildren().addAll(loadButton, infoPaletteSize, sliderPaletteSize, clearButton,
				new Separator(),
				tagDelta, deltaFuncBox);
		// The inherited showCIEDE2000UI flag decides whether the CIEDE2000 controls are placed
		// between the delta-function choice and the color-code controls.
		if (showCIEDE2000UI)
			ctrlBox.getChildren().add(ciede2000Ctrl);
		ctrlBox.getChildren().addAll(
				new Separator(),
				colorCodeBox,
				new Separator(),
				tagStatistics, statistics,
				new Separator(),
				improvementToggle,
				saveButton);

		// The adjuster and the dashboard both start with the delta function current at this point;
		// later changes reach them only through the mediator.
		ColorAdjuster colorAdjuster = new ColorAdjuster(deltaFunc);

		// for display
		DashBoard dashBoard = new DashBoard(deltaFunc);
		ChartPanel chartPanel = new ChartPanel(mediator, dashBoard, colorAdjuster);
		// This has to run before the defaults below, because changing the path and the size acts
		// through the chart panel and dashboard given here.
		mediator.setChart(chartPanel, dashBoard);

		// set default
		mediator.changeColorPath(colorPath, colorAdjuster);
		mediator.changePaletteSize(initPaletteSize);
		mediator.setIterationFactor(initIterationFactor);

		chartPanel.setOnMouseMoved(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				dashBoard.onMouseMoved(e, mediator);
				// The dashboard is refreshed on every move, so the cursor ring follows the mouse
				// over the image.
				mediator.updateDashBoard();
			}
		});
		chartPanel.setOnMouseReleased(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				dashBoard.onMouseReleased(e, mediator);
				// A release over the image adds a sampled color; the panel's start method is then
				// called on every release, whether or not a color was added.
				chartPanel.start();
			}
		});
		chartPanel.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				dashBoard.onMouseExited(e, mediator);
				mediator.updateDashBoard();
			}
		});

		BorderPane root = new BorderPane();
		root.setLeft(ctrlBox);
		root.setCenter(chartPanel);

		Scene scene = new Scene(root);
		stage.setScene(scene);
		stage.setOnCloseRequest(event -> {
			// The chart panel is stopped when the window is asked to close.
			chartPanel.stop();
		});
		stage.show();
	}

	@Override
	protected String cmdName() {
		return cmdname;
	}

	public static void main(String[] args) {
		launch(args);
	}
}
