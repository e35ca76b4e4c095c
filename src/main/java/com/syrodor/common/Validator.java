package com.syrodor.common;

/**
 * A request body that checks its values (ArgsException naming the wrong one) and then tidies them.
 */
public interface Validator {
    void doValid();

    default void doClean() {
    }
}
