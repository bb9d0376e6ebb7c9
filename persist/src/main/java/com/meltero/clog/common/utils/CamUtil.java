package com.meltero.clog.common.utils;

import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;

public class CamUtil {

    /**
     * A stable 64-bit hash of the key, so one key always gives the same row key and different keys practically never share one
     */
    public static long getHashCode(String key) {
        // asLong keeps the first eight bytes of the 128-bit murmur3 hash; changing the hash or
        // charset moves every stored row to a new key.
        return Hashing.murmur3_128().hashString(key, StandardCharsets.UTF_8).asLong();
    }
}
