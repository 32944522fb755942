package com.belredex.allysian.ui.groups.profile;

/**
 * Injects the group screen's presenter (SkylabApplication.getAppComponent().getProfileGroupsComponent()).
 */
public interface ProfileGroupsComponent {
    void inject(ProfileGroupsActivity activity);
}
