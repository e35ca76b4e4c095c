package com.syrodor.common.rest.response;

/**
 * The JSON answer of an admin API: the data, a message for people and an error code (0 when none).
 */
public class ApiStandardResponse<T> {
    private T data;
    private String message;
    private int error;

    public ApiStandardResponse() {
    }

    public ApiStandardResponse(T data) {
        this.data = data;
    }

    public ApiStandardResponse(T data, String message) {
        this.data = data;
        this.message = message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setError(int error) {
        this.error = error;
    }
}
