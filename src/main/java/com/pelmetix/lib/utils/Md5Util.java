/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex digits, or an empty
 * string if the platform has no MD5.
 */
package com.pelmetix.lib.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    public static String md5Hex(String data) {
        String result = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // A null data argument throws NullPointerException here, and it is not caught.
            md5.update(data.getBytes());
            byte[] bytes = md5.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xFF keeps negative bytes in 0..255 before hex conversion; each byte
                // takes two digits.
                if ((0xFF & b) < 0x10) sb.append('0');
                // For example, byte 10 becomes "0a" through the padding branch, and byte -1 masks
                // to 255 and becomes "ff".
                sb.append(Integer.toHexString(0xFF & b));
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
	}

}
