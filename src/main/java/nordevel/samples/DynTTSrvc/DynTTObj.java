/*
 * Declares the remote dynTT operation: it sends one table and fills its two holders with the
 * reply's response ID and the returned table.
 */
package nordevel.samples.DynTTSrvc;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.rpc.holders.StringHolder;

import nordevel.samples.DynTTSrvc.DynTT.TableHandleParam;
import nordevel.samples.DynTTSrvc.DynTT.holders.TableHandleParamHolder;

public interface DynTTObj extends Remote {
	void dynTT(TableHandleParam in, StringHolder responseId, TableHandleParamHolder out) throws RemoteException;
}
