package com.syrodor.admin.business.ai.dto;

import java.io.InputStream;

/** The answer of a chat request: the event stream, or an error body, with its HTTP status. */
public class AIStreamResponse {
    private final InputStream inputStream;
    private final String errorBody;
    private final int statusCode;

    public AIStreamResponse(InputStream inputStream, String errorBody, int statusCode) {
        this.inputStream = inputStream;
        this.errorBody = errorBody;
        this.statusCode = statusCode;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
