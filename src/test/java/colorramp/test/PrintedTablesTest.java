/*
 * Captures what two static test routines print and checks the printed tables line by line.
 */
package colorramp.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class PrintedTablesTest {
    /**
     * Swaps System.out for an in-memory stream and restores it in finally even if call throws. The
     * output is split on any line break.
     */
    private static List<String> printed(Runnable call) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            call.run();
        } finally {
            System.setOut(out);
        }
        return Arrays.asList(bytes.toString().split("\\R"));
    }

    @Test
    void greyRoundTripThroughCielabReturnsTheSameCiexyz() {
        List<String> lines = printed(colorramp.test.Test::test);
        // 255 lines, each starting with " g=". The line at index 128 is for g=128, with both X
        // values equal.
        assertEquals(255, lines.size());
        for (String line : lines) assertTrue(line.startsWith(" g="), line); // no X, Y or Z mismatch mark
        assertTrue(lines.get(128).startsWith(" g=128 X=(20.517541,20.517541)"), lines.get(128));
    }

    @Test
    void differencesBetweenTheEightRgbCornersAreTabulated() {
        List<String> lines = printed(colorspace.viewer.test.Test::test);
        // The table starts at its header line. 1 header plus 28 rows, one for each of the 28 pairs
        // among the 8 RGB corners.
        List<String> table = lines.subList(lines.indexOf("HEX1, HEX2, CIE76, CIE94, CIE94(exchanged), CIEDE2000"), lines.size());
        assertEquals(1 + 28, table.size());
        assertTrue(table.get(1).startsWith("FFFFFF, FFFF00, "), table.get(1));
        String blueYellow = table.stream().filter(l -> l.startsWith("0000FF, FFFF00") || l.startsWith("FFFF00, 0000FF"))
                .findFirst().orElseThrow();
        // Splitting on commas gives index 2 for CIE76, indices 3 and 4 for CIE94 in both orders,
        // and index 5 for CIEDE2000.
        String[] cells = blueYellow.split(",\\s*");
        assertEquals(103.4244, Double.parseDouble(cells[5]), 1e-4); // CIEDE2000
        assertEquals(235.15, Double.parseDouble(cells[2]), 0.01); // CIE76
        assertNotEquals(cells[3], cells[4]); // CIE94 depends on the order
    }
}
