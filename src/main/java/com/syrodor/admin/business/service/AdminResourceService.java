/*
 * Singleton service that describes the site and the program to the admin front end. Its
 * constructor accepts capability, site, static-host and passkey sources but keeps none of them.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.rest.response.AdminResourceInfoResponse;
import com.syrodor.admin.data.repository.UserPasskeyRepository;
import com.syrodor.common.vo.PublicWebSiteInfo;

import jakarta.inject.Inject;
import jakarta.inject.Provider;
import jakarta.inject.Singleton;

import java.util.function.Supplier;

/**
 * What the admin front end is told about the site and the program.
 */
@Singleton
public class AdminResourceService {

    /**
     * Every argument is dropped. A Provider or Supplier passed here is never called, so its value
     * is never resolved.
     */
    @Inject
    public AdminResourceService(Supplier<AdminResourceInfoResponse.Capabilities> capabilities, FeatureLabService features,
                                Supplier<PublicWebSiteInfo> site, Supplier<String> staticResourceHost,
                                Provider<UserPasskeyRepository> passkeys) {
    }
}
