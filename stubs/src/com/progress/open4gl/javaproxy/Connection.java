/*
 * Stand-in for the application-server client runtime, which can't be had here: only what
 * CustomerOrders, CustomerOrdersImpl and CustomerOrdersClient use.
 */
package com.progress.open4gl.javaproxy;

import com.progress.open4gl.dynamicapi.IPoolProps;

public class Connection implements IPoolProps {
    private String m_url;

    public Connection(String url, String userId, String password, String info) {
        m_url = url;
    }

    public String getUrl() {
        return m_url;
    }

    public void setUrl(String url) {
        m_url = url;
    }

    /**
     * Gives up the creator's hold. The stand-in server is in-process, so there is no link to
     * close: each proxy's session lasts until its own _release().
     */
    public void releaseConnection() {
    }
}
