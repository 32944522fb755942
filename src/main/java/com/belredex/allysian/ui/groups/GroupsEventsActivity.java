/*
 * Shows a group's events by hosting a NearbyEventsListFragment and serving as the view of a
 * NearbyListConnectionsPresenter. onCreate reads the group id, builds the presenter and then the
 * fragment, and hooks up the search box so that each keyword refreshes the list. It then starts
 * the location lookup. The location comes from a place picked in LocationSelectActivity, which is
 * kept in a static field shared by all instances, or else from the network provider.
 * performGetDefaultLocation goes through the permission dispatcher until a fix exists, then
 * searches nearby locations for a default. notifyPropertyChanged steps through presenter calls
 * that can end with a web URL being handed to the fragment.
 */
package com.belredex.allysian.ui.groups;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.ui.nearby.INearbyInstancableFragment;
import com.belredex.allysian.ui.nearby.NearMeSearchType;
import com.belredex.allysian.ui.nearby.NearbyEventsAdapterModel;
import com.belredex.allysian.ui.nearby.NearbyEventsListFragment;
import com.belredex.allysian.ui.nearby.NearbyGroupAdapterModel;
import com.belredex.allysian.ui.nearby.NearbyListConnectionsPresenter;
import com.belredex.allysian.ui.nearby.NearbyListConnectionsView;
import com.belredex.allysian.ui.nearby.NearbyOffersAdapterModel;
import com.belredex.allysian.ui.nearby.NearbyPeopleAdapterModel;
import com.belredex.allysian.ui.nearby.NearbyPlacesAdapterModel;
import com.belredex.allysian.ui.view.ClearableEditText;
import com.belredex.allysian.utils.DialogHelper;
import com.belredex.allysian.utils.listener.SearchTextWatcher;
import com.altazo.activities.LocationSelectActivity;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.BundleHelp;
import com.altazo.common.help.IntentHelp;
import com.altazo.common.help.ToastHelp;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.LocationResponse;
import com.altazo.sdk.responses.LocationSearchResponse;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

/**
 * Acts as its own presenter view through createPresenterView, so presenter callbacks land here and
 * are passed on to the hosted fragment when it exists.
 */
public class GroupsEventsActivity<T> extends BaseActivity implements GroupsEventsView,
        NearbyListConnectionsView {
    /**
     * calling stores a GroupMembersActivity.GroupMembersTabType ordinal under this key.
     */
    public static final String EXTRA_STARTING_TAB = "staring_tab";
    /**
     * Required extra: onCreate aborts when it is absent.
     */
    public static final String EXTRA_ALBUM_ID = "GROUP_ID";
    /**
     * Optional extra, written only when calling gets a non-null album.
     */
    public static final String EXTRA_ALBUM_RESPONSE = "ALBUM_RESPONSE";

    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.layoutSearchSelectedTags)
    RelativeLayout layoutSearchSelectedTags;
    @BindView(R.id.lnEdiText)
    LinearLayout lnEdiText;
    @BindView(R.id.edtSearch)
    ClearableEditText edtSearch;
    @BindView(R.id.txtCancel)
    AppCompatTextView txtCancel;
    @BindView(R.id.lnSearch)
    LinearLayout lnSearch;
    @BindView(R.id.txtSearch)
    AppCompatTextView txtSearch;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.segmentedTabsFollow)
    SegmentedGroup segmentedTabsFollow;
    @BindView(R.id.rbEvents)
    RadioButton rbEvents;
    @BindView(R.id.rbServices)
    RadioButton rbServices;
    @BindView(R.id.rbPost)
    RadioButton rbPost;
    @BindView(R.id.vpEvents)
    ViewPager vpEvents;

    /**
     * The group's album id from the intent. It is given to the fragment under
     * INSTANTIATION_PARAMETER_GROUP_ID.
     */
    Long groupId;
    /**
     * Passed to getGeneratedEventUrl as the event id when the web URL is built.
     */
    Long eventDlId;

    private NearbyEventsListFragment fragment;
    private LocationManager mLocationManager;
    private Location myLocation;
    /**
     * Static, so a picked place is shared by every instance and outlives this one. Null means
     * getMyLocation falls back to the device fix.
     */
    private static LocationResponse mSelectedLocation;
    /**
     * Request code that onActivityResult matches to recognise the location picker's reply.
     */
    private static int LOCATION_SEARCH = 7384;
    /**
     * Kept in a field so the dialog's own button callbacks can dismiss it.
     */
    private Dialog locationSettingsDialog;
    private NearbyListConnectionsPresenter presenter;
    private NearbyListConnectionsView view;
    /**
     * Set to the first non-CUSTOM location that the nearby search returns.
     */
    private LocationResponse defaultLocation;
    /**
     * Latest text from the search box. It is returned by getSearchTags and put into the event URL;
     * it stays null until the user types.
     */
    private String keyword;

    /**
     * Puts only the album id in the intent, so the album and starting-tab extras are absent.
     */
    public static void start(Context context, Long albumId) {
        Intent intent = new Intent(context, GroupsEventsActivity.class);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        context.startActivity(intent);
    }

    /**
     * Builds the intent without starting it. A null type stores the MEMBERS ordinal, so the tab
     * extra is always present.
     */
    public static Intent calling(Context context, Long albumId, @Nullable AlbumFullResponse album, @Nullable GroupMembersActivity.GroupMembersTabType type) {
        Intent intent = new Intent(context, GroupsEventsActivity.class);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        if (album != null) {
            intent.putExtra(EXTRA_ALBUM_RESPONSE, (Parcelable) album);
        }
        intent.putExtra(EXTRA_STARTING_TAB, type != null ? type.ordinal() : GroupMembersActivity.GroupMembersTabType.MEMBERS.ordinal());
        return intent;
    }

    /**
     * Any reply from the picker replaces the stored place, cancel included. OK with data loads
     * location_response; anything else clears the place so the device fix is used. Both paths
     * refresh the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOCATION_SEARCH) {
            if (resultCode == RESULT_OK && data != null) {
                mSelectedLocation = BundleHelp.getParcelable(data.getExtras(), "location_response", null);
            } else {
                mSelectedLocation = null;
            }
            refresh();
        }
    }

    /**
     * The reply comes back through onActivityResult under LOCATION_SEARCH.
     */
    @OnClick(R.id.ivFilter)
    public void onFilterClicked() {
        IntentHelp.build(GroupsEventsActivity.this, LocationSelectActivity.class).startActivityForResult(LOCATION_SEARCH);
    }

    /**
     * Order matters: the presenter must exist before newInstance receives it, and the location
     * manager must be fetched before performGetDefaultLocation can reach getLocation.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups_events);
        // A missing extra yields NO_GROUP_ALBUM_ID, which the check below turns into an
        // IllegalArgumentException.
        groupId = getIntent().getLongExtra(EXTRA_ALBUM_ID, NearbyListConnectionsView.NO_GROUP_ALBUM_ID);
        if (NearbyListConnectionsView.NO_GROUP_ALBUM_ID.equals(groupId)) {
            throw new IllegalArgumentException();
        }

        // The activity is passed both as the constructor's view and to bindView. Callbacks made
        // before the fragment is assigned hit the null guards below.
        presenter = new NearbyListConnectionsPresenter(createPresenterView());
        presenter.bindView(this);
        INearbyInstancableFragment.InstantiationParameters parameters = new INearbyInstancableFragment.InstantiationParameters();

        parameters.addParameter("INSTANTIATION_PARAMETER_GROUP_ID", groupId);
        fragment = NearbyEventsListFragment.newInstance(this, presenter, parameters);

        setFragment(R.id.fragment_container, fragment);
        eventKeyboard();

        // This must be set first: performGetDefaultLocation can call getLocation synchronously
        // when permission is already held, and getLocation uses this manager.
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        performGetDefaultLocation();
    }

    /**
     * The keyword is stored before refresh, so anything that reads getSearchTags during the
     * refresh sees the new text.
     */
    public void eventKeyboard() {
        edtSearch.addTextChangedListener(new SearchTextWatcher() {

            @Override
            public void onSearch(String keyword) {
                GroupsEventsActivity.this.keyword = keyword;
                GroupsEventsActivity.this.refresh();
            }
        });
    }

    /**
     * Replaces whatever the container holds. commit schedules the change rather than running it
     * immediately.
     */
    protected void setFragment(int containerView, Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();

        trans.replace(containerView, fragment, fragment.getTag());

        trans.commit();
    }

    @OnClick(R.id.ivBack)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * A picked place wins over the device fix. It is wrapped in a new Location tagged GPS_PROVIDER
     * that carries only latitude and longitude. Returns null when nothing is picked and no fix has
     * arrived.
     */
    @Override
    public Location getMyLocation() {
        if (mSelectedLocation != null) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(mSelectedLocation.getLatitude());
            location.setLongitude(mSelectedLocation.getLongitude());
            return location;
        } else {
            return myLocation;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GroupsEventsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate stopped before reaching getSystemService. Removing the listener stops
        // updates from reaching a destroyed activity.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(locationListenerNetwork);
        }
        super.onDestroy();
    }

    /**
     * The dispatcher calls this once permission is held. It registers for network updates with
     * zero time and distance limits, then tries the cached fix. If a cached fix exists, it
     * unregisters at once and runs the search; otherwise the listener handles the first real fix.
     */
    protected void getLocation() {
        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);

        myLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (myLocation != null) {
            mLocationManager.removeUpdates(locationListenerNetwork);
            // myLocation is now non-null, so this takes the search path instead of requesting
            // permission again.
            performGetDefaultLocation();
        }
    }

    /**
     * On the first fix the listener unregisters itself, stores the fix and runs the
     * default-location search. A disabled provider opens the settings dialog.
     */
    private LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
            // Without coarse permission the listener stays registered, but the fix is still stored
            // and searched.
            if (ActivityCompat.checkSelfPermission(GroupsEventsActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mLocationManager.removeUpdates(locationListenerNetwork);
            }

            myLocation = location;
            performGetDefaultLocation();
        }

        public void onProviderDisabled(String provider) {
            openLocationOptions();
        }

        public void onProviderEnabled(String provider) {

        }

        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    /**
     * With no fix this only starts the permission and location flow, which calls back here once a
     * fix exists. With a fix it searches locations around it with UI and error UI turned off, so
     * failures show only as the toast below.
     */
    private void performGetDefaultLocation() {
        if (myLocation == null) {
            GroupsEventsActivityPermissionsDispatcher.getLocationWithPermissionCheck(GroupsEventsActivity.this);
            return;
        }

        AltazoApiHelper.set(GroupsEventsActivity.this, "location_search_default")
                .displayUi(false)
                .displayErrorUi(false)
                .accountId(UserDBEntity.loggedInId())
                .locationApi()
                .performSearchLocations(myLocation, null, null, null, 50d,
                        getResources().getBoolean(R.bool.location_search_use_geocode), 0, 100, new IOnFinished<LocationSearchResponse>() {
                            @Override
                            public void onFinished(AltazoApiCall.Status transactionStatus, LocationSearchResponse response, AltazoException exception, Object... data) {
                                // Only Valid can set defaultLocation. Every other status shows a
                                // generic error toast and keeps the previous value.
                                switch (transactionStatus) {
                                    case Valid:
                                        // The first location that is not a custom one becomes the default
                                        for (LocationResponse location : response.getLocations()) {
                                            // For locations typed CUSTOM, A, B, the second one is
                                            // kept. An empty or all-CUSTOM list leaves
                                            // defaultLocation unchanged.
                                            if (!location.getType().equals("CUSTOM")) {
                                                defaultLocation = location;
                                                break;
                                            }
                                        }
                                        break;
                                    default:
                                        ToastHelp.textUnknownErrorPleaseTryAgain();
                                        break;
                                }
                            }
                        });
    }

    /**
     * Each call builds a new yes/no dialog and overwrites the field. Yes opens the system location
     * source settings, and both buttons dismiss the dialog.
     */
    private void openLocationOptions() {
        locationSettingsDialog = DialogHelper.constructAlertDialogWithYesNoButton(this,
                getString(R.string.location_permission_dialog_title),
                getString(R.string.location_permission_dialog_message_lower_m),
                new DialogHelper.OnDialogYesNoButtonClickedListener() {
                    @Override
                    public void onYesClick() {
                        locationSettingsDialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }

                    @Override
                    public void onNoClick() {
                        locationSettingsDialog.dismiss();
                    }
                });

        locationSettingsDialog.show();
    }

    @Override
    public String getSearchTags() {
        return this.keyword;
    }

    /**
     * Null, empty and unlisted names are ignored. landingPageUrl starts a credential search only
     * if a landing URL exists. thirdPartyToken either creates a credential when there is no token,
     * or builds the event URL once a token is present.
     */
    @Override
    public void notifyPropertyChanged(String propName) {
        if (!TextUtils.isEmpty(propName)) {
            switch (propName) {
                case "landingPageUrl":
                    if (presenter.getLandingPageUrl() != null) {
                        presenter.searchThirdPartyCredentials(presenter.generateThirdPartyName());
                    } else {
                        ToastHelp.textError(getString(R.string.message_no_landing_url));
                    }
                    break;
                case "thirdPartyToken":
                    // With no token, a fresh value and name are generated and a credential is
                    // created. The URL is built only when this name arrives with a token already
                    // set.
                    if (presenter.getThirdPartyToken() == null) {
                        String tokenValue = presenter.generateThirdPartyToken();
                        String tokenName = presenter.generateThirdPartyName();

                        presenter.createThirdPartyCredential(tokenValue, tokenName);
                    } else {
                        // getMyLocation makes a picked place win over the device fix, and keyword
                        // may still be null.
                        String url = presenter.getGeneratedEventUrl(presenter.getThirdPartyToken(), eventDlId, presenter.getGroupIdForEvents(), keyword, getMyLocation());

                        // A null URL leaves the fragment's current page unchanged.
                        if (url != null) {
                            fragment.setWebUrl(url);
                        }
                    }
                    break;
                case "locationId":
                    /*Nothing to do.*/
                    break;
            }
        }
    }

    /**
     * These forwarders check fragment for null because the presenter is bound before onCreate
     * assigns the fragment.
     */
    @Override
    public void showProgress() {
        if (fragment != null) {
            fragment.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (fragment != null) {
            fragment.hideProgress();
        }
    }

    /**
     * Completion only hides progress; it does not show or refresh the view.
     */
    @Override
    public void searchComplete() {
        hideProgress();
    }

    @Override
    public void showView() {
        if (fragment != null) {
            fragment.showView();
        }
    }

    @Override
    public void hideView() {
        if (fragment != null) {
            fragment.hideView();
        }
    }

    @Override
    public void switchSearchType(NearMeSearchType searchType) {
        //Not used in this view.
    }

    /**
     * Runs after each keyword change and after every location-picker reply.
     */
    @Override
    public void refresh() {
        if (fragment != null) {
            fragment.refresh();
        }
    }

    @Override
    public void showPeopleSearchResults(List<NearbyPeopleAdapterModel> results, Boolean appendResults, Boolean firstPage) {
        //Don't need.
    }

    @Override
    public void showEventsSearchResults(List<NearbyEventsAdapterModel> results, Boolean appendResults, Boolean firstPage) {
        //Don't need.
    }

    @Override
    public void showOffersSearchResults(List<NearbyOffersAdapterModel> results, Boolean appendResults, Boolean firstPage) {
        //Don't need.
    }

    @Override
    public void showGroupsSearchResults(List<NearbyGroupAdapterModel> results, Boolean appendResults, Boolean firstPage) {
        //Don't need.
    }

    @Override
    public void showPlacesSearchResults(List<NearbyPlacesAdapterModel> results, Boolean appendResults, Boolean firstPage) {
        //Don't need.
    }

    /**
     * Always returns null, in line with switchSearchType ignoring its argument.
     */
    @Override
    public NearMeSearchType getSearchType() {
        return null;
    }

    /**
     * Package-private and overridable, so a subclass in this package can give the presenter a
     * different view.
     */
    NearbyListConnectionsView createPresenterView() {
        return this;
    }
}
