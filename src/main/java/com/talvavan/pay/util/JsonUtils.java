package com.talvavan.pay.util;

/**
 * The same JSON helper under the name older callers import.
 */
public class JsonUtils extends com.talvavan.pay.http.JsonUtils {
}
