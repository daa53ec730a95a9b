import java.util.UUID;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeaderElement;

/**
 * Example: a SOAP handler's use of HandlerControlBlock to keep the ID of a stateful web service
 * object from one call to the next.
 */
public class HandlerControlBlockExample {
    public static void main(String[] args) throws Exception {
        HandlerControlBlock block = new HandlerControlBlock(new String[] {"OrderID", "CustomerID"});

        // The ID header that came back with the call that made the Order object.
        block.importObjectID("Order", idHeader("OrderID", UUID.randomUUID().toString()));
        System.out.println("Request object: " + block.getRequestObjectIDName() + ", ID " + block.getObjectNameID("Order"));

        // A second block, say another port's, reaches the same object with the exported ID.
        HandlerControlBlock other = new HandlerControlBlock(new String[] {"OrderID"});
        other.importObjectID("Order", block.exportObjectID("Order"));
        System.out.println("Second block's ID: " + other.getObjectNameID("Order"));
        block.releaseObjectNameID("Order");
        System.out.println("After release: " + block.getObjectNameID("Order"));

        // The response handler records the last response's ID header and its name.
        block.put(HandlerControlBlock.RESPONSE_ID_ELEMENT, idHeader("CustomerID", UUID.randomUUID().toString()));
        block.put(HandlerControlBlock.RESPONSE_ID_NAME, "CustomerID");
        System.out.println("Last response: " + block.lastResponseObjectIDName() + ", ID " + block.lastResponseObjectID());
    }

    /** A SOAP header named name whose UUID child holds uuid. */
    static SOAPHeaderElement idHeader(String name, String uuid) throws SOAPException {
        SOAPEnvelope envelope = MessageFactory.newInstance().createMessage().getSOAPPart().getEnvelope();
        SOAPHeaderElement header = envelope.getHeader().addHeaderElement(envelope.createName(name, "ids", "urn:nordevel-samples:ids"));
        header.addChildElement("UUID").addTextNode(uuid);
        return header;
    }
}
