/*
 * Polls a Docker updater job until it reaches a terminal phase, sending each observed phase to a
 * progress listener and turning the last one into an API response. The caller supplies the first
 * job snapshot. Each later snapshot comes from client.status with the original id, one poll per
 * second through awaitNextStatus, for up to ten minutes. Every snapshot must match the first on
 * id, buildId, version and channel. Progress and recovery texts are looked up in the messages map
 * and default to an empty string.
 */
package com.syrodor.admin.business.service;

import com.syrodor.business.rest.response.UpgradeProcessResponse;
import com.syrodor.common.rest.response.ApiStandardResponse;
import com.syrodor.common.updater.UpgradeProgressEvent;
import com.syrodor.common.updater.UpgradeProgressListener;
import com.syrodor.common.updater.docker.DockerUpdaterProtocol;
import com.syrodor.updater.spi.DockerControl;

import jakarta.inject.Inject;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class DockerUpgradeProgressService {

    @Inject
    public DockerUpgradeProgressService() {
    }

    public ApiStandardResponse<UpgradeProcessResponse> watch(DockerControl client, DockerUpdaterProtocol.Job initial, UpgradeProgressListener listener, Map<String, Object> messages) throws Exception {
        if (initial == null) {
            return new ApiStandardResponse<>(null);
        }
        long deadline = System.nanoTime() + TimeUnit.MINUTES.toNanos(10);
        DockerUpdaterProtocol.Job job = initial;
        while (job != null) {
            if (!Objects.equals(initial.id, job.id) || !Objects.equals(initial.buildId, job.buildId) || !Objects.equals(initial.version, job.version) || !Objects.equals(initial.channel, job.channel)) {
                throw new IllegalStateException("Updater returned a different upgrade task");
            }
            boolean failure = "failed".equals(job.phase) || "interrupted".equals(job.phase);
            // Maps updater phases to the listener's stage: for example, "pulling" reports stage
            // "download" and "checking" reports "restart". An unrecognised phase aborts the watch.
            String stage = switch (job.phase) {
                case "queued", "pulling" -> "download";
                case "replacing", "checking" -> "restart";
                case "succeeded" -> "complete";
                case "failed", "interrupted" -> "error";
                default -> throw new IllegalStateException("Unknown updater phase");
            };
            String message = Objects.toString(messages.get("admin.upgrade.docker." + job.phase), "");
            // The recovery text is sent only for a failed or interrupted job that sets
            // recoveryRequired; otherwise it is null.
            String recovery = failure && job.recoveryRequired ? Objects.toString(messages.get("admin.upgrade.docker.recovery"), "") : null;
            listener.onProgress("upgrade-progress", UpgradeProgressEvent.data(stage, failure ? "error" : job.terminal() ? "complete" : "running", message, recovery));
            if (job.terminal()) {
                ApiStandardResponse<UpgradeProcessResponse> response = new ApiStandardResponse<>(new UpgradeProcessResponse(!failure, message), message);
                if (failure) {
                    response.setError(1);
                }
                return response;
            }
            // The deadline is checked only after a non-terminal snapshot, so a terminal status is
            // still reported even after ten minutes.
            if (System.nanoTime() >= deadline) {
                throw new IllegalStateException(Objects.toString(messages.get("admin.upgrade.docker.timeout"), ""));
            }
            awaitNextStatus();
            job = client.status(initial.id);
        }
        // Reached only when status returns null.
        throw new IllegalStateException("Updater returned a different upgrade task");
    }

    /**
     * An overridable pause between polls, so a subclass can change the one-second wait.
     */
    protected void awaitNextStatus() throws InterruptedException {
        Thread.sleep(1000);
    }
}
