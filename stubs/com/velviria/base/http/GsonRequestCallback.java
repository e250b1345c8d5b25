/* Stand-in for the maker's HTTP library interface com.velviria.base.http.GsonRequestCallback: the
 * listener of a request whose JSON body is read into a class with Gson. */
package com.velviria.base.http;

public interface GsonRequestCallback<T> extends HttpListener<T> {
}
