/*
 * Runs two tests. The first runs DynTT against WebServicesStandIn, an HTTP server built from a
 * quotes data file, and checks the table DynTT prints. The second checks that a RowSet with one
 * column of each of seven type codes survives a trip through getDataSetAsDom and buildRowSet.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.file.Path;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class DynTTTest {
    @Test
    void sendsTheTableAndPrintsTheOneReturned() throws Exception {
        // The server is asked for port 0, and the port it actually got is read back below.
        HttpServer server = new WebServicesStandIn(Path.of("stubs/data/quotes.txt")).start(new URL("http://localhost:0/wsa/wsa1"));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(printed, true));
            // DynTT is pointed at the actual port taken from the server's address.
            DynTT.main(new String[] {"http://localhost:" + server.getAddress().getPort() + "/wsa/wsa1"});
        } finally {
            System.setOut(out);
            // The server is stopped with no delay even if DynTT throws.
            server.stop(0);
        }
        // Only the tail is checked: the header and two rows, tab-separated as printData writes
        // them, with the date in xsd date form.
        assertTrue(printed.toString().endsWith("Name\tNumber\tBirthday\nSally Jones\t1\t1998-11-23\nGeorge Smith\t2\t2001-09-15\n"),
                printed.toString());
    }

    @Test
    void aRowSetOfEveryTypeSurvivesTheDomRoundTrip() throws Exception {
        String[] names = {"c", "i", "b", "d", "dt", "r", "ts"};
        ColumnMetaData[] schema = new ColumnMetaData[names.length];
        for (int i = 0; i < names.length; i++) {
            // Column i gets type code i+1 with extent 0, so the row values below must follow the
            // order of those codes.
            schema[i] = new ColumnMetaData(names[i], i + 1, 0);
        }
        // A fixed GMT-05:00 zone and an instant with milliseconds check that the last column keeps
        // the exact instant.
        GregorianCalendar timestamp = new GregorianCalendar(TimeZone.getTimeZone("GMT-05:00"));
        timestamp.setTimeInMillis(1234567890123L);
        Vector row = new Vector();
        // Markup characters check that text content is escaped on the way out and read back
        // unchanged.
        row.add("a <b> & c");
        row.add(-42);
        row.add(Boolean.TRUE);
        row.add(new BigDecimal("12345.6789"));
        // Month 8 is September, because Calendar months start at 0; format adds one to the month,
        // and parse gives back the zero-based month.
        row.add(new GregorianCalendar(2001, 8, 15));
        // 0xff is a negative byte in Java, which the Base64 round trip must keep.
        row.add(new byte[] {0, 1, (byte) 0xff});
        row.add(timestamp);
        RowSet sent = new RowSet();
        sent.setSchema(schema);
        sent.addRow(row);

        RowSet received = new RowSet();
        // getDataSetAsDom builds a new document on each call, and buildRowSet replaces both the
        // schema and the rows.
        received.buildRowSet(sent.getDataSetAsDom());

        assertEquals(names.length, received.schema.length);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], received.schema[i].name);
            assertEquals(i + 1, received.schema[i].type);
        }
        Vector back = (Vector) received.rows.get(0);
        assertEquals("a <b> & c", back.get(0));
        assertEquals(-42, back.get(1));
        assertEquals(Boolean.TRUE, back.get(2));
        assertEquals(new BigDecimal("12345.6789"), back.get(3));
        // Only year, month and day are compared, because the DATE text carries no time of day or
        // zone.
        GregorianCalendar date = (GregorianCalendar) back.get(4);
        assertEquals(2001, date.get(GregorianCalendar.YEAR));
        assertEquals(8, date.get(GregorianCalendar.MONTH));
        assertEquals(15, date.get(GregorianCalendar.DAY_OF_MONTH));
        assertArrayEquals(new byte[] {0, 1, (byte) 0xff}, (byte[]) back.get(5));
        // The instant is compared in milliseconds, whatever zone the parsed calendar carries.
        assertEquals(1234567890123L, ((GregorianCalendar) back.get(6)).getTimeInMillis());
    }
}
