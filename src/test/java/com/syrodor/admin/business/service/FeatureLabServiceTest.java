/*
 * Tests FeatureLabService as the AdminComponent of a fresh Running provides it, reading the
 * featureLab result as JSON through Gson. The feature switches shown come from WebSiteRepository
 * key-value rows. The webhook switch is shown from the webhook's own setting, so a stored
 * feature_webhook_enabled row does not turn it on. The last test builds the service by hand, with
 * a first supplier that returns false, and shows that the webhook then reads off and cannot be
 * switched.
 */
package com.syrodor.admin.business.service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.Running;
import com.syrodor.admin.web.di.AdminComponent;
import com.syrodor.data.repository.WebSiteRepository;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The experimental features' switches, through the admin component that the program binds. */
class FeatureLabServiceTest {
    private Running running;
    private WebSiteRepository websites;
    private FeatureLabService features;

    @BeforeEach
    void start() throws Exception {
        running = new Running();
        // A second repository over the program's data source, so rows written here are the ones
        // the service reads.
        websites = new WebSiteRepository(running.get(DataSourceWrapper.class));
        features = running.get(AdminComponent.class).features();
    }

    @AfterEach
    void stop() {
        running.close();
    }

    /**
     * Serialises featureLab's result to a JsonObject, so the tests can read each switch by its
     * stored key whatever the result's type is.
     */
    private JsonObject shown(FeatureLabService service) {
        return new Gson().toJsonTree(service.featureLab()).getAsJsonObject();
    }

    @Test
    void showsTheStoredSwitchesAndTheWebhookItsOwnSetting() throws Exception {
        // Both rows are stored as true, but only the personal-data switch is expected to show it.
        websites.updateByKV("feature_personal_data_enabled", "true");
        websites.updateByKV("feature_webhook_enabled", "true");
        JsonObject shown = shown(features);
        assertTrue(shown.get("feature_personal_data_enabled").getAsBoolean());
        // Never written in this test, the resource-reference switch shows false.
        assertFalse(shown.get("feature_resource_reference_enabled").getAsBoolean());
        assertFalse(shown.get("feature_webhook_enabled").getAsBoolean());
    }

    @Test
    void switchesTheWebhookAndKeepsItWhenGivenNoValue() {
        features.updateWebhook(true);
        assertTrue(shown(features).get("feature_webhook_enabled").getAsBoolean());
        // null leaves the webhook as it was, so it still reads true.
        features.updateWebhook(null);
        assertTrue(shown(features).get("feature_webhook_enabled").getAsBoolean());
        features.updateWebhook(false);
        assertFalse(shown(features).get("feature_webhook_enabled").getAsBoolean());
    }

    @Test
    void withoutAccessTheWebhookIsOffAndCannotBeSwitched() {
        features.updateWebhook(true);
        // This WebhookService reads through the same repository, so it sees the true written by
        // features.updateWebhook above.
        WebhookService webhooks = new WebhookService(new MessageCenterStateService(null, websites), null);
        // With the first supplier answering false, the service is built without access; the third
        // supplier hands out the shared repository.
        FeatureLabService noAccess = new FeatureLabService(() -> false, webhooks, () -> websites);
        assertFalse(shown(noAccess).get("feature_webhook_enabled").getAsBoolean());
        noAccess.updateWebhook(false);
        // The stored setting is still true after updateWebhook(false), so the call changed
        // nothing.
        assertTrue(webhooks.getConfigResponse().getEnabled());
    }
}
