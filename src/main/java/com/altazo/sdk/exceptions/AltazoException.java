package com.altazo.sdk.exceptions;

/**
 * The SDK's own error: a call that could not be made (a required parameter missing, a file to upload
 * not found) or whose answer could not be read (no connection, a body that is not the expected JSON).
 */
public class AltazoException extends Exception {

    private static final long serialVersionUID = 1L;

    public AltazoException(String message) {
        super(message);
    }

    public AltazoException(String message, Throwable cause) {
        super(message, cause);
    }

    public AltazoException(Throwable cause) {
        super(cause);
    }

    public static String J(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
