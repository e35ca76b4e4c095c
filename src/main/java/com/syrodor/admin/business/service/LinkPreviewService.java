/*
 * Fetches a page over HTTP or HTTPS with Jsoup and reads its title and description, preferring
 * meta tags. Bad addresses and failed fetches both end in an ArgsException.
 */
package com.syrodor.admin.business.service;

import com.syrodor.common.exception.ArgsException;
import com.syrodor.data.cache.WebsiteCacheService;

import jakarta.inject.Inject;

import java.io.IOException;
import java.net.URI;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/// The title and description of a web page, read from the page itself.
public class LinkPreviewService {

    /**
     * The result: the normalized URL, plus a title and description that may be empty.
     */
    public static class LinkPreview {
        public String url;
        public String title;
        public String description;
    }

    @Inject
    public LinkPreviewService(WebsiteCacheService websiteCacheService) {
    }

    public LinkPreview preview(String url) {
        URI uri;
        try {
            // A null url is treated as empty, which then fails the scheme check.
            uri = URI.create(url == null ? "" : url.trim());
        } catch (IllegalArgumentException e) {
            throw new ArgsException("url");
        }
        // This reads as (neither http nor https) or no host. The scheme comparison is
        // case-sensitive.
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme()) || uri.getHost() == null) {
            throw new ArgsException("url");
        }
        Document page;
        try {
            // The fetch waits at most 10 seconds.
            page = Jsoup.connect(uri.toString()).timeout(10_000).get();
        } catch (IOException e) {
            throw new ArgsException("admin.link.preview.failed");
        }
        LinkPreview preview = new LinkPreview();
        preview.url = uri.toString();
        preview.title = meta(page, "meta[property=og:title]", page.title());
        // The description tries name=description, then og:description, then the empty string.
        preview.description = meta(page, "meta[name=description]", meta(page, "meta[property=og:description]", ""));
        return preview;
    }

    private static String meta(Document page, String query, String otherwise) {
        Element meta = page.selectFirst(query);
        // Blank content counts as absent; content that is found is trimmed.
        return meta == null || meta.attr("content").isBlank() ? otherwise : meta.attr("content").trim();
    }
}
