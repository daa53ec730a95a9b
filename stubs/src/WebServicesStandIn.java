/*
 * Stand-in for the web services adapter that the QuoteServer and DynTTSrvc locators address
 * (http://localhost:8080/wsa/wsa1), which can't be had here. It serves SOAP on loopback with the
 * JDK's HTTP server and answers two operations: getQuote, from a quote data file, and dynTT, which
 * returns the table it received. An unknown ticker or operation gets a SOAP fault whose detail
 * holds errorMessage then requestID.
 *
 *   java WebServicesStandIn [url]       (default http://localhost:8080/wsa/wsa1)
 *   -Dquotes=FILE chooses the quote data (default stubs/data/quotes.txt): ticker|company|price
 */
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class WebServicesStandIn {
    static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private final Map<String, String[]> quotes = new HashMap<>();
    private final AtomicInteger requests = new AtomicInteger();

    public WebServicesStandIn(Path quoteFile) throws IOException {
        for (String line : Files.readAllLines(quoteFile)) {
            String[] fields = line.split("\\|");
            if (!line.startsWith("#") && fields.length == 3) {
                quotes.put(fields[0], new String[] {fields[1], fields[2]});
            }
        }
    }

    /** Serves SOAP at the URL's path, on loopback at its port (0 picks a free one). */
    public HttpServer start(URL url) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
        server.createContext(url.getPath(), this::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String requestId = "req-" + requests.incrementAndGet();
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            Element operation = firstChild((Element) envelope.getElementsByTagNameNS(SOAP_ENV, "Body").item(0));
            String ns = operation.getNamespaceURI();
            String name = operation.getLocalName();
            if (name.equals("getQuote")) {
                String ticker = firstChild(operation).getTextContent();
                String[] quote = quotes.get(ticker);
                if (quote == null) {
                    throw new IllegalArgumentException("Unknown ticker symbol: " + ticker);
                }
                body = "<ns1:getQuoteResponse xmlns:ns1=\"" + ns + "\" soapenv:encodingStyle="
                    + "\"http://schemas.xmlsoap.org/soap/encoding/\"><companyName xsi:type=\"xsd:string\">"
                    + escape(quote[0]) + "</companyName><lastTradePrice xsi:type=\"xsd:decimal\">"
                    + quote[1] + "</lastTradePrice></ns1:getQuoteResponse>";
            } else if (name.equals("dynTT")) {
                // Returns the table it received as the output table.
                body = "<ns1:dynTTResponse xmlns:ns1=\"" + ns + "\"><responseId>" + requestId
                    + "</responseId><out>" + childrenAsXml(firstChild(operation)) + "</out></ns1:dynTTResponse>";
            } else {
                throw new IllegalArgumentException("Unknown operation: " + name);
            }
        } catch (Exception e) {
            status = 500;
            body = "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                + "</faultstring><detail><ns1:FaultDetail xmlns:ns1=\"urn:stand-in:faults\"><errorMessage>"
                + escape(String.valueOf(e.getMessage())) + "</errorMessage><requestID>" + requestId
                + "</requestID></ns1:FaultDetail></detail></soapenv:Fault>";
        }
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENV
            + "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
            + "<soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static Element firstChild(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("<" + parent.getLocalName() + "> has no element");
    }

    private static String childrenAsXml(Element parent) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter xml = new StringWriter();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            transformer.transform(new DOMSource(n), new StreamResult(xml));
        }
        return xml.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws Exception {
        URL url = new URL(args.length > 0 ? args[0] : "http://localhost:8080/wsa/wsa1");
        new WebServicesStandIn(Path.of(System.getProperty("quotes", "stubs/data/quotes.txt"))).start(url);
        System.out.println("Web services stand-in listening at " + url);
    }
}
