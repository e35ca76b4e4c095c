package com.syrodor.admin.business.service;

import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.data.repository.WebSiteRepository;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

@Singleton
public class WebSiteService {

    @Inject
    public WebSiteService(WebsiteKvService websiteKv, WebSiteRepository websites) {
    }
}
