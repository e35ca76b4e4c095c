/*
 * Sets up the data module. setup reads or creates the database properties file, opens a
 * DataSourceWrapper from it and binds three singletons: the wrapper, a DataComponent built around
 * it, and that component's cache. beforeDatabaseReady takes the data source it is given and runs
 * the schema script unless a website table exists. runScript splits a classpath script into
 * statements and runs them one by one on the given connection.
 */
package com.syrodor.data.web;

import com.hibegin.common.dao.DataSourceWrapper;
import com.hibegin.http.server.di.SwsBindings;
import com.syrodor.common.CacheService;
import com.syrodor.common.SyroDorConfig;
import com.syrodor.data.di.DaggerDataComponent;
import com.syrodor.data.di.DataComponent;
import com.syrodor.web.WebSetup;
import com.syrodor.web.WebSetupContext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The data module: opens the database that the db properties file names (a SQLite file in the data folder when the
 * file is new), binds the data component, and creates the schema on a database that has none.
 */
public final class DataWebSetup implements WebSetup {
    private static final Logger LOGGER = Logger.getLogger(DataWebSetup.class.getName());
    static final String SCHEMA = "/db/schema.sql";

    private final SyroDorConfig config;
    private final File dbPropertiesFile;
    /**
     * Not final: setup sets it and beforeDatabaseReady replaces it. The binding lambdas and the
     * supplier given to the component read this field when called, not when bound, so they see
     * whichever value is current then.
     */
    private DataSourceWrapper dataSource;

    public DataWebSetup(WebSetupContext context) {
        this.config = context.getSyroDorConfig();
        this.dbPropertiesFile = context.getDbPropertiesFile();
    }

    @Override
    public void setup() {
        // Must come before anything resolves the bindings below, since they all read the data
        // source field.
        dataSource = open(dbPropertiesFile);
        SwsBindings bindings = config.getServerConfig().getBindings();
        bindings.singleton(DataSourceWrapper.class, r -> dataSource)
                .singleton(DataComponent.class, r -> DaggerDataComponent.factory().create(() -> dataSource, config::isInstalled))
                .singleton(CacheService.class, r -> r.get(DataComponent.class).cache());
    }

    static DataSourceWrapper open(File dbPropertiesFile) {
        Properties properties = new Properties();
        try {
            if (!dbPropertiesFile.exists()) {
                // A missing file is written with just a jdbcUrl naming syrodor.db beside it, then
                // read back below like any existing file.
                properties.setProperty("jdbcUrl", "jdbc:sqlite:" + new File(dbPropertiesFile.getParentFile(), "syrodor.db").getPath());
                try (Writer out = Files.newBufferedWriter(dbPropertiesFile.toPath(), StandardCharsets.UTF_8)) {
                    properties.store(out, "Database of the program");
                }
            }
            try (Reader in = Files.newBufferedReader(dbPropertiesFile.toPath(), StandardCharsets.UTF_8)) {
                properties.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + dbPropertiesFile, e);
        }
        String url = properties.getProperty("jdbcUrl");
        Properties connection = new Properties();
        // The file must set jdbcUrl; every other key goes to the driver as a connection property.
        properties.stringPropertyNames().stream().filter(name -> !"jdbcUrl".equals(name))
                .forEach(name -> connection.setProperty(name, properties.getProperty(name)));
        // putIfAbsent keeps a value already copied from the file, so for SQLite these two settings
        // are only defaults the file can override.
        if (url.startsWith("jdbc:sqlite:")) {
            connection.putIfAbsent("journal_mode", "WAL");
            connection.putIfAbsent("transaction_mode", "IMMEDIATE");
        }
        return new DataSourceWrapper(url, connection);
    }

    @Override
    public void beforeDatabaseReady(DataSourceWrapper dataSource) throws SQLException {
        this.dataSource = dataSource;
        dataSource.inTransaction(connection -> {
            // The website table serves as the mark of an existing schema; a database without it
            // gets the whole script.
            try (ResultSet tables = connection.getMetaData().getTables(null, null, "website", null)) {
                if (tables.next()) {
                    return null;
                }
            }
            LOGGER.info("Creating the database schema");
            runScript(connection, SCHEMA);
            return null;
        });
    }

    /** Runs the statements of a script resource, each ended by a semicolon at the end of a line. */
    public static void runScript(Connection connection, String resource) throws SQLException {
        String script;
        try (InputStream in = DataWebSetup.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new SQLException("Missing script " + resource);
            }
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new SQLException("Cannot read " + resource, e);
        }
        try (Statement statement = connection.createStatement()) {
            // Splits only where a semicolon ends a line, trailing spaces allowed, or ends the
            // script. Example: CREATE TABLE a(x); then a newline and CREATE TABLE b(y); gives two
            // statements, while a semicolon followed by more text on its line stays inside its
            // statement.
            for (String sql : script.split(";\\s*(\\r?\\n|$)")) {
                // Drops whole lines starting with --, joins the rest with newlines and trims; a
                // chunk of only comments or blank lines becomes empty and is skipped.
                String body = sql.lines().filter(line -> !line.trim().startsWith("--")).reduce("", (a, b) -> a + "\n" + b).trim();
                if (!body.isEmpty()) {
                    statement.execute(body);
                }
            }
        }
    }
}
