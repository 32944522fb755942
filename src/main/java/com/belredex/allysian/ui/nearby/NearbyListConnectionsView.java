package com.belredex.allysian.ui.nearby;

import android.location.Location;

import com.belredex.allysian.ui.base.MvpView;

import java.util.List;

/**
 * A near-me screen as its presenter sees it: where to search, what for, and where the results and
 * the presenter's changed properties go.
 */
public interface NearbyListConnectionsView extends MvpView {

    /** The group id meaning "not limited to a group". */
    Long NO_GROUP_ALBUM_ID = -1L;

    Location getMyLocation();

    String getSearchTags();

    /** The presenter's property of that name has a new value. */
    void notifyPropertyChanged(String propName);

    void showProgress();

    void hideProgress();

    void searchComplete();

    void showView();

    void hideView();

    void switchSearchType(NearMeSearchType searchType);

    void refresh();

    void showPeopleSearchResults(List<NearbyPeopleAdapterModel> results, Boolean appendResults, Boolean firstPage);

    void showEventsSearchResults(List<NearbyEventsAdapterModel> results, Boolean appendResults, Boolean firstPage);

    void showOffersSearchResults(List<NearbyOffersAdapterModel> results, Boolean appendResults, Boolean firstPage);

    void showGroupsSearchResults(List<NearbyGroupAdapterModel> results, Boolean appendResults, Boolean firstPage);

    void showPlacesSearchResults(List<NearbyPlacesAdapterModel> results, Boolean appendResults, Boolean firstPage);

    NearMeSearchType getSearchType();
}
