/*
 * Drives the ramp checker app end to end. It writes a three-stripe PNG and loads it through the
 * chart's mediator. It picks one colour per stripe with synthetic mouse events, then checks the
 * size slider, the average labels against differences computed here, the improved ramp toggle,
 * saving as txt, the CIE76 switch and clearing. The mediator and dashboard are read from
 * ChartPanel's private fields "mediator" and "dashBoard" by name, so renaming those fields breaks
 * this test. The finally block stops the chart and closes the stage even when an assertion fails.
 */
package colorramp.checker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.Fx.all;
import static testsupport.Fx.call;
import static testsupport.Fx.field;
import static testsupport.Fx.find;
import static testsupport.Fx.labeled;
import static testsupport.Fx.launch;
import static testsupport.Fx.mouse;
import static testsupport.Fx.number;
import static testsupport.Fx.run;
import static testsupport.Fx.waitFor;

import colorramp.maker.ChartPanel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import javax.imageio.ImageIO;

import org.cylaria.color.SRGB;
import org.cylaria.color.deltafunc.CIE1976;
import org.cylaria.color.deltafunc.CIEDE2000;
import org.cylaria.color.deltafunc.DeltaFunc;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ColorRampCheckerAppTest {
    /**
     * Stripe colours from left to right. Their order matters, because average compares each colour
     * only with the next one.
     */
    private static final int[] STRIPES = {0x0000FF, 0x808080, 0xFFFF00};

    /**
     * Mean difference between neighbouring stripes under f, with each sRGB value converted to
     * CIELAB first. Three stripes give two differences, blue to grey and grey to yellow, summed
     * and divided by 2. That is what the linear average label should show for a ramp picked in
     * stripe order.
     */
    private static double average(DeltaFunc f) {
        double sum = 0;
        for (int i = 0; i < STRIPES.length - 1; i++)
            sum += f.deltaCIELAB(SRGB.create(STRIPES[i]).conv2CIELAB(), SRGB.create(STRIPES[i + 1]).conv2CIELAB());
        return sum / (STRIPES.length - 1);
    }

    @Test
    void picksColorsFromALoadedImageAndImprovesClearsAndSavesTheRamp(@TempDir Path dir) throws Exception {
        // a 30x10 image of three stripes: blue, grey, yellow; it is shown 300 pixels wide
        BufferedImage image = new BufferedImage(30, 10, BufferedImage.TYPE_INT_RGB);
        // x / 10 sends columns 0-9 to blue, 10-19 to grey and 20-29 to yellow.
        for (int x = 0; x < 30; x++)
            for (int y = 0; y < 10; y++) image.setRGB(x, y, STRIPES[x / 10]);
        File png = dir.resolve("stripes.png").toFile();
        ImageIO.write(image, "png", png);

        ColorRampCheckerApp01a app = new ColorRampCheckerApp01a();
        Stage stage = launch(app);
        Parent root = stage.getScene().getRoot();
        ChartPanel chart = call(() -> find(root, ChartPanel.class, c -> true));
        Mediator mediator = field(chart, ChartPanel.class, "mediator");
        Slider size = call(() -> find(root, Slider.class, s -> true));
        List<Label> avg = call(() -> all(root, Label.class, l -> l.getText().startsWith(" Avg.:")));
        List<Label> sd = call(() -> all(root, Label.class, l -> l.getText().startsWith(" SD.:")));
        DashBoard dashBoard = field(chart, ChartPanel.class, "dashBoard");
        try {
            run(() -> mediator.loadImage(png.getAbsolutePath()));
            // At 10 screen pixels per image pixel, x = 50, 150 and 250 fall in the middle of each
            // stripe. Each pick is a move followed by a release at the same point, and the test
            // expects one colour added per pick, so the size slider ends at 3.
            for (double x : new double[] {50, 150, 250}) {
                run(() -> {
                    mouse(chart, MouseEvent.MOUSE_MOVED, x, 80);
                    mouse(chart, MouseEvent.MOUSE_RELEASED, x, 80);
                });
            }
            assertEquals(3, size.getValue());
            // Index 0 is the linear ramp's label and index 1 is the improved ramp's label. The
            // result is compared with the directly computed CIEDE2000 average within 1e-4.
            assertEquals(average(new CIEDE2000()), call(() -> number(avg.get(0))), 1e-4);

            // Switching improvement on makes the improved row's container visible. The wait needs
            // SD below 0.005 and an average above 1, so the steps must be evened out rather than
            // shrunk to nothing.
            run(() -> labeled(root, ToggleButton.class, "On").fire());
            assertTrue(avg.get(1).getParent().isVisible());
            // the improved ramp runs from the first to the last picked colour with even steps
            assertTrue(waitFor(30, () -> number(sd.get(1)) < 0.005 && number(avg.get(1)) > 1));

            File txt = dir.resolve("ramp.txt").toFile();
            run(() -> dashBoard.savePalette(txt, "txt"));
            List<String> lines = Files.readAllLines(txt.toPath());
            // One hex code per ramp entry. The ends stay fixed at the first and last picks, blue
            // and yellow.
            assertEquals(3, lines.size());
            assertEquals("#0000FF", lines.get(0));
            assertEquals("#FFFF00", lines.get(2));

            // Choosing CIE76 recomputes the linear average with the other formula, so it must
            // match average(new CIE1976()).
            run(() -> labeled(root, RadioButton.class, "CIE76").fire());
            assertEquals(average(new CIE1976()), call(() -> number(avg.get(0))), 1e-4);

            run(() -> labeled(root, ToggleButton.class, "Off").fire());
            assertFalse(avg.get(1).getParent().isVisible());

            // Clearing empties the ramp, which sets the size slider back to 0 and zeroes both
            // averages.
            run(() -> labeled(root, Button.class, "Clear Ramp").fire());
            assertEquals(0, size.getValue());
            assertEquals(0, call(() -> number(avg.get(0))));
            assertEquals(0, call(() -> number(avg.get(1))));
        } finally {
            run(() -> { chart.stop(); stage.close(); });
        }
    }
}
