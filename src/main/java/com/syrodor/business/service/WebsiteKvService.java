/*
 * Reads site settings stored as name-value rows through WebSiteRepository. getString looks up one
 * row by name, and upgradeWebSiteInfo fetches the three upgrade rows and maps them onto
 * UpgradeWebSiteInfo by name.
 */
package com.syrodor.business.service;

import com.hibegin.common.dao.ResultBeanUtils;
import com.syrodor.business.rest.base.UpgradeWebSiteInfo;
import com.syrodor.data.repository.WebSiteRepository;
import com.syrodor.model.WebSite;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.sql.SQLException;
import java.util.List;

/**
 * The site's named values.
 */
@Singleton
public class WebsiteKvService {
    private final WebSiteRepository websites;

    @Inject
    public WebsiteKvService(WebSiteRepository websites) {
        this.websites = websites;
    }

    /** The value stored under the name, or null. */
    public String getString(String name) throws SQLException {
        WebSite row = websites.findByName(name);
        // A missing row and a row with a null value both give null.
        return row == null ? null : row.getValue();
    }

    /** The upgrade settings, stored under their field names. */
    public UpgradeWebSiteInfo upgradeWebSiteInfo() {
        // Read from the repository on every call; nothing is cached here.
        return ResultBeanUtils.convert(websites.getWebSiteByNameIn(List.of("autoUpgradeVersion", "upgradePreview",
                "upgradePackageSource")), UpgradeWebSiteInfo.class);
    }
}
