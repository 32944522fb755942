package com.belredex.allysian.ui.user.profile.communicator;

/**
 * A list screen that its host hands the search box's text to.
 */
public interface FragmentSearchCommunicator {
    void searchText(String key);
}
