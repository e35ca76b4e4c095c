/*
 * Carries a proxy URL and a no-proxy list from a request, and doValid rejects the request when
 * either value is missing or too long.
 */
package com.syrodor.admin.business.rest.request;

import com.syrodor.common.Validator;
import com.syrodor.common.exception.ArgsException;

public class ProxySettingsRequest implements Validator {

    private String url;
    private String noProxy;

    public String getUrl() {
        return url;
    }

    public String getNoProxy() {
        return noProxy;
    }

    @Override
    public void doValid() {
        // Both values must be non-null. The URL may be at most 2048 characters and the no-proxy
        // list at most 4096, so a 2049-character URL throws ArgsException tagged "proxy".
        if (url == null || noProxy == null || url.length() > 2048 || noProxy.length() > 4096) {
            throw new ArgsException("proxy");
        }
    }
}
