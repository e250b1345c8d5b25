/*
 * Checks CryptoUtils.decryptData against data built the way the helper encrypt builds it. It also
 * checks that input which cannot be decoded or decrypted yields null.
 */
package com.velviria.fengshui.lib_base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {
    private static final String KEY = "abcdefghijklmnop";

    /**
     * Builds the expected input: UTF-8 bytes padded with spaces to a multiple of 16, then AES-CBC
     * without padding using KEY as both key and IV, then Base64. The JSON below is 29 bytes, so
     * (29+15)/16*16 = 32 and three spaces are added, which decryptData must trim.
     */
    private static String encrypt(String plain) throws Exception {
        byte[] bytes = plain.getBytes(StandardCharsets.UTF_8);
        byte[] padded = new byte[(bytes.length + 15) / 16 * 16];
        java.util.Arrays.fill(padded, (byte) ' ');
        System.arraycopy(bytes, 0, padded, 0, bytes.length);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "AES"), new IvParameterSpec(KEY.getBytes()));
        return Base64.encodeToString(cipher.doFinal(padded), Base64.DEFAULT);
    }

    @Test
    public void serverDataFieldIsDecodedDecryptedAndTrimmed() throws Exception {
        String json = "{\"mingGong\":\"乾\",\"score\":88}";
        assertEquals(json, CryptoUtils.decryptData(encrypt(json), KEY, KEY));
    }

    @Test
    public void dataThatIsNoCipherTextGivesNull() {
        // Spaces and "!" are not Base64, and five bytes are not a whole 16-byte block. Both cases
        // must give null rather than an exception.
        assertNull(CryptoUtils.decryptData("not base64 at all!", KEY, KEY));
        assertNull(CryptoUtils.decryptData(Base64.encodeToString(new byte[5], Base64.DEFAULT), KEY, KEY));
    }
}
