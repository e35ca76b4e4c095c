package com.syrodor.updater.common;

import com.syrodor.common.UpdaterTypeEnum;
import com.syrodor.common.updater.UpdateVersionHandler;
import com.syrodor.updater.spi.ApplicationUpdater;
import com.syrodor.updater.spi.UpdateContext;
import com.syrodor.updater.spi.UpdateOperations;

/**
 * Provides the updater of one type; found through ServiceLoader
 * (META-INF/services/com.syrodor.updater.common.PackageUpdateProvider).
 */
public abstract class PackageUpdateProvider {
    private final UpdaterTypeEnum type;

    protected PackageUpdateProvider(UpdaterTypeEnum type, String i18nBase) {
        this.type = type;
    }

    public UpdaterTypeEnum getType() {
        return type;
    }

    /** The update operations over the context; updater is the one made for it, or null to make one per call. */
    public abstract UpdateOperations operations(UpdateContext context, ApplicationUpdater updater);

    /** A new version is installed by hand, as the tip says. */
    public static final class ManualUpdateVersionHandler implements UpdateVersionHandler {
        public final String tip;

        public ManualUpdateVersionHandler(String tip) {
            this.tip = tip;
        }
    }
}
