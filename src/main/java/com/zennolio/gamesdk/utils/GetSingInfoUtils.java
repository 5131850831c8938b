/*
 * Computes MD5, SHA-1 or SHA-256 digests of the app's signing certificate; the public methods only
 * choose the algorithm name and share one private routine.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 应用签名摘要（大写十六进制，冒号分隔），取不到时为 ""
 */
public class GetSingInfoUtils {

    public static String signatureMD5(Context context) {
        return digest(context, "MD5");
    }

    public static String signatureSHA1(Context context) {
        return digest(context, "SHA-1");
    }

    public static String signatureSHA256(Context context) {
        return digest(context, "SHA-256");
    }

    private static String digest(Context context, String algorithm) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature is hashed; a package without signatures throws here and
            // ends in the catch below.
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Each byte becomes two uppercase hex digits, with a colon before every byte but
                // the first, e.g. bytes 0x0A, 0xFF give "0A:FF".
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
