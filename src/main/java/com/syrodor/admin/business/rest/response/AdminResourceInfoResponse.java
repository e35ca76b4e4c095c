package com.syrodor.admin.business.rest.response;

/**
 * What the admin front end is told about the site and the program.
 */
public class AdminResourceInfoResponse {

    /** What this program can do. */
    public static class Capabilities {
    }
}
