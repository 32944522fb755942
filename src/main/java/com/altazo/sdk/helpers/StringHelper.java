package com.altazo.sdk.helpers;

import java.util.Collection;

/** String helpers of the SDK. */
public final class StringHelper {

    private StringHelper() {
    }

    /** Joins the ids with commas, in their order: [3, 7, 12] gives "3,7,12"; null or empty gives "". */
    public static String commaSeparateLongs(Collection<Long> values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (Long value : values) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(value);
            }
        }
        return sb.toString();
    }

    public static String J(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
