package com.syrodor.business.updater;

import com.syrodor.plugin.IPlugin;

/**
 * The plugin that reads which versions of the program are out.
 */
public interface UpdateVersionInfoPlugin extends IPlugin {
}
