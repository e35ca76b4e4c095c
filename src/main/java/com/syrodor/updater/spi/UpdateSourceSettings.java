package com.syrodor.updater.spi;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the updater takes the upgrades of a channel from (source, one of the options); errorCode and errorMessage tell
 * why they could not be read.
 */
public class UpdateSourceSettings {
    public boolean managedByUpdater;
    public String channel;
    public String label;
    public String description;
    public String source;
    public List<Option> options = new ArrayList<>();
    public String errorCode;
    public String errorMessage;

    public static class Option {
        public final String value;
        public final String label;

        public Option(String value, String label) {
            this.value = value;
            this.label = label;
        }
    }
}
