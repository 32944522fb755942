package com.belredex.allysian.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.belredex.allysian.R;

/**
 * Tells that a newer version exists. A required update offers only Update or Close; a suggested
 * one offers Update or Ignore. It cannot be cancelled, so one of the buttons always answers.
 */
public class UpdateDialog extends DialogFragment {

    public static final String TAG = "UpdateDialog";

    public interface Listener {
        void goToGooglePlay();

        void close();

        void ignore();
    }

    private Listener listener;

    public static UpdateDialog newInstance(Bundle args) {
        UpdateDialog dialog = new UpdateDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        boolean required = args.getBoolean("required_update");
        String version = args.getString("current_version", "");
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.update_title)
                .setMessage(getString(required ? R.string.update_required_message : R.string.update_alert_message, version))
                .setPositiveButton(R.string.update, (d, which) -> {
                    if (listener != null) listener.goToGooglePlay();
                });
        if (required) {
            builder.setNegativeButton(R.string.close, (d, which) -> {
                if (listener != null) listener.close();
            });
        } else {
            builder.setNegativeButton(R.string.ignore, (d, which) -> {
                if (listener != null) listener.ignore();
            });
        }
        return builder.create();
    }
}
