/*
 * Extends the maker dashboard into a ramp checker that builds a ramp from colors clicked on a
 * loaded image. Each accepted click reads one pixel and appends it to the original ramp. The color
 * path is then rebuilt in CIELCh from the first sample to the last, and the palette is resampled
 * along it with one entry per sample. draw paints the image and sample rings, a vertical bar and
 * charts for the original ramp. When improvement is on, it also paints the adjusted palette and a
 * second row of charts that compare it with the original. The Mediator is called back to report
 * the new ramp size and its statistics.
 */
package colorramp.checker;

import colorramp.basic.ColorPoint;
import colorramp.basic.CommonUtil;
import colorramp.chart2.GBarChartDelta2;
import colorramp.chart2.LineChart2;
import colorramp.chart2.LineChartAB2;
import colorramp.chart2.LineChartLC2;
import colorramp.checker.improvement.ImproLinearRGB;
import colorramp.checker.improvement.ImproMethod;
import colorramp.colorpath.core.ColorPath;
import colorramp.colorpath.core.SequentialCIELCh;
import colorramp.io.DataWriter;
import colorramp.maker.Palette;
import colorramp.rampview.GradationVBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javafx.geometry.Point2D;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

import org.cylaria.color.K3Color;
import org.cylaria.color.SRGB;
import org.cylaria.color.deltafunc.DeltaFunc;

////////////////////////////////////////////////////////////////////////////////////////////////////
/// Extended version of colorramp.maker.DashBoard
////////////////////////////////////////////////////////////////////////////////////////////////////
public class DashBoard extends colorramp.maker.DashBoard {
	private final double width = 600;
	private final double height = 730;

	private final String copyright = "Copyright © 2020 Taro Example";
	private final double copyrightX = 400;
	private final double copyrightY = 720;
	private final Color copyrightFontColor = Color.DARKGRAY;
	private final double copyrightFontSize = 10;

	private final double headerSpace = 35;
	private final double colorBarHeight = 300;
	private final double colorBarWidth = 30;
	private final double chartHeight = 150;
	private final double barChartWidth = 200;

	/**
	 * The layout is derived from these sizes: chartYpos = 35+300+35 = 370, and chart1Ypos =
	 * 370+150+35 = 555, just below the "Improved" caption at y 550.
	 */
	private final double barYpos = headerSpace;
	private final double chartYpos = barYpos+colorBarHeight+35;
	private final double chart1Ypos = chartYpos+chartHeight+35;

	private RampVBar originalBar;

	private LineChart2 cieABchart;
	private LineChart2 cieLCchart;
	private GBarChartDelta2 gbarChart;
	private LineChart2 cieABchart1;
	private LineChart2 cieLCchart1;
	private GBarChartDelta2 gbarChart1;

	// for adding a color
	Image image = null;
	/**
	 * Image placement in window coordinates; width and height stay 0 until draw has scaled a
	 * loaded image.
	 */
	private double imageWinX = 0;
	private double imageWinY = headerSpace;
	private double imageWinW = 0;
	private double imageWinH = 0;
	/**
	 * Window pixels per image pixel, set in draw and used by onMouseReleased to map a click back
	 * to an image pixel.
	 */
	private double imageScale;
	private boolean mouseValid = false;
	private double mouseX, mouseY;
	private Color cursorColor = Color.WHITE;
	/**
	 * Window positions of accepted clicks, redrawn as rings on the image.
	 */
	private List<Point2D> samplePoints = new ArrayList<Point2D>();
	private ColorPoint[] originalRamp = null;
	private ColorPoint[] improvedRamp = null;

	private boolean improvementOn = false;
	private ImproMethod improMethod = new ImproLinearRGB();

	public DashBoard(DeltaFunc deltaFunc) {
		super(deltaFunc);
	}

	@Override
	public double getWidth() {
		return width;
	}

	@Override
	public double getHeight() {
		return height;
	}

	@Override
	protected void makePalette(int size) {
		if (colorPath == null)
			System.out.println("DashBoard.colorPath is null");
		if (palette == null || palette.length != size)
			palette = new Palette[size];
		if (size != 1) {
			for (int c=0; c<size; c++) {
				// Entries are spaced evenly from 0 to 1: size 5 gives 0, 0.25, 0.5, 0.75 and 1.
				// Size 1 takes the other branch to avoid dividing by zero, and size 0 leaves an
				// empty array.
				double value = (double)c/(size-1);
				palette[c] = new Palette(value, colorPath);
				if (palette[c] == null)
					System.out.println("palette["+c+"] is null.");
			}
		} else {
			// size == 1
			palette[0] = new Palette(0, colorPath);
		}
	}

	// sRGB
	protected void addColorToRamp(K3Color color) {
		// The sample is converted to sRGB before it is wrapped as a ramp point.
		ColorPoint newPiece = ColorPoint.create(color.conv2sRGB());

		// copy
		int originalLength = (originalRamp == null) ? 0 : originalRamp.length;
		ColorPoint[] newRamp = new ColorPoint[originalLength+1];
		for (int i=0; i<originalLength; i++)
			newRamp[i] = originalRamp[i];

		// add
		newRamp[originalLength] = newPiece;

		originalRamp = newRamp;

		// linear color path
		SRGB srgb0 = newRamp[0].getSRGB();
		// Only the first and last samples define the new path, so samples in between do not shape
		// it; with a single sample both ends are the same color.
		SRGB srgb1 = newRamp[originalLength].getSRGB();
		colorPath = SequentialCIELCh.create(
				srgb0.conv2CIELAB(),
				srgb1.conv2CIELAB(),
				true);
		// The palette is resampled with one entry per sample, which keeps palette indices in step
		// with originalRamp for improvedSeq in draw.
		makePalette(originalLength+1);
	}

	@Override
	protected void makeChart(ColorPath colorPath) {
		this.colorPath = colorPath;
		// The original bar draws the raw samples; the adjusted bar draws the palette taken from
		// the given path.
		originalBar  = new RampVBar     (410, barYpos, colorBarWidth, colorBarHeight); // oryginal
		adjustedBar = new GradationVBar(colorPath, 450, barYpos, colorBarWidth, colorBarHeight); // adjusted

		// original
		cieABchart = new LineChartAB2("a*", -120, 120, "b*", -120, 120, 0, chartYpos, chartHeight, chartHeight, false);
		cieLCchart = new LineChartLC2("L*", 0,    120, "C*", 0,    120, 170, chartYpos, chartHeight, chartHeight, false);
		gbarChart = new GBarChartDelta2("", 0, 100, "d", 0,    30, 340, chartYpos, barChartWidth, chartHeight, deltaFunc, false);
		// adjusted
		cieABchart1 = new LineChartAB2("a*", -120, 120, "b*", -120, 120, 0, chart1Ypos, chartHeight, chartHeight, true);
		cieLCchart1 = new LineChartLC2("L*", 0,    120, "C*", 0,    120, 170, chart1Ypos, chartHeight, chartHeight, true);
		gbarChart1 = new GBarChartDelta2("", 0, 100, "d", 0,    30, 340, chart1Ypos, barChartWidth, chartHeight, deltaFunc, true);
	}

	@Override
	public Palette[] getPalette() {
		return palette;
	}

	@Override
	public void draw(GraphicsContext gc, int colorCode) {
		gc.save();
		gc.setFill(Color.BLACK);
		gc.fillText("Reference Image", 0, 30);
		if (image == null) {
			gc.save();
			CommonUtil.drawBackground(gc, imageWinX, imageWinY, 300, 300);
			gc.setFill(Color.GRAY);
			gc.setFont(Font.font(30));
			gc.fillText("Load image", imageWinX+70, imageWinY+150);
			gc.restore();
		} else {
			double imageWidth = image.getWidth();
			double imageHeight = image.getHeight();
			double imageSize = Math.max(imageWidth, imageHeight);
			// The longer side of the image is scaled to 300 window pixels: a 600 by 400 image
			// gives scale 0.5 and a 300 by 200 drawing area.
			imageScale = 300/imageSize;
			imageWinW = imageScale*imageWidth;
			imageWinH = imageScale*imageHeight;
			gc.drawImage(image, imageWinX, imageWinY, imageWinW, imageWinH);

			// marker
			samplePoints.forEach(p -> {
				gc.setStroke(cursorColor);
				gc.strokeOval(p.getX()-2.5, p.getY()-2.5, 5, 5);
			});

			// cursor
			if (mouseValid) {
				// 5*5
				gc.setStroke(cursorColor);
				gc.strokeOval(mouseX-2.5, mouseY-2.5, 5, 5);
			}
		}

		// Both sequences index straight into the arrays, so rampSize must not exceed either
		// originalRamp or palette.
		int rampSize = (originalRamp == null) ? 0 : originalRamp.length;
		Function<Integer,ColorPoint> originalSeq = i -> originalRamp[i];
		Function<Integer,ColorPoint> improvedSeq = i -> palette[i].adjustedColor();

		// Original
		gc.setFill(Color.BLACK);
		gc.fillText("Original", 390, 30);
		originalBar.drawRamp(gc, originalRamp, colorCode, 0);

		gc.fillText("Original", 0, 365);
		cieABchart.draw(gc, originalSeq, originalSeq, rampSize);
		cieLCchart.draw(gc, originalSeq, originalSeq, rampSize);
		if (! improvementOn) {
			// With improvement off, the bar chart gets the original ramp for both sequences.
			gbarChart.draw(gc, originalSeq, originalSeq, rampSize, deltaFunc);
		} else {
			// improved
			gbarChart.draw(gc, originalSeq, improvedSeq, rampSize, deltaFunc);

			// Improved
			gc.setFill(Color.BLACK);
			gc.fillText("Improved", 450, 30);
			adjustedBar.drawPalette(gc, palette, colorCode);

			gc.fillText("Improved", 0, 550);
			cieABchart1.draw(gc, originalSeq, improvedSeq, rampSize);
			cieLCchart1.draw(gc, originalSeq, improvedSeq, rampSize);
			gbarChart1.draw(gc, originalSeq, improvedSeq, rampSize, deltaFunc);
		}

		gc.setFill(copyrightFontColor);
		gc.setFont(Font.font(copyrightFontSize));
		gc.fillText(copyright, copyrightX, copyrightY);

		gc.restore();
	}

	@Override
	public double[] checkPaletteAdjusted() {
		return Palette.checkPaletteAdjusted(palette, deltaFunc);
	}

	@Override
	public double[] checkPaletteOriginal() {
		return ColorPoint.checkColorRamp(originalRamp, deltaFunc);
	}

	@Override
	public void setPaletteSize(int size) {
		if (paletteSize != size) {
			paletteSize = size;
			makePalette(size);
		}
	}

	@Override
	public void changeColorPath(ColorPath colorPath) {
		// Paths are compared by reference, so the charts are rebuilt only when a different path
		// object arrives.
		if (this.colorPath != colorPath) {
			this.colorPath = colorPath;
			makeChart(colorPath);
		}
	}

	@Override
	public void changePathParam() {
		// Parameter changes reset each palette entry's color without rebuilding the palette.
		for (Palette piece : palette)
			piece.resetColor();
	}

	@Override
	public void changeDelta(DeltaFunc deltaFunc) {
		// The charts keep the function they were built with, but the bar charts get the current
		// deltaFunc on every draw call.
		if (this.deltaFunc != deltaFunc)
			this.deltaFunc = deltaFunc;
	}

	@Override
	public void savePalette(File file, String extension) {
		DataWriter.saveToFile(file, extension, palette);
	}

	// added
	public void clearRamp(Mediator mediator) {
		originalRamp = null;
		samplePoints.clear();
		// An empty palette matches the cleared ramp, and the mediator is told both the size 0 and
		// the statistics of the null ramp.
		makePalette(0);
		mediator.setBackPaletteSize(0);
		mediator.setInfo0(ColorPoint.checkColorRamp(originalRamp, deltaFunc));
	}

	// added
	public void loadImage(String filename, Mediator mediator) {
		// The absolute path becomes a file URL for the Image constructor.
		image = new Image("file:"+filename);
		// not an image: back to "Load image", with no region to click in
		if (image.isError()) {
			image = null;
			imageWinW = imageWinH = 0;
		}
		// Any load, failed or not, discards previous samples and rings, since they refer to the
		// old image.
		clearRamp(mediator);
	}

	// added
	public void setImprovementOn(boolean value, Mediator mediator) {
		improvementOn = value;
	}

	// added
	public void onMouseMoved(MouseEvent e, Mediator mediator) {
		mouseX = e.getX();
		mouseY = e.getY();
		// image region?
		if ((mouseX < imageWinX) || (mouseX > imageWinX+imageWinW) || (mouseY < imageWinY) || (mouseY > imageWinY+imageWinH))
			mouseValid = false;
		else
			mouseValid = true;
	}

	// added
	public void onMouseReleased(MouseEvent e, Mediator mediator) {
		if (mouseValid) {
			// Validity is cleared, so a second release without a move in between adds nothing.
			mouseValid = false;
			samplePoints.add(new Point2D(mouseX, mouseY));

			// sRGB; the far edge of the image region maps onto the last pixel
			int imageX = Math.min((int)((mouseX-imageWinX)/imageScale), (int)image.getWidth()-1);
			int imageY = Math.min((int)((mouseY-imageWinY)/imageScale), (int)image.getHeight()-1);
			Color color = image.getPixelReader().getColor(imageX, imageY);
			addColorToRamp(SRGB.create(color));

			// After each added sample, the mediator gets the new size and the statistics of the
			// original ramp.
			mediator.setBackPaletteSize(originalRamp.length);
			mediator.setInfo0(ColorPoint.checkColorRamp(originalRamp, deltaFunc));
		}
	}

	// added
	public void onMouseExited(MouseEvent e, Mediator mediator) {
		mouseValid = false;
	}
}
