/*
 * Gives update operations a shared messages() result and a check that a channel name is one of the
 * two the updaters accept.
 */
package com.syrodor.updater.common;

import com.syrodor.updater.spi.UpdateOperations;
import com.syrodor.updater.spi.UpdateTaskMessages;

import java.util.function.Function;

/**
 * What the update operations of every updater share.
 */
public abstract class AbstractUpdateOperations implements UpdateOperations {

    @Override
    public UpdateTaskMessages messages(Function<String, String> text) {
        // Only the failed message is filled in; text turns the key into the shown message.
        UpdateTaskMessages messages = new UpdateTaskMessages();
        messages.failed = text.apply("upgrade.task.failed");
        return messages;
    }

    protected static void channel(String channel) {
        // Accepts exactly "release" or "preview"; a null channel fails too, since equals on the
        // constant is null-safe.
        if (!"release".equals(channel) && !"preview".equals(channel)) {
            throw new IllegalArgumentException("Invalid update channel");
        }
    }
}
