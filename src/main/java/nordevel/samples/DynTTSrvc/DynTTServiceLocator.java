/*
 * Hands out DynTTObj stubs, bound either to the fixed default endpoint or to a given URL. Each
 * stub gets the port's WSDD name and refers back to this locator for the service name.
 */
package nordevel.samples.DynTTSrvc;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;

public class DynTTServiceLocator extends Service implements DynTTService {
	private final String DynTTObj_address = "http://localhost:8080/wsa/wsa1";
	private String DynTTObjWSDDServiceName = "DynTTObj";

	public String getDynTTObjAddress() {
		return DynTTObj_address;
	}
	public DynTTObj getDynTTObj() throws ServiceException {
		URL endpoint;
		try {
			endpoint = new URL(DynTTObj_address);
		}
		catch (MalformedURLException e) {
			// A malformed address yields null rather than an exception, so callers must check the
			// result.
			return null;
		}
		return getDynTTObj(endpoint);
	}
	public DynTTObj getDynTTObj(URL portAddress) throws ServiceException {
		try {
			DynTTObjStub _stub = new DynTTObjStub(portAddress, this);
			_stub.setPortName(DynTTObjWSDDServiceName);
			return _stub;
		}
		catch (AxisFault e) {
			// A stub that cannot be built also yields null.
			return null;
		}
	}
	/**
	 * DynTTObjStub takes this namespace for its dynTT body element.
	 */
	public QName getServiceName() {
		return new QName("urn:nordevel-samples:DynTTSrvc", "DynTTService");
	}
}
