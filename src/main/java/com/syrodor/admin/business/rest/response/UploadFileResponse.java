package com.syrodor.admin.business.rest.response;

/** A file saved by the upload service: where it is served. */
public class UploadFileResponse {
    public String url;
}
