/*
 * Supplies CIELAB colors for slices of the cylindrical L*C*h space. Each sample point is built in
 * L*, C* and hue, turned into a* and b* by lch2lab, then handed to CIELAB. The lch array holds the
 * fixed coordinates, and scale and offset map each one to the normalized [0, 1] range the view
 * uses. drawAxes overlays guide lines for the current values through the view's winX and winY. The
 * sliders from makeControl write into lch and notify the mediator.
 */
package colorspace.viewer.colorspace;

import colorspace.viewer.Mediator;

import java.util.function.Function;

import javafx.scene.Node;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Slider;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

import org.cylaria.color.CIELAB;
import org.cylaria.color.SRGB;

public class SlicedCIELCh3 extends SlicedSpace {
    /**
     * Per-axis normalization: L* and C* map 0..1 to -110..110 around 0.5, while hue maps 0..1
     * directly to 0..360 degrees.
     */
    private double[] scale = {220.0, 220.0, 360.0};
    private double[] offset = {0.5, 0.5, 0};
    /**
     * The a*b* plane has its own scale, so its square spans -110..110 in both a* and b*.
     */
    private double scaleAB = 220.0;
    private double offsetAB = 0.5;

    protected double[] lch;

    public SlicedCIELCh3(double[] lch) {
        this.lch = lch;
        infoFormat = new String[] {"L*=%.1f", "C*=%.1f", "h=%.1f"};
        labelFormat = new String[] {"CIELCh_L%03.0f", "CIELCh_C%03.0f", "CIELCh_h%03.0f"};
    }

    @Override
    public String getName() {
        return "CIELCh";
    }

    private void changeSliceParam() {
    }

    /**
     * Converts polar to Cartesian with hue in degrees; C*=50 at h=90 gives a* of about 0 and
     * b*=50. A negative C* points to the opposite hue.
     */
    public static double[] lch2lab(double lStar, double cStar, double h0) {
        double[] lab = new double[3];
        double hue = Math.toRadians(h0);
        lab[0] = lStar;
        lab[1] = cStar * Math.cos(hue);
        lab[2] = cStar * Math.sin(hue);

        return lab;
    }

    public static double[] lch2lab(double[] lch) {
        return lch2lab(lch[0], lch[1], lch[2]);
    }

    @Override
    public CIELAB getCIELAB(int axis, double x, double y) {
        // LCh colors with (x, y) coordinates are treated.
        CIELAB cielab;
        switch (axis) {
            // L*h plane: x sweeps hue 0..360, y gives L* (negative below y=0.5), and C* stays
            // fixed.
            case 1: {
                // L*h plane (C* fixed)
                double hue = scale[2] * (x - offset[2]);
                double lStar = scale[0] * (y - offset[0]);
                cielab = CIELAB.create(lch2lab(lStar, lch[1], hue));
                break;
            }
            // L*C* plane at a fixed hue; x below 0.5 gives a negative C*, which lch2lab turns into
            // the hue 180 degrees away, so the left half shows the complementary side.
            case 2: {
                // L*C* plane (h fixed)
                double lStar = scale[0] * (y - offset[0]);
                double cStar = scale[1] * (x - offset[1]);
                cielab = CIELAB.create(lch2lab(lStar, cStar, lch[2]));
                break;
            }
            // Any axis other than 1 or 2 gets the Cartesian a*b* plane at the fixed L*.
            default: {
                // a*b* plane (L* fixed)
                double aStar = scaleAB * (x - offsetAB);
                double bStar = scaleAB * (y - offsetAB);
                cielab = CIELAB.create(lch[0], aStar, bStar);
                break;
            }
        }
        return cielab;
    }

    /**
     * atan2 yields a hue in (-180, 180], not 0..360.
     */
    private static double[] lab2lch(double[] lab) {
        double aStar = lab[1];
        double bStar = lab[2];
        double cStar = Math.sqrt(aStar * aStar + bStar * bStar);
        double hue = Math.toDegrees(Math.atan2(bStar, aStar));

        return new double[] {lab[0], cStar, hue};
    }

    @Override
    public SRGB getSRGB(int axis, double x, double y) {
        CIELAB cielab = getCIELAB(axis, x, y);

        return cielab.conv2sRGB();
    }


    @Override
    public double getAxisValue(int axis) {
        // For example, C*=22 gives 0.5+22/220=0.6, and hue 90 gives 90/360=0.25.
        return offset[axis] + lch[axis] / scale[axis];
    }

    public double getAxisValue2(int axis) {
        // Mirror position of the value about the offset; C*=22 gives 0.4, where the
        // negative-chroma half of the L*C* plane shows the same chroma.
        return offset[axis] - lch[axis] / scale[axis];
    }


    @Override
    public double setAxisValue(int axis, double value) {
        double oldValue = offset[axis] + lch[axis] / scale[axis];
        lch[axis] = scale[axis] * (value - offset[axis]);
        return oldValue;
    }

    @Override
    public String getAxisInfo(int axis) {
        return String.format(infoFormat[axis], lch[axis]);
    }

    @Override
    public String getLabel(int axis) {
        return String.format(labelFormat[axis], lch[axis]);
    }


    @Override
    public void drawAxes(GraphicsContext gc, int axis,
                         Function<Double, Double> winX, Function<Double, Double> winY) {
        // Save/restore keeps the white stroke local to this method.
        gc.save();

        gc.setStroke(Color.WHITE);
        // Locals declared in one case stay in scope for the later cases of this switch, which
        // reassign them before use; reordering cases or adding braces requires moving the
        // declarations.
        switch (axis) {
            case 0:
                // The endpoints lie 0.5 from the center along the current hue, so the line crosses
                // the whole square; the flip in winY makes hue grow counter-clockwise on screen.
                double ax, ay, bx, by;
                // Line through the center in the current hue direction
                ax =  0.5 + 0.5 * Math.cos(Math.toRadians(lch[2]));
                ay =  0.5 + 0.5 * Math.sin(Math.toRadians(lch[2]));
                bx =  0.5 - 0.5 * Math.cos(Math.toRadians(lch[2]));
                by =  0.5 - 0.5 * Math.sin(Math.toRadians(lch[2]));
                gc.strokeLine(winX.apply(ax), winY.apply(ay), winX.apply(bx), winY.apply(by));
                // Circle of the current chroma
                ax = offsetAB;
                ay = offsetAB;
                // The pixel radius uses only the horizontal scale: width 440 and C*=55 give
                // 0.25*440=110, and the circle is drawn round even when width and height differ.
                bx = offsetAB + lch[1] / scaleAB;
                by = offsetAB;
                double wxc = winX.apply(ax);
                double wyc = winY.apply(ay);
                double radius = winX.apply(bx) - wxc;
                gc.strokeOval(wxc - radius, wyc - radius, 2.0 * radius, 2.0 * radius);
                break;
            case 1:
                // Horizontal guide at the normalized position of the current L*.
                double xAxisYpos = getAxisValue(0);

                ay = xAxisYpos;
                ax = 0;
                bx = 1;

                double wy0 = winY.apply(ay);
                double wx0 = winX.apply(ax);
                double wx1 = winX.apply(bx);

                gc.strokeLine(wx0, wy0, wx1, wy0);

                double yAxisXpos1 = getAxisValue(2);
                // Second vertical guide at the opposite hue; h=270 gives 450%360=90, normalized
                // 0.25. With h=360 it lands at 0.5 while the first guide sits at 1.
                double yAxisXpos2 = offset[2] + ((lch[2] + 180.0) % 360.0) / scale[2];

                ax = yAxisXpos1;
                ay = 0;
                by = 1;

                double wx2 = winX.apply(ax);
                double wy2 = winY.apply(ay);
                double wy3 = winY.apply(by);
                gc.strokeLine(wx2, wy2, wx2, wy3);

                ax = yAxisXpos2;
                ay = 0;
                by = 1;

                double wx3 = winX.apply(ax);
                double wy4 = winY.apply(ay);
                double wy5 = winY.apply(by);
                gc.strokeLine(wx3, wy4, wx3, wy5);
                break;
            default:
                // Axis 2, and any other value, is the L*C* plane, with a horizontal line at the
                // current L*.
                xAxisYpos = getAxisValue(0);

                ay = xAxisYpos;
                ax = 0;
                bx = 1;

                wx0 = winX.apply(ax);
                wx1 = winX.apply(bx);
                wy2 = winY.apply(ay);
                gc.strokeLine(wx0, wy2, wx1, wy2);

                yAxisXpos1 = getAxisValue(1);
                // Vertical guides at +C* and -C*; C*=22 gives x=0.6 and x=0.4, the left one
                // marking the same chroma in the complementary hue.
                yAxisXpos2 = offset[1] - lch[1] / scale[1];
                ax = yAxisXpos1;
                ay = 0;
                by = 1;

                wy0 = winY.apply(ay);
                double wy1 = winY.apply(by);
                wx2 = winX.apply(ax);
                gc.strokeLine(wx2, wy0, wx2, wy1);

                ax = yAxisXpos2;
                ay = 0;
                by = 1;

                wy0 = winY.apply(ay);
                wy1 = winY.apply(by);
                wx3 = winX.apply(ax);
                gc.strokeLine(wx3, wy0, wx3, wy1);
        }

        gc.restore();
    }

    @Override
    public Node makeControl(Mediator mediator) {
        // The sliders cover L* 0..100, C* 0..100 and hue 0..360; each stores its value in lch
        // before notifying the mediator.
        Node lStarCtrl = setupSliderDouble("L*", 0, 100, lch[0], 20.0f, 3, true, "%5.1f", value -> {
            lch[0] = value;
            changeSliceParam();
            mediator.changeSliceParam();
        });
        Node cStarCtrl = setupSliderDouble("C*", 0, 100, lch[1], 20.0f, 3, true, "%5.1f", value -> {
            lch[1] = value;
            changeSliceParam();
            mediator.changeSliceParam();
        });
        Node hueCtrl = setupSliderDouble("hue", 0, 360, lch[2], 90.0f, 5, true, "%5.1f", value -> {
            lch[2] = value;
            changeSliceParam();
            mediator.changeSliceParam();
        });
        VBox ctrl = new VBox(4.0);
        ctrl.setPadding(ctrlInsets);
        ctrl.getChildren().addAll(lStarCtrl, cStarCtrl, hueCtrl);
        return ctrl;
    }

    @Override
    protected void setCommonParams(Slider slider) {
        super.setCommonParams(slider);
        slider.setMinorTickCount(4);
        // Snap-to-ticks restricts all three sliders to tick values.
        slider.setSnapToTicks(true);
    }
}
