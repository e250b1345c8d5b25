/* Stand-in for OkGo's com.lzy.okgo.model.Response: the plain name of the response holder (see model.a). */
package com.lzy.okgo.model;

public class Response<T> extends a<T> {
}
