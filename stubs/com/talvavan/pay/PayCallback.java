/* Stand-in for the pay library's com.talvavan.pay.PayCallback: a listener of the pay screen's result. */
package com.talvavan.pay;

public interface PayCallback extends OnPayResultListener {
}
