/*
 * Checks how colour paths map a parameter t from 0 to 1 to a colour. setColor fills a ColorPoint,
 * which is read back either as an sRGB hex code or as a CIELAB triple. The tests cover straight
 * RGB lines and their re-derived end points, piecewise RGB and custom paths, hue direction in
 * CIELCh and HSB (also through the tab UI), a diverging path with a neutral centre, and cyclic
 * paths that return to their start.
 */
package colorramp.colorpath.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import colorramp.basic.ColorPoint;
import colorramp.colorpath.SequentialCIELChUI;
import colorramp.maker.Mediator;

import javafx.scene.control.RadioButton;
import javafx.scene.paint.Color;

import org.cylaria.color.SRGB;
import org.junit.jupiter.api.Test;

import testsupport.Fx;

class ColorPathTest {
    /**
     * Colour at t as an upper-case "#RRGGBB" string.
     */
    private static String hex(ColorPath path, double t) {
        ColorPoint point = new ColorPoint();
        path.setColor(point, t);
        return point.getSRGB().getHEX("#");
    }

    /**
     * Colour at t as the L*, a*, b* array of the point's CIELAB value.
     */
    private static double[] lab(ColorPath path, double t) {
        ColorPoint point = new ColorPoint();
        path.setColor(point, t);
        return point.getCIELAB().lab;
    }

    @Test
    void linearRgb2fKeepsBothEndsOnTheLineThroughItsTwoColours() {
        // Both colours are RGB in the 0-1 range.
        double[] c0 = {0, 160 / 255., 205 / 255.};
        double[] c1 = {102 / 255., 0, 204 / 255.};
        LinearRGB2F path = new LinearRGB2F(c0, c1);
        // setParam(0, 0, 0.5) sets red of the first colour to 0.5. The result must equal a path
        // freshly built from the changed colour, so rgb0 and rgb1 are recomputed rather than
        // edited. They are not copies of the colours: extending the line from c1 through the new
        // first colour until green reaches 1 gives s = (1 - 160/255) / (160/255) = 0.59375, red
        // 0.5 + 0.1 * s = 0.559375 and blue about 0.80625.
        path.setParam(0, 0, 0.5);
        LinearRGB2F fresh = new LinearRGB2F(new double[] {0.5, 160 / 255., 205 / 255.}, c1);
        assertArrayEquals(fresh.rgb0, path.rgb0, 1e-12);
        assertArrayEquals(fresh.rgb1, path.rgb1, 1e-12);
        assertArrayEquals(new double[] {0.559375, 1.0, 0.80625}, path.rgb1, 1e-9);

        // Changing green of the second colour must keep the earlier red change, since the expected
        // path uses both edited colours.
        path.setParam(1, 1, 0.5);
        fresh = new LinearRGB2F(new double[] {0.5, 160 / 255., 205 / 255.}, new double[] {102 / 255., 0.5, 204 / 255.});
        assertArrayEquals(fresh.rgb0, path.rgb0, 1e-12);
        assertArrayEquals(fresh.rgb1, path.rgb1, 1e-12);
    }

    @Test
    void rgbPathsBlendTheirColoursPiecewise() {
        LinearRGB2 two = new LinearRGB2(new double[] {1, 1, 1}, new double[] {1, 0, 0});
        // Halfway from white to red, green and blue are 0.5, which shows as 80.
        assertEquals("#FF8080", hex(two, 0.5));
        LinearRGB3 three = new LinearRGB3(new double[] {0, 0, 1}, new double[] {1, 1, 1}, new double[] {1, 0, 0});
        // Three colours split t in two halves. t = 0.5 lands on the middle colour, white, and t =
        // 0.25 lies halfway from blue to white.
        assertEquals("#FFFFFF", hex(three, 0.5));
        assertEquals("#8080FF", hex(three, 0.25));
        CustomPath custom = new CustomPath(new SRGB[] {SRGB.create(0x0000FF), SRGB.create(0xFFFFFF),
                SRGB.create(0x000000), SRGB.create(0xFF0000)});
        assertEquals("#0000FF", hex(custom, 0));
        // Four colours make three equal pieces. t = 2/3 lands on black, and 5/6 lies halfway from
        // black to red.
        assertEquals("#000000", hex(custom, 2 / 3.));
        assertEquals("#800000", hex(custom, 5 / 6.));
        assertEquals("#FF0000", hex(custom, 1));
        // A one-colour path gives that colour for any t.
        CustomPath single = new CustomPath(new SRGB[] {SRGB.create(0x336699)});
        assertEquals("#336699", hex(single, 0.5));
    }

    @Test
    void sequentialCielchTurnsClockwiseOrCounterClockwise() throws Exception {
        // From hue 20 to 340, clockwise goes through 0, so the midpoint is a* = 40, b* = 0.
        // Counter-clockwise goes through 180, so the midpoint is a* = -40.
        SequentialCIELCh cw = new SequentialCIELCh(new double[] {50, 40, 20}, new double[] {50, 40, 340}, true);
        assertArrayEquals(new double[] {50, 40, 0}, lab(cw, 0.5), 1e-9); // through hue 0
        SequentialCIELCh ccw = new SequentialCIELCh(new double[] {50, 40, 20}, new double[] {50, 40, 340}, false);
        assertArrayEquals(new double[] {50, -40, 0}, lab(ccw, 0.5), 1e-9); // through hue 180
        SequentialHsb hsbCw = new SequentialHsb(new double[] {300, 1, 1}, new double[] {60, 1, 1}, true);
        assertEquals("#FF0000", hex(hsbCw, 0.5)); // 300 -> 420: through 360
        hsbCw.setParamCw(false);
        assertEquals("#00FFFF", hex(hsbCw, 0.5)); // 300 -> 60 backwards: through 180

        // the tab's hue span dh = 40 from h0 = 20 stays 40 when the direction is switched
        SequentialCIELChUI ui = new SequentialCIELChUI(new double[] {50, 40, 20}, new double[] {50, 40, 40}, true);
        // Clockwise, the span is taken downward here: 20 - 40 = -20, which is 340, so the midpoint
        // hue is 0. After CCW is chosen, the span runs 20 to 60 and the midpoint hue is 40, as the
        // next assertion expects.
        assertArrayEquals(new double[] {50, 40, 0}, lab(ui.getCore(), 0.5), 1e-9);
        Fx.run(() -> Fx.labeled(ui.makeControl(new Mediator(null)), RadioButton.class, "CCW").fire());
        assertArrayEquals(new double[] {50, 40 * Math.cos(Math.toRadians(40)), 40 * Math.sin(Math.toRadians(40))},
                lab(ui.getCore(), 0.5), 1e-9);
    }

    @Test
    void divergingCielchMeetsAtANeutralCentre() {
        // The ends are L 40 / C 50 / h 300 and L 60 / C 45 / h 60. The third argument, 90, shows
        // up as the centre lightness, where chroma is 0 at t = 0.5.
        DivergingCIELCh path = new DivergingCIELCh(new double[] {40, 50, 300}, new double[] {60, 45, 60}, 90, 15, true);
        assertArrayEquals(new double[] {40, 50 * Math.cos(Math.toRadians(300)), 50 * Math.sin(Math.toRadians(300))},
                lab(path, 0), 1e-9);
        assertArrayEquals(new double[] {90, 0, 0}, lab(path, 0.5), 1e-9);
        assertArrayEquals(new double[] {60, 45 * Math.cos(Math.toRadians(60)), 45 * Math.sin(Math.toRadians(60))},
                lab(path, 1), 1e-9);
        // setL0 moves only the centre lightness checked at t = 0.5.
        path.setL0(70);
        assertEquals(70, lab(path, 0.5)[0], 1e-9);
    }

    @Test
    void cyclicPathsCloseOnThemselves() {
        // L 50, C 30, starting hue 0. At t = 0.25 the hue is a quarter turn on, 90, giving a* = 0
        // and b* = 30. Setting orientation to -1 turns the other way, to -90, giving b* = -30.
        CyclicCIELCh lch = new CyclicCIELCh(new double[] {50, 30, 0}, true);
        assertArrayEquals(lab(lch, 0), lab(lch, 1), 1e-9);
        assertArrayEquals(new double[] {50, 0, 30}, lab(lch, 0.25), 1e-9);
        lch.orientation = -1.0;
        assertArrayEquals(new double[] {50, 0, -30}, lab(lch, 0.25), 1e-9);
        // The midpoint uses hue 180 with the second array's saturation and brightness of 0.5.
        // Color.toString gives "0x" plus RRGGBBAA, so substring(2, 8) keeps only RRGGBB.
        CyclicHsb hsb = new CyclicHsb(new double[] {0, 1, 1}, new double[] {0, 0.5, 0.5}, true);
        assertEquals(hex(hsb, 0), hex(hsb, 1));
        assertEquals(Color.hsb(180, 0.5, 0.5).toString().substring(2, 8).toUpperCase(), hex(hsb, 0.5).substring(1));
    }
}
