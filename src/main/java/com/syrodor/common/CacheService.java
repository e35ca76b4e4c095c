/*
 * getPublicWebSiteInfo fills a volatile field from three named rows on the first call after
 * construction or after a refresh, and later calls return that same object. refreshInitData clears
 * the field, so the next call reads the rows again.
 */
package com.syrodor.common;

import com.hibegin.common.dao.ResultBeanUtils;
import com.syrodor.common.vo.PublicWebSiteInfo;
import com.syrodor.data.repository.WebSiteRepository;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.List;

/**
 * Keeps the site's public settings read once, until refreshInitData() reads them again.
 */
@Singleton
public class CacheService {
    /**
     * Only these names are fetched for PublicWebSiteInfo.
     */
    private static final List<String> PUBLIC_KEYS = List.of("title", "host", "generator_html_status");

    private final WebSiteRepository websites;
    private volatile PublicWebSiteInfo publicWebSiteInfo;

    @Inject
    public CacheService(WebSiteRepository websites) {
        this.websites = websites;
    }

    public PublicWebSiteInfo getPublicWebSiteInfo() {
        // Reads the volatile field once into a local, so a refresh between the check and the
        // return cannot make this method return null.
        PublicWebSiteInfo info = publicWebSiteInfo;
        // Two threads that both see null both read the rows, and the later store replaces the
        // earlier one.
        if (info == null) {
            info = ResultBeanUtils.convert(websites.getWebSiteByNameIn(PUBLIC_KEYS), PublicWebSiteInfo.class);
            publicWebSiteInfo = info;
        }
        return info;
    }

    public void refreshInitData() {
        // Clearing the field forces the next read; an object that a caller already holds stays
        // unchanged.
        publicWebSiteInfo = null;
    }
}
