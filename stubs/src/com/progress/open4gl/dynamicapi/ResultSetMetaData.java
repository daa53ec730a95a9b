/*
 * Stand-in for the application-server client runtime, which can't be had here: only what
 * CustomerOrders, CustomerOrdersImpl and CustomerOrdersClient use.
 */
package com.progress.open4gl.dynamicapi;

/** The fields of a result set by 1-based position. Types: 1 character, 2 date, 4 integer. */
public class ResultSetMetaData {
    private final String[] m_names;
    private final int[] m_types;

    public ResultSetMetaData(int flag, int fieldCount) {
        m_names = new String[fieldCount];
        m_types = new int[fieldCount];
    }

    public void setFieldDesc(int position, String name, int extent, int type) {
        m_names[position - 1] = name;
        m_types[position - 1] = type;
    }

    public int getFieldCount() {
        return m_types.length;
    }

    public int getFieldType(int position) {
        return m_types[position - 1];
    }
}
