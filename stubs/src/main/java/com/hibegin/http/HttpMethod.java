/*
 * Stand-in for the web framework's HTTP verb enum: our own small replacement, written from the call sites.
 */
package com.hibegin.http;

public enum HttpMethod {
    GET, POST, PUT, DELETE, PATCH, HEAD, OPTIONS
}
