package org.telegram.messenger;

import java.security.MessageDigest;
import java.security.SecureRandom;

/** Host stand-in: hashing and random helpers. */
public class Utilities {
    public static SecureRandom random = new SecureRandom();

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }

    /** Lower-case hex MD5 of the text's UTF-8 bytes, or null for null. */
    public static String MD5(String md5) {
        if (md5 == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(md5.getBytes("UTF-8"));
            return bytesToHex(digest).toLowerCase();
        } catch (Exception e) {
            FileLog.e(e);
            return null;
        }
    }
}
