/* Stand-in for the pay library's com.talvavan.pay.PayOrderManager: the same local order store as PayDataUtils, under the name
 * other callers use. */
package com.talvavan.pay;

public class PayOrderManager extends PayDataUtils {
}
