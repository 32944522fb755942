/*
 * Callbacks for the media options dialog, one method per button, each given the dialog it was
 * tapped in.
 */
package com.belredex.allysian.utils.listener;

import android.content.DialogInterface;

/**
 * The buttons of the media options dialog.
 */
public interface ListenerMediaContent {

    void onSaveButtonListener(DialogInterface dialog);

    void onShareButtonListener(DialogInterface dialog);

    void onCopyButtonListener(DialogInterface dialog);

    void onReportButtonListener(DialogInterface dialog);

    void onDeleteButtonListener(DialogInterface dialog);
}
