/*
 * Declares the remote quote call, which takes a ticker symbol and returns the company name and
 * last trade price through the two holders.
 */
package nordevel.samples.QuoteServer;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.rpc.holders.BigDecimalHolder;
import javax.xml.rpc.holders.StringHolder;

import localhost.FaultDetail;

public interface StockQuoteObj extends Remote {
	void getQuote(String tickerSymbol, StringHolder companyName, BigDecimalHolder lastTradePrice) throws RemoteException, FaultDetail;
}
