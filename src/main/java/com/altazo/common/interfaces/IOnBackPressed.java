package com.altazo.common.interfaces;

/**
 * A fragment that wants the Back key first: true when it handled it.
 */
public interface IOnBackPressed {

    boolean onBackPressed();
}
