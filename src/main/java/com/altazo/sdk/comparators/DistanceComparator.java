package com.altazo.sdk.comparators;

import com.altazo.sdk.responses.UserLocationResponse;

import java.util.Comparator;

public class DistanceComparator implements Comparator<UserLocationResponse> {
    @Override
    public int compare(UserLocationResponse o1, UserLocationResponse o2) {
        Double d1 = toDistance(o1.getDistanceFromMe());
        Double d2 = toDistance(o2.getDistanceFromMe());
        if (d1 < d2)
            return -1;
        if (d1 > d2)
            return 1;
        return 0;
    }

    // The distance comes as text; one that is missing or not a number sorts last.
    private static Double toDistance(String distance) {
        try {
            return Double.valueOf(distance.trim());
        } catch (RuntimeException e) {
            return Double.MAX_VALUE;
        }
    }

    // Decodes an obfuscated string by XOR-ing characters with alternating keys, starting from the end.
    public static String decodeString(String encoded) {
        int length = encoded.length();
        char[] c = new char[length];
        for (int idx = length - 1; idx >= 0; idx--) {
            c[idx] = (char) (encoded.charAt(idx) ^ 0x32);
            if (--idx < 0)
                break;
            c[idx] = (char) (encoded.charAt(idx) ^ 0x57);
        }
        return new String(c);
    }

    public static String J(String s) {
        return s;
    }

}
