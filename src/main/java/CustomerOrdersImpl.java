/*
 * A proxy that runs the remote procedure GetCustomerOrders.p with a customer number as input. It
 * returns an order result set and a timestamp through caller-supplied holders. A static schema,
 * built once at class load and shared by every instance, tells the runtime how to shape the
 * fourteen-column result set. After the call, the request context is either released at once or
 * handed to the result set when results are streamed.
 */
import com.progress.common.ehnlog.IAppLogger;
import com.progress.open4gl.ConnectException;
import com.progress.open4gl.DateHolder;
import com.progress.open4gl.Open4GLException;
import com.progress.open4gl.ResultSetHolder;
import com.progress.open4gl.RunTime4GLException;
import com.progress.open4gl.SystemErrorException;
import com.progress.open4gl.dynamicapi.IPoolProps;
import com.progress.open4gl.dynamicapi.ParameterSet;
import com.progress.open4gl.dynamicapi.ResultSet;
import com.progress.open4gl.dynamicapi.ResultSetMetaData;
import com.progress.open4gl.dynamicapi.ResultSetSchema;
import com.progress.open4gl.dynamicapi.RqContext;
import com.progress.open4gl.javaproxy.AppObject;

public final class CustomerOrdersImpl extends AppObject  {
	
    static ResultSetSchema GetCustomerOrders_MetaSchema = new ResultSetSchema();
    /**
     * Declares fourteen fields. Each setFieldDesc below fixes a field's 1-based position and name,
     * and the client reads columns by those positions.
     */
    static ResultSetMetaData GetCustomerOrders_MetaData1 = new ResultSetMetaData(0, 14);
    static {
        GetCustomerOrders_MetaData1.setFieldDesc(1, "ordernum", 0, 4);
        GetCustomerOrders_MetaData1.setFieldDesc(2, "orderdate", 0, 2);
        GetCustomerOrders_MetaData1.setFieldDesc(3, "shipdate", 0, 2);
        GetCustomerOrders_MetaData1.setFieldDesc(4, "promisedate", 0, 2);
        GetCustomerOrders_MetaData1.setFieldDesc(5, "carrier", 0, 1);
        GetCustomerOrders_MetaData1.setFieldDesc(6, "instructions", 0, 1);
        GetCustomerOrders_MetaData1.setFieldDesc(7, "po", 0, 1);
        GetCustomerOrders_MetaData1.setFieldDesc(8, "terms", 0, 1);
        GetCustomerOrders_MetaData1.setFieldDesc(9, "salesrep", 0, 1);
        GetCustomerOrders_MetaData1.setFieldDesc(10, "billtoid", 0, 4);
        GetCustomerOrders_MetaData1.setFieldDesc(11, "shiptoid", 0, 4);
        GetCustomerOrders_MetaData1.setFieldDesc(12, "orderstatus", 0, 1);
        GetCustomerOrders_MetaData1.setFieldDesc(13, "warehousenum", 0, 4);
        GetCustomerOrders_MetaData1.setFieldDesc(14, "creditcard", 0, 1);
        // The 2, 2 arguments match the position and mode given to the result-set parameter in
        // GetCustomerOrders, tying this metadata to that parameter.
        GetCustomerOrders_MetaSchema.addSchema(GetCustomerOrders_MetaData1, 2, 2);
    }
    
    public CustomerOrdersImpl(String url, IPoolProps poolProps, IAppLogger logger) 
        throws Open4GLException, ConnectException, SystemErrorException {
        super(url, poolProps, logger, null);
	}

	public   void GetCustomerOrders(int custnum_proparam, final ResultSetHolder orders_proparam, final DateHolder asOf_proparam)
        throws Open4GLException, RunTime4GLException, SystemErrorException {
        RqContext __rqCntxt = null;
		ParameterSet ProParams = null;
        // Fails before building any parameters when there is no session to run on.
        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }
		// Only position 1 carries a value in. Positions 2 and 3 are passed as null and read back
		// after runProcedure returns.
		ProParams = new ParameterSet(3);
		ProParams.setIntegerParameter(1, custnum_proparam, 1);
		ProParams.setResultSetParameter(2, null, 2);
		ProParams.setDateTimeTzParameter(3, null, 2);
		__rqCntxt = runProcedure("GetCustomerOrders.p", ProParams, GetCustomerOrders_MetaSchema);
		// The holders are filled only after the remote call completes; runProcedure throwing
		// leaves them untouched.
		orders_proparam.setValue(ProParams.getOutputParameter(2));
		asOf_proparam.setValue(ProParams.getOutputParameter(3));
		// A non-streaming context is released immediately. A streaming one is attached to the
		// returned result set instead, so its life follows that result set while the caller reads
		// rows. A null result set leaves a streaming context unattached.
		if (__rqCntxt != null) {
			if ( !__rqCntxt._isStreaming() ) {
				__rqCntxt._release();
				} else {
					ResultSet __streamRs = (ResultSet)orders_proparam.getResultSetValue();
					if (__streamRs != null) {
						__streamRs.setRqContext(__rqCntxt);
					}
				}
			}
		}
	}
