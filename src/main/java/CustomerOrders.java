import com.progress.open4gl.ConnectException;
import com.progress.open4gl.DateHolder;
import com.progress.open4gl.Open4GLException;
import com.progress.open4gl.ProSQLException;
import com.progress.open4gl.ResultSetHolder;
import com.progress.open4gl.RunTime4GLException;
import com.progress.open4gl.RunTimeProperties;
import com.progress.open4gl.SDOFactory;
import com.progress.open4gl.SDOInterface;
import com.progress.open4gl.SDOParameters;
import com.progress.open4gl.SDOResultSet;
import com.progress.open4gl.SystemErrorException;
import com.progress.open4gl.javaproxy.Connection;

import java.io.IOException;

/**
 * Proglet invocation map:
 *   <ul>
 *     <li> CustomerOrders.GetCustomerOrders 
 *   </ul>
 */
public class CustomerOrders
        implements SDOFactory
{
    protected final static long m_wrongProxyVer = 7665970990714723421L;

    private final static int PROXY_VER = 5;

    protected CustomerOrdersImpl m_CustomerOrdersImpl;

    /**
     * Creates an instance of the CustomerOrders stub over the supplied
     * Connection object.  This constructor is useful for users needing
     * access to multiple stub instances that will exist in the same
     * AppServer connection.
     */
    public CustomerOrders(Connection conn)
            throws com.progress.open4gl.Open4GLException,
                   com.progress.open4gl.ConnectException,
                   com.progress.open4gl.SystemErrorException,
                   java.io.IOException
    {
        if (RunTimeProperties.getDynamicApiVersion() != PROXY_VER)
            throw new Open4GLException(m_wrongProxyVer, null);

        // Default the connection URL to the application name when none is set.
        String appName = conn.getUrl();
        if (appName == null || appName.compareTo("") == 0)
        {
            conn.setUrl("CustomerOrders");
        }

        m_CustomerOrdersImpl = new CustomerOrdersImpl("CustomerOrders", conn, RunTimeProperties.tracer);                
    }

    /**
     * Creates an instance over a new Connection built from the given arguments.
     */
    public CustomerOrders( String service, String host, String port, String service_dat )
            throws com.progress.open4gl.Open4GLException,
                   com.progress.open4gl.ConnectException,
                   com.progress.open4gl.SystemErrorException,
                   java.io.IOException
    {
        if (RunTimeProperties.getDynamicApiVersion() != PROXY_VER)
            throw new Open4GLException(m_wrongProxyVer, null);

        Connection conn = new Connection(service, host, port, service_dat);
        m_CustomerOrdersImpl = new CustomerOrdersImpl("CustomerOrders", conn, RunTimeProperties.tracer);
        conn.releaseConnection();
    }

    /**
     * Creates an instance over a new Connection with the URL "CustomerOrders".
     */

    public CustomerOrders( String host, String port, String service_dat )
            throws com.progress.open4gl.Open4GLException,
                   com.progress.open4gl.ConnectException,
                   com.progress.open4gl.SystemErrorException,
                   java.io.IOException
    {
        if (RunTimeProperties.getDynamicApiVersion() != PROXY_VER)
            throw new Open4GLException(m_wrongProxyVer, null);

        Connection conn = new Connection("CustomerOrders", host, port, service_dat);
        m_CustomerOrdersImpl = new CustomerOrdersImpl("CustomerOrders", conn, RunTimeProperties.tracer);
        conn.releaseConnection();
    }

    
    /**
     * Creates an instance over a new Connection with the URL "CustomerOrders"
     * and no further connection arguments.
     */
    public CustomerOrders()
            throws com.progress.open4gl.Open4GLException,
                   com.progress.open4gl.ConnectException,
                   com.progress.open4gl.SystemErrorException,
                   java.io.IOException
    {
        if (RunTimeProperties.getDynamicApiVersion() != PROXY_VER)
            throw new Open4GLException(m_wrongProxyVer, null);

        Connection conn = new Connection("CustomerOrders", null, null, null);
        m_CustomerOrdersImpl = new CustomerOrdersImpl("CustomerOrders", conn, RunTimeProperties.tracer);
        conn.releaseConnection();
    }

    /**
     * Release connection to AppServer and destroy this proglet instance.
     */
    public void _release()
            throws Open4GLException,
                   SystemErrorException
    {
        m_CustomerOrdersImpl._release();
    }

    /**
     * Return the connection ID number of a stateful CustomerOrders.
     */
    public Object _getConnectionId()
            throws Open4GLException
    {
        return m_CustomerOrdersImpl._getConnectionId();
    }

    public Object _getRequestId()
            throws Open4GLException
    {
        return m_CustomerOrdersImpl._getRequestId();
    }

    public Object _getSSLSubjectName()
            throws Open4GLException
    {
        return m_CustomerOrdersImpl._getSSLSubjectName();
    }

    /**
     * Tests whether the session is streaming.
     */
    public boolean _isStreaming()
            throws Open4GLException
    {
        return m_CustomerOrdersImpl._isStreaming();
    }

    /**
     * Cancels all requests for the current context
     */
    public void _cancelAllRequests()
            throws Open4GLException
    {
        m_CustomerOrdersImpl._cancelAllRequests();
    }

    public String _getProcReturnString()
            throws Open4GLException
    {
        return m_CustomerOrdersImpl._getProcReturnString();
    }
    
    /**
     * Create an SDOResultSet for the named procedure, with no parameter sets
     * and no SDOParameters.
     */

    public SDOResultSet _createSDOResultSet(String procedureName)
            throws Open4GLException,
                   ProSQLException
    {
        return m_CustomerOrdersImpl._createSDOResultSet( procedureName, null, null, (SDOParameters)null );
    }
	
	/**
	 * Create an SDOResultSet for the named procedure and the given input and output
	 * parameter sets, with no SDOParameters.
	 */
	public SDOResultSet _createSDOResultSet( String procedureName, String inputParameterSet, String outputParameterSet) 
		throws Open4GLException, ProSQLException
	{ 
		return m_CustomerOrdersImpl._createSDOResultSet( procedureName, inputParameterSet, outputParameterSet, (SDOParameters)null ); 
	}
	

    /**
	 * Create an SDOResultSet for the named procedure and the given input and output
	 * parameter sets, using the supplied SDOParameters.
	 */
	public SDOResultSet _createSDOResultSet( String procedureName, String inputParameterSet, String outputParameterSet, SDOParameters faultTagProperties) 
		throws Open4GLException, ProSQLException
	{ 
		return m_CustomerOrdersImpl._createSDOResultSet( procedureName, inputParameterSet, outputParameterSet, faultTagProperties ); 
	}

	/**
	 * Creates an SDO procedure object for the named procedure.
	 */
	 public SDOInterface _createSDOProcObject(String procedureName) throws Open4GLException { 
		return m_CustomerOrdersImpl._createSDOProcObject(procedureName); 
	}

    // Runs the GetCustomerOrders procedure
    public void GetCustomerOrders(int piCustNum, ResultSetHolder phCustOrdDS, DateHolder pdaOrderdate)
            throws Open4GLException,
                   RunTime4GLException,
                   SystemErrorException
    {
        m_CustomerOrdersImpl.GetCustomerOrders(piCustNum, phCustOrdDS, pdaOrderdate);
    }

}
