/*
 * Decodes with the platform Base64 decoder's default flags; badly padded or malformed text makes
 * Base64.decode throw IllegalArgumentException.
 */
package com.velviria.fengshui.lib_base.core;

import android.util.Base64;

/**
 * Turns the Base64 text of an encrypted server field into the bytes that CryptoUtils decrypts.
 */
class DataDecoder {

    static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
