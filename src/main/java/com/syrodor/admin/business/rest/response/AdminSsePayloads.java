/*
 * Builds payloads for the admin's server-sent events.
 */
package com.syrodor.admin.business.rest.response;

import java.util.LinkedHashMap;
import java.util.Map;

/** The payloads of the admin's server-sent events. */
public final class AdminSsePayloads {

    private AdminSsePayloads() {
    }

    public static Object error(int code, String message) {
        // LinkedHashMap keeps insertion order, so error(500, "x") gives {error=500, message=x}
        // with the code first.
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("error", code);
        payload.put("message", message);
        return payload;
    }
}
