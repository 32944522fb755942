/*
 * Reads values from Bundles without failing on a null bundle, a missing key or an unexpected value
 * type, and builds new Bundles through a chained Builder. Every reader first asks contains, which
 * is false for a null bundle, and returns its default in that case. getLong and getBool also
 * convert numbers and text. getInt is built on getLong. The two-bundle overloads nest two
 * single-bundle reads so that restored state wins over start arguments.
 */
package com.altazo.common.help;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Null-safe reads from Bundles, and a builder for new ones.
 */
public class BundleHelp {

    /**
     * Each call gives a new Builder with its own empty Bundle, so two builders never share values.
     */
    public static Builder build() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Every put writes into this one Bundle, and getBundle hands out this same instance, so
         * puts made after getBundle still change the Bundle already returned.
         */
        private final Bundle bundle = new Bundle();

        public Builder putString(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public Builder putLong(String key, Long value) {
            // A null Long leaves the key out altogether, so readers such as getLong give their
            // default instead of 0.
            if (value != null) {
                bundle.putLong(key, value);
            }
            return this;
        }

        public Builder putInt(String key, int value) {
            bundle.putInt(key, value);
            return this;
        }

        public Builder putBoolean(String key, boolean value) {
            bundle.putBoolean(key, value);
            return this;
        }

        public Builder putIntArray(String key, int[] value) {
            bundle.putIntArray(key, value);
            return this;
        }

        public Builder putStringArrayList(String key, ArrayList<String> value) {
            bundle.putStringArrayList(key, value);
            return this;
        }

        public Builder putParcelable(String key, Parcelable value) {
            bundle.putParcelable(key, value);
            return this;
        }

        public Builder putParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
            bundle.putParcelableArrayList(key, value);
            return this;
        }

        public Builder putSerializable(String key, Serializable value) {
            bundle.putSerializable(key, value);
            return this;
        }

        public Builder putAll(Bundle other) {
            // A null bundle adds nothing; otherwise its keys overwrite any equal keys already put.
            if (other != null) {
                bundle.putAll(other);
            }
            return this;
        }

        public Bundle getBundle() {
            return bundle;
        }
    }

    public static boolean contains(Bundle bundle, String key) {
        return bundle != null && bundle.containsKey(key);
    }

    public static String getString(Bundle bundle, String key) {
        return getString(bundle, key, null);
    }

    public static String getString(Bundle bundle, String key, String defaultValue) {
        if (!contains(bundle, key)) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        // Any stored type is turned into text, so an Integer 5 gives "5". A key stored with a null
        // value gives the default.
        return value == null ? defaultValue : value.toString();
    }

    /** 0 when the bundle has no number under the key, as Bundle.getLong gives (callers keep it in a long). */
    public static Long getLong(Bundle bundle, String key) {
        return getLong(bundle, key, 0L);
    }

    /** Numbers of any kind are read as long; text is parsed. Anything else gives the default. */
    public static Long getLong(Bundle bundle, String key, Long defaultValue) {
        if (!contains(bundle, key)) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        // Any Number is narrowed through longValue, so a Double 3.9 gives 3 and an Integer 7 gives
        // 7.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                // Blanks around the text are dropped before parsing, so " 42 " gives 42. "4.2" or
                // "" throw, and the default is returned.
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /** The value in restoredState when it has the key, else the one in startArgs, else the default. */
    public static Long getLong(Bundle startArgs, Bundle restoredState, String key, Long defaultValue) {
        // The startArgs read becomes the default of the restoredState read. For example,
        // restoredState lacks the key and startArgs holds 7: the inner read gives 7, and the outer
        // read returns it. If neither holds the key, defaultValue comes back.
        return getLong(restoredState, key, getLong(startArgs, key, defaultValue));
    }

    public static int getInt(Bundle bundle, String key, int defaultValue) {
        // Passing null as the default tells a missing or unreadable value apart from a real one.
        // intValue keeps the low 32 bits, so 4294967301 (2^32 + 5) gives 5.
        Long value = getLong(bundle, key, null);
        return value == null ? defaultValue : value.intValue();
    }

    /** Booleans, and the text "true"/"false", are read; anything else gives the default. */
    public static boolean getBool(Bundle bundle, String key, boolean defaultValue) {
        if (!contains(bundle, key)) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String text = (String) value;
            // Only these two words are read, in any case: "TRUE" gives true, while "yes" or "1"
            // give the default.
            if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
                return Boolean.parseBoolean(text);
            }
        }
        return defaultValue;
    }

    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key) {
        return getParcelable(bundle, key, null);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key, T defaultValue) {
        if (!contains(bundle, key)) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        // Only Parcelable is checked, not the caller's T. A Parcelable of another class is still
        // returned as T.
        return value instanceof Parcelable ? (T) value : defaultValue;
    }

    /** The value in restoredState when it has the key, else the one in startArgs, else the default. */
    public static <T extends Parcelable> T getParcelable(Bundle startArgs, Bundle restoredState, String key, T defaultValue) {
        // Resolves in the same order as the two-bundle getLong: restoredState first, then
        // startArgs, then defaultValue.
        return getParcelable(restoredState, key, getParcelable(startArgs, key, defaultValue));
    }

    public static <T extends Parcelable> ArrayList<T> getParcelableArrayList(Bundle bundle, String key, ArrayList<T> defaultValue) {
        if (!contains(bundle, key)) {
            return defaultValue;
        }
        // Bundle's typed getter gives null when the key holds another type, so that case also ends
        // in the default.
        ArrayList<T> value = bundle.getParcelableArrayList(key);
        return value == null ? defaultValue : value;
    }

    public static ArrayList<String> getStringArrayList(Bundle bundle, String key, ArrayList<String> defaultValue) {
        if (!contains(bundle, key)) {
            return defaultValue;
        }
        ArrayList<String> value = bundle.getStringArrayList(key);
        return value == null ? defaultValue : value;
    }

    /** Logs every key and value of the bundle at debug level. */
    public static void logBundle(String tag, Bundle bundle) {
        if (bundle == null) {
            Log.d(tag, "Bundle: null");
            return;
        }
        for (String key : bundle.keySet()) {
            // Values are joined into the message by string concatenation, so a null value prints
            // as "null".
            Log.d(tag, "Bundle: " + key + " = " + bundle.get(key));
        }
    }
}
