package com.belredex.allysian.ui.layout;

/**
 * Runs work on the UI thread of the screen that hosts the live-stream button.
 */
public interface IUiThreadRunner {
    void runOnUiThread(Runnable runnable);
}
