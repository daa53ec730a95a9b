/*
 * Runs StockQuote.main end to end against a WebServicesStandIn on a free loopback port and checks
 * what it prints, and checks which stub the locator gives for each port interface. Each runAgainst
 * call starts a fresh server and captures both standard streams around main. It then restores the
 * streams and stops the server, so each test sees its own request count and quote data.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.rpc.ServiceException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import nordevel.samples.QuoteServer.StockQuoteObj;
import nordevel.samples.QuoteServer.StockQuoteObjStub;
import nordevel.samples.QuoteServer.StockQuoteServiceLocator;

class StockQuoteTest {
    /** Runs StockQuote.main against a stand-in serving quoteFile; returns what it printed to out and err. */
    static String[] runAgainst(Path quoteFile) throws Exception {
        // Port 0 lets the JDK pick a free port, and the port actually bound is read back from the
        // server address to build the URL passed to main.
        HttpServer server = new WebServicesStandIn(quoteFile).start(new URL("http://localhost:0/wsa/wsa1"));
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream stdout = new ByteArrayOutputStream(), stderr = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(stdout, true));
            System.setErr(new PrintStream(stderr, true));
            StockQuote.main(new String[] {"http://localhost:" + server.getAddress().getPort() + "/wsa/wsa1"});
        } finally {
            // This runs even when main throws, so later tests print to the real streams again and
            // no server keeps holding the port.
            System.setOut(out);
            System.setErr(err);
            server.stop(0);
        }
        return new String[] {stdout.toString(), stderr.toString()};
    }

    @Test
    void printsTodaysPricesFromTheServer() throws Exception {
        String printed = runAgainst(Path.of("stubs/data/quotes.txt"))[0];
        assertTrue(printed.contains("IBM price today is 97.25\n"), printed);
        assertTrue(printed.contains("Progress price today is 31.40\n"), printed);
    }

    @Test
    void printsTheFaultDetailsForAnUnknownTicker(@TempDir Path dir) throws Exception {
        Path quotes = dir.resolve("quotes.txt");
        Files.writeString(quotes, "IBM|Inland Bolt Makers|97.25\n");
        String[] printed = runAgainst(quotes);
        assertTrue(printed[0].contains("IBM price today is 97.25"), printed[0]);
        assertTrue(printed[1].contains("Exception getFaultCode: {http://schemas.xmlsoap.org/soap/envelope/}Server\n"), printed[1]);
        assertTrue(printed[1].contains("Exception getFaultString: Unknown ticker symbol: PRGS\n"), printed[1]);
        assertTrue(printed[1].contains("Exception errorMessage: Unknown ticker symbol: PRGS\n"), printed[1]);
        assertTrue(printed[1].contains("Exception requestID   : req-2\n"), printed[1]);
    }

    @Test
    void getPortHasAStubOnlyForStockQuoteObj() throws Exception {
        StockQuoteServiceLocator locator = new StockQuoteServiceLocator();
        StockQuoteObjStub stub = assertInstanceOf(StockQuoteObjStub.class, locator.getPort(StockQuoteObj.class));
        assertEquals("StockQuoteObj", stub.getPortName().getLocalPart());
        // An interface with no generated stub, here Runnable, makes getPort throw a
        // ServiceException that names the interface.
        ServiceException e = assertThrows(ServiceException.class, () -> locator.getPort(Runnable.class));
        assertTrue(e.getMessage().contains("no stub implementation for the interface:  java.lang.Runnable"), e.getMessage());
    }
}
