// Stand-in for RecordView's com.devlomi.record_view.RecordView (not served by Maven Central): times a recording
// started and ended by its RecordButton, shows the running time, and tells its OnRecordListener.
package com.devlomi.record_view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;

public class RecordView extends FrameLayout {

    private static final long MIN_RECORD_TIME_MS = 1000;

    private final Chronometer timer;
    private OnRecordListener onRecordListener;
    /** Clock time at which the running recording started; -1 when none is running. */
    private long startedAt = -1;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        timer = new Chronometer(context);
        timer.setVisibility(View.GONE);
        addView(timer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.START));
    }

    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    /** The button was pressed: a recording starts. */
    void onActionDown() {
        startedAt = SystemClock.elapsedRealtime();
        timer.setBase(startedAt);
        timer.setVisibility(View.VISIBLE);
        timer.start();
        if (onRecordListener != null) {
            onRecordListener.onStart();
        }
    }

    /** The button was let go: the recording ends, or counts as too short under a second. */
    void onActionUp() {
        if (startedAt < 0) {
            return;
        }
        long recordTime = SystemClock.elapsedRealtime() - startedAt;
        stopTimer();
        if (onRecordListener != null) {
            if (recordTime < MIN_RECORD_TIME_MS) {
                onRecordListener.onLessThanSecond();
            } else {
                onRecordListener.onFinish(recordTime);
            }
        }
    }

    /** The gesture was taken away (e.g. the finger slid off the button): the recording is cancelled. */
    void onActionCancel() {
        if (startedAt < 0) {
            return;
        }
        stopTimer();
        if (onRecordListener != null) {
            onRecordListener.onCancel();
        }
    }

    private void stopTimer() {
        startedAt = -1;
        timer.stop();
        timer.setVisibility(View.GONE);
    }
}
