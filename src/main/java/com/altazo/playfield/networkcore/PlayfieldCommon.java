package com.altazo.playfield.networkcore;

/**
 * Base of the playfield's classes: the instance key (tag) it belongs to, the class it logs for, and logging
 * through that instance's {@link PFLog}.
 */
public class PlayfieldCommon {

    private final String mTag;
    private final Class<?> mClass;

    public PlayfieldCommon(String tag, Class<?> cls) {
        mTag = tag;
        mClass = cls;
    }

    public String getTag() {
        return mTag;
    }

    protected PFLog log() {
        return PFLog.getInstance(mTag);
    }

    private String prefix(String message) {
        return mClass.getSimpleName() + ": " + message;
    }

    public void logD(String message) {
        log().d(prefix(message));
    }

    public void logI(String message) {
        log().i(prefix(message));
    }

    public void logV(String message) {
        log().v(prefix(message));
    }

    public void logW(String message) {
        log().w(prefix(message));
    }

    public void logW(String message, Throwable t) {
        log().w(prefix(message), t);
    }

    public void logE(String message) {
        log().e(prefix(message));
    }

    public void logE(String message, Throwable t) {
        log().e(prefix(message), t);
    }

    /** Logs an error that only a developer needs to see. */
    public void logE_dev(String message) {
        log().e(prefix(message));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlayfieldCommon that = (PlayfieldCommon) o;
        return mTag == null ? that.mTag == null : mTag.equals(that.mTag);
    }

    @Override
    public int hashCode() {
        return mTag != null ? mTag.hashCode() : 0;
    }

    @Override
    public String toString() {
        return mClass.getSimpleName() + "[" + mTag + "]";
    }
}
