/*
 * Stand-in for the application-server client runtime, which can't be had here: only what
 * CustomerOrders, CustomerOrdersImpl and CustomerOrdersClient use.
 */
package com.progress.open4gl;

public class ResultSetHolder {
    private Object m_value;

    public void setValue(Object value) {
        m_value = value;
    }

    public Object getResultSetValue() {
        return m_value;
    }
}
