package com.talvavan.pay.util;

/**
 * The pay server API under the name older callers import.
 */
public class PayApi extends com.talvavan.pay.http.PayApi {
}
