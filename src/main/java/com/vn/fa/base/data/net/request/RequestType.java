package com.vn.fa.base.data.net.request;

/**
 * GET sends the params in the query string, POST as a form body.
 */
public enum RequestType {
    GET, POST
}
