/*
 * Per-class context for SOAP handlers, kept in the inherited Hashtable under the string keys
 * below. It holds the registered object ID names and an inner table of stored ID objects. It also
 * holds the current request ID name, the last response's ID name and element, and a debug flag.
 * Public methods take object names without the "ID" suffix and append it before storing or
 * comparing. Stored entries are treated as SOAPHeaderElements, whose UUID child supplies the ID
 * string. Only names in the registered list may be imported or chosen as the request target.
 */
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPHeaderElement;

public class HandlerControlBlock extends Hashtable
{
    /**
     * These are keys into this table itself, not into the inner ID store.
     */
    public static final String OBJECT_IDS      = "object.ids";
    public static final String DEBUG           = "debug";
    public static final String RESPONSE_ID_NAME = "response.id.name";
    public static final String RESPONSE_ID_ELEMENT = "response.id.element";
    public static final String REQUEST_ID_NAME  = "request.id.name";
    public static final String REQUEST_ID_STORE = "request.id.store";
    public static final String PORT_NAME        = "portname";

    /**
     * Creates the table that we use to track class specific
     * context between the invocation and endpoint.
     */ 
    public HandlerControlBlock(String[] objectIDs)
    {
        // The entries are compared against name + "ID", so they must be given in suffixed form.
        put(HandlerControlBlock.OBJECT_IDS, objectIDs);
    
        // A Hashtable is automatically allocated that may be used to store
        // object IDs exported and imported using 
        // importObjectID(String objectName, Object rawObjectID) and 
        // exportObjectID(String objectName)
        put(HandlerControlBlock.REQUEST_ID_STORE, new Hashtable());

    }
     
    /**
     * Get the name of the WebService object that will be invoked
     * at the endpoint (the stored ID name without its "ID" suffix).
     */
    public String getRequestObjectIDName() 
    {
        String name = (String)get(HandlerControlBlock.REQUEST_ID_NAME);
        // Drops the two-character suffix, so "OrderID" becomes "Order". If no request name is set,
        // name is null and this throws NullPointerException.
        String truncName = name.substring(0, name.length() - 2);
        return truncName;
    }

    /**
     * Set the name of the WebService object that will be invoked
     * at the endpoint.
     */
    public void setRequestObjectIDName(String name) throws Exception
    {
        // A null name clears the request target instead of failing.
        if (null != name) {
            String internalName = name + "ID";
            String foundName = null;

            String[] classOIDs = (String[])get(HandlerControlBlock.OBJECT_IDS);
            // Validate that the name is allowed for this class
            for (int i=0; i<classOIDs.length; i++) {
                if (classOIDs[i].equals(internalName)) {
                    foundName = internalName;
                    break;
                }
            }
            if (null == foundName) {
                throw new Exception("The object name " + name + " is not registered.");
            }
            put(HandlerControlBlock.REQUEST_ID_NAME, foundName);
        } else {
            remove(HandlerControlBlock.REQUEST_ID_NAME);
        }
    }
 
    /**
     * Gets the String object ID value for an imported object or a null
     * if the object is not defined in the table.
     */
    public String getObjectNameID(String objectName) 
    {
        String exportedID = null;
        Hashtable objectIDTable = (Hashtable)get(HandlerControlBlock.REQUEST_ID_STORE);
        if (null != objectIDTable) {
            // The stored value is cast to SOAPHeaderElement, so this works only for IDs imported
            // as header elements.
            SOAPHeaderElement obj = (SOAPHeaderElement)objectIDTable.get(objectName + "ID");
            if (null != obj) {
                exportedID = extractID(obj);
            }
        }
        return exportedID;
    }
    
    /**
     * Release the specificed Object ID.
     */
    public void releaseObjectNameID(String objectName) 
    {
        Hashtable objectIDTable = (Hashtable)get(HandlerControlBlock.REQUEST_ID_STORE);
        if (null != objectIDTable) {
            // Remove this table entry
            if (null != objectName) {
                // "*" clears every stored ID by swapping in a new empty table. Any other name
                // removes just that entry, and unknown or null names change nothing.
                if ("*".equals(objectName)) {
                    // Empty the table but leave the structure in place
                    put(HandlerControlBlock.REQUEST_ID_STORE, new Hashtable());
                } else {
                    SOAPHeaderElement obj = (SOAPHeaderElement)objectIDTable.get(objectName + "ID");
                    if (null != obj) {
                        objectIDTable.remove(objectName+"ID");
                    
                    }
                }
            }
        }
    }

    /**
     * Returns the object ID name of the last response.
     */
    public String lastResponseObjectIDName() 
    {
        return (String)get(HandlerControlBlock.RESPONSE_ID_NAME);
    }  
    
    /**
     * Get the UUID of the object that sent the last response.
     */
    public String lastResponseObjectID() 
    {
        String exportedID = null;
        // This entry and RESPONSE_ID_NAME are read here but only ever written through the
        // inherited put under their keys.
        SOAPHeaderElement obj = (SOAPHeaderElement)get(HandlerControlBlock.RESPONSE_ID_ELEMENT);
        if (null != obj) {
            exportedID = extractID(obj);
        }
        return exportedID;
    }
 
    /**
     * Determine if dubug mode is enabled.
     */
    public boolean getDebugMode()
    {
        // The key's presence is the flag. setDebugMode stores an empty string because Hashtable
        // rejects null values.
        if (null == get(HandlerControlBlock.DEBUG)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Enable/Disable debug mode (used to enable/disable debug
     * messages).
     */
    public void setDebugMode(boolean value)
    {
        if (value) {
            put(HandlerControlBlock.DEBUG, "");
        } else {
            remove(HandlerControlBlock.DEBUG);
        }
    }
  
    /**
     * Export an Object ID for a stateful object that has previously 
     * been imported using importObjectID().
     */
    public Object exportObjectID(String objectName) 
    {
        Object retObj = null;
        Hashtable objectIDTable = 
                    (Hashtable)get(HandlerControlBlock.REQUEST_ID_STORE); 

        if (null != objectIDTable) {
            // Returns the exact object passed to importObjectID, so it can be imported into
            // another block to reach the same stateful object.
            retObj = objectIDTable.get(objectName + "ID");
        }
        return retObj;
    }
 
    /**
     * Import an Object ID object that was previously exported using
     * exportObjectID() so that calls can be made to the same
     * stateful object. 
     */
    public void importObjectID(String objectName, Object rawObjectID) 
            throws Exception
    {
        if (null != objectName && null != rawObjectID) {
            String internalName = objectName + "ID";
            String foundName = null;

            String[] classOIDs = (String[])get(HandlerControlBlock.OBJECT_IDS);
            // Validate that the name is allowed for this class
            for (int i=0; i<classOIDs.length; i++) {
                if (classOIDs[i].equals(internalName)) {
                    foundName = internalName;
                    break;
                }
            }
            if (null == foundName) {
                throw new Exception("The object name " + objectName + " is not registered.");
            }
            Hashtable objectIDTable = 
                        (Hashtable)get(HandlerControlBlock.REQUEST_ID_STORE);
            // A second import under the same name replaces the first. Only the first import
            // becomes the request target when none is set; later imports leave it unchanged.
            objectIDTable.put(foundName, rawObjectID);
            if (null == get(HandlerControlBlock.REQUEST_ID_NAME)) {
                put(HandlerControlBlock.REQUEST_ID_NAME, foundName);
            }
        } else {
            // Raised when either argument is null, before any lookup or change.
            throw new Exception("Neither the objectName or rawObjecID parameters may be null.");
        }
    }

    private String extractID(SOAPHeaderElement header)
    {
        // Returned as-is when the header has no children or none named UUID.
        String retXmlString = "NO_UUID_FOUND";
        Iterator elements = header.getChildElements();
        if (null != elements) {
            SOAPElement elem;
            // Scans children until one has local name "UUID" and returns its value. The first
            // match wins, and running out of children returns the default.
            do {
                if (!elements.hasNext()) {
                    return retXmlString;
                }
                elem = (SOAPElement)elements.next();
            } while (!elem.getElementName().getLocalName().equals("UUID"));
            retXmlString = elem.getValue();
        }
        return retXmlString;
    }
    
} // HandlerControlBlock
