package com.belredex.allysian.ui.dialog;

/**
 * Called when the user confirms the dialog.
 */
public interface GiveAccessListener {

    void onClick();
}
