/*
 * Declares the DynTT service: the default address of its DynTTObj port, and factories for a stub
 * at that address or at another one.
 */
package nordevel.samples.DynTTSrvc;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface DynTTService extends Service {
	String getDynTTObjAddress();

	DynTTObj getDynTTObj() throws ServiceException;

	DynTTObj getDynTTObj(URL portAddress) throws ServiceException;
}
