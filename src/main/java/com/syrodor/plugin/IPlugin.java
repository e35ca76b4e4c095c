package com.syrodor.plugin;

/**
 * A part of the program that runs beside the requests; the start starts those whose autoStart() is true.
 */
public interface IPlugin {
    boolean autoStart();

    boolean start();

    boolean isStarted();

    boolean stop();
}
