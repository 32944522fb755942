package com.belredex.allysian.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The banner in which an incoming chat message is shown over the main screen. The screen that
 * hosts it (a ChangeFocusListener) hears when its window gains or loses focus, so it can hide the
 * banner while something else is in front.
 */
public class ChatNoficationView extends FrameLayout {

    public interface ChangeFocusListener {
        void onChangeFocus(boolean hasFocus);
    }

    public ChatNoficationView(Context context) {
        super(context);
    }

    public ChatNoficationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatNoficationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (getContext() instanceof ChangeFocusListener) {
            ((ChangeFocusListener) getContext()).onChangeFocus(hasWindowFocus);
        }
    }

    public void hideChatNotification() {
        setVisibility(View.GONE);
    }
}
