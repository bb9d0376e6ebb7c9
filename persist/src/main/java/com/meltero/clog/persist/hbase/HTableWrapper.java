package com.meltero.clog.persist.hbase;

import java.io.IOException;

import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.Connection;
import org.apache.hadoop.hbase.client.ConnectionFactory;
import org.apache.hadoop.hbase.client.Table;

/**
 * Tables from one shared connection, configured by the hbase-site.xml on the classpath;
 * callers close the table, not the connection
 */
public class HTableWrapper {

    /**
     * Created on first use, shared by every table and never closed here.
     */
    private static Connection connection;

    private HTableWrapper() {
    }

    /**
     * Each call gives a new Table, which the caller closes, as the try-with-resources blocks in
     * TraceSpanDao do.
     */
    public static Table getInstance(String tableName) throws IOException {
        return getConnection().getTable(TableName.valueOf(tableName));
    }

    /**
     * Synchronized so concurrent first callers create only one connection.
     */
    private static synchronized Connection getConnection() throws IOException {
        if (connection == null) {
            connection = ConnectionFactory.createConnection(HBaseConfiguration.create());
        }
        return connection;
    }
}
