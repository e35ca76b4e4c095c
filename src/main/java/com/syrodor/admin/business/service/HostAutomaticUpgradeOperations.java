/*
 * Supplies the host-side steps of an automatic upgrade task: whether upgrading is possible, which
 * channel to use, the version pre-check, syncing admin resources, and submitting the upgrade. The
 * updater and the version plugin come from suppliers, are read fresh on each call and may be null.
 * The FaaS gate is checked in available() and again in submit(), so a change between scheduling
 * and execution still blocks the submission. submit() records the audit entry before it builds and
 * submits the UpdateCommand. It reports success only when the returned task matches that command
 * and is healthy.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.automation.AutomaticUpgradeTaskProvider;
import com.syrodor.admin.business.automation.TaskExecutionContext;
import com.syrodor.admin.business.type.AdminAuditAction;
import com.syrodor.business.rest.response.PreCheckVersionResponse;
import com.syrodor.business.service.UpgradeService;
import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.business.updater.UpdateVersionInfoPlugin;
import com.syrodor.common.Updater;
import com.syrodor.common.UpdaterTypeEnum;
import com.syrodor.common.adapter.UpdaterHosts;
import com.syrodor.common.updater.UpgradeProgressListener;
import com.syrodor.common.vo.Version;
import com.syrodor.updater.spi.UpdateCommand;
import com.syrodor.updater.spi.UpdateTask;
import com.syrodor.util.BlogBuildInfoUtil;
import com.syrodor.util.I18nUtil;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * 自动升级任务的宿主侧操作：版本检查、资源同步与升级提交。
 */
public final class HostAutomaticUpgradeOperations implements AutomaticUpgradeTaskProvider.Operations {
    private final UpgradeService upgrades;
    private final WebsiteKvService settings;
    private final Supplier<UpdateVersionInfoPlugin> updates;
    private final Supplier<Updater> updater;
    private final BooleanSupplier faas;
    private final AdminAuditService audit;
    private final HostUpgradeResourceSync resources;

    public HostAutomaticUpgradeOperations(UpgradeService upgrades, WebsiteKvService settings,
                                          Supplier<UpdateVersionInfoPlugin> updates, Supplier<Updater> updater,
                                          BooleanSupplier faas, AdminAuditService audit,
                                          HostUpgradeResourceSync resources) {
        this.upgrades = upgrades;
        this.settings = settings;
        this.updates = updates;
        this.updater = updater;
        this.faas = faas;
        this.audit = audit;
        this.resources = resources;
    }

    @Override
    public boolean available() {
        Updater current = updater.get();
        // 更新器与版本插件都需就绪；FaaS 实例还要求更新器支持在线升级。
        return current != null
                && updates.get() != null
                && (!faas.getAsBoolean() || supportsFaas(current));
    }

    /**
     * Tolerates null because submit passes updater.get() straight in. The updater must be of type
     * FAAS, and UpdaterHosts must report online upgrade support for it.
     */
    private static boolean supportsFaas(Updater current) {
        return current != null && current.getType() == UpdaterTypeEnum.FAAS
                && UpdaterHosts.onlineUpgradeSupported(UpdaterTypeEnum.FAAS, current);
    }

    @Override
    public String channel() {
        // Boolean.TRUE.equals makes a null preview setting count as release.
        boolean preview = Boolean.TRUE.equals(settings.upgradeWebSiteInfo().getUpgradePreview());
        return preview ? "preview" : "release";
    }

    @Override
    public String currentBuildId() {
        return BlogBuildInfoUtil.getBuildId();
    }

    @Override
    public PreCheckVersionResponse check() {
        // The plugin is read from the supplier at call time and passed on without a null check.
        return upgrades.preUpgradeVersion(true, updates.get());
    }

    @Override
    public void synchronizeResources(TaskExecutionContext context) throws Exception {
        // The sync step runs its own SYSTEM_MANAGE permission check and active-run checks.
        resources.synchronize(context);
    }

    @Override
    public boolean submit(Version target, TaskExecutionContext context) throws Exception {
        // Throws before any audit or upgrade side effect if the run is no longer active.
        context.checkActive();
        // 提交前复核 FaaS 支持；不支持时不写审计，直接返回未提交。
        if (faas.getAsBoolean() && !supportsFaas(updater.get())) {
            return false;
        }
        // The audit entry is written before submission, so a submission that later fails still
        // leaves the record.
        audit.record(context.audit(), AdminAuditAction.EXECUTE_UPGRADE, target.getVersion());
        UpdateCommand command = new UpdateCommand();
        // requestId 由本次运行的 runId 派生。
        command.requestId = "assistant_" + context.runId().replace('.', '_');
        command.channel = channel();
        // Prefers the artifact version and falls back to the plain version when none is set.
        command.version = target.getArtifactVersion() == null ? target.getVersion() : target.getArtifactVersion();
        command.buildId = target.getBuildId();
        // UpgradeProgressListener.NONE means progress is not reported back through the context;
        // only the returned task is inspected.
        UpdateTask task = upgrades.submitUpgrade(command, UpgradeProgressListener.NONE, I18nUtil.getBackend());
        // 仅当返回的任务与本次请求一致、未失败且无需恢复时视为已提交。
        return task != null && task.matches(command) && !task.failed() && !task.recoveryRequired;
    }
}
