package com.syrodor.updater.spi;

import java.util.function.Function;

/**
 * A request to an update provider; text looks up its messages by key.
 */
public class UpdateRequest {
    public Function<String, String> text;
}
