package com.belredex.allysian.utils.listener;

import android.content.DialogInterface;

/**
 * The buttons of the delete-comment dialog; delete carries the comment's id.
 */
public interface ListenerDeleteContent {

    void onDeleteButtonListener(DialogInterface dialog, String comment_id);

    void onCancelButtonListener(DialogInterface dialog);

    void onSaveImageToLocal(DialogInterface dialog);
}
