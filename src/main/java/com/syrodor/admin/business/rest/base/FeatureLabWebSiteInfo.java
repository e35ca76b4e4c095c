package com.syrodor.admin.business.rest.base;

import com.syrodor.common.Validator;

/**
 * The switches of the experimental features, read from the website values of the same names.
 */
public class FeatureLabWebSiteInfo implements Validator {
    private boolean feature_resource_reference_enabled;
    private boolean feature_article_extension_filter_enabled;
    private boolean feature_article_arrangement_enabled;
    private boolean feature_webhook_enabled;
    private boolean feature_personal_data_enabled;

    public void setFeature_webhook_enabled(boolean feature_webhook_enabled) {
        this.feature_webhook_enabled = feature_webhook_enabled;
    }

    /** Switches only, each on or off: nothing to refuse. */
    @Override
    public void doValid() {
    }
}
