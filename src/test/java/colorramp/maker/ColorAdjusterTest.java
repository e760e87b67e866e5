/*
 * Tests the ramp statistics and adjusters without a window. A DashBoard is built with a difference
 * formula, then given a colour path and a ramp size, and adjusters move each entry's parameter
 * along the path to even out neighbour differences. The statistics arrays are ordered average,
 * max, min, standard deviation, so index 3 is the SD. The file also covers saving to txt or csv
 * and reading typed hex codes.
 */
package colorramp.maker;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import colorramp.colorpath.core.ColorPath;
import colorramp.colorpath.core.LinearLab;
import colorramp.colorpath.core.LinearRGB2;
import colorramp.colorpath.core.LinearRGB3;
import colorramp.io.DataReader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.cylaria.color.SRGB;
import org.cylaria.color.deltafunc.CIE1976;
import org.cylaria.color.deltafunc.CIEDE2000;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ColorAdjusterTest {
    /**
     * The path is set before the size, so the palette is laid out on that path.
     */
    private static DashBoard dashBoard(ColorPath path, int size) {
        DashBoard dashBoard = new DashBoard(new CIEDE2000());
        dashBoard.changeColorPath(path);
        dashBoard.setPaletteSize(size);
        return dashBoard;
    }

    /**
     * Every run first sets the factor to 0.0002, then makes times single adjust steps.
     */
    private static void adjust(ColorAdjuster adjuster, DashBoard dashBoard, int times) {
        adjuster.changeFactor(0.0002);
        for (int i = 0; i < times; i++) adjuster.adjust(dashBoard, null);
    }

    @Test
    void colorAdjusterEvensOutTheStepsBetweenFixedEnds() {
        DashBoard dashBoard = dashBoard(new LinearRGB2(new double[] {1, 1, 1}, new double[] {1, 0, 0}), 11);
        adjust(new ColorAdjuster(new CIEDE2000()), dashBoard, 20000);
        Palette[] palette = dashBoard.getPalette();
        // The end entries keep parameters 0 and 1, and the parameters stay strictly increasing, so
        // adjusting never reorders entries. The SD drops from above 2 on the even-parameter ramp
        // to below 0.005.
        assertEquals(0, palette[0].getParam());
        assertEquals(1, palette[10].getParam());
        for (int i = 1; i < 11; i++) assertTrue(palette[i].getParam() > palette[i - 1].getParam());
        assertTrue(dashBoard.checkPaletteOriginal()[3] > 2);
        assertTrue(dashBoard.checkPaletteAdjusted()[3] < 0.005);
    }

    @Test
    void colorAdjuster3EvensOutBothHalvesAroundAFixedCentre() {
        DashBoard dashBoard = dashBoard(new LinearRGB3(new double[] {0, 0, 1}, new double[] {1, 1, 0},
                new double[] {1, 0, 0}), 11);
        // reset() is called before ColorAdjuster3 is used. The centre entry, index 5 of 11, stays
        // at parameter 0.5 while both halves are evened.
        ColorAdjuster adjuster = new ColorAdjuster3(new CIEDE2000());
        adjuster.reset();
        adjust(adjuster, dashBoard, 20000);
        Palette[] palette = dashBoard.getPalette();
        assertEquals(0.5, palette[5].getParam());
        assertTrue(dashBoard.checkPaletteOriginal()[3] > 5);
        assertTrue(dashBoard.checkPaletteAdjusted()[3] < 0.01);
    }

    @Test
    void colorAdjuster2MovesItsEndsByThePresentDifferencesAlone() {
        DashBoard dashBoard = dashBoard(new LinearRGB2(new double[] {1, 1, 1}, new double[] {1, 0, 0}), 11);
        ColorAdjuster adjuster = new ColorAdjuster2(new CIEDE2000());
        Palette[] palette = dashBoard.getPalette();
        // Records how far the first entry's parameter moves in each of three single steps.
        double[] steps = new double[3];
        for (int i = 0; i < 3; i++) {
            double before = palette[0].getParam();
            adjust(adjuster, dashBoard, 1);
            steps[i] = palette[0].getParam() - before;
        }
        // the differences shrink step by step, and so must the moves of the end piece
        assertTrue(0 < steps[2] && steps[2] < steps[1] && steps[1] < steps[0]);
        // The middle entry is still at 0.5 after those steps.
        assertEquals(0.5, palette[5].getParam());
    }

    @Test
    void paletteFromRgbHoldsItsColourWithoutAPath() {
        assertEquals("#FF0000", Palette.createFromRGB(0.5, new double[] {1, 0, 0}).getAdjustedSRGB().getHEX("#"));
    }

    @Test
    void statisticsAreAverageMaxMinAndStandardDeviation() {
        DashBoard dashBoard = new DashBoard(new CIE1976());
        dashBoard.changeColorPath(new LinearLab(90, 0, 0, 10, 0, 0));
        // Worked case: with CIE76 on a straight L* line, every difference is 20, giving average
        // 20, max 20, min 20 and SD 0. Moving entry 1 to 0.5 (L* 50) gives differences 40, 0, 20,
        // 20: average 20, max 40, min 0, and SD sqrt((400 + 400 + 0 + 0) / 4) = sqrt(200), a
        // population SD.
        dashBoard.setPaletteSize(5); // L* 90, 70, 50, 30, 10
        assertArrayEquals(new double[] {20, 20, 20, 0}, dashBoard.checkPaletteOriginal(), 1e-9);
        dashBoard.getPalette()[1].setParam(0.5); // L* 90, 50, 50, 30, 10
        assertArrayEquals(new double[] {20, 40, 0, Math.sqrt(200)}, dashBoard.checkPaletteAdjusted(), 1e-9);
        // After changePathParam, the adjusted statistics equal the even-parameter ones again.
        dashBoard.changePathParam();
        assertArrayEquals(new double[] {20, 20, 20, 0}, dashBoard.checkPaletteAdjusted(), 1e-9);
    }

    @Test
    void savedRampIsTxtOrCsvOfTheImprovedColours(@TempDir Path dir) throws Exception {
        DashBoard dashBoard = dashBoard(new LinearRGB2(new double[] {1, 1, 1}, new double[] {1, 0, 0}), 3);
        // Parameter 0.25 from white to red leaves green and blue at 0.75, and 0.75 * 255 rounds to
        // BF.
        dashBoard.getPalette()[1].setParam(0.25);
        File txt = dir.resolve("ramp.txt").toFile();
        dashBoard.savePalette(txt, "txt");
        // txt is one hex code per line. csv has a header, then hex and RGB values in the 0-1
        // range.
        assertEquals(List.of("#FFFFFF", "#FFBFBF", "#FF0000"), Files.readAllLines(txt.toPath()));
        File csv = dir.resolve("ramp.csv").toFile();
        dashBoard.savePalette(csv, "csv");
        assertEquals(List.of("hex,red,green,blue", "#FFFFFF,1.0,1.0,1.0", "#FFBFBF,1.0,0.75,0.75",
                "#FF0000,1.0,0.0,0.0"), Files.readAllLines(csv.toPath()));
    }

    @Test
    void typedHexCodesAreReadOneALine() {
        // Lower-case input is accepted, and getHEX writes it back in upper case. 80 reads as
        // 128/255.
        SRGB[] colors = DataReader.readSRGBfromText("#0000FF\n#ffffff\n#FF8000");
        assertEquals(3, colors.length);
        assertEquals("#0000FF", colors[0].getHEX("#"));
        assertEquals("#FFFFFF", colors[1].getHEX("#"));
        assertArrayEquals(new double[] {1, 128 / 255., 0},
                new double[] {colors[2].getRed(), colors[2].getGreen(), colors[2].getBlue()}, 1e-12);
    }
}
