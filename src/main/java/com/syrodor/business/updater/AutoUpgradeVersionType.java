package com.syrodor.business.updater;

/**
 * How often the program looks for a new version, in seconds; 0 never.
 */
public enum AutoUpgradeVersionType {
    NEVER(0), HOUR(3600), DAY(86400), WEEK(604800);

    private final int cycle;

    AutoUpgradeVersionType(int cycle) {
        this.cycle = cycle;
    }

    public int getCycle() {
        return cycle;
    }

    /** The type of the stored setting; a value that is none of them counts as daily. */
    public static AutoUpgradeVersionType cycle(int seconds) {
        for (AutoUpgradeVersionType type : values()) {
            if (type.cycle == seconds) {
                return type;
            }
        }
        return DAY;
    }
}
