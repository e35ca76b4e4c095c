/*
 * Needs a TemplateCatalog to be constructed but stores it nowhere.
 */
package com.syrodor.admin.business.service;

import jakarta.inject.Inject;

/**
 * Installs a template package.
 */
public class TemplatePackageInstaller {

    @Inject
    public TemplatePackageInstaller(TemplateCatalog catalog) {
    }
}
