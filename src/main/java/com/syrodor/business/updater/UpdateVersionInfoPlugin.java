package com.syrodor.business.updater;

import com.syrodor.common.vo.Version;
import com.syrodor.plugin.IPlugin;

/**
 * The plugin that reads which versions of the program are out.
 */
public interface UpdateVersionInfoPlugin extends IPlugin {
    /** The newest version of the channel ("release" or "preview"). */
    Version latest(String channel) throws Exception;
}
