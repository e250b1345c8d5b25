package com.talvavan.pay.api;

/**
 * The pay server API under the name older callers import.
 */
public class PayApi extends com.talvavan.pay.http.PayApi {
}
