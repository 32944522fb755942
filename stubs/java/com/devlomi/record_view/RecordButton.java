// Stand-in for RecordView's com.devlomi.record_view.RecordButton (not served by Maven Central): holding it down
// records through its RecordView; letting go finishes, a cancelled gesture cancels.
package com.devlomi.record_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Move events are swallowed here and nothing slides to cancel, unlike the RecordView library,
 * where sliding the finger off the button cancels the recording.
 */
public class RecordButton extends ImageView {

    private RecordView recordView;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRecordView(RecordView recordView) {
        this.recordView = recordView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recordView == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recordView.onActionDown();
                return true;
            case MotionEvent.ACTION_UP:
                recordView.onActionUp();
                return true;
            case MotionEvent.ACTION_CANCEL:
                recordView.onActionCancel();
                return true;
            default:
                return true;
        }
    }
}
