/*
 * Holds an immutable major and minor number pair compared by value, so instances with equal
 * numbers are equal and hash alike.
 */
package com.altazo.sdk.data;

import java.io.Serializable;

/** An application version, sent to the server as "major.minor" (toString). */
public class AppVersion implements Serializable {

    private static final long serialVersionUID = 4419626036915416127L;

    protected final int major;
    protected final int minor;

    public AppVersion(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppVersion)) return false;
        AppVersion that = (AppVersion) o;
        return major == that.major && minor == that.minor;
    }

    @Override
    public int hashCode() {
        // Version 1.2 hashes to 31*1+2 = 33; other pairs, such as 0.33, can share that value.
        return 31 * major + minor;
    }

    @Override
    public String toString() {
        return major + "." + minor;
    }
}
