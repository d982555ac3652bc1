/*
 * Compresses a string to gzip bytes and back, using UTF-8 for text. HandlerController chains these
 * with AESUtil, so gzipped bytes are encrypted and decrypted bytes are gunzipped.
 */
package com.sollaza.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GZipUtil {

    public static byte[] compressToByte(String content) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream at the end of the block writes the trailer, so toByteArray must
        // come after it.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    public static String uncompressToString(byte[] content) throws IOException {
        // Input that is not gzip data throws ZipException, an IOException, when the stream opens.
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(content))) {
            return new String(gzip.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
