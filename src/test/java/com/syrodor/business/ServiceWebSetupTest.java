/*
 * Checks how the service layer starts up, with each test opening its own application in
 * try-with-resources. A fresh start resolves services, starts the cache plugin and records the
 * current schema version. A stored version forced back to 0 is migrated when the same data folder
 * is started again. An upgrade service or web setup that has already been stopped refuses to work
 * with SQLException and leaves the recorded version as it was.
 */
package com.syrodor.business;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.Running;
import com.syrodor.business.di.ServiceComponent;
import com.syrodor.business.plugin.CacheManagerPlugin;
import com.syrodor.business.service.DbUpgradeService;
import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.business.version.UpgradeVersionHandler;
import com.syrodor.business.web.ServiceWebSetup;
import com.syrodor.data.StartupData;
import com.syrodor.data.di.DataComponent;
import com.syrodor.data.repository.WebSiteRepository;
import com.syrodor.web.WebSetupContext;
import org.junit.jupiter.api.Test;

import java.nio.file.Path;
import java.sql.SQLException;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ServiceWebSetupTest {

    /**
     * Reads the schema version stored in the database through the startup data.
     */
    private static long storedVersion(Running running) throws SQLException {
        return running.get(DataComponent.class).startupData().readSqlVersion();
    }

    @Test
    void servicesResolveAndTheSchemaVersionIsRecorded() throws Exception {
        try (Running running = new Running()) {
            assertNotNull(running.get(WebsiteKvService.class));
            assertTrue(running.application.getConfig().getPlugin(CacheManagerPlugin.class).isStarted());
            assertEquals(UpgradeVersionHandler.SQL_VERSION, storedVersion(running));
        }
    }

    @Test
    void anOlderStoredVersionIsMigratedAtTheNextStart() throws Exception {
        Path data;
        try (Running running = new Running()) {
            // The data folder is kept so the second start below opens the same database, whose
            // stored version has just been set back to 0.
            data = running.dataDir;
            new WebSiteRepository(running.get(DataSourceWrapper.class)).updateByKV(StartupData.SQL_VERSION_KEY, "0");
        }
        try (Running running = new Running(data)) {
            assertEquals(UpgradeVersionHandler.SQL_VERSION, storedVersion(running));
        }
    }

    @Test
    void aStoppedMigrationIsRefused() throws Exception {
        try (Running running = new Running()) {
            // An upgrade service created from version 0 and closed at once must throw rather than
            // migrate.
            DbUpgradeService upgrade = running.get(ServiceComponent.class).databaseUpgrades().create(0);
            upgrade.close();
            assertThrows(SQLException.class, upgrade::tryDoUpgrade);
            assertEquals(UpgradeVersionHandler.SQL_VERSION, storedVersion(running));

            // The setup is built over the running configuration and the db.properties in the same
            // data folder; once stopped, it refuses to prepare the database.
            ServiceWebSetup setup = new ServiceWebSetup(new WebSetupContext(running.application.getConfig(),
                    running.dataDir.resolve("db.properties").toFile(), ""));
            setup.stop();
            assertThrows(SQLException.class, () -> setup.beforeDatabaseReady(running.get(DataSourceWrapper.class)));
        }
    }
}
