/*
 * Decrypts AES-CBC data without padding and reads files into byte arrays. decrypt fits key and IV
 * strings to 16 characters through the two builders, while decryptData uses them unaltered after
 * DataDecoder turns the input into bytes; both return null on any failure rather than throwing.
 */
package com.velviria.fengshui.lib_base.core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    private static IvParameterSpec buildIvSpec(String key) {
        String result;
        if (key != null) {
            result = key;
        } else {
            result = "";
        }

        // Appends the key once, then single '0' characters until 16 are reached: "abc" becomes
        // "abc" plus thirteen '0's, and a 20-character key is cut to its first 16 below.
        StringBuffer temp = new StringBuffer(16);
        while (true) {
            temp.append(result);
            if (temp.length() >= 16) {
                break;
            }
            result = "0";
        }

        if (temp.length() > 16) {
            temp.setLength(16);
        }

        byte[] key_byte = null;
        try {
            key_byte = temp.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return new IvParameterSpec(key_byte);
    }

    private static SecretKeySpec buildKeySpec(String key) {
        String result;
        if (key != null) {
            result = key;
        } else {
            result = "";
        }

        // Same 16-character fitting as buildIvSpec, giving a 16-byte AES key when the characters
        // are ASCII.
        StringBuffer temp = new StringBuffer(16);
        while (true) {
            temp.append(result);
            if (temp.length() >= 16) break;
            result = "0";
        }

        if (temp.length() > 16) {
            temp.setLength(16);
        }

        byte[] key_byte = null;
        try {
            key_byte = temp.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return new SecretKeySpec(key_byte, "AES");
    }

    public static byte[] decrypt(byte[] src, String mKey, String iv) {
        try {
            SecretKeySpec skeySpec = buildKeySpec(mKey);
            // With NoPadding, src must be a multiple of 16 bytes long or doFinal throws and null
            // is returned; any fill bytes stay in the output.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, buildIvSpec(iv));
            return cipher.doFinal(src);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public static String decryptData(String src, String key, String ivs) {
        try {
            byte[] raw = DataDecoder.decode(src);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            // key and ivs are used as given, so their bytes must be 16, 24 or 32 long for the key
            // and 16 for the IV, or init throws and null follows.
            SecretKeySpec skeySpec = new SecretKeySpec((key.getBytes()), "AES");
            IvParameterSpec iv = new IvParameterSpec((ivs.getBytes()));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] decrypted = cipher.doFinal(raw);
            // trim drops leading and trailing characters up to U+0020, removing zero or space fill
            // that NoPadding leaves in the plain text.
            return new String(decrypted).trim();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 获取文件路径方式的二进制
     */
    public static byte[] getBytes(String filePath) {
        byte[] buffer = null;

        try {
            File file = new File(filePath);

            FileInputStream fis = new FileInputStream(file);

            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);

            byte[] b = new byte[1000];

            int n;

            // Copies in 1000-byte chunks until read returns -1; a missing or unreadable file
            // yields null.
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }

            fis.close();

            bos.close();

            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }
}
