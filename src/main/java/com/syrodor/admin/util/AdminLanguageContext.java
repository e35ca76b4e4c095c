package com.syrodor.admin.util;

import com.syrodor.util.I18nUtil;

/** Sets the language of the thread's messages until closed, then restores the one before. */
public final class AdminLanguageContext implements AutoCloseable {
    private final String previous;

    private AdminLanguageContext(String previous) {
        this.previous = previous;
    }

    public static AdminLanguageContext open(String language) {
        AdminLanguageContext context = new AdminLanguageContext(I18nUtil.threadLocal.get().getLocale());
        I18nUtil.threadLocal.get().setLocale(language);
        return context;
    }

    @Override
    public void close() {
        I18nUtil.threadLocal.get().setLocale(previous);
    }
}
