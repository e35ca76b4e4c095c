package com.syrodor.util;

import com.syrodor.common.SyroDorConfig;

import java.util.Objects;

/**
 * The build of the running program.
 */
public final class BlogBuildInfoUtil {
    private BlogBuildInfoUtil() {
    }

    /**
     * The build id: the setting SYRODOR_BUILD_ID (an image sets it), else the program's manifest; empty when the
     * program runs from classes (no manifest).
     */
    public static String getBuildId() {
        return SyroDorConfig.setting("SYRODOR_BUILD_ID",
                Objects.toString(BlogBuildInfoUtil.class.getPackage().getImplementationVersion(), ""));
    }
}
