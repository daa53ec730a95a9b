/*
 * Stand-in for the application-server client runtime, which can't be had here: only what
 * CustomerOrders, CustomerOrdersImpl and CustomerOrdersClient use. A proxy's session runs its
 * procedures on an in-process stand-in server, whose one procedure is GetCustomerOrders.p.
 */
package com.progress.open4gl.javaproxy;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import com.progress.common.ehnlog.IAppLogger;
import com.progress.open4gl.Open4GLException;
import com.progress.open4gl.ProSQLException;
import com.progress.open4gl.SDOInterface;
import com.progress.open4gl.SDOParameters;
import com.progress.open4gl.SDOResultSet;
import com.progress.open4gl.dynamicapi.IPoolProps;
import com.progress.open4gl.dynamicapi.ParameterSet;
import com.progress.open4gl.dynamicapi.ResultSet;
import com.progress.open4gl.dynamicapi.ResultSetMetaData;
import com.progress.open4gl.dynamicapi.ResultSetSchema;
import com.progress.open4gl.dynamicapi.RqContext;

public class AppObject {
    private static int s_sessions = 0;

    private final String m_connectionId;
    private int m_requests = 0;
    private boolean m_open = true;

    public AppObject(String url, IPoolProps poolProps, IAppLogger logger, Object options) {
        synchronized (AppObject.class) {
            m_connectionId = url + "-session-" + (++s_sessions);
        }
    }

    public boolean isSessionAvailable() {
        return m_open;
    }

    public void _release() throws Open4GLException {
        checkSession();
        m_open = false;
    }

    public Object _getConnectionId() throws Open4GLException {
        checkSession();
        return m_connectionId;
    }

    public Object _getRequestId() throws Open4GLException {
        checkSession();
        return m_connectionId + "-request-" + m_requests;
    }

    /** The stand-in connects without SSL. */
    public Object _getSSLSubjectName() throws Open4GLException {
        checkSession();
        return null;
    }

    public boolean _isStreaming() throws Open4GLException {
        checkSession();
        return false;
    }

    /** Every request is answered before runProcedure returns, so none is pending. */
    public void _cancelAllRequests() throws Open4GLException {
        checkSession();
    }

    /** The stand-in server's one procedure returns no string. */
    public String _getProcReturnString() throws Open4GLException {
        checkSession();
        return null;
    }

    public SDOResultSet _createSDOResultSet(String procedureName, String inputParameterSet, String outputParameterSet,
            SDOParameters parameters) throws Open4GLException, ProSQLException {
        checkSession();
        throw procedureNotFound(procedureName);
    }

    public SDOInterface _createSDOProcObject(String procedureName) throws Open4GLException {
        checkSession();
        throw procedureNotFound(procedureName);
    }

    /**
     * Only GetCustomerOrders.p runs, in this process and against the order data file, and any
     * other name throws a procedure-not-found Open4GLException, whereas the real runtime sends
     * each request to the application server.
     */
    public RqContext runProcedure(String procedureName, ParameterSet params, ResultSetSchema schema)
            throws Open4GLException {
        checkSession();
        m_requests++;
        if (!procedureName.equals("GetCustomerOrders.p")) {
            throw procedureNotFound(procedureName);
        }
        getCustomerOrders(params, schema.getSchema(2));
        return new RqContext();
    }

    /**
     * GetCustomerOrders.p: output 2 gets the orders of the customer in input 1, read from the
     * order data (-Dorders=FILE, default stubs/data/orders.txt: the customer number, then the
     * fields of the schema in order, split by '|', empty for unknown); output 3 gets now.
     */
    private void getCustomerOrders(ParameterSet params, ResultSetMetaData metaData) throws Open4GLException {
        String customer = String.valueOf(params.getInputParameter(1));
        List<Object[]> rows = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Path.of(System.getProperty("orders", "stubs/data/orders.txt")))) {
                String[] fields = line.split("\\|", -1);
                if (line.startsWith("#") || !fields[0].equals(customer)) {
                    continue;
                }
                Object[] row = new Object[metaData.getFieldCount()];
                for (int i = 1; i <= row.length; i++) {
                    row[i - 1] = fields[i].isEmpty() ? null : fieldValue(fields[i], metaData.getFieldType(i));
                }
                rows.add(row);
            }
        } catch (IOException | RuntimeException e) {
            throw new Open4GLException(0, new Object[] {"GetCustomerOrders.p", e.toString()});
        }
        params.setResultSetParameter(2, new ResultSet(rows), 2);
        params.setDateTimeTzParameter(3, new GregorianCalendar(), 2);
    }

    private static Object fieldValue(String text, int type) {
        if (type == 2) {
            String[] date = text.split("-");
            return new GregorianCalendar(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        }
        return type == 4 ? Integer.valueOf(text) : text;
    }

    private void checkSession() throws Open4GLException {
        if (!m_open) {
            throw new Open4GLException(0, new Object[] {"No session: the proxy was released", m_connectionId});
        }
    }

    private static Open4GLException procedureNotFound(String procedureName) {
        return new Open4GLException(0, new Object[] {"Procedure not found", procedureName});
    }
}
