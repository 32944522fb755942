/*
 * Shows a full-screen notice that the app is turned off, with an inline bold link that opens an
 * email screen through Navigator using the client email passed to start. The static start method
 * stores that email in the intent extras, and the link's click handler reads it back from the same
 * intent, so the extra key must match in both places.
 */
package com.belredex.allysian.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.belredex.allysian.R;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.utils.Navigator;

public class SuspendingActivity extends BaseActivity {
    public static void start(Context context, String emailClient) {
        Intent intent = new Intent(context, SuspendingActivity.class);
        // NEW_TASK with CLEAR_TASK removes the task's other activities, so this notice replaces
        // the app's back stack and can be started from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("email_client", emailClient);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_suspended_layout);

        SpannableString clickHere = makeLinkSpan("click here", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openEmailActivity(SuspendingActivity.this, getIntent().getStringExtra("email_client"), "");
            }
        });

        AppCompatTextView suspendedTv = findViewById(R.id.suspended_text);
        // The HTML heading is set first and the rest appended, so the link span keeps its own
        // styling inside the combined text.
        suspendedTv.setText(Html.fromHtml("<h2><b>Uh-oh... This app has been temporarily turned off.</b></h2>"));
        suspendedTv.append("\nPlease ");
        suspendedTv.append(clickHere);
        suspendedTv.append(" to contact the app\n owner and let them know that you want\n this app turned back on.");

        // Without a link movement method the ClickableSpan is drawn but does not receive taps.
        makeLinksFocusable(suspendedTv);
    }

    private void makeLinksFocusable(AppCompatTextView tv) {
        MovementMethod m = tv.getMovementMethod();
        // A movement method is installed only if none is set yet and the view allows link clicks;
        // an existing LinkMovementMethod is left in place.
        if ((m == null || !(m instanceof LinkMovementMethod))) {
            if (tv.getLinksClickable()) {
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    private SpannableString makeLinkSpan(CharSequence text, View.OnClickListener listener) {
        SpannableString link = new SpannableString(text);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);

        // All three spans run from 0 to the text length, so the clickable, black and bold styles
        // cover every character.
        link.setSpan(new SuspendingActivity.ClickableString(listener), 0, text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        link.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        link.setSpan(styleSpan, 0, text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return link;
    }

    private static class ClickableString extends ClickableSpan {
        private View.OnClickListener mListener;

        public ClickableString(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }
    }
}
