/*
 * Carries what a module is created with: the program's configuration, the database properties file
 * and the context path. All three are fixed at construction and read through getters.
 */
package com.syrodor.web;

import com.syrodor.common.SyroDorConfig;

import java.io.File;

/**
 * What every module is created with.
 */
public final class WebSetupContext {
    private final SyroDorConfig syroDorConfig;
    private final File dbPropertiesFile;
    private final String contextPath;

    public WebSetupContext(SyroDorConfig syroDorConfig, File dbPropertiesFile, String contextPath) {
        this.syroDorConfig = syroDorConfig;
        this.dbPropertiesFile = dbPropertiesFile;
        this.contextPath = contextPath;
    }

    public SyroDorConfig getSyroDorConfig() {
        return syroDorConfig;
    }

    public File getDbPropertiesFile() {
        return dbPropertiesFile;
    }

    public String getContextPath() {
        return contextPath;
    }
}
