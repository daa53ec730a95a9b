/*
 * Produces a text report of one customer's orders from an AppServer. It reads the customer number
 * and server URL from system properties, connects, and asks the CustomerOrders proxy for that
 * customer's orders. The call returns a result set plus an as-of timestamp through holder objects.
 * The timestamp and then one block per order row are written to CustomerOrders.out. Once the file
 * is closed, the proxy is released. Any exception along the way is printed to standard output and
 * ends the run.
 */
import com.progress.open4gl.DateHolder;
import com.progress.open4gl.ProResultSet;
import com.progress.open4gl.ResultSetHolder;
import com.progress.open4gl.javaproxy.Connection;

import java.io.FileWriter;
import java.util.GregorianCalendar;

public class CustomerOrdersClient
{
	public static void main(String[] args)
	{
	    System.out.println("Output will be written to CustomerOrders.out");
		try
		{
			String customerNumArg = System.getProperty("CustNum");
			// A missing or non-numeric CustNum property makes this throw NumberFormatException.
			// The outer catch prints it before any output file has been created.
			int customerNum = new Integer(customerNumArg).intValue();

			FileWriter out = new FileWriter("CustomerOrders.out");
				
			out.write("Orders for Customer " + customerNum + " \n\n");

			// Connect to the AppServer
			String defaultUrl = System.getProperty("AppSrvUrl");

			// Connects using the AppSrvUrl property, an empty user id and password, and no extra
			// connection info.
			Connection cxn = new Connection(defaultUrl, "", "", null);
			CustomerOrders orderImpl = new CustomerOrders(cxn);

			// This flag is always true, so the release block after the report always runs.
			boolean releaseOnExit = true;
  
			// Call GetCustomerOrders
			ResultSetHolder orders = new ResultSetHolder();
			// Both holders start empty and are filled by GetCustomerOrders as output parameters.
			DateHolder asOf = new DateHolder();

			orderImpl.GetCustomerOrders(customerNum, orders, asOf);

			GregorianCalendar gCalDate = asOf.getDateValue();

			ProResultSet orderRs = (ProResultSet) orders.getResultSetValue();

			// Calendar months are zero-based, hence the +1. The zone and DST offsets are
			// milliseconds, and dividing by 60000 gives minutes: -18000000 and 3600000 give -300 +
			// 60 = -240. Time fields are not zero-padded, so 9:05:03 prints as 9:5:3.
			out.write("Data as of " + (gCalDate.get(GregorianCalendar.MONTH) + 1) + "/" +
							  gCalDate.get(GregorianCalendar. DAY_OF_MONTH) + "/" +
							  gCalDate.get(GregorianCalendar.YEAR)  + " " +
							  gCalDate.get(GregorianCalendar.HOUR_OF_DAY) + ":" +
							  gCalDate.get(GregorianCalendar.MINUTE) + ":" +
							  gCalDate.get(GregorianCalendar.SECOND) + " " +
							  (gCalDate.get(GregorianCalendar.ZONE_OFFSET)/60000 +
							   gCalDate.get(GregorianCalendar.DST_OFFSET)/60000) + "\n\n");

			  // Columns are read by 1-based position in the same order as the fourteen fields
			  // declared in CustomerOrdersImpl. Reordering that schema would shift every label
			  // here.
			  while (orderRs.next())
			  {
				  // The order number and warehouse number are written as returned by getInt, with
				  // no null branch. The string and date columns all have one.
				  int orderNum = orderRs.getInt(1);
				  out.write("OrderNum: " + orderNum + "\n");

				  // A null date still writes its label with nothing after it, so every order block
				  // has the same set of lines.
				  GregorianCalendar orderDate = orderRs.getGregorianCalendar(2);
				  if (orderDate == null)
				  {
					  out.write("OrdDate: \n");
				  }
				  else
				  {
					  out.write("OrdDate: " + (orderDate.get(GregorianCalendar.MONTH) + 1) + "/" +
							    orderDate.get(GregorianCalendar. DAY_OF_MONTH) + "/" +
							    orderDate.get(GregorianCalendar.YEAR)  + "\n");
				  }

				  GregorianCalendar shipDate = orderRs.getGregorianCalendar(3);
				  if (shipDate == null)
				  {
					  out.write("ShipDate: \n");
				  }
				  else
				  {
					  out.write("ShipDate: " + (shipDate.get(GregorianCalendar.MONTH) + 1) + "/" +
							    shipDate.get(GregorianCalendar. DAY_OF_MONTH) + "/" +
							    shipDate.get(GregorianCalendar.YEAR)  + "\n");
				  }
					    
				  GregorianCalendar promiseDate = orderRs.getGregorianCalendar(4);
				  if (promiseDate == null)
				  {
					  out.write("PromiseDate: \n");
				  }
				  else
				  {
					  out.write("PromiseDate: " + (promiseDate.get(GregorianCalendar.MONTH) + 1) + "/" +
							    promiseDate.get(GregorianCalendar. DAY_OF_MONTH) + "/" +
							    promiseDate.get(GregorianCalendar.YEAR)  + "\n");
				  }

				  String carrier = orderRs.getString(5);
				  if (carrier == null)
				  {
					  out.write("Carrier: \n");
				  }
				  else
				  {
					  out.write("Carrier: " + carrier + "\n");
				  }
					    
				  String instructions = orderRs.getString(6);
				  if (instructions == null)
				  {
					  out.write("Instructions: \n");
				  }
				  else
				  {
					  out.write("Instructions: " + instructions + "\n");
				  }
					    
				  String po = orderRs.getString(7);
				  if (po == null)
				  {
					  out.write("Po: \n");
				  }
				  else
				  {
					  out.write("Po: " + po + "\n");
				  }

				  String terms = orderRs.getString(8);
				  if (terms == null)
				  {
					  out.write("Terms: \n");
				  }
				  else
				  {
					  out.write("Terms: " + terms + "\n");
				  }
					    
				  String salesrep = orderRs.getString(9);
				  if (salesrep == null)
				  {
					  out.write("SalesRep: \n");
				  }
				  else
				  {
					  out.write("SalesRep: " + salesrep + "\n");
				  }

				  // Columns 10 and 11 hold billtoid and shiptoid
				  String orderstatus = orderRs.getString(12);
				  if (orderstatus == null)
				  {
					  out.write("OrderStatus: \n");
				  }
				  else
				  {
					  out.write("OrderStatus: " + orderstatus + "\n");
				  }

				  // Reads column 13 after skipping 10 and 11, keeping positions aligned with the
				  // schema.
				  int warehousenum = orderRs.getInt(13);
				  out.write("WarehouseNum: " + warehousenum + "\n");

				  String creditcard = orderRs.getString(14);
				  if (creditcard == null)
				  {
					  out.write("CreditCard: \n");
				  }
				  else
				  {
					  out.write("CreditCard: " + creditcard + "\n");
				  }
				  // Two blank lines separate consecutive order blocks.
				  out.write("\n\n");
			  }
			// The report is closed before the release call, so it is complete even if releasing
			// fails.
			out.close();

			if (releaseOnExit) {
				try {
				// Has its own catch, so a release failure is only printed and does not reach the
				// outer handler.
				orderImpl._release();
				}
				catch (Exception ex) {
					System.out.println(ex.toString());
				}
			}
		}
		catch (Exception e)
		{
			// Catches a bad property, connection or call failures, and file errors alike. Each is
			// printed as text, and main then returns normally.
			System.out.println(e.toString());
		}
	}
}
