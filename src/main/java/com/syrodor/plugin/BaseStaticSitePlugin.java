package com.syrodor.plugin;

import com.hibegin.http.server.api.HttpRequest;

/**
 * What static-site plugins share: the requests that one of them renders in process skip the admin sign-in.
 */
public abstract class BaseStaticSitePlugin {

    /** No static-site plugin renders admin pages in process yet, so no request is one of theirs. */
    public static boolean isStaticPluginRequest(HttpRequest request) {
        return false;
    }
}
