package localhost;

import org.apache.axis.AxisFault;

/**
 * The fault that the QuoteServer service declares for getQuote.
 */
public class FaultDetail extends AxisFault {
}
