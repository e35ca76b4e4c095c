package com.syrodor.admin.util;

/**
 * Streams the progress of a static-site refresh to the admin page as server-sent events.
 */
public class AdminStaticSiteSsePublisher {
}
