/* Billing stand-in for the Alipay SDK class com.alipay.sdk.app.PayTask. The pay screen probes this
 * name to offer Alipay; the payment itself goes through MMCPayController, which answers unpaid. */
package com.alipay.sdk.app;

public class PayTask {
}
