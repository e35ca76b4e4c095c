package com.syrodor.admin.business.service;

import com.syrodor.common.vo.PublicWebSiteInfo;

import jakarta.inject.Inject;
import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.function.Supplier;

@Singleton
public class AdminPageDataFactory {

    @Inject
    public AdminPageDataFactory(Supplier<PublicWebSiteInfo> site, @Named("adminBuildId") Supplier<String> buildId,
                                MessageCenterStateService messages) {
    }
}
