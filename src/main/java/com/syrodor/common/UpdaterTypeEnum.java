package com.syrodor.common;

/**
 * How the program is upgraded.
 */
public enum UpdaterTypeEnum {
    FAAS, DOCKER
}
