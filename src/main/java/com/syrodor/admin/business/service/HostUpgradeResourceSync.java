/*
 * Regenerates the admin static pages after an upgrade. synchronize() checks that the run is active
 * and that the actor holds SYSTEM_MANAGE. It returns quietly when there is no UI or the static
 * site is disabled, and fails when no ADMIN generator plugin is registered. Otherwise
 * CacheRefreshService rebuilds the ADMIN pages within the run's remaining time, and an audit entry
 * is written. The static request() builds the GET request for the site root that a RequestFactory
 * can return, and picks SSL from the site URL or the resource base URL.
 */
package com.syrodor.admin.business.service;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.server.ApplicationContext;
import com.hibegin.http.server.api.HttpRequest;
import com.hibegin.http.server.config.RequestConfig;
import com.hibegin.http.server.util.HttpRequestBuilder;
import com.syrodor.admin.business.automation.TaskAuthority;
import com.syrodor.admin.business.automation.TaskExecutionContext;
import com.syrodor.admin.business.type.AdminAuditAction;
import com.syrodor.admin.util.BackendServerUrl;
import com.syrodor.business.plugin.StaticSitePlugin;
import com.syrodor.business.plugin.type.StaticSiteType;
import com.syrodor.business.service.CacheRefreshService;
import com.syrodor.data.security.AccountAction;

import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** 升级完成后的后台静态页同步单元。 */
public final class HostUpgradeResourceSync {
    private final CacheRefreshService refresh;
    private final Supplier<List<StaticSitePlugin>> sites;
    private final BooleanSupplier hasUi;
    private final RequestFactory requests;
    private final AdminAuditService audit;

    public HostUpgradeResourceSync(CacheRefreshService refresh, Supplier<List<StaticSitePlugin>> sites,
            BooleanSupplier hasUi, RequestFactory requests, AdminAuditService audit) {
        this.refresh = refresh;
        this.sites = sites;
        this.hasUi = hasUi;
        this.requests = requests;
        this.audit = audit;
    }

    public void synchronize(TaskExecutionContext context) throws Exception {
        context.checkActive();
        // 只有具备系统管理权限的执行者才能触发后台静态页刷新。
        TaskAuthority.require(context.actor(), AccountAction.SYSTEM_MANAGE.getId());
        // This return writes no audit entry, so only real syncs are recorded.
        if (!hasUi.getAsBoolean() || refresh.isStaticSiteDisabled()) return;
        // The plugin list is read from the supplier on each call, so later registrations are seen.
        if (sites.get().stream().noneMatch(v -> v.getType() == StaticSiteType.ADMIN)) {
            throw new IllegalStateException("Admin static generator is not ready");
        }
        // The time budget is read live through remainingMillis. The second callback wraps any
        // failure of checkActive in an unchecked IllegalStateException with key
        // automation.executionExpired.
        refresh.updateCacheWithinBudget(requests.create(), List.of(StaticSiteType.ADMIN), context.runId(),
                context.actor().getUserId(), context::remainingMillis,
                () -> { try {
                    context.checkActive();
                } catch (Exception e) {
                    throw new IllegalStateException("automation.executionExpired", e);
                } });
        // Checked again so a run that expired during the refresh is not audited as synced.
        context.checkActive();
        audit.record(context.audit(), AdminAuditAction.SYNC_ADMIN_STATIC_SITE);
    }

    public static HttpRequest request(String httpHost, String resourceBase, RequestConfig config,
            ApplicationContext context) throws Exception {
        // Resolves the site URL from httpHost with empty prefix and path; its scheme is used
        // unless the resource base overrides it.
        URI site = URI.create(BackendServerUrl.resolve("", httpHost, ""));
        String scheme = site.getScheme();
        // 资源地址与站点同主机、同端口时，采用资源地址的协议。
        if (resourceBase != null && !resourceBase.isBlank()) {
            URI resources = URI.create(resourceBase);
            // Only http or https URLs with a host and no user info, query or fragment are
            // accepted; anything else throws with key admin_static_resource_base_url.
            if ((!"http".equals(resources.getScheme()) && !"https".equals(resources.getScheme()))
                    || resources.getHost() == null || resources.getRawUserInfo() != null
                    || resources.getRawQuery() != null || resources.getRawFragment() != null) {
                throw new IllegalArgumentException("admin_static_resource_base_url");
            }
            // The default port follows the resource scheme and fills in a missing port on either
            // URL. Example: a resource base on https with no port and a site on the same host with
            // no port both resolve to 443, so https is used. If the site is on port 8080 instead,
            // the site's scheme stays.
            int defaultPort = "https".equals(resources.getScheme()) ? 443 : 80;
            int resourcePort = resources.getPort() == -1 ? defaultPort : resources.getPort();
            int httpPort = site.getPort() == -1 ? defaultPort : site.getPort();
            if (resources.getHost().equalsIgnoreCase(site.getHost()) && resourcePort == httpPort) {
                scheme = resources.getScheme();
            }
        }
        // 按最终确定的协议设置请求是否使用 SSL。
        config.setSsl("https".equals(scheme));
        // The path is the server context path plus "/", so the request targets the root page under
        // that path.
        return HttpRequestBuilder.buildRequest(HttpMethod.GET, context.getServerConfig().getContextPath() + "/",
                httpHost, "SyroDor Assistant", config, context);
    }

    /**
     * Lets the caller decide how the request is built; synchronize calls create() once per run.
     */
    @FunctionalInterface
    public interface RequestFactory {
        HttpRequest create() throws Exception;
    }
}
