package com.belredex.allysian.ui.nearby;

import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.ui.base.Presenter;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.OfferType;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.enums.SortFilter;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.responses.ThirdPartyCredentialResponse;
import com.altazo.sdk.responses.ThirdPartyProfileResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Searches what a near-me list shows (search()), one page through the SDK search the app uses
 * for it. Also drives a near-me events page: the app's landing page URL, then the user's third-party credential
 * whose token signs the events page URL. Each value that arrives is announced to the view by its
 * property name ("landingPageUrl", "thirdPartyToken"), and the view takes the next step.
 */
public class NearbyListConnectionsPresenter extends Presenter<NearbyListConnectionsView> {

    /** The network uid the credential of the events page is kept under. */
    private static final String NETWORK_UID = "TOKEN";
    private static final String THIRD_PARTY_NAME_EVENTS = "events";
    /** Rows of one search; the range (miles) of the searches near the view's location. */
    private static final int PAGE = 50;
    private static final double RANGE_MILES = 50d;

    private String landingPageUrl;
    private String thirdPartyToken;
    private Long groupIdForEvents = NearbyListConnectionsView.NO_GROUP_ALBUM_ID;

    public NearbyListConnectionsPresenter(NearbyListConnectionsView view) {
        bindView(view);
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public String getThirdPartyToken() {
        return thirdPartyToken;
    }

    public Long getGroupIdForEvents() {
        return groupIdForEvents;
    }

    public void setGroupIdForEvents(Long groupIdForEvents) {
        this.groupIdForEvents = groupIdForEvents;
    }

    public String generateThirdPartyName() {
        return THIRD_PARTY_NAME_EVENTS;
    }

    /** A new random token (a UUID) on each call. */
    public String generateThirdPartyToken() {
        return UUID.randomUUID().toString();
    }

    /** Fetches the application's landing page URL, then announces "landingPageUrl". */
    public void loadLandingPageUrl() {
        NearbyListConnectionsView view = view();
        if (view == null) return;
        view.showProgress();
        AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId())
                .applicationApi()
                .performGetApp((status, response, error, args) -> {
                    NearbyListConnectionsView current = view();
                    if (current == null) return;
                    landingPageUrl = status == AltazoApiCall.Status.Valid && !TextUtils.isEmpty(response.getLandingPageUrl())
                            ? response.getLandingPageUrl() : null;
                    if (landingPageUrl == null) {
                        current.hideProgress();
                    }
                    current.notifyPropertyChanged("landingPageUrl");
                });
    }

    /**
     * Looks for the user's credential of that name; its token (or none) is announced as
     * "thirdPartyToken".
     */
    public void searchThirdPartyCredentials(String thirdPartyName) {
        NearbyListConnectionsView view = view();
        if (view == null) return;
        AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId())
                .thirdPartyApi()
                .performSearchCredentials(null, NETWORK_UID, false, 0, 10, (status, response, error, args) -> {
                    NearbyListConnectionsView current = view();
                    if (current == null) return;
                    thirdPartyToken = null;
                    if (status == AltazoApiCall.Status.Valid && response.getItems() != null) {
                        for (ThirdPartyCredentialResponse credential : response.getItems()) {
                            if (thirdPartyName.equals(credential.getThirdPartyName())) {
                                thirdPartyToken = credential.getThirdPartyToken();
                                break;
                            }
                        }
                    }
                    current.notifyPropertyChanged("thirdPartyToken");
                });
    }

    /** Creates the user's credential; once made, its token is announced as "thirdPartyToken". */
    public void createThirdPartyCredential(String tokenValue, String tokenName) {
        NearbyListConnectionsView view = view();
        if (view == null) return;
        AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId())
                .thirdPartyApi()
                .performCreateCredential(UserDBEntity.loggedInIdString(), tokenName, tokenValue, NETWORK_UID,
                        new AltazoApiCall.AltazoApiCallback<ThirdPartyProfileResponse>() {
                            @Override
                            public void onCompletion(AltazoApiCall.Status status, ThirdPartyProfileResponse response,
                                                     AltazoException error, AltazoApiCall apiCall) {
                                NearbyListConnectionsView current = view();
                                if (current == null) return;
                                if (status == AltazoApiCall.Status.Valid && response.getThirdPartyCredential() != null
                                        && !TextUtils.isEmpty(response.getThirdPartyCredential().getThirdPartyToken())) {
                                    thirdPartyToken = response.getThirdPartyCredential().getThirdPartyToken();
                                    current.notifyPropertyChanged("thirdPartyToken");
                                } else {
                                    current.hideProgress();
                                }
                            }
                        });
    }

    /**
     * The events page of the landing page, signed with the token and narrowed to the event, the
     * group, the keyword and the location that are given; null without a landing page URL or a
     * token.
     */
    public String getGeneratedEventUrl(String token, Long eventId, Long groupId, String keyword, Location location) {
        NearbyListConnectionsView view = view();
        if (view == null || TextUtils.isEmpty(landingPageUrl) || TextUtils.isEmpty(token)) {
            return null;
        }
        String base = String.format(view.getContext().getString(R.string.events_url_formatted), landingPageUrl);
        Uri.Builder builder = Uri.parse(base).buildUpon().appendQueryParameter("token", token);
        if (eventId != null) {
            builder.appendQueryParameter("eventId", String.valueOf(eventId));
        }
        if (groupId != null && !NearbyListConnectionsView.NO_GROUP_ALBUM_ID.equals(groupId)) {
            builder.appendQueryParameter("groupId", String.valueOf(groupId));
        }
        if (!TextUtils.isEmpty(keyword)) {
            builder.appendQueryParameter("keyword", keyword);
        }
        if (location != null) {
            builder.appendQueryParameter("latitude", String.valueOf(location.getLatitude()));
            builder.appendQueryParameter("longitude", String.valueOf(location.getLongitude()));
        }
        return builder.build().toString();
    }

    /**
     * The view's search type, near its location and by its keyword: groups (albums of type GROUP),
     * people (the account's connections), places (locations), events and offers (offers of type
     * EVENT, or the others). A failed search shows no rows.
     */
    public void search() {
        NearbyListConnectionsView view = view();
        if (view == null || view.getSearchType() == null) return;
        view.showProgress();
        String keyword = view.getSearchTags();
        Location location = view.getMyLocation();
        AltazoApiHelper api = AltazoApiHelper.set(view.getContext()).accountId(UserDBEntity.loggedInId());
        switch (view.getSearchType()) {
            case GROUPS:
                api.albumApi().performSearchAlbums(null, null, null, keyword, Collections.singletonList(Ownership.ALL),
                        Collections.singletonList("GROUP"), null, null, null, null, 0, PAGE, null, null,
                        null, null, null, 1, 1, 1, 1,
                        null, false, null, null, null, null, null, null, null, null, null, false,
                        shown(response -> rows(response.getItems(), NearbyGroupAdapterModel::new),
                                (v, rows) -> v.showGroupsSearchResults(rows, false, true)));
                break;
            case PEOPLE:
                api.connectionApi().performGetConnections(null, null, keyword, null, null, 0, PAGE,
                        shown(response -> rows(response.getConnections(), NearbyPeopleAdapterModel::new),
                                (v, rows) -> v.showPeopleSearchResults(rows, false, true)));
                break;
            case PLACES:
                api.locationApi().performSearchLocations(location, keyword, null, null, RANGE_MILES,
                        view.getContext().getResources().getBoolean(R.bool.location_search_use_geocode), 0, PAGE,
                        shown(response -> rows(response.getLocations(), NearbyPlacesAdapterModel::new),
                                (v, rows) -> v.showPlacesSearchResults(rows, false, true)));
                break;
            case EVENTS:
                api.offerApi().performSearchOffers(location, RANGE_MILES, keyword, null, null, Collections.singletonList(OfferType.EVENT),
                        null, SortFilter.DISTANCE, null, null, null, null, true, 0, PAGE,
                        shown(response -> rows(response.getItems(), NearbyEventsAdapterModel::new),
                                (v, rows) -> v.showEventsSearchResults(rows, false, true)));
                break;
            case OFFERS:
                api.offerApi().performSearchOffers(location, RANGE_MILES, keyword, null, null, Arrays.asList(OfferType.COUPON, OfferType.VOUCHER),
                        null, SortFilter.DISTANCE, null, null, null, null, true, 0, PAGE,
                        shown(response -> rows(response.getItems(), NearbyOffersAdapterModel::new),
                                (v, rows) -> v.showOffersSearchResults(rows, false, true)));
                break;
        }
    }

    /** Hands the rows of a valid answer (none otherwise) to the view, then ends the search. */
    private <R, M> IOnFinished<R> shown(Function<R, List<M>> rows, BiConsumer<NearbyListConnectionsView, List<M>> show) {
        return (status, response, error, args) -> {
            NearbyListConnectionsView current = view();
            if (current == null) return;
            show.accept(current, status == AltazoApiCall.Status.Valid && response != null ? rows.apply(response) : new ArrayList<>());
            current.searchComplete();
        };
    }

    private static <T, M> List<M> rows(List<T> items, Function<T, M> row) {
        List<M> rows = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                rows.add(row.apply(item));
            }
        }
        return rows;
    }
}
