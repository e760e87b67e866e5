/*
 * Tests the sliced colour spaces, which turn a slice index and two coordinates in [0, 1] into a
 * colour, taking the third, fixed axis from the point given to the constructor. Worked cases show
 * which free axis runs across and which runs up for each slice. They also show how the coordinates
 * scale to each space's range and what happens outside a disc or at negative radii. The second
 * test checks that axis values round-trip and name the slice.
 */
package colorspace.viewer.colorspace;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class SlicedSpaceTest {
    @Test
    void eachSliceMapsItsTwoFreeAxesAroundTheFixedOne() {
        SlicedSpace rgb = new SlicedRGB3(new double[] {0.2, 0.4, 0.6});
        // 0.2, 0.4 and 0.6 of 255 give 51, 102 and 153, that is 33, 66 and 99 in hex.
        assertEquals("#336699", rgb.getSRGB(0, 0.4, 0.6).getHEX("#")); // R fixed: G across, B up
        assertEquals("#CC66FF", rgb.getSRGB(1, 0.8, 1.0).getHEX("#")); // G fixed: R across, B up
        assertEquals("#00FF99", rgb.getSRGB(2, 1.0, 0.0).getHEX("#")); // B fixed: G across, R up

        SlicedSpace lab = new SlicedCIELAB3(new double[] {50, 10, -20});
        // The lab axes span -110 to 110, so 0.75 gives -110 + 220 * 0.75 = 55 and 0.25 gives -55.
        assertArrayEquals(new double[] {50, 55, -55}, lab.getCIELAB(0, 0.75, 0.25).lab, 1e-9);
        assertArrayEquals(new double[] {55, 10, -55}, lab.getCIELAB(1, 0.75, 0.25).lab, 1e-9);
        // In slice 2 the first coordinate goes to a* and the second to L*.
        assertArrayEquals(new double[] {-55, 55, -20}, lab.getCIELAB(2, 0.75, 0.25).lab, 1e-9);

        SlicedSpace lch = new SlicedCIELCh3(new double[] {50, 40, 90});
        // Hue 90 with C* -55 points along negative b*, giving a* 0 and b* -55.
        assertArrayEquals(new double[] {55, 0, -55}, lch.getCIELAB(2, 0.25, 0.75).lab, 1e-9); // C* < 0: opposite hue
        // 0.5 on the hue axis is 180 degrees, and C* 40 at 180 gives a* -40.
        assertArrayEquals(new double[] {55, -40, 0}, lch.getCIELAB(1, 0.5, 0.75).lab, 1e-9); // hue 180

        SlicedSpace luv = new SlicedCIELUV3(new double[] {50, 0, 0});
        // The centre of the L* 50 slice maps back to a grey of L* 50 within 0.05.
        assertArrayEquals(new double[] {50, 0, 0}, luv.getCIELAB(0, 0.5, 0.5).lab, 0.05);

        SlicedSpace hsb = new SlicedHSV3(new double[] {0, 1, 1});
        // A corner of the unit square lies outside the disc, so no colour is returned.
        assertNull(hsb.getSRGB(0, 0.0, 0.0)); // outside the hue-saturation disc
        // The centre has saturation 0, so brightness 1 gives white.
        assertEquals("#FFFFFF", hsb.getSRGB(0, 0.5, 0.5).getHEX("#"));
        // The right edge is hue 0 at full saturation.
        assertEquals("#FF0000", hsb.getSRGB(0, 1.0, 0.5).getHEX("#"));
        assertEquals("#00FFFF", hsb.getSRGB(2, 0.0, 1.0).getHEX("#")); // negative saturation: hue + 180
    }

    @Test
    void axisValuesAreNormalisedBothWaysAndNameTheSlice() {
        SlicedSpace[] spaces = {new SlicedRGB3(new double[] {0, 0, 0}), new SlicedHSV3(new double[] {0, 1, 1}),
                new SlicedCIELAB3(new double[] {50, 0, 0}), new SlicedCIELCh3(new double[] {50, 50, 0}),
                new SlicedCIELUV3(new double[] {50, 0, 0})};
        int[] axes = {0, 2, 1, 2, 0};
        // The values are 128 of 255 for R, a quarter turn of hue, and midpoints or three quarters
        // of the lab and LCh ranges.
        double[] values = {128 / 255., 0.25, 0.75, 0.5, 0.5};
        // As traced, 0.25 of 360 gives H090, 0.75 gives a* 55, 0.5 gives hue 180 and L 0, each
        // padded to three digits.
        String[] labels = {"R128", "H090", "CIELAB_a055", "CIELCh_h180", "CIELUV_L000"};
        for (int i = 0; i < spaces.length; i++) {
            double old = spaces[i].getAxisValue(axes[i]);
            // setAxisValue returns the value it replaces.
            assertEquals(old, spaces[i].setAxisValue(axes[i], values[i]), 1e-12);
            assertEquals(values[i], spaces[i].getAxisValue(axes[i]), 1e-12);
            assertEquals(labels[i], spaces[i].getLabel(axes[i]));
        }
    }
}
