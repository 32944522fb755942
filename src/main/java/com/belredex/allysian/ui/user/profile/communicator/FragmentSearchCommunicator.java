package com.belredex.allysian.ui.user.profile.communicator;

/**
 * A list page that its host hands the search box's text to, and asks to reload.
 */
public interface FragmentSearchCommunicator {
    void searchText(String key);

    void onRefresh();
}
