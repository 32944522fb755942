package com.altazo.sdk;

/** The SDK's own build constants (hidden-string host); not Android's generated BuildConfig. */
public final class BuildConfig {

    private BuildConfig() {
    }

    public static String J(String s) {
        return s;
    }
}
