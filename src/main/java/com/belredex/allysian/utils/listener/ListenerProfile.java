/*
 * Callbacks for the profile options dialog: each button calls its own method with the dialog it
 * came from.
 */
package com.belredex.allysian.utils.listener;

import android.content.DialogInterface;

/**
 * The buttons of the profile options dialog.
 */
public interface ListenerProfile {

    void onStatusButtonListener(DialogInterface dialog);

    void onUnblockButtonListener(DialogInterface dialog);

    void onDeleteButtonListener(DialogInterface dialog);

    void onCancelButtonListener(DialogInterface dialog);
}
