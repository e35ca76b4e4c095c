package com.syrodor.admin.util;

import com.google.gson.Gson;
import com.hibegin.http.server.api.HttpRequest;
import com.hibegin.http.server.api.HttpResponse;
import com.syrodor.common.rest.response.ApiStandardResponse;
import com.syrodor.util.I18nUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

public final class AdminWebTools {
    private static final Gson GSON = new Gson();

    private AdminWebTools() {
    }

    /** Answers a request without an admin session: 503 before the program is installed, else 401 for the API
     * and a redirect to the sign-in page for a page. */
    public static void blockUnLoginRequestHandler(HttpRequest request, HttpResponse response, boolean installed) {
        if (!installed) {
            renderError(response, 503, "admin.install.pending");
        } else if (request.getUri().startsWith("/api/")) {
            renderError(response, 401, "admin.login.required");
        } else {
            response.redirect(request.getContextPath() + "/admin/login");
        }
    }

    /** Sends an ApiStandardResponse with the status as its error and the key's message. */
    public static void renderError(HttpResponse response, int status, String messageKey) {
        ApiStandardResponse<Object> body = new ApiStandardResponse<>(null, I18nUtil.getAdminBackendStringFromRes(messageKey));
        body.setError(status);
        response.setContentType("application/json; charset=UTF-8");
        response.write(new ByteArrayInputStream(GSON.toJson(body).getBytes(StandardCharsets.UTF_8)), status);
    }
}
