package com.syrodor.admin.business.service;

import com.syrodor.business.service.WebsiteKvService;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

@Singleton
public class AdminAuditService {

    @Inject
    public AdminAuditService(WebsiteKvService websiteKv) {
    }
}
