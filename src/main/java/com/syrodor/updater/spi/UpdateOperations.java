package com.syrodor.updater.spi;

import com.syrodor.common.updater.UpgradeProgressListener;

import java.util.function.Function;

/**
 * What the configured updater can do for the admin; {@code text} looks up the updater's messages by key.
 */
public interface UpdateOperations {
    UpdateAvailability availability(Function<String, String> text);

    UpdateTaskMessages messages(Function<String, String> text);

    /** Hands the upgrade to the updater; the task as the updater took it. */
    UpdateTask submit(UpdateCommand command, UpgradeProgressListener listener, Function<String, String> text);

    /** The upgrade task of the request id; null when the updater knows none. */
    UpdateTask status(String requestId, Function<String, String> text);

    boolean managesSourceSettings();

    UpdateSourceSettings settings(String channel, Function<String, String> text);

    void saveSettings(String source, String channel, Function<String, String> text);

    void restoreSettings(UpdateSourceSettings previous, Function<String, String> text);
}
