/*
 * Stand-in for the application-server client runtime, which can't be had here: only what
 * CustomerOrders, CustomerOrdersImpl and CustomerOrdersClient use.
 */
package com.progress.open4gl.dynamicapi;

import java.util.HashMap;
import java.util.Map;

/** The metadata of each result-set parameter, by the parameter's position. */
public class ResultSetSchema {
    private final Map<Integer, ResultSetMetaData> m_schemas = new HashMap<>();

    public void addSchema(ResultSetMetaData metaData, int position, int mode) {
        m_schemas.put(position, metaData);
    }

    public ResultSetMetaData getSchema(int position) {
        return m_schemas.get(position);
    }
}
