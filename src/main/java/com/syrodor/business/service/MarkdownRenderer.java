/*
 * Converts CommonMark text to HTML by parsing it into a node tree and rendering that tree with the
 * default options.
 */
package com.syrodor.business.service;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

/**
 * Renders an article's markdown (CommonMark) as HTML.
 */
public class MarkdownRenderer {
    private final Parser parser = Parser.builder().build();
    private final HtmlRenderer renderer = HtmlRenderer.builder().build();

    public String render(String markdown) {
        return renderer.render(parser.parse(markdown));
    }
}
