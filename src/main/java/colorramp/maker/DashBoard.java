package colorramp.maker;

import colorramp.chart.GBarChartDelta;
import colorramp.chart.LineChart;
import colorramp.chart.LineChartAB;
import colorramp.chart.LineChartLC;
import colorramp.colorpath.CustomPathUI;
import colorramp.colorpath.core.ColorPath;
import colorramp.io.DataReader;
import colorramp.io.DataWriter;
import colorramp.rampview.GradationBar;
import colorramp.rampview.GradationVBar;

import java.io.File;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

import org.cylaria.color.deltafunc.DeltaFunc;

//Model class holding the ColorPath, the palette and the charts
//Returns the array of ColorPiece as needed through the query method
public class DashBoard {
    //Constants
    private final double width = 600;
    private final double height = 730;
    private final String copyright = "Copyright © 2019-2020 Jane Doe";
    private final double copyrightX = 400;
    private final double copyrightY = 720;
    private final Color copyrightFontColor = Color.DARKGRAY;
    private final double copyrightFontSize = 10;
    private final double headerSpace = 35;
    private final double colorBarHeight = 300;
    private final double colorBarWidth = 30;
    private final double chartHeight = 150;
    private final double barChartWidth = 200;
    private final double barYpos = headerSpace;
    private final double chartYpos = headerSpace + colorBarHeight + 35;
    private final double chart1Ypos = headerSpace + colorBarHeight + chartHeight + 70;

    //Color Map
    protected ColorPath colorPath;
    //Color Difference
    protected DeltaFunc deltaFunc;

    //GradationBar: A component that displays Color Map
    //color map to plane
    protected GradationBar colorPlane;
    //linear gradation of the color map
    protected GradationBar originalBar;
    //Component that displays new palette
    protected GradationBar adjustedBar;

    //Linear------
    //LineChart(Expression component of coordinates of the piece transferred from the ColorPath)
    protected LineChart cieABchart;
    protected LineChart cieLCchart;
    //vertical bar chart
    protected GBarChartDelta gbarChart;
    //-------Linear

    //Improved------
    //LineChart of the new palette
    protected LineChart cieABchart1;
    protected LineChart cieLCchart1;
    //vertical bar chart
    protected GBarChartDelta gbarChart1;
    //-------Improved

    //number of data points in palette(default:3)
    protected int paletteSize = 3;

    //palette
    protected Palette[] palette = null;

    //Constructor - This asks for a DeltaFunc
    public DashBoard(DeltaFunc deltaFunc){
        this.deltaFunc = deltaFunc;
    }

    public double getWidth(){
        return width;
    }

    public double getHeight(){
        return height;
    }

    //Generate palette
    //The ColorPath parameters are specified by generating ColorPiece one by one
    protected void makePalette(int size){
        //Report a missing ColorPath
        if (colorPath == null){
            System.out.println("DashBoard.colorPath is null");
        }
        //If the palette is not reusable, recreate the palette array
        if (palette == null || palette.length != size){
            palette = new Palette[size];
        }
        double value;
        for (int c=0; c<size; c++){
            value = (double)c / (size-1);
            palette[c] = new Palette(value, colorPath);
            if (palette[c] == null){
                System.out.println("palette[" + c + "] is null.");
            }
        }
    }

    //Generate Chart
    protected void makeChart(ColorPath colorPath){
        //Set ColorPath
        this.colorPath = colorPath;

        //Generate components that display data
        colorPlane = new GradationVBar(colorPath, 0, headerSpace, colorBarWidth*10, colorBarHeight);
        originalBar = new GradationVBar(colorPath, 410, barYpos, colorBarWidth, colorBarHeight);
        adjustedBar = new GradationVBar(colorPath, 450, barYpos, colorBarWidth, colorBarHeight);
        cieABchart = new LineChartAB("a*", -120, 120, "b*", -120, 120,
                        0, chartYpos, chartHeight, chartHeight, false);
        cieLCchart = new LineChartLC("L*", 0, 120, "C*", 0, 120,
                        170, chartYpos, chartHeight, chartHeight, false);
        gbarChart = new GBarChartDelta("", 0, 100, "d", 0, 30.0*1.0,
                        340, chartYpos, barChartWidth, chartHeight, deltaFunc, false);
        cieABchart1 = new LineChartAB("a*", -120, 120, "b*", -120, 120,
                        0, chart1Ypos, chartHeight, chartHeight, true);
        cieLCchart1 = new LineChartLC("L*", 0, 120, "C*", 0, 120,
                        170, chart1Ypos, chartHeight, chartHeight, true);
        gbarChart1 = new GBarChartDelta("", 0, 100, "d", 0, 30.0*1.0,
                        340, chart1Ypos, barChartWidth, chartHeight, deltaFunc, true);
    }

    public Palette[] getPalette(){
        return palette;
    }

    //Drawing data
    public void draw(GraphicsContext gc, int colorCode){
        //copying context of GraphicsContext
        gc.save();

        //title
        double labelYoffset = 30;
        gc.setFill(Color.BLACK);
        gc.fillText("Improvement", 0, labelYoffset);

        //Draw colorPlane
        colorPlane.draw(gc, 255, 0);
        colorPlane.drawPieces(gc, palette);

        //Draw originalColorpath
        gc.setFill(Color.BLACK);
        gc.fillText("Linear", 390, labelYoffset);
        originalBar.drawGradation(gc, palette.length, colorCode);

        //Draw adjustedPalette
        gc.setFill(Color.BLACK);
        gc.fillText("Improved", 450, labelYoffset);
        adjustedBar.drawPalette(gc, palette, colorCode);

        //Draw Charts
        double labelYoffset1 = chartYpos - 5;
        gc.setFill(Color.BLACK);
        gc.fillText("Linear", 0, labelYoffset1);
        cieABchart.draw(gc, palette);
        cieLCchart.draw(gc, palette);
        gbarChart.draw(gc, palette, deltaFunc);

        //Draw Charts
        double labelYoffset11 = chart1Ypos -5;
        gc.setFill(Color.BLACK);
        gc.fillText("Improved", 0, labelYoffset11);
        cieABchart1.draw(gc, palette);
        cieLCchart1.draw(gc, palette);
        gbarChart1.draw(gc, palette, deltaFunc);

        //copyright
        gc.setFill(copyrightFontColor);
        gc.setFont(Font.font(copyrightFontSize));
        gc.fillText(copyright, copyrightX, copyrightY);

        //restoring context of GraphicsContext
        gc.restore();
    }

    //Ask the result of the difference checking of colors after the adjustment is done.
    public double[] checkPaletteAdjusted(){
        return Palette.checkPaletteAdjusted(palette, deltaFunc);
    }

    //Ask the result of the difference checking of colors before the adjustment is done.
    public double[] checkPaletteOriginal(){
        return Palette.checkPaletteOriginal(palette, deltaFunc);
    }

    //Change the size of the palette
    public void setPaletteSize(int size){
        if (paletteSize != size){
            paletteSize = size;
            makePalette(size);
        }
    }

    //Change ColorPath
    public void changeColorPath(ColorPath colorPath){
        if (this.colorPath != colorPath){
            //Change colorPath
            this.colorPath = colorPath;
            //Generate chart again
            makeChart(colorPath);
            //Recreate palette from the original table
            makePalette(paletteSize);
        }

    }

    //Need to reflect the altered radius and angle back into the pieces of the palette,
    //  when the path parameters are changed
    public void changePathParam(){
        for (Palette piece : palette){
            piece.resetColor();
        }
    }

    //Change DeltaFunc
    public void changeDelta(DeltaFunc deltaFunc){
        if (this.deltaFunc != deltaFunc){
            this.deltaFunc = deltaFunc;
        }
    }

    //Save the ColorPiece[] to a file
    public void savePalette(File file, String extension){
        DataWriter.saveToFile(file, extension, palette);
    }

    //Construct a new dashboard by reading the color data
    public void loadPalette(File file, String extension){
        CustomPathUI customPath = DataReader.readPath(file, extension);
        //Change the palette size
        paletteSize = customPath.baseSize();
        //Switch colorPath
        changeColorPath(customPath.getCore());
    }
}
