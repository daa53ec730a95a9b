/*
 * Stand-in for the application-server client runtime, which can't be had here: only what
 * CustomerOrders, CustomerOrdersImpl and CustomerOrdersClient use.
 */
package com.progress.open4gl;

import java.util.GregorianCalendar;

public class DateHolder {
    private Object m_value;

    public void setValue(Object value) {
        m_value = value;
    }

    public GregorianCalendar getDateValue() {
        return (GregorianCalendar) m_value;
    }
}
