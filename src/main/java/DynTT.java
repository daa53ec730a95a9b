/*
 * A web service client that sends a small dynamic table and prints the table returned. It builds a
 * two-row RowSet with Name, Number and Birthday columns and serializes it to a DOM element. That
 * element is wrapped as the only any-content of a TableHandleParam and passed to the dynTT
 * operation. The first element of the returned table handle is parsed back into a RowSet and
 * printed. Failures inside the call are reported by reading the SOAP fault's code, string and
 * detail elements.
 */
import java.net.URL;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.xml.rpc.holders.StringHolder;

import org.apache.axis.AxisFault;
import org.apache.axis.message.MessageElement;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import nordevel.samples.DynTTSrvc.DynTT.TableHandleParam;
import nordevel.samples.DynTTSrvc.DynTT.holders.TableHandleParamHolder;
import nordevel.samples.DynTTSrvc.DynTTObjStub;
import nordevel.samples.DynTTSrvc.DynTTService;
import nordevel.samples.DynTTSrvc.DynTTServiceLocator;

public class DynTT
{
    public void run(String[] args) throws Exception 
    {
        // Make a service
        DynTTService service = new DynTTServiceLocator();

        // Now use the service to get a stub to the dynamic temp-table Web Service
        URL endpoint;
        // With no argument, the locator's default address is used; otherwise the first argument is
        // taken as the endpoint URL.
        if (args.length == 0) {
            endpoint = new URL(service.getDynTTObjAddress());
        } else {
            endpoint = new URL(args[0]);
        }
        System.out.println("connecting to URL: " + endpoint.toString());
        DynTTObjStub stub = (DynTTObjStub)
                            service.getDynTTObj(endpoint);

        // Now use the stub to invoke the operation
        try {            

            // Build an XML dataset and store it in a MessageElement array
            RowSet rowSet = new RowSet();
            // Each row vector must hold values in this column order: a String, an Integer, then a
            // GregorianCalendar.
            ColumnMetaData[] rowSchema = new ColumnMetaData[3];

            ColumnMetaData nameColumn = new ColumnMetaData("Name", ColumnMetaData.CHAR_TYPE, 0);
            ColumnMetaData numberColumn = new ColumnMetaData("Number", ColumnMetaData.INT_TYPE, 0);
            ColumnMetaData birthdayColumn = new ColumnMetaData("Birthday", ColumnMetaData.DATE_TYPE, 0);
            rowSchema[0] = nameColumn; 
            rowSchema[1] = numberColumn; 
            rowSchema[2] = birthdayColumn; 

            rowSet.setSchema(rowSchema);

            Vector row1Data = new Vector();
            row1Data.addElement(new String("Sally Jones"));
            row1Data.addElement(new Integer(1));
           // GregorianCalendar months are zero-based, so the 10 here means the eleventh month and
           // the 8 below the ninth.
           GregorianCalendar dt = new GregorianCalendar(1998, 10, 23);
            row1Data.addElement(dt);
            rowSet.addRow(row1Data);

           Vector row2Data = new Vector();
           row2Data.addElement(new String("George Smith"));
            row2Data.addElement(new Integer(2));
            GregorianCalendar dt2 = new GregorianCalendar(2001, 8, 15);
            row2Data.addElement(dt2);
            rowSet.addRow(row2Data);

            // The whole dataset becomes one DOM element, wrapped as the single MessageElement the
            // table parameter carries.
            Element rowSetElement = rowSet.getDataSetAsDom();
            MessageElement messageElement = new MessageElement(rowSetElement);
            MessageElement[] messageElements = new MessageElement[1];
            messageElements[0] = messageElement;

            // Pass the parameter to the Web Service
            TableHandleParam tt = new TableHandleParam();

            tt.set_any(messageElements);

            // responseId and tableHandle are output holders the stub fills during the call.
            StringHolder responseId = new StringHolder();

            // Now make the call, printing what we got back
            TableHandleParamHolder tableHandle = new TableHandleParamHolder();
            stub.dynTT(tt, responseId, tableHandle);

            // Only the first any-content element of the response is read as the returned table.
            Element dataElement = 
                (Element) tableHandle.value.get_any()[0].getAsDOM();
            RowSet responseRowSet = new RowSet();
            responseRowSet.buildRowSet(dataElement);
            responseRowSet.printData();

        } catch (AxisFault e) {

            System.err.println("Caught Exception Type: "          + e.getClass().getName());
            System.err.println("Exception getFaultCode: "        + e.getFaultCode().toString());
            System.err.println("Exception getFaultString: "      + e.getFaultString().toString());
            // In the fault detail, the first element's first child holds the error message as its
            // text. That child's next sibling holds the request ID, read the same way.
            Element[] eleArray = e.getFaultDetails();
            if (eleArray.length > 0) {
                Node dynTTServiceFaultNode = eleArray[0].getFirstChild();
                String eleText = dynTTServiceFaultNode.getFirstChild().getNodeValue();
                System.err.println("Exception errorMessage: " + eleText);
                Node requestIDNode = dynTTServiceFaultNode.getNextSibling();
                eleText = requestIDNode.getFirstChild().getNodeValue();
                System.err.println("Exception requestID   : " + eleText);

            } else {
                // A fault with an empty detail array skips the message and request ID lines.
                System.err.println("Exception: no fault details");
            }
            System.err.println("Exception printStackTrace:...");
            e.printStackTrace();
        }
    }

    public static void main(String [] args) 
    {
        DynTT caller = new DynTT();

        // Errors thrown by run that are not SOAP faults, such as a malformed URL or stub lookup
        // failure, are caught here and printed as a single line.
        try {
            caller.run(args);
        } catch (Exception e) {
            System.out.println("Error: " + e.toString());
        }
    } // main

}
