package com.syrodor.admin.util;

import com.hibegin.http.server.api.HttpResponse;

/** The headers of an admin answer sent as server-sent events. */
public final class AdminSseEmitter {

    private AdminSseEmitter() {
    }

    public static void setHeaders(HttpResponse response) {
        response.setContentType("text/event-stream; charset=UTF-8");
        response.addHeader("X-Accel-Buffering", "no");
    }
}
