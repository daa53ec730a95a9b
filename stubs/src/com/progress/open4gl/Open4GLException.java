/*
 * Stand-in for the application-server client runtime, which can't be had here: only what
 * CustomerOrders, CustomerOrdersImpl and CustomerOrdersClient use.
 */
package com.progress.open4gl;

import java.util.Arrays;

public class Open4GLException extends Exception {
    public Open4GLException(long messageId, Object[] args) {
        super("Error " + messageId + (args == null ? "" : ": " + Arrays.toString(args)));
    }
}
