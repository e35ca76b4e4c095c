/*
 * Adapts a DockerControl client to the generic update-task and source-settings model. Each
 * operation gets a client, either the one supplied or a new DockerImageUpdater built from the
 * context, calls it, and converts the protocol job or settings into UpdateTask or
 * UpdateSourceSettings with localized text. Service errors become UpdateOperationException, keyed
 * by code: translateTask handles upgrade tasks and translate handles source settings. settings
 * records failures in its result, while saveSettings and restoreSettings throw them.
 */
package com.syrodor.updater.docker;

import com.syrodor.common.updater.UpgradeProgressListener;
import com.syrodor.common.updater.docker.DockerUpdaterProtocol;
import com.syrodor.updater.common.AbstractUpdateOperations;
import com.syrodor.updater.spi.DockerControl;
import com.syrodor.updater.spi.UpdateAvailability;
import com.syrodor.updater.spi.UpdateCommand;
import com.syrodor.updater.spi.UpdateContext;
import com.syrodor.updater.spi.UpdateOperationException;
import com.syrodor.updater.spi.UpdateSourceSettings;
import com.syrodor.updater.spi.UpdateTask;
import com.syrodor.updater.spi.UpdateTaskMessages;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Function;

public class DockerUpdateOperations extends AbstractUpdateOperations {

    private final UpdateContext context;
    private final DockerControl suppliedClient;

    public DockerUpdateOperations(UpdateContext context, DockerControl client) {
        this.context = context;
        this.suppliedClient = client;
    }

    /**
     * Without a supplied client, a new updater is built on every call, so configuration is checked
     * again each time and constructor exceptions reach the caller.
     */
    private DockerControl client() {
        return suppliedClient == null ? new DockerImageUpdater(context) : suppliedClient;
    }

    @Override
    public UpdateAvailability availability(Function<String, String> text) {
        // This test of the raw configuration avoids building a client that is bound to fail. Past
        // it, any runtime failure, whether from the constructor or from capabilities, reports the
        // updater as unavailable.
        if (suppliedClient == null && (context.docker == null || context.docker.url == null
                || context.docker.token == null)) {
            return new UpdateAvailability(false, text.apply("upgrade.tips.docker"));
        }
        try {
            client().capabilities();
            return new UpdateAvailability(true, null);
        } catch (RuntimeException error) {
            return new UpdateAvailability(false, text.apply("upgrade.docker.updaterUnavailable"));
        }
    }

    @Override
    public UpdateTaskMessages messages(Function<String, String> text) {
        UpdateTaskMessages messages = super.messages(text);
        messages.failed = text.apply("upgrade.docker.failed");
        return messages;
    }

    public UpdateTask submit(UpdateCommand command, UpgradeProgressListener ignored,
                             Function<String, String> text) {
        command.validate();
        DockerUpdaterProtocol.UpgradeRequest request = new DockerUpdaterProtocol.UpgradeRequest();
        request.requestId = command.requestId;
        request.version = command.version;
        request.buildId = command.buildId;
        request.channel = command.channel;
        try {
            // An unknown phase throws UpdateOperationException from snapshot, which passes
            // through, because only RequestException is caught here.
            UpdateTask task = snapshot(client().submit(request), text);
            if (task == null || !task.matches(command)) {
                throw new UpdateOperationException(502, "task_mismatch",
                        text.apply("upgrade.task.mismatch"));
            }
            return task;
        } catch (DockerControl.RequestException error) {
            throw translateTask(error, text);
        }
    }

    public UpdateTask status(String requestId, Function<String, String> text) {
        UpdateCommand.validateId(requestId);
        try {
            UpdateTask task = snapshot(client().status(requestId), text);
            // A job whose id differs from the requested one is rejected as a 502 task_mismatch,
            // while a null job yields null.
            if (task != null && !requestId.equals(task.id)) {
                throw new UpdateOperationException(502, "task_mismatch",
                        text.apply("upgrade.task.mismatch"));
            }
            return task;
        } catch (DockerControl.RequestException error) {
            // A 404 means the service does not know this id, which is reported as no task.
            if (error.getStatus() == 404) {
                return null;
            }
            throw translateTask(error, text);
        }
    }

    private UpdateTask snapshot(DockerUpdaterProtocol.Job job, Function<String, String> text) {
        if (job == null) {
            return null;
        }
        UpdateTask task = new UpdateTask();
        task.id = job.id;
        task.version = job.version;
        task.buildId = job.buildId;
        task.channel = job.channel;
        task.recoveryRequired = job.recoveryRequired;
        // A null phase becomes "" and falls to the default branch. For example, "checking" maps to
        // running/restart and "interrupted" maps to interrupted/error.
        switch (job.phase == null ? "" : job.phase) {
            case "queued":
                task.state = "queued";
                task.stage = "download";
                break;
            case "pulling":
                task.state = "running";
                task.stage = "download";
                break;
            case "replacing":
            case "checking":
                task.state = "running";
                task.stage = "restart";
                break;
            case "succeeded":
                task.state = "succeeded";
                task.stage = "complete";
                break;
            case "failed":
            case "interrupted":
                task.state = job.phase;
                task.stage = "error";
                break;
            default:
                throw new UpdateOperationException(502, "invalid_task",
                        text.apply("upgrade.task.unknown"));
        }
        // The message key is built from the raw phase, so "pulling" gives
        // "upgrade.docker.pulling".
        task.message = text.apply("upgrade.docker." + job.phase);
        // The recovery hint is added only to a failed task that the service marks as needing
        // recovery.
        if (task.failed() && task.recoveryRequired) {
            task.detail = text.apply("upgrade.docker.recovery");
        }
        return task;
    }

    public boolean managesSourceSettings() {
        return true;
    }

    public UpdateSourceSettings settings(String channel, Function<String, String> text) {
        channel(channel);
        UpdateSourceSettings result = new UpdateSourceSettings();
        result.managedByUpdater = true;
        result.channel = channel;
        result.label = text.apply("upgrade.docker.source.label");
        result.description = text.apply("upgrade.docker.source.description");
        // Every runtime failure here, including client construction, is stored in errorCode and
        // errorMessage instead of being thrown.
        try {
            DockerUpdaterProtocol.SettingsResponse settings = client().settings(channel);
            result.source = settings.settings.repository;
            // The channel the service has stored replaces the requested one.
            result.channel = settings.settings.channel;
            // The empty value stands for the current repository, and the label shows its name in
            // parentheses when the service reports one.
            result.options.add(new UpdateSourceSettings.Option("", text.apply("upgrade.docker.source.current")
                    + (settings.currentRepository == null ? "" : " (" + settings.currentRepository + ")")));
            // LinkedHashSet keeps the service's order and removes duplicates, so several images
            // from one repository produce one option.
            Set<String> repositories = new LinkedHashSet<>();
            for (DockerUpdaterProtocol.Image image : settings.images) {
                repositories.add(image.repository);
            }
            for (String repository : repositories) {
                result.options.add(new UpdateSourceSettings.Option(repository, repository));
            }
        } catch (RuntimeException error) {
            UpdateOperationException failure = translate(error, text);
            result.errorCode = failure.getCode();
            result.errorMessage = failure.getMessage();
        }
        return result;
    }

    public void saveSettings(String source, String channel, Function<String, String> text) {
        channel(channel);
        // Null or overlong sources are rejected before any request. An empty source is allowed and
        // skips the membership check below.
        if (source == null || source.length() > 255) {
            throw new IllegalArgumentException("Invalid update source");
        }
        try {
            DockerControl client = client();
            DockerUpdaterProtocol.SettingsResponse settings = client.settings(channel);
            // A non-empty source must be one of the repositories listed by the service. This
            // IllegalArgumentException is not a RequestException, so it passes through uncaught.
            if (!source.isEmpty() && settings.images.stream().noneMatch(image -> source.equals(image.repository))) {
                throw new IllegalArgumentException(text.apply("upgrade.source.invalid"));
            }
            client.saveSettings(source, channel);
        } catch (DockerControl.RequestException error) {
            throw translate(error, text);
        }
    }

    /**
     * Status and code are kept, and only the message key changes. Any unlisted code, such as
     * updater_unavailable, falls back to updaterUnavailable.
     */
    private static UpdateOperationException translateTask(DockerControl.RequestException error,
                                                          Function<String, String> text) {
        String key;
        switch (error.getCode()) {
            case "request_id_conflict":
                key = "upgrade.task.mismatch";
                break;
            case "upgrade_in_progress":
                key = "upgrade.task.busy";
                break;
            case "version_changed":
                key = "upgrade.task.targetChanged";
                break;
            case "history_full":
                key = "upgrade.docker.historyFull";
                break;
            default:
                key = "upgrade.docker.updaterUnavailable";
                break;
        }
        return new UpdateOperationException(error.getStatus(), error.getCode(), text.apply(key));
    }

    /**
     * Any error that is not a RequestException, such as a constructor failure, is reported as 503
     * updater_not_configured. For example, RequestException(401, "updater_unauthorized") gives the
     * key upgrade.docker.source.error.unauthorized.
     */
    private static UpdateOperationException translate(RuntimeException error, Function<String, String> text) {
        String code = error instanceof DockerControl.RequestException
                ? ((DockerControl.RequestException) error).getCode() : "updater_not_configured";
        int status = error instanceof DockerControl.RequestException
                ? ((DockerControl.RequestException) error).getStatus() : 503;
        String key;
        switch (code) {
            case "metadata_unavailable":
            case "metadata_not_found":
                key = "metadataUnavailable";
                break;
            case "updater_unavailable":
                key = "serviceUnavailable";
                break;
            case "updater_unauthorized":
                key = "unauthorized";
                break;
            case "updater_not_configured":
            case "updater_configuration_mismatch":
                key = "configurationInvalid";
                break;
            default:
                key = "unavailable";
        }
        return new UpdateOperationException(status, code, text.apply("upgrade.docker.source.error." + key));
    }

    /**
     * Writes the earlier source and channel straight back, without the repository membership check
     * that saveSettings performs.
     */
    public void restoreSettings(UpdateSourceSettings previous, Function<String, String> text) {
        try {
            client().saveSettings(previous.source, previous.channel);
        } catch (DockerControl.RequestException error) {
            throw translate(error, text);
        }
    }
}
