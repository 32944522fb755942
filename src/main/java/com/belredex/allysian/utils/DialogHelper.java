/*
 * Builds alert dialogs whose positive and negative buttons forward clicks to a yes/no listener;
 * the yes/no variant only supplies platform labels and delegates to the general builder.
 */
package com.belredex.allysian.utils;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Two-button dialogs (a question with yes and no) for permission and settings prompts. The
 * caller shows the dialog and dismisses it from its listener.
 */
public class DialogHelper {

    /**
     * Each button press calls exactly one of these two methods.
     */
    public interface OnDialogYesNoButtonClickedListener {
        void onYesClick();

        void onNoClick();
    }

    private DialogHelper() {
    }

    public static Dialog constructAlertDialogWithTwoButtons(Context context, String title, String message,
                                                            String yesText, String noText,
                                                            OnDialogYesNoButtonClickedListener listener) {
        // Being non-cancelable, the dialog ignores back presses and outside taps, so the user can
        // leave it only through a button.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(yesText, (dialog, which) -> {
                    // A null listener is allowed; the press then only closes the dialog.
                    if (listener != null) listener.onYesClick();
                })
                .setNegativeButton(noText, (dialog, which) -> {
                    if (listener != null) listener.onNoClick();
                })
                .create();
    }

    public static Dialog constructAlertDialogWithYesNoButton(Context context, String title, String message,
                                                             OnDialogYesNoButtonClickedListener listener) {
        // Button labels are the platform's yes and no string resources.
        return constructAlertDialogWithTwoButtons(context, title, message,
                context.getString(android.R.string.yes), context.getString(android.R.string.no), listener);
    }
}
