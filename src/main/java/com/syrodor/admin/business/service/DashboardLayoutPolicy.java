package com.syrodor.admin.business.service;

import jakarta.inject.Inject;

/**
 * Which dashboard panels an account sees, in which order.
 */
public class DashboardLayoutPolicy {

    @Inject
    public DashboardLayoutPolicy() {
    }
}
