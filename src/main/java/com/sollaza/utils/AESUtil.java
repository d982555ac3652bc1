/*
 * Performs AES encryption with Base64 or hex encoding, using the provider's default mode and
 * padding for the bare "AES" transformation. The key string's UTF-8 bytes serve directly as the
 * AES key, so they must number 16, 24 or 32. The String overload encodes to UTF-8 and delegates to
 * the byte overload. Decryption expects Base64 text that these methods produced with the same key.
 */
package com.sollaza.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AESUtil {

    public static String encryptAndBase64Encode(String content, String key) throws Exception {
        return encryptAndBase64Encode(content.getBytes(StandardCharsets.UTF_8), key);
    }

    public static String encryptAndBase64Encode(byte[] content, String key) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(content));
    }

    public static byte[] decryptAfterBase64DecodeToByte(String content, String key) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(content));
    }

    /**
     * Two upper-case hex digits a byte.
     */
    public static String parseByte2HexStr(byte[] buf) {
        return HexFormat.of().withUpperCase().formatHex(buf);
    }

    /**
     * Accepts hex digits in either case. An odd length or a non-hex character throws
     * IllegalArgumentException.
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        return HexFormat.of().parseHex(hexStr);
    }

    /**
     * Builds a new Cipher on every call, since Cipher instances hold state and are not
     * thread-safe. A key of the wrong byte length fails here with InvalidKeyException.
     */
    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
