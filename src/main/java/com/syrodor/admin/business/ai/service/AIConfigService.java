/*
 * Reads and saves the site's AI settings through a connection store. Each call builds that store
 * over a repository freshly obtained from the provider, so this class keeps no settings between
 * calls.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.admin.business.rest.base.AIWebSiteInfo;
import com.syrodor.admin.business.rest.request.AISettingsRequest;
import com.syrodor.admin.business.rest.response.AIWebSiteInfoResponse;
import com.syrodor.data.repository.WebSiteRepository;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/** The site's AI settings and saved connections. */
public class AIConfigService {
    /**
     * Names of the instance fields declared directly on AIWebSiteInfo, read once by reflection
     * when the class loads. Static fields are excluded, and getDeclaredFields leaves out inherited
     * fields.
     */
    public static final Collection<String> AI_WEBSITE_INFO_KEYS = List.copyOf(Arrays.stream(AIWebSiteInfo.class.getDeclaredFields())
            .filter(field -> !Modifier.isStatic(field.getModifiers())).map(Field::getName).collect(Collectors.toList()));
    private final Provider<WebSiteRepository> websites;

    @Inject
    public AIConfigService(Provider<WebSiteRepository> websites) {
        this.websites = websites;
    }

    /**
     * Normalizes the text and image base URLs in place and returns the same object.
     */
    public static AIWebSiteInfo normalizeAIWebSiteInfo(AIWebSiteInfo info) {
        info.setAi_base_url(AIWebSiteInfo.normalizeBaseUrl(info.getAi_base_url()));
        info.setAi_image_base_url(AIWebSiteInfo.normalizeBaseUrl(info.getAi_image_base_url()));
        return info;
    }

    public AIWebSiteInfo ai() {
        // A new store is built per call, so it reflects what the repository holds at that moment.
        return new AIConnectionStore(websites.get()).current;
    }

    public AIWebSiteInfoResponse settings() {
        AIWebSiteInfoResponse response = new AIWebSiteInfoResponse();
        new AIConnectionStore(websites.get()).fillResponse(response);
        return response;
    }

    public void save(AISettingsRequest request) throws SQLException {
        new AIConnectionStore(websites.get()).save(request);
    }
}
