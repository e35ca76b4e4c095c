package com.syrodor.admin.util;

/**
 * What the admin shows of the machine and the Java runtime.
 */
public class SystemInfoUtils {
}
