/*
 * Carries one admin request about an AI connection. The action field says whether to save,
 * activate, delete or disable image use, and the other fields hold the connection data that action
 * may need.
 */
package com.syrodor.admin.business.rest.request;

import com.google.gson.annotations.SerializedName;
import com.syrodor.admin.business.ai.model.AIProviderType;
import com.syrodor.common.Validator;
import com.syrodor.common.exception.ArgsException;

public class AIConnectionRequest implements Validator {
    public Action action;
    public String ai_connection_id;
    public String ai_kind;
    public String ai_connection_name;
    public AIProviderType ai_provider;
    public String ai_model;
    public String ai_base_url;
    public String ai_api_key;

    public enum Action {
        @SerializedName("save") SAVE,
        @SerializedName("activate") ACTIVATE,
        @SerializedName("delete") DELETE,
        @SerializedName("disableImage") DISABLE_IMAGE
    }

    /**
     * Only the action is checked here: a missing action raises ArgsException, and no other field
     * is validated.
     */
    @Override
    public void doValid() {
        if (action == null) {
            throw new ArgsException("action");
        }
    }
}
