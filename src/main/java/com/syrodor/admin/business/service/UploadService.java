package com.syrodor.admin.business.service;

import com.syrodor.business.plugin.PluginCorePlugin;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.function.Supplier;

/**
 * Files uploaded by an account.
 */
@Singleton
public class UploadService {

    @Inject
    public UploadService(Supplier<PluginCorePlugin> pluginCore, AccountIdentityService identities,
                         AccountPermissionService permissions, DbFileService files) {
    }
}
