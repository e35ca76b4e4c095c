package com.syrodor.updater.common;

import com.syrodor.common.UpdaterTypeEnum;
import com.syrodor.updater.spi.ApplicationUpdater;
import com.syrodor.updater.spi.UpdateContext;

/**
 * An updater that works through what the host gives it (its context).
 */
public abstract class HostedUpdater implements ApplicationUpdater {
    protected final UpdateContext context;

    protected HostedUpdater(UpdateContext context, UpdaterTypeEnum type) {
        this.context = context;
    }
}
