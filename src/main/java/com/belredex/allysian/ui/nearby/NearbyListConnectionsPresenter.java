package com.belredex.allysian.ui.nearby;

import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.ui.base.Presenter;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.responses.ThirdPartyCredentialResponse;
import com.altazo.sdk.responses.ThirdPartyProfileResponse;

import java.util.UUID;

/**
 * Drives a near-me events page: the app's landing page URL, then the user's third-party credential
 * whose token signs the events page URL. Each value that arrives is announced to the view by its
 * property name ("landingPageUrl", "thirdPartyToken"), and the view takes the next step.
 */
public class NearbyListConnectionsPresenter extends Presenter<NearbyListConnectionsView> {

    /** The network uid the credential of the events page is kept under. */
    private static final String NETWORK_UID = "TOKEN";
    private static final String THIRD_PARTY_NAME_EVENTS = "events";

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
}
