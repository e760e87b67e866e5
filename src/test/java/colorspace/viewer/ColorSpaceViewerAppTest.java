/*
 * Launches the colour space viewer. Without its option there is no Save Image button. With
 * --save-function-on, the test walks the five tabs and checks that the sampled slices change each
 * time. It then switches to absolute differences with CIE76 and a radius of 4, and saves a still
 * and an image sequence into "out". Before each snapshot it waits until ChartPanel's private
 * isRunning field is false, so it does not read a half-drawn chart. The out folder is deleted
 * before and after the run.
 */
package colorspace.viewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.Fx.call;
import static testsupport.Fx.field;
import static testsupport.Fx.find;
import static testsupport.Fx.labeled;
import static testsupport.Fx.launch;
import static testsupport.Fx.release;
import static testsupport.Fx.run;
import static testsupport.Fx.waitFor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Slider;
import javafx.scene.control.TabPane;
import javafx.stage.Stage;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class ColorSpaceViewerAppTest {
    /**
     * listFiles gives null when the folder is missing. The folder can be deleted only once its
     * files are gone.
     */
    private static void deleteOut() {
        File out = new File("out");
        File[] files = out.listFiles();
        if (files != null) for (File f : files) f.delete();
        out.delete();
    }

    /**
     * Three sample points, joined into one string so two renderings can be compared.
     */
    private static String slices(ChartPanel chart) {
        StringBuilder colors = new StringBuilder();
        var pixels = chart.snapshot(null, null).getPixelReader();
        for (int[] p : new int[][] {{100, 450}, {450, 450}, {100, 100}})
            colors.append(pixels.getColor(p[0], p[1]));
        return colors.toString();
    }

    @Test
    void savingIsOffUnlessItsOptionIsGiven() throws Exception {
        Stage stage = launch(new ColorSpaceViewerApp01a());
        ChartPanel chart = call(() -> find(stage.getScene().getRoot(), ChartPanel.class, c -> true));
        assertNull(call(() -> labeled(stage.getScene().getRoot(), Button.class, "Save Image")));
        run(() -> { chart.stop(); stage.close(); });
    }

    @Test
    void showsSlicesWithDifferenceCirclesAndSavesThemAsPng() throws Exception {
        deleteOut();
        Stage stage = launch(new ColorSpaceViewerApp01a(), "--save-function-on", "--frame-rate", "60");
        Parent root = stage.getScene().getRoot();
        ChartPanel chart = call(() -> find(root, ChartPanel.class, c -> true));
        try {
            TabPane tabs = call(() -> find(root, TabPane.class, t -> true));
            assertEquals(Arrays.asList("sRGB", "HSB", "CIELAB", "CIELCh", "CIELUV"),
                    tabs.getTabs().stream().map(t -> t.getText()).toList());
            assertTrue(waitFor(10, () -> !(boolean) field(chart, ChartPanel.class, "isRunning")));
            String shown = call(() -> slices(chart));
            // Tab 0 comes last, so each selection is a change and must give different slices.
            for (int i : new int[] {1, 2, 3, 4, 0}) {
                run(() -> tabs.getSelectionModel().select(i));
                assertTrue(waitFor(10, () -> !(boolean) field(chart, ChartPanel.class, "isRunning")));
                String next = call(() -> slices(chart));
                assertNotEquals(shown, next, tabs.getTabs().get(i).getText());
                shown = next;
            }
            Slider red = call(() -> find(tabs.getTabs().get(0).getContent(), Slider.class, s -> true));
            // Sets red to 128 on the sRGB tab, which shows up as R128 in the still image's name.
            run(() -> release(red, 128));
            assertTrue(waitFor(10, () -> !(boolean) field(chart, ChartPanel.class, "isRunning")));
            assertNotEquals(shown, call(() -> slices(chart)));

            RadioButton cie76 = call(() -> labeled(root, RadioButton.class, "CIE76"));
            // CIE76 stays disabled until Abs. is chosen.
            assertTrue(cie76.isDisabled());
            run(() -> labeled(root, RadioButton.class, "Abs.").fire());
            assertFalse(cie76.isDisabled());
            run(cie76::fire);
            Slider radius = call(() -> find(root, Slider.class, s -> s.getMax() == 5));
            run(() -> radius.setValue(4)); // a click on the track: no drag
            // The radius is read from DashBoard's private diffCircleRadius field, and the label
            // shows it as "Radius: 4.0".
            assertEquals(4.0, (double) field(field(chart, ChartPanel.class, "dashBoard"), DashBoard.class, "diffCircleRadius"));
            assertNotNull(call(() -> labeled(root, Label.class, "Radius: 4.0")));
            assertTrue(waitFor(30, () -> !(boolean) field(chart, ChartPanel.class, "isRunning")));

            // The image size slider is the one whose max is 1024, set to 64. The frame slider is
            // the one whose max is 1200, set to 3. 2-Way is checked before both saves.
            Slider size = call(() -> find(root, Slider.class, s -> s.getMax() == 1024));
            Slider frames = call(() -> find(root, Slider.class, s -> s.getMax() == 1200));
            run(() -> {
                size.setValue(64);
                frames.setValue(3);
                labeled(root, CheckBox.class, "2-Way").setSelected(true);
                labeled(root, Button.class, "Save Image").fire();
                labeled(root, Button.class, "Save Image Seq.").fire();
            });
            // Every file must be 64 by 64. The still gives one image per slice, named by channel
            // level, formula and size. The checked sequence names show red rising to 170 by frame
            // 2 and back to 0 at frame 5.
            for (String name : new String[] {"R128-CIE76abs-64", "G000-CIE76abs-64", "B000-CIE76abs-64",
                    "f0000-R000-CIE76abs", "f0002-R170-CIE76abs", "f0003-R170-CIE76abs", "f0005-R000-CIE76abs"}) {
                BufferedImage png = ImageIO.read(new File("out/" + name + ".png"));
                assertEquals(64, png.getWidth(), name);
                assertEquals(64, png.getHeight(), name);
            }
            // Nine files: the three stills and frames f0000 to f0005.
            assertEquals(9, new File("out").list().length);
        } finally {
            run(() -> { chart.stop(); stage.close(); });
            deleteOut();
        }
    }
}
