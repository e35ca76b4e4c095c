package com.syrodor.web;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.plugin.Plugins;

import java.sql.SQLException;

/**
 * One module of the program. The start calls setup() on every module in order, then getPlugins(), then
 * beforeDatabaseReady(dataSource), and stop() at shutdown.
 */
public interface WebSetup {

    /** Registers the module's lazy bindings, controllers, routes and interceptors. */
    void setup();

    default Plugins getPlugins() {
        return new Plugins();
    }

    default void beforeDatabaseReady(DataSourceWrapper dataSource) throws SQLException {
    }

    default void stop() {
    }
}
