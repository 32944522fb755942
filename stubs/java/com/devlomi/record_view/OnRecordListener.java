// Stand-in for RecordView's com.devlomi.record_view.OnRecordListener (not served by Maven Central).
package com.devlomi.record_view;

public interface OnRecordListener {

    void onStart();

    void onCancel();

    /** recordTime: how long the button was held, in milliseconds. */
    void onFinish(long recordTime);

    /** The button was let go before a second had passed. */
    void onLessThanSecond();
}
