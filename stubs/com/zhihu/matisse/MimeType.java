/*
 * Stand-in for the Matisse media picker's media types (the picker is not served).
 */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    VIDEO("video/*");

    private final String mType;

    MimeType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(VIDEO);
    }
}
