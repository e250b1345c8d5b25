/* Stand-in for the pay library's com.talvavan.pay.ApiCallback: the answer of a pay server request (null when it failed). */
package com.talvavan.pay;

public interface ApiCallback<T> {
    void onCallBack(T result);
}
