package com.syrodor.admin.business.service;

import jakarta.inject.Inject;

/**
 * The templates the site can use.
 */
public class TemplateCatalog {

    @Inject
    public TemplateCatalog() {
    }
}
