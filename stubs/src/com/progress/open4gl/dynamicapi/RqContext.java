/*
 * Stand-in for the application-server client runtime, which can't be had here: only what
 * CustomerOrders, CustomerOrdersImpl and CustomerOrdersClient use.
 */
package com.progress.open4gl.dynamicapi;

/** A finished request: the stand-in server answers whole, never streaming. */
public class RqContext {
    public boolean _isStreaming() {
        return false;
    }

    public void _release() {
    }
}
