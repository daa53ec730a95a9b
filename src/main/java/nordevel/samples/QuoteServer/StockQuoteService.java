/*
 * Declares a JAX-RPC service that reports the quote port's address and returns StockQuoteObj
 * proxies for that address or for a given URL.
 */
package nordevel.samples.QuoteServer;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface StockQuoteService extends Service {
	String getStockQuoteObjAddress();

	StockQuoteObj getStockQuoteObj() throws ServiceException;

	StockQuoteObj getStockQuoteObj(URL portAddress) throws ServiceException;
}
