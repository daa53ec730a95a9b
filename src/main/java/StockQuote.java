/*
 * Looks up two stock prices through a generated SOAP service stub and prints them. The endpoint is
 * the first argument or, with none, the service locator's own address. A SOAP fault is reported on
 * standard error, with text from its first detail element.
 */
import java.net.URL;

import javax.xml.rpc.holders.BigDecimalHolder;
import javax.xml.rpc.holders.StringHolder;

import org.apache.axis.AxisFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import nordevel.samples.QuoteServer.StockQuoteObjStub;
import nordevel.samples.QuoteServer.StockQuoteService;
import nordevel.samples.QuoteServer.StockQuoteServiceLocator;

public class StockQuote {

    public void run(String[] args) throws Exception {

	StockQuoteService service = new StockQuoteServiceLocator();
	URL JpiEndpoint;
	if (args.length == 0)
	    JpiEndpoint = new URL(service.getStockQuoteObjAddress());
	else
	    JpiEndpoint = new URL(args[0]);
	
	System.out.println("connecting to URL: " + JpiEndpoint.toString());
	System.out.println();
	
	StockQuoteObjStub p = (StockQuoteObjStub) service.getStockQuoteObj(JpiEndpoint);

	int stat = 0;

	try {

	    StringHolder tdyDate = new StringHolder();
	    BigDecimalHolder price = new BigDecimalHolder();
	    
	    // The holders serve as out-parameters shared by both calls, so the second call overwrites
	    // the first date and price.
	    p.getQuote("IBM", tdyDate, price);

	    System.out.println("IBM price today is " + price.value);
	    System.out.println();

	    p.getQuote("PRGS", tdyDate, price);
	    
	    System.out.println("Progress price today is " + price.value);

	} catch (AxisFault e) {
	    System.err.println("Caught Exception Type: " + e.getClass().getName());
	    System.err.println("Exception getFaultCode: " +
			       e.getFaultCode().toString());
	    System.err.println("Exception getFaultString: " +
			       e.getFaultString().toString());
	    
	    Element[] ed = e.getFaultDetails();
	    if (ed.length > 0) {
		// The detail is read by position: the first child's text is printed as the message, its
		// next sibling's as the request id.
		Node node = ed[0].getFirstChild();
		String msg = node.getFirstChild().getNodeValue();
		System.err.println("Exception errorMessage: " + msg);
		
		node = node.getNextSibling();
		msg = node.getFirstChild().getNodeValue();
		System.err.println("Exception requestID   : " + msg);
	    } else {
		System.err.println("Exception: no fault details");
	    }
	}

    }//run

    public static void main(String s[]) {
	StockQuote me = new StockQuote();
	try {
	    me.run(s);
	} catch (Exception e) { System.out.println("Error: " + e.toString());}
    }
}
