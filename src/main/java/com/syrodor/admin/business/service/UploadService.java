package com.syrodor.admin.business.service;

import com.syrodor.business.plugin.PluginCorePlugin;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.sql.SQLException;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * Files uploaded by an account.
 */
@Singleton
public class UploadService {
    private final AccountIdentityService identities;
    private final AccountPermissionService permissions;
    private final DbFileService files;

    @Inject
    public UploadService(Supplier<PluginCorePlugin> pluginCore, AccountIdentityService identities,
                         AccountPermissionService permissions, DbFileService files) {
        this.identities = identities;
        this.permissions = permissions;
        this.files = files;
    }

    /**
     * Stores the content as a temporary file of an account that may edit articles; answers its path (also the path
     * it is served at to signed-in accounts), e.g. /temp/0b1c....png.
     */
    public String saveTemporary(AccountAccess actor, byte[] content, String originalFileName) throws SQLException {
        permissions.require(identities.revalidate(actor), AccountAction.ARTICLE_UPDATE);
        int dot = originalFileName == null ? -1 : originalFileName.lastIndexOf('.');
        String extension = dot < 0 ? "" : originalFileName.substring(dot).toLowerCase(Locale.ROOT);
        String key = DbFileService.TEMPORARY + "/" + UUID.randomUUID() + (extension.matches("\\.[a-z0-9]{1,10}") ? extension : "");
        files.save(key, content, originalFileName);
        return key;
    }
}
