package com.syrodor.admin.business.service;

import com.syrodor.data.repository.WebSiteRepository;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

/**
 * Files kept in the database.
 */
public class DbFileService {

    @Inject
    public DbFileService(Provider<WebSiteRepository> websites) {
    }
}
