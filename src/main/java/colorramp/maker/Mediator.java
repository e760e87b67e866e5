/*
 * Routes user actions from the application frame to the dashboard and chart panel, and sends
 * statistics back to the frame. The frame is fixed at construction. The chart panel and dashboard
 * arrive later through setChart, and until then most actions do nothing. Each palette or path
 * change follows one order: update the dashboard, push its check result to info slot 0, then
 * restart the chart.
 */
package colorramp.maker;

import colorramp.colorpath.core.ColorPath;
import colorramp.rampview.GradationBar;

import java.io.File;

import javafx.scene.canvas.GraphicsContext;

import org.cylaria.color.deltafunc.DeltaFunc;

public class Mediator {
	private final ColorRampMakerApp01a frame;
	protected ChartPanel chartPanel;
	protected DashBoard dashBoard;
	/**
	 * Colour-code mode handed to the dashboard on every draw; it starts as hex.
	 */
	protected int colorCode = GradationBar.HEX;

	public Mediator(ColorRampMakerApp01a frame) {
		this.frame = frame;
	}

	public void setChart(ChartPanel chartPanel, DashBoard dashBoard) {
		this.chartPanel = chartPanel;
		this.dashBoard = dashBoard;
	}

	/**
	 * Assumes setChart has already run, because the dashboard is used here without a null check.
	 */
	public void drawDashBoard(GraphicsContext gc) {
		dashBoard.draw(gc, colorCode);
	}

	public void changePaletteSize(int newSize) {
		if (dashBoard != null) {
			dashBoard.setPaletteSize(newSize);
			setInfo0(dashBoard.checkPaletteOriginal());
			chartPanel.start();
		}
	}

	public void setBackPaletteSize(int size) {
		frame.setBackPaletteSize(size);
	}

	public void savePalette(File f, String str) {
		if (dashBoard != null) {
			dashBoard.savePalette(f, str);
		}
	}

	/**
	 * The adjuster is swapped in before start, so the restart sees both the new path and the new
	 * adjuster.
	 */
	public void changeColorPath(ColorPath colorPath, ColorAdjuster adjuster) {
		if (dashBoard != null) {
			dashBoard.changeColorPath(colorPath);
			chartPanel.changeAdjuster(adjuster);
			setInfo0(dashBoard.checkPaletteOriginal());
			chartPanel.start();
		}
	}

	public void changePathParam() {
		if (dashBoard != null) {
			dashBoard.changePathParam();
			setInfo0(dashBoard.checkPaletteOriginal());
			chartPanel.start();
		}
	}

	public void changeDelta(DeltaFunc deltaFunc) {
		if (dashBoard != null) {
			dashBoard.changeDelta(deltaFunc);
			chartPanel.changeDelta(deltaFunc);
			setInfo0(dashBoard.checkPaletteOriginal());
			chartPanel.start();
		}
	}

	/**
	 * Only stores the mode and asks the chart panel to refresh the dashboard; the new code shows
	 * on the next drawDashBoard.
	 */
	public void changeColorCode(int code) {
		colorCode = code;
		if (chartPanel != null) {
			chartPanel.updateDashBoard();
		}
	}

	public void setIterationFactor(double value) {
		if (chartPanel != null) {
			chartPanel.changeFactor(value);
		}
	}

	public void setInfo0(double muE, double maxE, double minE, double devE) {
		frame.setInfo(0, muE, maxE, minE, devE);
	}

	public void setInfo1(double muE, double maxE, double minE, double devE) {
		frame.setInfo(1, muE, maxE, minE, devE);
	}

	/**
	 * The array must hold at least four values in the order mean, max, min, deviation, matching
	 * the four-argument form.
	 */
	public void setInfo0(double[] ds) {
		frame.setInfo(0, ds[0], ds[1], ds[2], ds[3]);
	}

	public void setInfo1(double[] ds) {
		frame.setInfo(1, ds[0], ds[1], ds[2], ds[3]);
	}

	public void compStart() {
		if (chartPanel != null) {
			chartPanel.start();
		}
	}
}
