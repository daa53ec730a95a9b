/*
 * Stand-in for the application-server client runtime, which can't be had here: only what
 * CustomerOrders, CustomerOrdersImpl and CustomerOrdersClient use.
 */
package com.progress.open4gl;

import java.util.GregorianCalendar;

/** Rows read in turn; columns by 1-based position. An unknown value reads as null, or 0 from getInt. */
public interface ProResultSet {
    boolean next();

    int getInt(int column);

    String getString(int column);

    GregorianCalendar getGregorianCalendar(int column);
}
