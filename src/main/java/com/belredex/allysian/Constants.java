package com.belredex.allysian;

import java.util.List;

/**
 * App-wide keys and shared values.
 */
public class Constants {

    /** OAuth client credentials of the app's own login (none are configured). */
    public static final String kClientId = "";
    public static final String kClientSecret = "";

    /** Intent extra: orientation of a live stream ("portrait" or "landscape"). */
    public static final String KEY_ORIENTATION = "key_orientation";

    /** Intent extra: the chat model handed to the create-chat screen. */
    public static final String SHARE_CHAT_MODEL = "share_chat_model";

    /** Middle position of the home list, written by HomeAdapter. */
    public static int middlePos = 0;

    /**
     * True when type equals one of the given types, ignoring case.
     */
    public static boolean doesTypeMatchAny(String type, List<String> types) {
        if (type == null || types == null) {
            return false;
        }
        for (String t : types) {
            if (type.equalsIgnoreCase(t)) {
                return true;
            }
        }
        return false;
    }
}
