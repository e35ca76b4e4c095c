package com.syrodor.business.service;

import com.syrodor.data.repository.WebSiteRepository;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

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
}
