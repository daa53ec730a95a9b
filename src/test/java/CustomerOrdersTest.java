/*
 * Tests CustomerOrdersClient end to end. It runs in a fresh JVM in a temporary directory, given
 * the customer number, AppServer URL and an orders data file as system properties, and the test
 * then reads the CustomerOrders.out report the client writes there. The tests check the report
 * layout for a customer with three orders and for one with none. They also check that the proxy's
 * GetCustomerOrders throws Open4GLException after _release.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.progress.open4gl.DateHolder;
import com.progress.open4gl.Open4GLException;
import com.progress.open4gl.ResultSetHolder;
import com.progress.open4gl.javaproxy.Connection;

class CustomerOrdersTest {
    @TempDir
    Path dir;

    /** Runs CustomerOrdersClient as its users do, in dir, and returns CustomerOrders.out. */
    private String report(int customer) throws Exception {
        // The child runs on the current JVM's java binary and the compiled classes; every path is
        // made absolute because the child's working directory is dir.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-DCustNum=" + customer,
                "-DAppSrvUrl=AppServer://localhost:5162/CustomerOrders",
                "-Dorders=" + new File("stubs/data/orders.txt").getAbsolutePath(),
                "-cp", new File("target/classes").getAbsolutePath(), "CustomerOrdersClient")
                .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(dir.resolve("console.txt").toFile()).start();
        // A run longer than 60 seconds fails the test; the child's console output was sent to
        // console.txt in dir.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        // This read fails if the client did not write its report into its working directory.
        return Files.readString(dir.resolve("CustomerOrders.out"));
    }

    @Test
    void writesTheCustomersOrdersWithUnknownValuesLeftBlank() throws Exception {
        String out = report(1);
        // The header is the customer line, a blank line, and a timestamp line of month/day/year,
        // time and a signed number, followed by a blank line; (?s) lets the rest span lines.
        assertTrue(out.matches("Orders for Customer 1 \n\nData as of \\d+/\\d+/\\d{4} \\d+:\\d+:\\d+ -?\\d+\n\n(?s).*"), out);
        // Orders are separated by two blank lines, so three blocks means three orders.
        String[] blocks = out.split("\n\n\n");
        assertEquals(3, blocks.length);
        // endsWith is used because the first block also holds the header.
        assertTrue(blocks[0].endsWith("OrderNum: 101\nOrdDate: 1/15/2024\nShipDate: 1/18/2024\nPromiseDate: 1/20/2024\n"
                + "Carrier: Standard Mail\nInstructions: Leave at the back door\nPo: PO-7781\nTerms: Net30\nSalesRep: BBB\n"
                + "OrderStatus: Shipped\nWarehouseNum: 2\nCreditCard: Visa"), blocks[0]);
        // Unknown values print as empty text after their label, including the final CreditCard.
        assertEquals("OrderNum: 102\nOrdDate: 3/2/2024\nShipDate: \nPromiseDate: 3/10/2024\nCarrier: \nInstructions: \n"
                + "Po: PO-7790\nTerms: Net30\nSalesRep: BBB\nOrderStatus: Ordered\nWarehouseNum: 2\nCreditCard: ", blocks[1]);
        // Unknown dates, instructions, Po and terms are blank here, while WarehouseNum shows 0.
        assertEquals("OrderNum: 103\nOrdDate: \nShipDate: \nPromiseDate: \nCarrier: Fly By Night\nInstructions: \nPo: \n"
                + "Terms: \nSalesRep: DKP\nOrderStatus: Partially Shipped\nWarehouseNum: 0\nCreditCard: American Express", blocks[2]);
    }

    @Test
    void aCustomerWithoutOrdersGetsTheHeaderLinesOnly() throws Exception {
        String out = report(4);
        // The whole report must consist of the two header lines and their blank lines, with
        // nothing after them.
        assertTrue(out.matches("Orders for Customer 4 \n\nData as of [^\n]*\n\n"), out);
    }

    @Test
    void getCustomerOrdersAfterReleaseFailsWithNoSession() throws Exception {
        CustomerOrders proxy = new CustomerOrders(new Connection("AppServer://localhost:5162/CustomerOrders", "", "", null));
        // _release ends the proxy's session before the call is made.
        proxy._release();
        Open4GLException e = assertThrows(Open4GLException.class,
                () -> proxy.GetCustomerOrders(1, new ResultSetHolder(), new DateHolder()));
        assertTrue(e.getMessage().contains("7665970990714723420"), e.getMessage());
    }
}
