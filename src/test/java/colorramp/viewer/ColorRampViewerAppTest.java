/*
 * Launches the ramp viewer with the D65 white point and checks the title. It sets the ramp size to
 * 5 and waits for the improved SD to fall under a tenth of the linear SD. It then samples the
 * chart snapshot to check that both bars run from white at the left to red at the right. The
 * finally block stops the chart and closes the stage.
 */
package colorramp.viewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.Fx.all;
import static testsupport.Fx.call;
import static testsupport.Fx.find;
import static testsupport.Fx.launch;
import static testsupport.Fx.number;
import static testsupport.Fx.release;
import static testsupport.Fx.run;
import static testsupport.Fx.waitFor;

import colorramp.maker.ChartPanel;

import java.util.List;

import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.image.PixelReader;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class ColorRampViewerAppTest {
    @Test
    void showsTheLinearAndImprovedRampsAsHorizontalBars() throws Exception {
        Stage stage = launch(new ColorRampViewerApp01a(), "--WhitePoint", "D65");
        Parent root = stage.getScene().getRoot();
        ChartPanel chart = call(() -> find(root, ChartPanel.class, c -> true));
        try {
            assertEquals("Color-Ramp Viewer #01a - D65", stage.getTitle());
            List<Label> sd = call(() -> all(root, Label.class, l -> l.getText().startsWith(" SD.:")));
            Slider size = call(() -> find(root, Slider.class, s -> s.getMax() == 100));
            // The size slider is the one whose max is 100.
            run(() -> release(size, 5));
            assertTrue(waitFor(30, () -> number(sd.get(1)) < number(sd.get(0)) / 10));
            // the default path runs from white to red, left to right, in 5 pieces of 120 pixels
            PixelReader pixels = call(() -> chart.snapshot(null, null).getPixelReader());
            // y = 65 crosses the linear bar and y = 160 the improved bar. x = 20 lies in the first
            // 120-pixel piece and x = 600 in the last.
            for (double y : new double[] {65, 160}) { // Linear, Improved
                assertEquals(Color.WHITE, pixels.getColor(20, (int) y));
                assertEquals(Color.RED, pixels.getColor(600, (int) y));
            }
            // x = 190 is in the second piece (120-239) and x = 250 in the third (240-359), so
            // their colours differ.
            assertNotEquals(pixels.getColor(190, 65), pixels.getColor(250, 65));
        } finally {
            run(() -> { chart.stop(); stage.close(); });
        }
    }
}
