package com.syrodor.util;

import com.syrodor.common.vo.I18nVO;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The back end's messages, looked up by key in the bundle i18n/backend in the current thread's language.
 */
public final class I18nUtil {
    public static final ThreadLocal<I18nVO> threadLocal = ThreadLocal.withInitial(I18nVO::new);

    private I18nUtil() {
    }

    /** The language of the current thread's messages ("en" when none is set). */
    public static String getCurrentLocale() {
        String locale = threadLocal.get().getLocale();
        return locale == null ? "en" : locale;
    }

    /** The message of the key, or the key itself when the bundle has none. */
    public static String getAdminBackendStringFromRes(String key) {
        String locale = threadLocal.get().getLocale();
        try {
            return ResourceBundle.getBundle("i18n/backend", locale == null ? Locale.ROOT : Locale.forLanguageTag(locale),
                    ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES)).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    /** All the back end's messages in the current thread's language, by key. */
    public static Map<String, Object> getBackend() {
        Map<String, Object> messages = new LinkedHashMap<>();
        ResourceBundle.getBundle("i18n/backend").keySet().forEach(key -> messages.put(key, getAdminBackendStringFromRes(key)));
        return messages;
    }
}
