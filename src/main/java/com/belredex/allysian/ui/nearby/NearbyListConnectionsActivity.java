/*
 * Lists near-me search results of one type in a plain ListView and opens the matching screen for a
 * tapped row. onCreate reads NearMeStartParameters from the intent, or uses the defaults, then
 * builds the adapter and presenter, asks for location permission if it is missing, and switches to
 * the initial type, which starts a search. The presenter answers through the
 * NearbyListConnectionsView methods with rows that show either replaces or extends. The search
 * runs again after the permission answer, on return to the screen and on each type switch, and
 * each switch is reported to the parameters' listener.
 */
package com.belredex.allysian.ui.nearby;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belredex.allysian.R;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.ui.groups.CreateAffiliateGroupActivity;
import com.belredex.allysian.utils.Navigator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Near-me list (people, places, groups, events, offers), set up by NearMeStartParameters: the
 * rows of its search type, each opening its screen. The search type goes to the parameters'
 * listener (MainActivity shows its create-group button for groups).
 */
public class NearbyListConnectionsActivity extends BaseActivity implements NearbyListConnectionsView {

    /**
     * start puts the parameters under this key and onCreate reads them back. When they are absent,
     * the defaults are used.
     */
    public static final String EXTRA_START_PARAMETERS = "nearme_start_parameters";
    /**
     * onRequestPermissionsResult acts only on this request code and ignores any other.
     */
    private static final int REQUEST_LOCATION = 7386;

    private NearMeStartParameters startParameters;
    /**
     * Only toggled and read in this class. It does not change the rows.
     */
    private boolean mapShown;
    private NearMeSearchType searchType;
    private NearbyListConnectionsPresenter presenter;
    /**
     * Holds rows of any of the adapter model types. ArrayAdapter shows each row by its toString,
     * so a group row shows the group's title.
     */
    private ArrayAdapter<Object> adapter;
    private ListView list;
    private View progress;

    public static void start(Context context, NearMeStartParameters parameters) {
        Intent intent = new Intent(context, NearbyListConnectionsActivity.class);
        intent.putExtra(EXTRA_START_PARAMETERS, parameters);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startParameters = (NearMeStartParameters) getIntent().getSerializableExtra(EXTRA_START_PARAMETERS);
        if (startParameters == null) {
            startParameters = NearMeStartParameters.builder().defaultParameters().build();
        }
        setContentView(R.layout.activity_nearby_list_connections);
        list = findViewById(R.id.lvNearby);
        progress = findViewById(R.id.pbNearby);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // The row is looked up at click time, so the handler follows later clears and appends.
        list.setOnItemClickListener((parent, row, position, id) -> open(adapter.getItem(position)));
        // Must exist before switchSearchType below, whose refresh calls presenter.search.
        presenter = new NearbyListConnectionsPresenter(this);
        // Only coarse permission is checked, but coarse and fine are both requested. The search
        // below runs anyway, with a null location, until the answer arrives and refresh runs
        // again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
        switchSearchType(startParameters.initialSearch);
    }

    /** Searches near the user once the location may be read. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // Searches again whatever the answer. If permission was denied, getMyLocation still
            // returns null.
            refresh();
        }
    }

    /** Back from a row's screen or the create-group form: the list may have changed. */
    @Override
    protected void onRestart() {
        super.onRestart();
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Unbinding makes the presenter's late callbacks find no view and return early.
        presenter.unbindView(this);
        super.onDestroy();
    }

    private void open(Object row) {
        // The checks run in this order. NearbyEventsAdapterModel extends NearbyOffersAdapterModel,
        // so event rows take the offers branch.
        if (row instanceof NearbyGroupAdapterModel) {
            Navigator.openGroupDetail(this, ((NearbyGroupAdapterModel) row).group.getAlbumId());
        } else if (row instanceof NearbyPeopleAdapterModel) {
            // The profile is opened by the connection's account id, passed as a string.
            Navigator.openUserProfile(this, String.valueOf(((NearbyPeopleAdapterModel) row).person.getConnectionAccountId()));
        } else if (row instanceof NearbyPlacesAdapterModel) {
            NearbyPlacesAdapterModel place = (NearbyPlacesAdapterModel) row;
            Navigator.openMap(this, String.valueOf(place.place.getLatitude()), String.valueOf(place.place.getLongitude()), place.place.getName());
        } else if (row instanceof NearbyOffersAdapterModel) {
            NearbyOffersAdapterModel offer = (NearbyOffersAdapterModel) row;
            // An offer or event without an external URL opens nothing.
            if (!TextUtils.isEmpty(offer.offer.getExternalUrl())) {
                Navigator.openSkyLabWebView(this, offer.offer.getExternalUrl(), offer.offer.getTitle());
            }
        }
    }

    public NearMeStartParameters getStartParameters() {
        return startParameters;
    }

    /** Switches between the list and the map; MainActivity's map button calls it. */
    public void onMapClick() {
        mapShown = !mapShown;
    }

    public boolean isMapShown() {
        return mapShown;
    }

    /** MainActivity's create-group button calls it while this screen is the current tab. */
    public void onGroupAddClicked() {
        startActivity(CreateAffiliateGroupActivity.buildIntent(this, false, null));
    }

    /** The last known fix, when the user has let the app have it. */
    @Override
    public Location getMyLocation() {
        // Without coarse permission there is no location, and searches go ahead without one.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // Only the network provider's cached fix is used. It can be null when nothing is cached,
        // and no fresh fix is requested.
        return ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public String getSearchTags() {
        // No keyword is given, so searches here are never narrowed by tags.
        return null;
    }

    /** The events page's properties: this list has no events page. */
    @Override
    public void notifyPropertyChanged(String propName) {
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void searchComplete() {
        // Ending a search only hides the spinner. The list's own visibility is left as it is.
        hideProgress();
    }

    @Override
    public void showView() {
        list.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideView() {
        list.setVisibility(View.GONE);
    }

    /** Lists this type from now on, and tells the parameters' listener. */
    @Override
    public void switchSearchType(NearMeSearchType type) {
        // previous is null on the first switch, the one made from onCreate.
        NearMeSearchType previous = searchType;
        searchType = type;
        // The listener field is transient, so it is null once the parameters have been serialized,
        // and it is also null in the defaults.
        if (startParameters.searchTypesListener != null) {
            startParameters.searchTypesListener.onNearMeSearchTypeChanged(previous, type);
        }
        // Every switch searches, even a switch to the type already shown.
        refresh();
    }

    @Override
    public void refresh() {
        // The presenter reads the type, keyword and location back from this view when it searches.
        presenter.search();
    }

    private void show(List<?> results, Boolean appendResults) {
        // A null appendResults counts as false and replaces the list. Example: 50 rows followed by
        // an append of 20 gives 70 rows; a non-append call with 20 rows gives 20.
        if (!Boolean.TRUE.equals(appendResults)) {
            adapter.clear();
        }
        adapter.addAll(results);
    }

    @Override
    public void showPeopleSearchResults(List<NearbyPeopleAdapterModel> results, Boolean appendResults, Boolean firstPage) {
        // firstPage is not used here. Every result type goes through show.
        show(results, appendResults);
    }

    @Override
    public void showEventsSearchResults(List<NearbyEventsAdapterModel> results, Boolean appendResults, Boolean firstPage) {
        show(results, appendResults);
    }

    @Override
    public void showOffersSearchResults(List<NearbyOffersAdapterModel> results, Boolean appendResults, Boolean firstPage) {
        show(results, appendResults);
    }

    @Override
    public void showGroupsSearchResults(List<NearbyGroupAdapterModel> results, Boolean appendResults, Boolean firstPage) {
        show(results, appendResults);
    }

    @Override
    public void showPlacesSearchResults(List<NearbyPlacesAdapterModel> results, Boolean appendResults, Boolean firstPage) {
        show(results, appendResults);
    }

    @Override
    public NearMeSearchType getSearchType() {
        // Null until the first switchSearchType. While it is null, the presenter skips its search.
        return searchType;
    }

    public interface OnNearMeSearchTypeChangedListener {
        void onNearMeSearchTypeChanged(NearMeSearchType previousType, NearMeSearchType newType);
    }

    /**
     * What the screen starts on. The listener is not part of the extra: it stays with the object
     * that built it.
     */
    public static class NearMeStartParameters implements Serializable {
        /**
         * These defaults match defaultParameters, so an object built without any builder calls
         * starts the same way.
         */
        public NearMeSearchType initialSearch = NearMeSearchType.PEOPLE;
        public boolean showSearchTypeSelector = true;
        public boolean showAppBar = true;
        /**
         * Not read by this activity itself. getStartParameters exposes it.
         */
        public Long eventId;
        public transient OnNearMeSearchTypeChangedListener searchTypesListener;

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            /**
             * One object per builder. build returns this same object without a copy, so builder
             * calls made after build still change the returned parameters.
             */
            private final NearMeStartParameters parameters = new NearMeStartParameters();

            /** Begins a set-up that names its own values. */
            public Builder start() {
                // Changes nothing. The field defaults stand until the setters below change them.
                return this;
            }

            /** People first, with the search-type selector and the app bar. */
            public Builder defaultParameters() {
                parameters.initialSearch = NearMeSearchType.PEOPLE;
                parameters.showSearchTypeSelector = true;
                parameters.showAppBar = true;
                return this;
            }

            public Builder initialSearch(NearMeSearchType type) {
                parameters.initialSearch = type;
                return this;
            }

            public Builder showSearchTypeSelector(boolean show) {
                parameters.showSearchTypeSelector = show;
                return this;
            }

            public Builder showAppBar(boolean show) {
                parameters.showAppBar = show;
                return this;
            }

            public Builder setSearchTypesListener(OnNearMeSearchTypeChangedListener listener) {
                parameters.searchTypesListener = listener;
                return this;
            }

            public Builder setEventId(Long eventId) {
                parameters.eventId = eventId;
                return this;
            }

            public NearMeStartParameters build() {
                return parameters;
            }
        }
    }
}
