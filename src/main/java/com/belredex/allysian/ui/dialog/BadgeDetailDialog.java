/*
 * Shows a badge's title and description in an AlertDialog whose OK button dismisses it.
 * newInstance stores both strings in the fragment arguments, so they survive the fragment being
 * recreated. onCreateDialog reads them back each time the dialog is built.
 */
package com.belredex.allysian.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A badge's details: its title and description, with a button that closes the dialog.
 */
public class BadgeDetailDialog extends DialogFragment {

    /**
     * Fragment tag used when the dialog is shown, as DialogFactory.showBadgeDetailDialog does.
     */
    public static final String TAG = "BadgeDetailDialog";
    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";

    public static BadgeDetailDialog newInstance(String title, String description) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESCRIPTION, description);
        BadgeDetailDialog dialog = new BadgeDetailDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to an empty Bundle when the fragment has no arguments. getString then returns
        // null, and the dialog shows no title and no message.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_DESCRIPTION))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss())
                .create();
    }
}
