/*
 * Stand-in for the maker's data source: opens JDBC connections to one database. Within inTransaction every
 * connection that the thread asks for is the transaction's own.
 */
package com.hibegin.common.dao;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class DataSourceWrapper {

    @FunctionalInterface
    public interface SqlWork<T> {
        T run(Connection connection) throws SQLException;
    }

    private final String url;
    private final Properties properties;
    private final ThreadLocal<Connection> current = new ThreadLocal<>();

    public DataSourceWrapper(String url, Properties properties) {
        this.url = url;
        this.properties = properties;
    }

    /** A new connection, or the thread's transaction connection (which then ignores close()). */
    public Connection getConnection() throws SQLException {
        Connection transaction = current.get();
        if (transaction != null) {
            return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[]{Connection.class},
                    (proxy, method, args) -> "close".equals(method.getName()) ? null : invoke(transaction, method, args));
        }
        Connection connection = DriverManager.getConnection(url, properties);
        if (url.startsWith("jdbc:sqlite:")) {
            try (Statement statement = connection.createStatement()) {
                statement.execute("PRAGMA busy_timeout=10000");
            } catch (SQLException e) {
                connection.close();
                throw e;
            }
        }
        return connection;
    }

    private static Object invoke(Connection target, java.lang.reflect.Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Runs the work in one transaction on this thread, committed when it returns and rolled back when it throws. */
    public <T> T inTransaction(SqlWork<T> work) throws SQLException {
        if (current.get() != null) {
            return work.run(getConnection());
        }
        try (Connection connection = getConnection()) {
            connection.setAutoCommit(false);
            current.set(connection);
            try {
                T result = work.run(connection);
                connection.commit();
                return result;
            } catch (SQLException | RuntimeException | Error e) {
                connection.rollback();
                throw e;
            } finally {
                current.remove();
                connection.setAutoCommit(true);
            }
        }
    }
}
