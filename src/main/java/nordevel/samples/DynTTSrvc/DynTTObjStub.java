/*
 * Client side of dynTT, built by hand rather than through a typed call. It wraps each element of
 * the input table's any-content in an in element under a dynTT body element, names that element in
 * the service's namespace, and sends the envelope to the cached endpoint. From the reply's first
 * body element it copies the responseId child's value into the string holder and collects the
 * element children of the out child into a new TableHandleParam. Service and SOAP exceptions are
 * rethrown as AxisFault.
 */
package nordevel.samples.DynTTSrvc;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.holders.StringHolder;
import javax.xml.soap.SOAPException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.message.MessageElement;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;

import nordevel.samples.DynTTSrvc.DynTT.TableHandleParam;
import nordevel.samples.DynTTSrvc.DynTT.holders.TableHandleParamHolder;

public class DynTTObjStub extends Stub implements DynTTObj {
	/**
	 * The service must answer getServiceName, because its namespace names the operation element of
	 * every request.
	 */
	public DynTTObjStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		super.cachedEndpoint = endpointURL;
		super.service = service;
	}
	// The tables travel as any-content: the request's <in> and the reply's <out> hold them as they are.
	public void dynTT(TableHandleParam in, StringHolder responseId, TableHandleParamHolder out) throws RemoteException {
		try {
			Call _call = _createCall();
			_call.setTargetEndpointAddress(cachedEndpoint);
			SOAPBodyElement operation = new SOAPBodyElement(service.getServiceName().getNamespaceURI(), "dynTT");
			MessageElement inElement = new MessageElement("", "in");
			// in.get_any() must not be null; an empty array sends an empty in element.
			for (int i = 0; i < in.get_any().length; i++) {
				inElement.addChild(in.get_any()[i]);
			}
			operation.addChild(inElement);
			SOAPEnvelope request = new SOAPEnvelope();
			request.addBodyElement(operation);
			// A SOAP fault in the reply is thrown from invoke as an AxisFault.
			SOAPEnvelope response = _call.invoke(request);
			// out.value is replaced before the reply is read, so a reply with no out child leaves
			// a table whose any array is still null.
			out.value = new TableHandleParam();
			for (Iterator parts = response.getFirstBody().getChildElements(); parts.hasNext(); ) {
				Object part = parts.next();
				if (!(part instanceof MessageElement)) {
					continue;
				}
				MessageElement element = (MessageElement) part;
				// Children are matched by name, and a name that occurs twice overwrites the
				// earlier value.
				if (element.getName().equals("responseId")) {
					responseId.value = element.getValue();
				} else if (element.getName().equals("out")) {
					Vector any = new Vector();
					for (Iterator tables = element.getChildElements(); tables.hasNext(); ) {
						Object table = tables.next();
						if (table instanceof MessageElement) {
							any.addElement(table);
						}
					}
					out.value.set_any((MessageElement[]) any.toArray(new MessageElement[any.size()]));
				}
			}
		}
		catch (ServiceException e) {
			throw AxisFault.makeFault(e);
		}
		catch (SOAPException e) {
			throw AxisFault.makeFault(e);
		}
	}
}
