package com.syrodor.common;

import com.hibegin.http.server.config.ServerConfig;
import com.syrodor.plugin.IPlugin;
import com.syrodor.plugin.Plugins;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The program's configuration: the server, the flags and the plugins that the modules brought.
 */
public class SyroDorConfig {
    private final ServerConfig serverConfig;
    private final boolean test;
    private final Updater updater;
    private final List<IPlugin> plugins = new CopyOnWriteArrayList<>();
    private volatile boolean installed;

    public SyroDorConfig(ServerConfig serverConfig, boolean test, Updater updater) {
        this.serverConfig = serverConfig;
        this.test = test;
        this.updater = updater;
    }

    /** A setting: the system property of that name, else the environment variable, else the default. */
    public static String setting(String name, String defaultValue) {
        String value = System.getProperty(name, System.getenv(name));
        return value == null || value.isBlank() ? defaultValue : value;
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    public boolean isTest() {
        return test;
    }

    /** True once the database is ready. */
    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public Updater getUpdater() {
        return updater;
    }

    public void addPlugins(Plugins added) {
        plugins.addAll(added);
    }

    public List<IPlugin> getPlugins() {
        return plugins;
    }

    /** The first plugin of the type, or null. */
    public <T> T getPlugin(Class<T> type) {
        List<T> found = getPluginsByClazz(type);
        return found.isEmpty() ? null : found.get(0);
    }

    public <T> List<T> getPluginsByClazz(Class<T> type) {
        return plugins.stream().filter(type::isInstance).map(type::cast).toList();
    }
}
