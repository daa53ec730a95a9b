/*
 * Builds Axis client stubs for the stock quote port. The no-argument getter and getPort(Class) use
 * the fixed local endpoint, while the URL overload accepts any endpoint. Each stub takes its port
 * name from the WSDD service name current at the time it is built, so changing that name affects
 * only stubs created afterwards.
 */
package nordevel.samples.QuoteServer;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

public class StockQuoteServiceLocator extends Service implements StockQuoteService {
	private final String StockQuoteObj_address = "http://localhost:8080/wsa/wsa1";
	private String StockQuoteObjWSDDServiceName = "StockQuoteObj";
	private HashSet ports = null;

	public String getStockQuoteObjAddress() {
		return 	StockQuoteObj_address;
	}
	public String getStockQuoteObjWSDDServiceName() {
		return StockQuoteObjWSDDServiceName;
	}
	public void setStockQuoteObjWSDDServiceName(String name) {
		StockQuoteObjWSDDServiceName = name;
	}
	public StockQuoteObj getStockQuoteObj() throws ServiceException {
		URL endpoint;
		try {
			endpoint = new URL(StockQuoteObj_address);
		}
		catch (MalformedURLException e) {
			// A malformed address returns null instead of throwing, so callers must check the
			// result.
			return null;
		}
		return getStockQuoteObj(endpoint);
	}
	public StockQuoteObj getStockQuoteObj(URL portAddress) throws ServiceException {
		try {
			StockQuoteObjStub _stub = new StockQuoteObjStub(portAddress, this);
			_stub.setPortName(getStockQuoteObjWSDDServiceName());
			return _stub;
		}
		catch (AxisFault e) {
			// A failure to build the stub is also returned as null, not raised.
			return null;
		}
	}
	public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
		try {
			// Accepts StockQuoteObj or any subinterface of it; any other interface falls through
			// to the exception below.
			if (StockQuoteObj.class.isAssignableFrom(serviceEndpointInterface)) {
				StockQuoteObjStub _stub = new StockQuoteObjStub(new URL(StockQuoteObj_address), this);
				_stub.setPortName(getStockQuoteObjWSDDServiceName());
				return _stub;
			}
		}
		catch (Throwable t) {
			throw new ServiceException(t);
		}
		throw new ServiceException("There is no stub implementation for the interface:  " + ((null ==
				serviceEndpointInterface) ? "null" : serviceEndpointInterface.getName()));
	}
	public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
		Remote _stub = getPort(serviceEndpointInterface);
		((Stub) _stub).setPortName(portName);
		return _stub;
	}
	public QName getServiceName() {
		return new QName("urn:services-progress-com:samples:QuoteServer", "StockQuoteService");
	}
	public Iterator getPorts() {
		// The set is built on the first call and reused afterwards, so every iterator covers the
		// same single port.
		if (ports == null) {
			ports = new HashSet();
			ports.add(new QName("StockQuoteObj"));
		}
		return ports.iterator();
	}
}
