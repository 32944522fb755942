package com.altazo.sdk.api;

/** Base object of the SDK's api package (hidden-string host). */
public class AltazoBaseObject {

    public static String J(String s) {
        return s;
    }
}
