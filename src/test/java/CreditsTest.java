/*
 * Tests the Credits applet inside CreditsHost, in a 300 by 100 window. The tests check that init
 * reads each line's parameters and falls back to their defaults, how font style and colour names
 * map, and that a click on a line passes its URL to showDocument, which the host prints. Each test
 * builds a host, ends the applet with close before it asserts, and reads the applet's fields
 * directly.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Runs the applet in the example host; needs a display (the README runs the tests under xvfb-run). */
class CreditsTest {
    private static Credits host(Map<String, String> params) {
        // The host lays out, inits and starts the applet in its constructor, so the applet is
        // already running when it is returned.
        return new CreditsHost(params, 300, 100).applet;
    }

    // Ends the run loop as it checks, rather than by stop(), whose Thread.stop could kill the
    // thread in the middle of a class's initialization this soon after start.
    private static void close(Credits applet) {
        // The applet's parent is the host frame itself, because CreditsHost adds the applet
        // directly to it.
        applet.me = null;
        ((CreditsHost) applet.getParent()).dispose();
    }

    @Test
    void initReadsEachLinesParametersWithTheirDefaults() {
        Credits applet = host(Map.of("text0", "first", "text1", "second", "delay1", "5", "fontSize1", "30",
                "fontName1", "Serif", "fontStyle1", "BOLD", "fontColor1", "red", "URL1", "http://localhost/second",
                "defaultURL", "http://localhost/default", "defaultDelay", "7"));
        close(applet);
        assertEquals(2, applet.strings);
        // Height is 100 because the host sizes the applet to its parent frame before init.
        assertEquals(100, applet.Height);
        assertArrayEquals(new String[] {"first", "second"}, applet.theString);
        assertArrayEquals(new int[] {7, 5}, applet.Delays);
        assertArrayEquals(new int[] {24, 30}, applet.fontSize);
        assertArrayEquals(new String[] {"Helvetica", "Serif"}, applet.fontName);
        assertArrayEquals(new String[] {"PLAIN", "BOLD"}, applet.fontStyle);
        assertArrayEquals(new String[] {"black", "red"}, applet.fontColor);
        assertArrayEquals(new String[] {"http://localhost/default", "http://localhost/second"}, applet.URLs);
        // speed is not passed, so 50 is its default.
        assertEquals(50, applet.speed);
        // startDelay is not passed, and it is expected to equal defaultDelay, 7.
        assertEquals(7, applet.startDelay);
    }

    @Test
    void mapsEachDocumentedFontStyleAndColor() {
        Credits applet = host(Map.of("text0", "only"));
        close(applet);
        assertEquals(Font.ITALIC, applet.MapFontStyle("ITALIC"));
        assertEquals(Font.BOLD, applet.MapFontStyle("BOLD"));
        // Both orders of BOLD and ITALIC map to the sum of the two AWT constants.
        assertEquals(Font.BOLD + Font.ITALIC, applet.MapFontStyle("BOLDITALIC"));
        assertEquals(Font.BOLD + Font.ITALIC, applet.MapFontStyle("ITALICBOLD"));
        assertEquals(Font.PLAIN, applet.MapFontStyle("PLAIN"));
        assertEquals(Color.red, applet.MapColor("red"));
        assertEquals(Color.blue, applet.MapColor("blue"));
        // A colour name outside the mapped set, such as green, is expected to map to black.
        assertEquals(Color.black, applet.MapColor("green"));
    }

    @Test
    void aClickOnALineShowsItsUrlAndPastTheLastLineNothing() {
        // A long start delay holds the lines still: the first is just below the window.
        Credits applet = host(Map.of("text0", "zero", "URL0", "http://localhost/0", "text1", "one",
                "URL1", "http://localhost/1", "startDelay", "1000000"));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // The autoflushing stream captures what the host's showDocument prints.
            System.setOut(new PrintStream(printed, true));
            // Both y values are offsets from the window height of 100. At 250 the click is
            // expected to fall on the second line, and at 350 below the last line, so only URL1 is
            // printed.
            applet.mouseUp(null, 10, 100 + 150);
            applet.mouseUp(null, 10, 100 + 250);
        } finally {
            // System.out is restored and the applet closed even if a click throws.
            System.setOut(out);
            close(applet);
        }
        // The expected text ends in \n, which is what println writes where the line separator is
        // \n.
        assertEquals("showDocument: http://localhost/1\n", printed.toString());
    }
}
