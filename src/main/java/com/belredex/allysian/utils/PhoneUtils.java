package com.belredex.allysian.utils;

import android.text.TextUtils;

/**
 * Phone numbers as users type them.
 */
public class PhoneUtils {

    private PhoneUtils() {
    }

    /** A number with 7 to 15 digits (an optional leading +, spaces, dashes, dots and brackets allowed). */
    public static boolean isValid(String phone) {
        if (TextUtils.isEmpty(phone) || !phone.trim().matches("\\+?[0-9 ()./-]+")) {
            return false;
        }
        int digits = phone.replaceAll("[^0-9]", "").length();
        return digits >= 7 && digits <= 15;
    }
}
