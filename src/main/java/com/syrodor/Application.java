/*
 * Boots the server from settings. main reads the port, context path and data folder and calls
 * start. start makes the data folder, builds the config, and loads the modules through
 * ServiceLoader, checked and ordered by modules. It then runs every module's setup, starts the
 * auto-start plugins, hands the data source to each module and starts the HTTP server, in that
 * order. If any step throws, stop tears down what exists and the error is rethrown. stop reverses
 * this: server, then plugins, then modules last-to-first.
 */
package com.syrodor;

import com.hibegin.common.dao.DataSourceWrapper;
import com.hibegin.http.server.ApplicationContext;
import com.hibegin.http.server.WebServer;
import com.hibegin.http.server.config.ServerConfig;
import com.hibegin.http.server.util.PathUtil;
import com.syrodor.common.SyroDorConfig;
import com.syrodor.common.Updater;
import com.syrodor.common.UpdaterTypeEnum;
import com.syrodor.plugin.IPlugin;
import com.syrodor.plugin.Plugins;
import com.syrodor.web.WebSetup;
import com.syrodor.web.WebSetupContext;
import com.syrodor.web.WebSetupProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The start: loads the modules, sets them up, starts their plugins, readies the database and serves HTTP.
 * Settings (system property or environment variable): SYRODOR_PORT, SYRODOR_CONTEXT_PATH, SYRODOR_DATA_DIR.
 */
public final class Application {
    private static final Logger LOGGER = Logger.getLogger(Application.class.getName());

    private final SyroDorConfig config;
    private final List<WebSetup> setups;
    private final WebServer server;

    private Application(SyroDorConfig config, List<WebSetup> setups, WebServer server) {
        this.config = config;
        this.setups = setups;
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        // A port that is not a number makes parseInt throw before anything starts. With nothing
        // set, the server uses port 8080, an empty context path and the relative folder "data".
        Application application = start(Integer.parseInt(SyroDorConfig.setting("SYRODOR_PORT", "8080")),
                SyroDorConfig.setting("SYRODOR_CONTEXT_PATH", ""),
                new File(SyroDorConfig.setting("SYRODOR_DATA_DIR", "data")));
        // The hook is added only after start returns, so a failed start registers nothing; start
        // has already stopped itself in that case.
        Runtime.getRuntime().addShutdownHook(new Thread(application::stop));
    }

    public static Application start(int port, String contextPath, File dataDir) throws Exception {
        File data = dataDir.getAbsoluteFile();
        // mkdirs also fails when the path exists as a plain file, so that case ends here too
        // instead of later.
        if (!data.isDirectory() && !data.mkdirs()) {
            throw new IllegalStateException("Cannot create the data folder " + data);
        }
        PathUtil.setConfPath(data.getPath());
        ServerConfig serverConfig = new ServerConfig(port, contextPath);
        // Installed starts false and is set true only after every module, plugin and database step
        // has passed.
        SyroDorConfig config = new SyroDorConfig(serverConfig, false, new Updater(UpdaterTypeEnum.DOCKER));
        WebSetupContext context = new WebSetupContext(config, new File(data, "db.properties"), contextPath);
        List<WebSetup> setups = new ArrayList<>();
        // ServiceLoader finds the providers; modules rejects duplicates and missing requirements
        // before any create call runs.
        for (WebSetupProvider provider : modules(ServiceLoader.load(WebSetupProvider.class).stream()
                .map(ServiceLoader.Provider::get).toList())) {
            LOGGER.info("Loading module " + provider.name());
            setups.add(provider.create(context));
        }
        Application application = new Application(config, setups, new WebServer(new ApplicationContext(serverConfig)));
        try {
            for (WebSetup setup : setups) {
                setup.setup();
            }
            for (WebSetup setup : setups) {
                Plugins plugins = setup.getPlugins();
                config.addPlugins(plugins);
                for (IPlugin plugin : plugins) {
                    if (plugin.autoStart()) {
                        plugin.start();
                    }
                }
            }
            // The bindings are read only after all setups and plugin starts, then the data source
            // goes to each module in start order.
            DataSourceWrapper dataSource = serverConfig.getBindings().build().get(DataSourceWrapper.class);
            for (WebSetup setup : setups) {
                setup.beforeDatabaseReady(dataSource);
            }
            config.setInstalled(true);
            application.server.start();
        } catch (Exception | Error e) {
            application.stop();
            throw e;
        }
        LOGGER.info("Serving HTTP on port " + serverConfig.getPort() + ", data in " + data);
        return application;
    }

    /** The modules in start order, after checking that names are unique and that each one's required modules are there. */
    static List<WebSetupProvider> modules(List<WebSetupProvider> providers) {
        Set<String> names = new HashSet<>();
        for (WebSetupProvider provider : providers) {
            // Set.add returns false for a name already seen. For example, two providers both named
            // "blog" fail here.
            if (!names.add(provider.name())) {
                throw new IllegalStateException("Module " + provider.name() + " is loaded twice");
            }
        }
        // This checks only that a required module is present. Start order comes solely from
        // order() below.
        for (WebSetupProvider provider : providers) {
            for (String required : provider.requiredModules()) {
                if (!names.contains(required)) {
                    throw new IllegalStateException("Module " + provider.name() + " requires the missing module " + required);
                }
            }
        }
        List<WebSetupProvider> ordered = new ArrayList<>(providers);
        // List.sort is stable, so providers with equal order keep the order ServiceLoader gave
        // them.
        ordered.sort(Comparator.comparingInt(WebSetupProvider::order));
        return ordered;
    }

    public SyroDorConfig getConfig() {
        return config;
    }

    public int getPort() {
        return config.getServerConfig().getPort();
    }

    /** Stops the server, then the plugins, then the modules in reverse order. */
    public void stop() {
        server.stop();
        for (IPlugin plugin : config.getPlugins()) {
            if (plugin.isStarted()) {
                plugin.stop();
            }
        }
        // Every loaded module gets stop, even one whose setup never ran, so each module's stop has
        // to cope with partial setup.
        List<WebSetup> reversed = new ArrayList<>(setups);
        Collections.reverse(reversed);
        for (WebSetup setup : reversed) {
            try {
                setup.stop();
            } catch (RuntimeException e) {
                LOGGER.log(Level.WARNING, "Module failed to stop", e);
            }
        }
    }
}
