package com.syrodor.common.vo;

/**
 * The site's public settings, read from the website values of the same names.
 */
public class PublicWebSiteInfo {
    private String title;
    private String host;
    private Boolean generator_html_status;

    public String getTitle() {
        return title;
    }

    public String getHost() {
        return host;
    }

    public Boolean getGenerator_html_status() {
        return generator_html_status;
    }
}
