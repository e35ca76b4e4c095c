/*
 * Declares the singleton service that the site's pages share; the injector builds it from a
 * supplier of the public site settings.
 */
package com.syrodor.business.service;

import com.syrodor.common.vo.PublicWebSiteInfo;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.function.Supplier;

/**
 * What the site's pages share.
 */
@Singleton
public class CommonService {
    @Inject
    public CommonService(Supplier<PublicWebSiteInfo> site) {
    }
}
