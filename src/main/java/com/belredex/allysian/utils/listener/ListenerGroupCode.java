package com.belredex.allysian.utils.listener;

import android.content.DialogInterface;

/**
 * The buttons of the group code dialog; apply carries the code typed.
 */
public interface ListenerGroupCode {

    void onApplyButtonListener(DialogInterface dialog, String groupCodeVerify);

    void onCancelButtonListener(DialogInterface dialog);
}
