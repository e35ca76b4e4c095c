package com.syrodor.common.controller;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hibegin.http.server.api.HttpRequest;
import com.hibegin.http.server.api.HttpResponse;
import com.syrodor.common.exception.ArgsException;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * A controller: the dispatcher sets the request and the response before it calls a handler.
 */
public abstract class BaseController {
    private static final Gson GSON = new Gson();

    protected HttpRequest request;
    protected HttpResponse response;

    protected HttpRequest getRequest() {
        return request;
    }

    /** The JSON body read as the type; ArgsException when there is none or it is not valid. */
    protected <T> T getRequestBodyWithNullCheck(Class<T> type) {
        ByteBuffer body = request.getRequestBodyByteBuffer();
        T value = null;
        if (body != null) {
            try {
                value = GSON.fromJson(StandardCharsets.UTF_8.decode(body).toString(), type);
            } catch (JsonParseException e) {
                throw new ArgsException("admin.request.invalid");
            }
        }
        if (value == null) {
            throw new ArgsException("admin.request.invalid");
        }
        return value;
    }

    /** The parameter's value; ArgsException when it is missing or empty. */
    protected String getParamWithEmptyCheck(String name) {
        String value = request.getParaToStr(name);
        if (value == null || value.isEmpty()) {
            throw new ArgsException("admin.request.invalid");
        }
        return value;
    }
}
