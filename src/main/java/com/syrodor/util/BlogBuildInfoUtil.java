package com.syrodor.util;

import java.util.Objects;

/**
 * The build of the running program.
 */
public final class BlogBuildInfoUtil {
    private BlogBuildInfoUtil() {
    }

    /** The build id from the program's manifest; empty when the program runs from classes (no manifest). */
    public static String getBuildId() {
        return Objects.toString(BlogBuildInfoUtil.class.getPackage().getImplementationVersion(), "");
    }
}
