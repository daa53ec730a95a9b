/*
 * Stand-in for the application-server client runtime, which can't be had here: only what
 * CustomerOrders, CustomerOrdersImpl and CustomerOrdersClient use.
 */
package com.progress.open4gl.dynamicapi;

import java.util.GregorianCalendar;
import java.util.List;

import com.progress.open4gl.ProResultSet;

/** Rows of values in field order; null stands for the unknown value. */
public class ResultSet implements ProResultSet {
    private final List<Object[]> m_rows;
    private int m_row = -1;
    private RqContext m_rqContext;

    public ResultSet(List<Object[]> rows) {
        m_rows = rows;
    }

    public boolean next() {
        if (m_row < m_rows.size()) {
            m_row++;
        }
        return m_row < m_rows.size();
    }

    public int getInt(int column) {
        Object value = m_rows.get(m_row)[column - 1];
        return value == null ? 0 : ((Number) value).intValue();
    }

    public String getString(int column) {
        Object value = m_rows.get(m_row)[column - 1];
        return value == null ? null : value.toString();
    }

    public GregorianCalendar getGregorianCalendar(int column) {
        return (GregorianCalendar) m_rows.get(m_row)[column - 1];
    }

    public void setRqContext(RqContext rqContext) {
        m_rqContext = rqContext;
    }
}
