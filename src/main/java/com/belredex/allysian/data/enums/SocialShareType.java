package com.belredex.allysian.data.enums;

import android.content.Context;

import com.belredex.allysian.R;

/**
 * Where a post can be shared; the ordinal is the choice id in the share dialog.
 */
public enum SocialShareType {
    INSTAGRAM(R.string.social_share_instagram),
    FACEBOOK(R.string.social_share_facebook),
    SMS_EMAIL_MORE(R.string.social_share_sms_email_more),
    CHAT(R.string.social_share_chat);

    private final int displayRes;

    SocialShareType(int displayRes) {
        this.displayRes = displayRes;
    }

    public String displayValue(Context context) {
        return context.getString(displayRes);
    }
}
