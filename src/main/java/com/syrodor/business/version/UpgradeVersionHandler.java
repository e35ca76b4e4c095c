package com.syrodor.business.version;

/**
 * The versions that this build of the program expects.
 */
public final class UpgradeVersionHandler {
    /** The version of the schema in src/main/resources/db/schema.sql; each later version has its script db/upgrade/N.sql. */
    public static final long SQL_VERSION = 1;

    private UpgradeVersionHandler() {
    }
}
