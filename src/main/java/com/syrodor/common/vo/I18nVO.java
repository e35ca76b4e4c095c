package com.syrodor.common.vo;

/**
 * The language that the messages of the current request are given in.
 */
public class I18nVO {
    private String locale;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
