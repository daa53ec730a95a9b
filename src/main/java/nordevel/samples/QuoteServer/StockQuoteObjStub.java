/*
 * Client stub for getQuote, built on the Axis dynamic Call. It declares one string input, two
 * outputs (a string and a decimal) and a void return. It then sends the ticker symbol to the
 * cached endpoint and copies the two outputs from the call's output map into the caller's holders.
 * A failure to create the call is rethrown as an AxisFault.
 */
package nordevel.samples.QuoteServer;

import java.math.BigDecimal;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.holders.BigDecimalHolder;
import javax.xml.rpc.holders.StringHolder;

import localhost.FaultDetail;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.XMLType;

public class StockQuoteObjStub extends Stub implements StockQuoteObj {
	public StockQuoteObjStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		super.cachedEndpoint = endpointURL;
		super.service = service;
	}
	public void getQuote(String tickerSymbol, StringHolder companyName, BigDecimalHolder lastTradePrice) throws RemoteException, FaultDetail {
		Call _call;
		try {
			_call = _createCall();
		}
		catch (ServiceException e) {
			throw AxisFault.makeFault(e);
		}
		// A SOAP fault in the reply is thrown from invoke as an AxisFault.
		_call.setTargetEndpointAddress(cachedEndpoint);
		// The operation is named in the namespace of the service's QName.
		_call.setOperationName(new QName(service.getServiceName().getNamespaceURI(), "getQuote"));
		// The single IN parameter matches the one-element array passed to invoke; the OUT ones
		// come back only through getOutputParams.
		_call.addParameter(new QName("", "tickerSymbol"), XMLType.XSD_STRING, String.class, ParameterMode.IN);
		_call.addParameter(new QName("", "companyName"), XMLType.XSD_STRING, String.class, ParameterMode.OUT);
		_call.addParameter(new QName("", "lastTradePrice"), XMLType.XSD_DECIMAL, BigDecimal.class, ParameterMode.OUT);
		// Because the return is void, invoke's result is ignored and all data arrives through the
		// OUT parameters.
		_call.setReturnType(XMLType.AXIS_VOID);
		_call.invoke(new Object[] {tickerSymbol});
		Map _output = _call.getOutputParams();
		// Outputs are keyed by unqualified QName, so an output missing from the reply leaves its
		// holder null.
		companyName.value = (String) _output.get(new QName("", "companyName"));
		lastTradePrice.value = (BigDecimal) _output.get(new QName("", "lastTradePrice"));
	}
}
