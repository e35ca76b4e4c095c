package com.syrodor.admin.business.service;

import jakarta.inject.Inject;

/**
 * The outbound proxy settings.
 */
public class AdminProxyService {

    @Inject
    public AdminProxyService() {
    }
}
