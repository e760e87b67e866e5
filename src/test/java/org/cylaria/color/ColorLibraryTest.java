/*
 * Tests the colour library. It covers conversions between sRGB, CIEXYZ, CIELAB and CIELUV, the
 * difference functions with their relative form, and the gamut checks. It also covers the HSB
 * constructor and how the static CIELAB white point shifts results. Expected values are fixed
 * reference numbers, compared within stated tolerances.
 */
package org.cylaria.color;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.cylaria.color.deltafunc.CIE1976;
import org.cylaria.color.deltafunc.CIE1994;
import org.cylaria.color.deltafunc.CIE1994mean;
import org.cylaria.color.deltafunc.CIE1994sym;
import org.cylaria.color.deltafunc.CIEDE2000;
import org.cylaria.color.deltafunc.CIEDE2000old;
import org.cylaria.color.deltafunc.DeltaFunc;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ColorLibraryTest {
    @AfterEach
    void d65() {
        // whitePoint is static, so resetting it after every test keeps the D50 set in the
        // white-point test from leaking into later tests.
        CIELAB.whitePoint = CIELAB.D65;
    }

    /** Pairs of L*a*b* colours with their published CIEDE2000 difference. */
    private static final double[][] CIEDE2000_DATA = {
        {50, 2.6772, -79.7751, 50, 0, -82.7485, 2.0425},
        {50, 3.1571, -77.2803, 50, 0, -82.7485, 2.8615},
        {50, 0, 0, 50, -1, 2, 2.3669},
        {50, 2.49, -0.001, 50, -2.49, 0.0009, 7.1792},
        {50, 2.5, 0, 73, 25, -18, 27.1492},
        {50, 2.5, 0, 50, 3.1736, 0.5854, 1.0000},
        {60.2574, -34.0099, 36.2677, 60.4626, -34.1751, 39.4387, 1.2644},
        {63.0109, -31.0961, -5.8663, 62.8187, -29.7946, -4.0864, 1.2630},
        {90.8027, -2.0831, 1.4410, 91.1528, -1.6435, 0.0447, 1.4441},
        {2.0776, 0.0795, -1.1350, 0.9033, -0.0636, -0.5514, 0.9082},
    };

    /**
     * Each data row holds the first colour at 0 to 2, the second at 3 to 5 and the expected
     * difference at 6.
     */
    private static CIELAB lab(double[] row, int from) {
        return CIELAB.create(row[from], row[from + 1], row[from + 2]);
    }

    @Test
    void ciede2000AndItsOlderRadianFormMatchThePublishedData() {
        for (DeltaFunc f : new DeltaFunc[] {new CIEDE2000(), new CIEDE2000old()}) {
            for (double[] row : CIEDE2000_DATA) {
                // Each pair is checked in both orders, and the function name labels any failure.
                assertEquals(row[6], f.deltaCIELAB(lab(row, 0), lab(row, 3)), 1e-4, f.getName());
                assertEquals(row[6], f.deltaCIELAB(lab(row, 3), lab(row, 0)), 1e-4, f.getName());
            }
        }
    }

    @Test
    void cie76IsTheEuclideanDistanceAndCie94WeighsByTheFirstColoursChroma() {
        CIELAB p = CIELAB.create(50, 2.5, 0);
        CIELAB q = CIELAB.create(73, 25, -18);
        // sqrt(23^2 + 22.5^2 + 18^2) = sqrt(1359.25) = 36.868.
        assertEquals(36.868008, new CIE1976().deltaCIELAB(p, q), 1e-6);
        assertEquals(34.689163, new CIE1994().deltaCIELAB(p, q), 1e-6);
        // Swapping the pair changes the result: q's chroma, about 30.8, is far larger than p's
        // 2.5, so weighting by it shrinks the difference.
        assertEquals(26.139752, new CIE1994().deltaCIELAB(q, p), 1e-6);
        // sym: the geometric mean of both chromas; mean: the average of both orders
        assertEquals(31.039374, new CIE1994sym().deltaCIELAB(p, q), 1e-6);
        // The symmetric form gives the same value in both orders.
        assertEquals(31.039374, new CIE1994sym().deltaCIELAB(q, p), 1e-6);
        // The mean form averages the two ordered CIE94 results, (34.689 + 26.140) / 2 = 30.414.
        assertEquals((34.689163 + 26.139752) / 2, new CIE1994mean().deltaCIELAB(q, p), 1e-6);
    }

    @Test
    void relativeDifferencesAreMeasuredAgainstBlueYellow() {
        CIELAB blue = SRGB.create(0, 0, 255).conv2CIELAB();
        CIELAB yellow = SRGB.create(255, 255, 0).conv2CIELAB();
        for (DeltaFunc f : new DeltaFunc[] {new CIE1976(), new CIE1994(), new CIE1994sym(), new CIEDE2000()}) {
            // Each function scales its difference so that pure blue against pure yellow is exactly
            // 1.
            assertEquals(1.0, f.relDeltaCIELAB(blue, yellow), 1e-12, f.getName());
            // The XYZ entry point must agree with the lab one once both colours are converted.
            assertEquals(f.deltaCIELAB(blue, yellow), f.deltaCIEXYZ(blue.conv2CIEXYZ(), yellow.conv2CIEXYZ()), 1e-9);
        }
    }

    @Test
    void srgbConvertsToCiexyzCielabAndCieluv() {
        SRGB red = SRGB.create(0xFF0000);
        assertArrayEquals(new double[] {41.24, 21.26, 1.93}, red.conv2CIEXYZ().xyz, 0.01);
        assertArrayEquals(new double[] {53.24, 80.09, 67.20}, red.conv2CIELAB().lab, 0.05);
        double[] xyz = red.conv2CIEXYZ().xyz;
        double[] luv = CIELUV.fromCIEXYZ(xyz[0], xyz[1], xyz[2], CIELUV.D65);
        assertArrayEquals(new double[] {53.24, 175.01, 37.76}, luv, 0.1);
        // Converting back to XYZ must recover the input within 1e-9.
        assertArrayEquals(xyz, CIELUV.toCIEXYZ(luv[0], luv[1], luv[2], CIELUV.D65), 1e-9);
        assertEquals("#FF0000", CIELUV.create(luv[0], luv[1], luv[2]).conv2sRGB().getHEX("#"));
        // Both lab and luv must survive the way back to sRGB as the same red hex.
        assertEquals("#FF0000", CIELAB.create(red.conv2CIELAB().lab).conv2sRGB().getHEX("#"));
    }

    @Test
    void cieluvIsLinearInTheDarkAndZeroAtBlack() {
        double[] dark = {0.4, 0.5, 0.6}; // Y/Yn = 0.005, below (6/29)^3
        double[] luv = CIELUV.fromCIEXYZ(dark[0], dark[1], dark[2], CIELUV.D65);
        // In the dark range L* is linear in Y/Yn with slope 24389/27, about 903.3, so 0.005 gives
        // about 4.517.
        assertEquals(24389.0 / 27 * 0.005, luv[0], 1e-9);
        assertArrayEquals(dark, CIELUV.toCIEXYZ(luv[0], luv[1], luv[2], CIELUV.D65), 1e-9);
        // At black, u' and v' would divide by zero, so all three components must come out as zero.
        assertArrayEquals(new double[3], CIELUV.fromCIEXYZ(0, 0, 0, CIELUV.D65), 1e-12);
        // L* 0 must give zero XYZ whatever u* and v* are.
        assertArrayEquals(new double[3], CIELUV.toCIEXYZ(0, 20, -30, CIELUV.D65), 1e-12);
    }

    @Test
    void colorsOutsideTheSrgbGamutAreNotDisplayable() {
        // b* -120 at L* 50 lies outside the sRGB gamut.
        SRGB outside = CIELAB.create(50, 0, -120).conv2sRGB();
        assertFalse(outside.displayable());
        assertTrue(SRGB.create(0x808080).displayable());
        // getApproxColor clamps each component into [0, 1], so -0.2 and 1.3 become 0 and 1.
        assertEquals(javafx.scene.paint.Color.color(0, 0, 1), SRGB.create(-0.2, 0, 1.3).getApproxColor());
        // A saturation of 1.5 is out of range, so no colour is created.
        assertNull(SRGB.createFromHsb(new double[] {0, 1.5, 1}));
        assertEquals("#00FF00", SRGB.createFromHsb(new double[] {120, 1, 1}).getHEX("#"));
    }

    @Test
    void theWhitePointSetsTheReferenceWhiteOfCielab() {
        SRGB white = SRGB.create(0xFFFFFF);
        // Under D65, sRGB white maps to L* 100 with a* and b* near 0.
        assertArrayEquals(new double[] {100, 0, 0}, white.conv2CIELAB().lab, 0.05);
        CIELAB.whitePoint = CIELAB.D50;
        // With D50 as reference, the same white gains negative a* and b*.
        assertArrayEquals(new double[] {100, -2.38, -19.38}, white.conv2CIELAB().lab, 0.05);
    }
}
