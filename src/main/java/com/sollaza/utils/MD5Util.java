package com.sollaza.utils;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;

public final class MD5Util {

    /**
     * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String build(String content) {
        return Hashing.md5().hashString(content, Charsets.UTF_8).toString();
    }
}
