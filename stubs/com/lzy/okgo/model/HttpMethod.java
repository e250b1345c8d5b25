/* Stand-in for OkGo's com.lzy.okgo.model.HttpMethod: the HTTP verbs, printed as their names. */
package com.lzy.okgo.model;

public enum HttpMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH, OPTIONS, TRACE;
}
