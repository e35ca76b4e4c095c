/*
 * Declares the singleton notice service; the injector builds it from the installed-flag supplier
 * and the site-settings service.
 */
package com.syrodor.business.service;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.function.BooleanSupplier;

/**
 * Notices about upgrades of the program.
 */
@Singleton
public class UpgradeNoticeService {
    @Inject
    public UpgradeNoticeService(BooleanSupplier installed, WebsiteKvService websiteKv) {
    }
}
