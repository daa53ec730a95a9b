/*
 * Tests how HandlerControlBlock registers names, stores IDs per name, picks a request target and
 * holds a debug flag, using SOAP header elements built by HandlerControlBlockExample.idHeader.
 * When the block is built from OrderID and CustomerID, the names accepted by import and
 * setRequestObjectIDName are Order and Customer. The first import picks the request target, later
 * imports only store IDs, and releases clear IDs either by name or all at once.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.xml.soap.SOAPHeaderElement;

import org.junit.jupiter.api.Test;

class HandlerControlBlockTest {
    /**
     * JUnit Jupiter makes a new test instance for each test method by default, so every test
     * starts from a fresh block with no imports and debug mode off.
     */
    private final HandlerControlBlock block = new HandlerControlBlock(new String[] {"OrderID", "CustomerID"});

    private static SOAPHeaderElement id(String name, String uuid) throws Exception {
        return HandlerControlBlockExample.idHeader(name, uuid);
    }

    @Test
    void onlyRegisteredNamesMayBeImportedOrChosen() throws Exception {
        Exception e = assertThrows(Exception.class, () -> block.importObjectID("Invoice", id("InvoiceID", "1")));
        assertEquals("The object name Invoice is not registered.", e.getMessage());
        assertThrows(Exception.class, () -> block.setRequestObjectIDName("Invoice"));
        // Exporting an unregistered name gives null rather than the exception that import and
        // setRequestObjectIDName raise.
        assertNull(block.exportObjectID("Invoice"));
        // Choosing the target needs no earlier import of that name.
        block.setRequestObjectIDName("Customer");
        assertEquals("Customer", block.getRequestObjectIDName());
    }

    @Test
    void importRejectsANullArgument() throws Exception {
        assertThrows(Exception.class, () -> block.importObjectID(null, id("OrderID", "1")));
        assertThrows(Exception.class, () -> block.importObjectID("Order", null));
    }

    @Test
    void theFirstImportBecomesTheRequestTarget() throws Exception {
        block.importObjectID("Order", id("OrderID", "o-1"));
        block.importObjectID("Customer", id("CustomerID", "c-1"));
        // Importing Order again replaces o-1 with o-2, but the target stays Order, which the first
        // import chose.
        block.importObjectID("Order", id("OrderID", "o-2"));
        assertEquals("Order", block.getRequestObjectIDName());
        assertEquals("o-2", block.getObjectNameID("Order"));
        assertEquals("c-1", block.getObjectNameID("Customer"));
    }

    @Test
    void releaseByNameOrStar() throws Exception {
        block.importObjectID("Order", id("OrderID", "o-1"));
        block.importObjectID("Customer", id("CustomerID", "c-1"));
        block.releaseObjectNameID("Order");
        assertNull(block.getObjectNameID("Order"));
        assertEquals("c-1", block.getObjectNameID("Customer"));
        block.importObjectID("Order", id("OrderID", "o-1"));
        // The star clears every stored ID in one call, here o-1 and c-1 together.
        block.releaseObjectNameID("*");
        assertNull(block.getObjectNameID("Order"));
        assertNull(block.getObjectNameID("Customer"));
    }

    @Test
    void aHeaderWithoutUuidGivesNoUuidFound() throws Exception {
        SOAPHeaderElement header = id("OrderID", "o-1");
        header.removeContents();
        header.addChildElement("Other").addTextNode("x");
        // Once the header's contents are replaced by an unrelated Other element, the import still
        // succeeds and stores NO_UUID_FOUND instead of throwing.
        block.importObjectID("Order", header);
        assertEquals("NO_UUID_FOUND", block.getObjectNameID("Order"));
    }

    @Test
    void debugModeTurnsOnAndOff() {
        assertFalse(block.getDebugMode());
        block.setDebugMode(true);
        assertTrue(block.getDebugMode());
        block.setDebugMode(false);
        assertFalse(block.getDebugMode());
    }
}
