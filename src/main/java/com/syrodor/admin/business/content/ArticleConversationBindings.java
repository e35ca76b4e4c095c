package com.syrodor.admin.business.content;

import com.syrodor.common.exception.ArgsException;
import com.syrodor.data.security.AccountAccess;

import java.sql.SQLException;

/// Optional binding of a conversation to a draft article.
///
/// [NONE] rejects any conversation id and ignores article deletions.
public interface ArticleConversationBindings {

    ArticleConversationBindings NONE = new ArticleConversationBindings() {
    };

    default DraftConversationBinding prepareDraftConversationBinding(
            AccountAccess actor,
            String conversationId,
            String runId) throws SQLException {
        throw new ArgsException("conversationId");
    }

    default void articleDeleted(long articleId) {
    }

    interface DraftConversationBinding extends AutoCloseable {
        void bind(long articleId) throws SQLException;

        @Override
        void close() throws SQLException;
    }
}
