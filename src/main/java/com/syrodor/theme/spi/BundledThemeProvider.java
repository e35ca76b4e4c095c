package com.syrodor.theme.spi;

/**
 * Metadata for bundled theme resources exposed from their implementation classpath.
 */
public interface BundledThemeProvider {
    String id();

    String engine();

    default boolean isDefault() {
        return false;
    }

    default String adapter() {
        return "";
    }

    default String path() {
        return "/include/templates/" + id();
    }

    default String resourceIndex() {
        return "META-INF/syrodor/themes/" + id() + ".resources";
    }
}
