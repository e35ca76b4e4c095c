/*
 * Registers service-layer singletons in the server bindings, all derived from one ServiceComponent
 * built from the DataComponent and suppliers over the config. getPlugins resolves that component
 * from the same bindings, so it relies on what setup registered. Before the database is ready, the
 * stored SQL version is checked and a schema upgrade may run. stop shares a monitor with that
 * step, so a stop either blocks the migration from starting or closes the one already created.
 */
package com.syrodor.business.web;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.business.di.DaggerServiceComponent;
import com.syrodor.business.di.ServiceComponent;
import com.syrodor.business.plugin.PluginCorePlugin;
import com.syrodor.business.plugin.PluginCorePluginImpl;
import com.syrodor.business.plugin.StaticSitePlugin;
import com.syrodor.business.service.CacheRefreshService;
import com.syrodor.business.service.CommonService;
import com.syrodor.business.service.DbUpgradeService;
import com.syrodor.business.service.UpgradeNoticeService;
import com.syrodor.business.service.UpgradeService;
import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.business.version.UpgradeVersionHandler;
import com.syrodor.common.CacheService;
import com.syrodor.common.SyroDorConfig;
import com.syrodor.data.di.DataComponent;
import com.syrodor.plugin.Plugins;
import com.syrodor.web.WebSetup;
import com.syrodor.web.WebSetupContext;

import java.io.File;
import java.sql.SQLException;

public final class ServiceWebSetup implements WebSetup {

    private final SyroDorConfig config;
    private final File dbPropertiesFile;
    private final String contextPath;
    /**
     * Guards both stopping and migration, so the stop flag and the migration reference are always
     * read and written together.
     */
    private final Object migrationMonitor = new Object();
    private boolean stopping;
    private DbUpgradeService migration;

    public ServiceWebSetup(WebSetupContext context) {
        this.config = context.getSyroDorConfig();
        this.dbPropertiesFile = context.getDbPropertiesFile();
        this.contextPath = context.getContextPath();
    }

    @Override
    public void setup() {
        // Config values are passed as method references and suppliers, so the component reads
        // install state, updater and plugins when it needs them rather than when it is built.
        config.getServerConfig().getBindings()
                .singleton(ServiceComponent.class, r -> DaggerServiceComponent.factory().create(
                        r.get(DataComponent.class),
                        config::isInstalled,
                        config::getUpdater,
                        () -> config.getPlugin(PluginCorePlugin.class),
                        () -> config.getPluginsByClazz(StaticSitePlugin.class)
                ))
                .singleton(CommonService.class, r -> r.get(ServiceComponent.class).common())
                .singleton(WebsiteKvService.class, r -> r.get(ServiceComponent.class).websiteKv())
                .singleton(UpgradeNoticeService.class, r -> r.get(ServiceComponent.class).notices())
                .singleton(UpgradeService.class, r -> r.get(ServiceComponent.class).upgrades())
                .singleton(CacheRefreshService.class, r -> r.get(ServiceComponent.class).cacheRefresh());
    }

    @Override
    public Plugins getPlugins() {
        final var plugins = new Plugins();
        // In test mode no cache manager or plugin core is added and the plugin set is empty.
        if (config.isTest()) {
            return plugins;
        }
        var cache = config.getServerConfig().getBindings().build().get(CacheService.class);
        plugins.add(config.getServerConfig().getBindings().build().get(ServiceComponent.class).cacheManager());
        plugins.add(new PluginCorePluginImpl(dbPropertiesFile, contextPath,
                config.getServerConfig()::getPort, cache::getPublicWebSiteInfo));
        return plugins;
    }

    @Override
    public void beforeDatabaseReady(final DataSourceWrapper dataSource) throws SQLException {
        var data = config.getServerConfig().getBindings().build().get(DataComponent.class);
        var startupData = data.startupData();
        final long sqlVersion = startupData.readSqlVersion();
        // Any difference from the expected version, including a negative one, discards cached
        // startup data.
        if (sqlVersion != UpgradeVersionHandler.SQL_VERSION) {
            startupData.invalidate();
        }
        // A negative stored version skips the upgrade, though the invalidation above has already
        // run.
        if (sqlVersion >= 0) {
            final DbUpgradeService upgrade;
            // The flag check and the publishing of the migration happen under one lock, so stop
            // sees either a set flag before creation or the created service.
            synchronized (migrationMonitor) {
                if (stopping) {
                    throw new SQLException("Application stopped before schema migration");
                }
                upgrade = config.getServerConfig().getBindings().build()
                        .get(ServiceComponent.class)
                        .databaseUpgrades().create(sqlVersion);
                migration = upgrade;
            }
            // The upgrade runs outside the lock so stop can take the monitor and close it while it
            // runs.
            upgrade.tryDoUpgrade();
        }
    }

    @Override
    public void stop() {
        final DbUpgradeService current;
        synchronized (migrationMonitor) {
            // Once set, any later beforeDatabaseReady throws instead of starting a migration.
            stopping = true;
            current = migration;
        }
        if (current != null) {
            try {
                current.close();
            } catch (SQLException failure) {
                // stop declares no checked exception, so the close failure is rethrown unchecked.
                throw new IllegalStateException("Cannot release schema migration lock during application stop", failure);
            }
        }
    }
}
