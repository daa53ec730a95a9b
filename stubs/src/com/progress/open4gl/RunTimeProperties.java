/*
 * Stand-in for the application-server client runtime, which can't be had here: only what
 * CustomerOrders, CustomerOrdersImpl and CustomerOrdersClient use.
 */
package com.progress.open4gl;

import com.progress.common.ehnlog.IAppLogger;

public class RunTimeProperties {
    /** The stand-in runtime carries no tracer. */
    public static IAppLogger tracer = null;

    public static int getDynamicApiVersion() {
        return 5;
    }
}
