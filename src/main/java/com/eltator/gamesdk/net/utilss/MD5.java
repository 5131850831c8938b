/*
 * Hashes UTF-8 text with MD5 and returns the digest as lowercase hex.
 */
package com.eltator.gamesdk.net.utilss;

import java.security.MessageDigest;

public class MD5 {

    /**
     * @return UTF-8 文本的 MD5，32 位小写十六进制
     */
    public static String getMD5String(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so %02x writes ff;
                // every byte gives exactly two digits, 32 in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
