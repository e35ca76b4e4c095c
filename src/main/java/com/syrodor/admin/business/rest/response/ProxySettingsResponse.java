/*
 * Builds a snapshot of proxy settings from three places: the values stored in the proxy config
 * file, the configured settings that report where each value came from, and the active settings in
 * use now. The constructor also works out whether a restart is needed and whether the config file
 * could be written. Every field is fixed at construction except restartMessage, which only its
 * setter changes.
 */
package com.syrodor.admin.business.rest.response;

import com.syrodor.util.NetworkProxy;

import java.nio.file.Files;
import java.nio.file.Path;

public class ProxySettingsResponse {

    private final String url;
    private final String noProxy;
    private final String source;
    private final String httpsSource;
    private final String noProxySource;
    private final String httpVariable;
    private final String httpsVariable;
    private final String noProxyVariable;
    private final String activeUrl;
    private final String activeHttpsUrl;
    private final String activeNoProxy;
    private final boolean restartRequired;
    private final boolean writable;
    /**
     * Stays null unless setRestartMessage is called after construction.
     */
    private String restartMessage;

    public ProxySettingsResponse(NetworkProxy.Settings active, NetworkProxy.Settings configured) {
        // The editable URL and no-proxy values come from the file, not from the configured or
        // active settings passed in.
        NetworkProxy.Settings stored = NetworkProxy.fileSettings();
        this.url = stored.getUrl();
        this.noProxy = stored.getNoProxy();
        this.source = configured.getSource();
        this.httpsSource = configured.getHttpsSource();
        this.noProxySource = configured.getNoProxySource();
        this.httpVariable = configured.getHttpVariable();
        this.httpsVariable = configured.getHttpsVariable();
        this.noProxyVariable = configured.getNoProxyVariable();
        this.activeUrl = active.getUrl();
        this.activeHttpsUrl = active.getHttpsUrl();
        this.activeNoProxy = active.getNoProxy();
        // A restart is flagged whenever samePolicy reports that the active settings differ from
        // the configured ones.
        this.restartRequired = !active.samePolicy(configured);

        Path target = NetworkProxy.configFile();
        // The config file and its folders may not exist yet, so the loop walks up to the first
        // directory that does. For /a/b/c/proxy.conf with only /a present, the loop stops at /a.
        Path nearestExistingParent = target.toAbsolutePath().getParent();
        while (nearestExistingParent != null && !Files.exists(nearestExistingParent)) {
            nearestExistingParent = nearestExistingParent.getParent();
        }
        // The existing ancestor must be writable and, if the file already exists, so must the
        // file. If no ancestor exists at all, writable is false.
        this.writable = nearestExistingParent != null && Files.isWritable(nearestExistingParent)
                && (!Files.exists(target) || Files.isWritable(target));
    }

    public String getUrl() {
        return url;
    }

    public String getNoProxy() {
        return noProxy;
    }

    public String getSource() {
        return source;
    }

    public String getHttpsSource() {
        return httpsSource;
    }

    public String getNoProxySource() {
        return noProxySource;
    }

    public String getHttpVariable() {
        return httpVariable;
    }

    public String getHttpsVariable() {
        return httpsVariable;
    }

    public String getNoProxyVariable() {
        return noProxyVariable;
    }

    public String getActiveUrl() {
        return activeUrl;
    }

    public String getActiveHttpsUrl() {
        return activeHttpsUrl;
    }

    public String getActiveNoProxy() {
        return activeNoProxy;
    }

    public boolean isRestartRequired() {
        return restartRequired;
    }

    public String getRestartMessage() {
        return restartMessage;
    }

    public void setRestartMessage(String restartMessage) {
        this.restartMessage = restartMessage;
    }

    public boolean isWritable() {
        return writable;
    }
}
