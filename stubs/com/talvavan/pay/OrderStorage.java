/* Stand-in for the pay library's com.talvavan.pay.OrderStorage: the same local order store as PayDataUtils, under the name
 * other callers use. */
package com.talvavan.pay;

public class OrderStorage extends PayDataUtils {
}
