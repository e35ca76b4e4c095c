/*
 * Reads the outbound proxy settings from proxy.properties in the configuration folder into an
 * immutable Settings value. fileSettings() loads the file when it exists, uses its one url for
 * both HTTP and HTTPS, and marks each value's source as "file" or "none". The environment-variable
 * getters here always return null. samePolicy() compares two Settings by their addresses and
 * exclusion list only.
 */
package com.syrodor.util;

import com.hibegin.http.server.util.PathUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;
import java.util.Properties;

/**
 * The outbound proxy kept in the data folder's proxy.properties (keys url and noProxy).
 */
public final class NetworkProxy {
    private NetworkProxy() {
    }

    public static Path configFile() {
        return Path.of(PathUtil.getConfPath(), "proxy.properties");
    }

    /** What the file holds; the source of each value is "file", or "none" when the file lacks it. */
    public static Settings fileSettings() {
        Properties properties = new Properties();
        // A missing file is not an error: the properties stay empty, so both values become "" with
        // source "none".
        if (Files.exists(configFile())) {
            try (Reader in = Files.newBufferedReader(configFile(), StandardCharsets.UTF_8)) {
                properties.load(in);
            } catch (IOException e) {
                // A read failure on an existing file is rethrown unchecked, so the method declares
                // no IOException.
                throw new UncheckedIOException(e);
            }
        }
        String url = properties.getProperty("url", "");
        String noProxy = properties.getProperty("noProxy", "");
        // The one url fills both the HTTP and HTTPS slots; for example, a file with only url set
        // gives source "file" and noProxySource "none".
        return new Settings(url, url, noProxy, url.isEmpty() ? "none" : "file", noProxy.isEmpty() ? "none" : "file");
    }

    public static final class Settings {
        private final String url;
        private final String httpsUrl;
        private final String noProxy;
        private final String source;
        private final String noProxySource;

        Settings(String url, String httpsUrl, String noProxy, String source, String noProxySource) {
            this.url = url;
            this.httpsUrl = httpsUrl;
            this.noProxy = noProxy;
            this.source = source;
            this.noProxySource = noProxySource;
        }

        public String getUrl() {
            return url;
        }

        public String getHttpsUrl() {
            return httpsUrl;
        }

        public String getNoProxy() {
            return noProxy;
        }

        public String getSource() {
            return source;
        }

        /**
         * Returns the shared source, since both addresses come from the same value.
         */
        public String getHttpsSource() {
            return source;
        }

        public String getNoProxySource() {
            return noProxySource;
        }

        /** The environment variable that gave the value; none, as these come from the file. */
        public String getHttpVariable() {
            return null;
        }

        public String getHttpsVariable() {
            return null;
        }

        public String getNoProxyVariable() {
            return null;
        }

        /**
         * Sources and variable names are ignored, so only the addresses and the exclusion list
         * decide; a null other throws NullPointerException.
         */
        public boolean samePolicy(Settings other) {
            return Objects.equals(url, other.url) && Objects.equals(httpsUrl, other.httpsUrl)
                    && Objects.equals(noProxy, other.noProxy);
        }
    }
}
