/*
 * Plugs the Docker updater into the generic package-update provider. This process never downloads
 * a package: download always throws, and both handler and manualHandler return a handler that only
 * shows the Docker upgrade tip. Online upgrade support is decided by probing the updater service
 * through DockerUpdateOperations with no client supplied.
 */
package com.syrodor.updater.docker;

import com.syrodor.common.UpdaterTypeEnum;
import com.syrodor.common.updater.UpdateVersionHandler;
import com.syrodor.updater.common.PackageUpdateProvider;
import com.syrodor.updater.spi.ApplicationUpdater;
import com.syrodor.updater.spi.DockerControl;
import com.syrodor.updater.spi.UpdateContext;
import com.syrodor.updater.spi.UpdateOperations;
import com.syrodor.updater.spi.UpdateRequest;

import java.io.File;
import java.util.function.Function;

public final class DockerProvider extends PackageUpdateProvider {

    public UpdateVersionHandler manualHandler(UpdateContext context, UpdateRequest request) {
        return handler(context, request);
    }

    public DockerProvider() {
        super(UpdaterTypeEnum.DOCKER, "/i18n/updater/docker/backend");
    }

    public ApplicationUpdater create(UpdateContext context) {
        return new DockerImageUpdater(context);
    }

    public UpdateOperations operations(UpdateContext context, ApplicationUpdater updater) {
        // An updater that is not a DockerControl is passed as null, so the operations object
        // builds its own DockerImageUpdater from the context whenever it needs one.
        return new DockerUpdateOperations(context, updater instanceof DockerControl ? (DockerControl) updater : null);
    }

    public boolean onlineUpgradeSupported(UpdateContext context) {
        // The identity function returns message keys unchanged; only the online flag is read here.
        return operations(context, null).availability(Function.identity()).online;
    }

    public UpdateVersionHandler handler(UpdateContext context, UpdateRequest request) {
        return new ManualUpdateVersionHandler(request.text.apply("upgrade.tips.docker"));
    }

    public File download(UpdateContext context, UpdateRequest request) {
        throw new UnsupportedOperationException("Docker pulls images through its service");
    }
}
