/*
 * Looks up admin back-end messages in a fixed language by opening an AdminLanguageContext around
 * each lookup and closing it when get returns.
 */
package com.syrodor.admin.business.knowledge;

import com.syrodor.admin.util.AdminLanguageContext;
import com.syrodor.util.I18nUtil;

/** The back end's messages in one language. */
final class KnowledgeMessages {
    private final String language;

    KnowledgeMessages(String language) {
        this.language = language;
    }

    String get(String key) {
        try (AdminLanguageContext ignored = AdminLanguageContext.open(language)) {
            return I18nUtil.getAdminBackendStringFromRes(key);
        }
    }
}
