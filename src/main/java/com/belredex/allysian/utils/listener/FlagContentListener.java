package com.belredex.allysian.utils.listener;

import android.content.DialogInterface;

/**
 * The buttons of the content flagging and report dialogs.
 */
public interface FlagContentListener {

    void onReportButtonListener(DialogInterface dialog);

    void onDeleteButtonListener(DialogInterface dialog);

    void onCancelButtonListener(DialogInterface dialog);

    void onSaveImageToLocal(DialogInterface dialog);
}
