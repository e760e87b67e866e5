/*
 * Round-trip checks for color conversions, each of which builds gray sRGB colors with equal
 * channels from 0 to 254, converts them to another space and back, and compares the two. A channel
 * whose values differ by 0.001 or more gets its letter printed before the line with both values.
 * test() runs only the CIEXYZ-CIELAB check.
 */
package colorramp.test;

import org.cylaria.color.CIELAB;
import org.cylaria.color.CIEXYZ;
import org.cylaria.color.SRGB;

public class Test {
    /**
     * Absolute tolerance used by almostEq for every channel or component comparison.
     */
    private static final double EPSILON = (1.0/1000);

    public static void test() {
        checkCIEXYZ_CIELAB();
    }

    static void checkSRGB_CIELAB() {
        for (int g = 0; g < 255; ++g) {
            SRGB src = SRGB.create(g, g, g);
            CIELAB lab0 = src.conv2CIELAB();
            SRGB dst = lab0.conv2sRGB();
            // Mismatch letters come before the row, so a row reading "RB g=..." shows at a glance
            // which channels failed.
            if (! almostEq(src.getRed(), dst.getRed())) System.out.print("R");
            if (! almostEq(src.getGreen(), dst.getGreen())) System.out.print("G");
            if (! almostEq(src.getBlue(), dst.getBlue())) System.out.print("B");
            String code = String.format(" R=(%f,%f) G=(%f,%f) B=(%f,%f)",
                    src.getRed(), dst.getRed(),
                    src.getGreen(), dst.getGreen(),
                    src.getBlue(), dst.getBlue());
            System.out.println(" g=" + g + code);
        }
    }

    static void checkCIEXYZ_CIELAB() {
        for (int g = 0; g < 255; ++g) {
            SRGB src = SRGB.create(g, g, g);
            CIEXYZ xyz0 = src.conv2CIEXYZ();
            CIELAB lab0 = xyz0.conv2CIELAB();
            // Components are compared through the public xyz array, where index 0 is X, 1 is Y and
            // 2 is Z, matching the printed labels.
            CIEXYZ xyz1 = lab0.conv2CIEXYZ();
            if (! almostEq(xyz0.xyz[0], xyz1.xyz[0])) System.out.print("X");
            if (! almostEq(xyz0.xyz[1], xyz1.xyz[1])) System.out.print("Y");
            if (! almostEq(xyz0.xyz[2], xyz1.xyz[2])) System.out.print("Z");
            String code = String.format(" X=(%f,%f) Y=(%f,%f) Z=(%f,%f)",
                    xyz0.xyz[0], xyz1.xyz[0],
                    xyz0.xyz[1], xyz1.xyz[1],
                    xyz0.xyz[2], xyz1.xyz[2]);
            System.out.println(" g=" + g + code);
        }
    }

    static void checkSRGB_CIEXYZ() {
        for (int g = 0; g < 255; ++g) {
            SRGB src = SRGB.create(g, g, g);
            CIEXYZ xyz = src.conv2CIEXYZ();
            SRGB dst = xyz.conv2sRGB();
            if (! almostEq(src.getRed(), dst.getRed())) System.out.print("R");
            if (! almostEq(src.getGreen(), dst.getGreen())) System.out.print("G");
            if (! almostEq(src.getBlue(), dst.getBlue())) System.out.print("B");
            String code = String.format(" R=(%f,%f) G=(%f,%f) B=(%f,%f)",
                    src.getRed(), dst.getRed(),
                    src.getGreen(), dst.getGreen(),
                    src.getBlue(), dst.getBlue());
            System.out.println(" g=" + g + code);
        }
    }

    /**
     * Strict less-than against EPSILON, so 0.5 and 0.5009 count as equal but 0.5 and 0.502 do not.
     */
    static boolean almostEq(double x, double y) {
        if (Math.abs(x - y) < EPSILON) return true;
        else return false;
    }
}
