/*
 * Reads five feature flags from the site key-value repository and converts them into a
 * FeatureLabWebSiteInfo for the admin REST layer. It then replaces the webhook flag with
 * WebhookService's own enabled setting, gated by the injected accessAvailable supplier.
 * updateWebhook writes only through WebhookService and never to the key-value rows. The repository
 * comes from a Provider and is looked up on every read, and accessAvailable is evaluated on every
 * call, so both reflect runtime state.
 */
package com.syrodor.admin.business.service;

import com.hibegin.common.dao.ResultBeanUtils;
import com.syrodor.admin.business.rest.base.FeatureLabWebSiteInfo;
import com.syrodor.admin.business.rest.request.WebhookConfigRequest;
import com.syrodor.data.repository.WebSiteRepository;

import jakarta.inject.Inject;
import jakarta.inject.Named;
import jakarta.inject.Provider;
import jakarta.inject.Singleton;

import java.util.Arrays;
import java.util.Objects;
import java.util.function.BooleanSupplier;

/**
 * 实验性功能导航配置服务。数据库 KV 保存产品开关，Webhook 开关以 {@link WebhookService} 自身配置为准；读取时合成给 REST 层
 * {@link FeatureLabWebSiteInfo}。
 */
@Singleton
public class FeatureLabService {
    private final WebhookService webhookService;
    private final Provider<WebSiteRepository> webSiteProvider;
    /**
     * requireNonNull makes a missing "accessAvailable" binding fail at construction instead of on
     * the first read or update.
     */
    private final BooleanSupplier accessAvailable;

    @Inject
    public FeatureLabService(@Named("accessAvailable") BooleanSupplier accessAvailable,
                             WebhookService webhookService,
                             Provider<WebSiteRepository> webSiteProvider) {
        this.webhookService = webhookService;
        this.webSiteProvider = webSiteProvider;
        this.accessAvailable = Objects.requireNonNull(accessAvailable);
    }

    /**
     * The stored feature_webhook_enabled row is fetched with the others but is always overwritten
     * below, so it never decides the value shown.
     */
    public FeatureLabWebSiteInfo featureLab() {
        FeatureLabWebSiteInfo featureLabWebSiteInfo = ResultBeanUtils.convert(
                webSiteProvider.get().getWebSiteByNameIn(Arrays.asList(
                        "feature_resource_reference_enabled",
                        "feature_article_extension_filter_enabled",
                        "feature_article_arrangement_enabled",
                        "feature_webhook_enabled",
                        "feature_personal_data_enabled"
                )),
                FeatureLabWebSiteInfo.class);
        // access 不可用时始终展示为关闭；否则以 Webhook 自身配置为准。
        featureLabWebSiteInfo.setFeature_webhook_enabled(accessAvailable.getAsBoolean()
                && Boolean.TRUE.equals(webhookService.getConfigResponse().getEnabled()));
        // Runs after the webhook override, so it sees the composed value rather than the stored
        // one.
        featureLabWebSiteInfo.doValid();
        return featureLabWebSiteInfo;
    }

    public void updateWebhook(Boolean enabled) {
        // access 不可用时忽略更新请求。
        if (!accessAvailable.getAsBoolean()) {
            return;
        }
        // A null enabled is forwarded unchanged; WebhookService decides how to treat it.
        WebhookConfigRequest request = new WebhookConfigRequest();
        request.setEnabled(enabled);
        webhookService.updateConfig(request);
    }
}
