package com.syrodor.updater.spi;

import java.util.function.Function;

/**
 * What the configured updater can do for the admin; {@code text} looks up the updater's messages by key.
 */
public interface UpdateOperations {
    boolean managesSourceSettings();

    UpdateSourceSettings settings(String channel, Function<String, String> text);

    void saveSettings(String source, String channel, Function<String, String> text);

    void restoreSettings(UpdateSourceSettings previous, Function<String, String> text);
}
