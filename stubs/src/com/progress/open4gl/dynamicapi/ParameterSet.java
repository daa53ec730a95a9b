/*
 * Stand-in for the application-server client runtime, which can't be had here: only what
 * CustomerOrders, CustomerOrdersImpl and CustomerOrdersClient use.
 */
package com.progress.open4gl.dynamicapi;

/** A procedure's parameters by 1-based position; the procedure replaces its output values. */
public class ParameterSet {
    private final Object[] m_values;

    public ParameterSet(int count) {
        m_values = new Object[count];
    }

    public void setIntegerParameter(int position, int value, int mode) {
        m_values[position - 1] = Integer.valueOf(value);
    }

    public void setResultSetParameter(int position, Object value, int mode) {
        m_values[position - 1] = value;
    }

    public void setDateTimeTzParameter(int position, Object value, int mode) {
        m_values[position - 1] = value;
    }

    /** What the caller passed in at position, for the stand-in server. */
    public Object getInputParameter(int position) {
        return m_values[position - 1];
    }

    public Object getOutputParameter(int position) {
        return m_values[position - 1];
    }
}
