/*
 * Checks two things about starting the program. A real start must answer HTTP and create the
 * expected database tables. Application.modules must order the providers and enforce their
 * required modules. The first test uses Running, which starts the program on a free port with a
 * fresh data folder and stops it when the try block closes.
 */
package com.syrodor;

import com.syrodor.web.WebSetup;
import com.syrodor.web.WebSetupContext;
import com.syrodor.web.WebSetupProvider;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ApplicationTest {

    @Test
    void startsCreatesTheSchemaAndAnswersHttp() throws Exception {
        try (Running running = new Running()) {
            // An unknown path must come back 404, which shows the server is up and answering.
            assertEquals(404, running.get("/no-such-page").statusCode());
            List<String> tables = new ArrayList<>();
            // Opens the SQLite file in the test's data folder directly over JDBC to list its
            // tables.
            try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + running.dataDir.resolve("syrodor.db"));
                 ResultSet rows = connection.getMetaData().getTables(null, null, "%", new String[]{"TABLE"})) {
                while (rows.next()) {
                    tables.add(rows.getString("TABLE_NAME"));
                }
            }
            // containsAll allows extra tables; on failure the message lists the tables that were
            // found.
            assertTrue(tables.containsAll(List.of("website", "user", "log", "log_version", "assistant_task",
                    "assistant_task_run", "assistant_notice_read")), tables.toString());
        }
    }

    /**
     * A provider stub whose module does nothing in setup, enough to test the ordering alone.
     */
    private static WebSetupProvider module(String name, int order, String... required) {
        return new WebSetupProvider() {
            public String name() { return name; }
            public int order() { return order; }
            public Set<String> requiredModules() { return Set.of(required); }
            public WebSetup create(WebSetupContext context) { return () -> { }; }
        };
    }

    @Test
    void modulesComeInOrderAndNeedTheirRequiredModules() {
        List<WebSetupProvider> ordered = Application.modules(List.of(module("admin", 100, "data"), module("data", 0),
                module("services", 10, "data")));
        // Expected as data (0), services (10), admin (100), though the list starts with admin;
        // this order also puts each module after the one it requires.
        assertEquals(List.of("data", "services", "admin"), ordered.stream().map(WebSetupProvider::name).toList());
        // admin requires data, which is absent, so ordering fails.
        assertThrows(IllegalStateException.class, () -> Application.modules(List.of(module("admin", 100, "data"))));
        // Two providers named data are refused as well.
        assertThrows(IllegalStateException.class, () -> Application.modules(List.of(module("data", 0), module("data", 1))));
    }
}
