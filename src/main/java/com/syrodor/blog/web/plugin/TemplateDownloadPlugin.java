package com.syrodor.blog.web.plugin;

/**
 * The plugin that downloads templates.
 */
public interface TemplateDownloadPlugin {
}
