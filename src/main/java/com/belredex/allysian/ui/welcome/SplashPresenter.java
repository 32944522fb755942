package com.belredex.allysian.ui.welcome;

import android.graphics.Bitmap;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.api.models.CheckUpdateRequest;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.event_bus.socket.SuspendedEvent;
import com.belredex.allysian.ui.base.MvpView;
import com.belredex.allysian.ui.base.Presenter;
import com.belredex.allysian.ui.dialog.UpdateDialog;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.utils.DataMapper;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.ProfileFilters;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.responses.ProfileResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The splash screen's work: the update check and the badge reset on the app server, and the
 * refresh of the stored user from the platform before routing.
 */
public class SplashPresenter extends Presenter<SplashPresenter.SplashView> {

    public interface SplashView extends MvpView, UpdateDialog.Listener {
        void updateChecked(String currentVersion, boolean isAlertUpdate, boolean isUpdateRequired);

        void isSuspended(SuspendedEvent event);

        void onErrorUpdateChecked();

        void onUpdatedInfoUser(boolean isUpdated);
    }

    private final ServerAPI serverAPI;

    @Inject
    public SplashPresenter() {
        this(Dependencies.getServerAPI());
    }

    SplashPresenter(ServerAPI serverAPI) {
        this.serverAPI = serverAPI;
    }

    /**
     * Asks the app server whether this version should be updated; the answer goes to
     * updateChecked, a failure to onErrorUpdateChecked.
     */
    public void checkUpdate(CheckUpdateRequest request) {
        subscriptions.add(serverAPI.checkUpdate(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    SplashView view = view();
                    if (view != null) {
                        view.updateChecked(response.current_version, response.alert_update, response.required_update);
                    }
                }, error -> {
                    SplashView view = view();
                    if (view != null) view.onErrorUpdateChecked();
                }));
    }

    /** Sets the user's unseen count on the server back to 0 (the launcher badge is cleared by the screen). */
    public void removeBadgeCount() {
        if (!UserDBEntity.loggedIn()) return;
        subscriptions.add(serverAPI.removeBadgeCount()
                .subscribeOn(Schedulers.io())
                .subscribe(body -> {
                }, error -> Timber.e(error, "Badge reset failed")));
    }

    /**
     * Reads the signed-in user's profile from the platform and stores it; onUpdatedInfoUser tells
     * whether that worked.
     */
    public void updateInfoUser() {
        SplashView view = view();
        if (view == null) return;
        List<ProfileFilters> filters = new ArrayList<>();
        filters.add(ProfileFilters.PROFILE);
        filters.add(ProfileFilters.PROFILE_CONTACT);
        filters.add(ProfileFilters.PROFILE_PERSONAL);
        filters.add(ProfileFilters.PROFILE_POSTAL_LOCATION);
        filters.add(ProfileFilters.SETTINGS);
        filters.add(ProfileFilters.AUDIENCES);
        filters.add(ProfileFilters.AUDIENCE_IDS);
        AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId()).addParam("responseFilters", filters)
                .accountApi()
                .performGetProfile(new IOnFinished<ProfileResponse>() {
                    @Override
                    public void onFinished(AltazoApiCall.Status status, ProfileResponse response,
                                           com.altazo.sdk.exceptions.AltazoException exception, Object... params) {
                        boolean updated = status == AltazoApiCall.Status.Valid && response != null;
                        if (updated) {
                            DataMapper.parseLoginAndSignUp(AltazoProxy.toUserDBEntity(response, UserDBEntity.loggedInAdmin()));
                        }
                        SplashView current = view();
                        if (current != null) current.onUpdatedInfoUser(updated);
                    }
                });
    }

    /**
     * Chat v3 runs on the platform's albums with the signed-in account, so it needs no sign-in of
     * its own (LoginPresenter.loginChat is empty for the same reason).
     */
    public void loginChat(UserDBEntity user) {
    }

    /** The white-label splash image; the settings carry none, so the default logo stays. */
    public Bitmap getSplashScreenImage() {
        return null;
    }
}
