package com.syrodor.admin.business.service;

import com.google.gson.Gson;
import com.syrodor.admin.data.repository.LogVersionRepository;
import com.syrodor.common.exception.ArgsException;
import com.syrodor.data.repository.LogRepository;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.model.Log;
import com.syrodor.model.LogVersion;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

import java.sql.SQLException;
import java.util.List;

/// The saved states of the articles: one after each save, its fields as an UpdateArticleRequest in JSON.
public class ArticleVersionService {
    static final Gson GSON = new Gson();
    private final AccountPermissionService permissions;
    private final Provider<LogRepository> logs;
    private final Provider<LogVersionRepository> versions;

    @Inject
    public ArticleVersionService(AccountPermissionService permissionService, Provider<LogRepository> logProvider,
                                 Provider<LogVersionRepository> logVersionProvider) {
        this.permissions = permissionService;
        this.logs = logProvider;
        this.versions = logVersionProvider;
    }

    /** Saves the article's state as it is now. */
    public void record(int logId, int userId) throws SQLException {
        Log row = logs.get().loadById(logId);
        LogVersion saved = new LogVersion();
        saved.setLogId(logId);
        saved.setLogVersion(row.getVersion());
        saved.setUserId(userId);
        saved.setPatch_json(GSON.toJson(ArticlePublication.updateRequest(row, logId, ArticlePublication.version(row))));
        versions.get().insert(saved);
    }

    /** The article's saved states, the newest first. */
    public List<LogVersion> list(AccountAccess actor, int logId) throws SQLException {
        permissions.readArticle(actor, logId);
        return versions.get().select("WHERE logId=? ORDER BY id DESC", logId);
    }

    /** The saved state; refused when it is not one of the article's. */
    public LogVersion version(int logId, int versionId) throws SQLException {
        LogVersion saved = versions.get().loadById(versionId);
        if (saved == null || saved.getLogId() != logId) {
            throw new ArgsException("admin.article.version.foreign");
        }
        return saved;
    }
}
