package com.belredex.allysian.ui.dialog;

import android.app.Dialog;

/**
 * The admin actions offered for a member; each gets the dialog that offered it.
 */
public interface AdminAccessListener {

    void onDeactivateUser(Dialog dialog);

    void onDeleteUser(Dialog dialog);

    void onRemoveAccessToExperience(Dialog dialog);

    void onGiveAccessToExperience(Dialog dialog);

    void onGiveAccessToPlanet(Dialog dialog);

    void onRemoveAccessToPlanet(Dialog dialog);
}
