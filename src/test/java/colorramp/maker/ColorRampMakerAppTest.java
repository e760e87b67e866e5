/*
 * Launches the ramp maker app and drives its tabs, sliders, radio buttons and command-line
 * options. infoAverage and infoSD hold the linear ramp's labels at index 0 and the improved ramp's
 * at index 1. Several checks sample the chart snapshot at fixed pixel positions, so layout changes
 * move them off target. close() runs after each test to stop the chart and reset CIELAB.whitePoint
 * and CIEDE2000.kL, static values that options and sliders change, so no test leaks them into the
 * next.
 */
package colorramp.maker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.Fx.call;
import static testsupport.Fx.find;
import static testsupport.Fx.labeled;
import static testsupport.Fx.launch;
import static testsupport.Fx.number;
import static testsupport.Fx.release;
import static testsupport.Fx.run;
import static testsupport.Fx.waitFor;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Slider;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.image.PixelReader;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import org.cylaria.color.CIELAB;
import org.cylaria.color.SRGB;
import org.cylaria.color.deltafunc.CIEDE2000;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ColorRampMakerAppTest {
    /**
     * app, stage and chart are set by start() and used by close(), so start() must run before
     * close().
     */
    private ColorRampMakerApp01a app;
    private Stage stage;
    private ChartPanel chart;

    private Parent start(String... args) throws Exception {
        app = new ColorRampMakerApp01a();
        stage = launch(app, args);
        chart = call(() -> find(stage.getScene().getRoot(), ChartPanel.class, c -> true));
        return stage.getScene().getRoot();
    }

    @AfterEach
    void close() throws Exception {
        run(() -> { chart.stop(); stage.close(); });
        CIELAB.whitePoint = CIELAB.D65;
        CIEDE2000.kL = 1.0;
    }

    /**
     * True once the improved average text differs from before and the improved SD is under a tenth
     * of the linear SD.
     */
    private boolean improvedSettles(String before) throws Exception {
        return waitFor(30, () -> !app.infoAverage[1].getText().equals(before)
                && number(app.infoSD[1]) < number(app.infoSD[0]) / 10);
    }

    @Test
    void everyColorPathTabAndItsControlsChangeTheRampWhichTheAdjusterEvensOut() throws Exception {
        Parent root = start();
        TabPane tabs = call(() -> find(root, TabPane.class, t -> true));
        // 13 colour path tabs.
        assertEquals(13, tabs.getTabs().size());
        // Tab 0 is visited last so that every selection changes the tab, including the return to
        // the initially selected one.
        for (int i : new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0}) {
            Tab tab = tabs.getTabs().get(i);
            String linear = call(() -> app.infoAverage[0].getText());
            String improved = call(() -> app.infoAverage[1].getText());
            int index = i;
            run(() -> tabs.getSelectionModel().select(index));
            // A different path must change the linear average; the tab's text labels any failure.
            assertNotEquals(linear, call(() -> app.infoAverage[0].getText()), tab.getText());
            assertTrue(improvedSettles(improved), tab.getText());

            // When a tab has no slider or no CCW button, the lookup gives null. That array slot is
            // then null and the loop skips it.
            Slider slider = find(tab.getContent(), Slider.class, s -> true);
            RadioButton ccw = labeled(tab.getContent(), RadioButton.class, "CCW");
            for (Runnable control : new Runnable[] {
                    slider == null ? null : () -> release(slider, slider.getMin() + 0.3 * (slider.getMax() - slider.getMin())),
                    ccw == null ? null : ccw::fire}) {
                if (control == null) continue;
                String bar = call(this::linearBar);
                improved = call(() -> app.infoAverage[1].getText());
                run(control::run);
                // The linear bar's sampled pixels must change, then the linear average must stay
                // above 1 and the improvement must settle again.
                assertTrue(waitFor(5, () -> !bar.equals(linearBar())), tab.getText());
                assertTrue(call(() -> number(app.infoAverage[0])) > 1, tab.getText());
                assertTrue(improvedSettles(improved), tab.getText());
            }
        }
    }

    @Test
    void rampSizeSliderNeverGoesBelowThree() throws Exception {
        Parent root = start();
        // The ramp size slider is the one whose max is 100. Releasing it at 1 still leaves 3.
        Slider size = call(() -> find(root, Slider.class, s -> s.getMax() == 100));
        run(() -> release(size, 1));
        assertEquals(3, size.getValue());
        assertEquals("Ramp Size: 3", app.infoPaletteSize.getText());
        run(() -> release(size, 20));
        assertEquals("Ramp Size: 20", app.infoPaletteSize.getText());
    }

    @Test
    void formulaChoiceRerunsTheImprovementOnEveryTab() throws Exception {
        Parent root = start();
        String linear = call(() -> app.infoAverage[0].getText());
        // A new formula must change the linear average, and switching tabs must still reach a
        // settled improved ramp.
        run(() -> labeled(root, RadioButton.class, "CIE76").fire());
        assertNotEquals(linear, call(() -> app.infoAverage[0].getText()));
        TabPane tabs = call(() -> find(root, TabPane.class, t -> true));
        String improved = call(() -> app.infoAverage[1].getText());
        run(() -> tabs.getSelectionModel().select(8)); // [D] Linear(RGB3): ColorAdjuster3
        assertTrue(improvedSettles(improved));
    }

    @Test
    void ciede2000WeightSlidersShowOnlyWithTheirOption() throws Exception {
        Parent root = start();
        // Without --CIEDE2000UI there is no kL label. The first app is closed before relaunching
        // with the option.
        assertNull(call(() -> labeled(root, Label.class, "kL")));
        close();
        Parent withUI = start("--CIEDE2000UI");
        // Waits for the first improvement to settle, so the captured text is the settled value.
        assertTrue(waitFor(30, () -> number(app.infoSD[1]) < 0.005));
        String improved = call(() -> app.infoAverage[1].getText());
        // The kL slider is the one whose max is 2. Setting it writes the static CIEDE2000.kL,
        // which close() puts back to 1.0.
        Slider kL = call(() -> find(withUI, Slider.class, s -> s.getMax() == 2));
        run(() -> kL.setValue(2)); // a click on the track: no drag
        assertEquals(2, CIEDE2000.kL);
        assertTrue(waitFor(30, () -> !app.infoAverage[1].getText().equals(improved)));
    }

    /** The colours down the middle of the "Linear" bar. */
    private String linearBar() {
        // Samples x = 425 from y = 40 to 330 in steps of 5, 59 pixels in all. The colours are
        // joined into one string so two snapshots can be compared.
        PixelReader pixels = chart.snapshot(null, null).getPixelReader();
        StringBuilder colors = new StringBuilder();
        for (int y = 40; y < 335; y += 5) colors.append(pixels.getColor(425, y));
        return colors.toString();
    }

    /**
     * Counts non-transparent pixels with brightness under 0.8 in x 340-404, y 40-334, the dark
     * marks of the codes beside the linear ramp.
     */
    private int inkBesideLinearRamp() throws Exception {
        return call(() -> {
            PixelReader pixels = chart.snapshot(null, null).getPixelReader();
            int ink = 0;
            for (int x = 340; x < 405; x++)
                for (int y = 40; y < 335; y++)
                    if (!pixels.getColor(x, y).equals(Color.TRANSPARENT) && pixels.getColor(x, y).getBrightness() < 0.8) ink++;
            return ink;
        });
    }

    @Test
    void colorCodesAreDrawnBesideTheRamps() throws Exception {
        Parent root = start();
        // HEX codes are drawn by default, None leaves the area empty, and Lab draws again.
        assertTrue(inkBesideLinearRamp() > 0); // HEX by default
        run(() -> labeled(root, RadioButton.class, "None").fire());
        assertEquals(0, inkBesideLinearRamp());
        run(() -> labeled(root, RadioButton.class, "Lab").fire());
        assertTrue(inkBesideLinearRamp() > 0);
    }

    @Test
    void customPathIsMadeFromTypedHexCodes() throws Exception {
        Parent root = start();
        TabPane tabs = call(() -> find(root, TabPane.class, t -> true));
        // Tab 12 takes typed hex codes. Create Palette sets the ramp size to their count, 4, and
        // the linear average is the mean of the three CIEDE2000 neighbour differences.
        run(() -> tabs.getSelectionModel().select(12));
        Tab custom = tabs.getTabs().get(12);
        run(() -> {
            find(custom.getContent(), TextArea.class, t -> true).setText("#000000\n#777777\n#FFFFFF\n#FF0000");
            labeled(custom.getContent(), Button.class, "Create Palette").fire();
        });
        assertEquals(4, app.sliderPaletteSize.getValue());
        assertEquals("Ramp Size: 4", app.infoPaletteSize.getText());
        int[] hex = {0x000000, 0x777777, 0xFFFFFF, 0xFF0000};
        double sum = 0;
        for (int i = 0; i < 3; i++)
            sum += new CIEDE2000().deltaCIELAB(SRGB.create(hex[i]).conv2CIELAB(), SRGB.create(hex[i + 1]).conv2CIELAB());
        assertEquals(sum / 3, call(() -> number(app.infoAverage[0])), 1e-4);
    }

    @Test
    void whitePointOptionSetsTheWhitePointAndTitle() throws Exception {
        // The option sets the static white point and adds its name to the title.
        start("--WhitePoint", "D50");
        assertEquals("Color-Ramp Maker #01a - D50", stage.getTitle());
        assertEquals(CIELAB.D50, CIELAB.whitePoint);
    }
}
