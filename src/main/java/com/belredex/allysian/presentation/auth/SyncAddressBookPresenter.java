package com.belredex.allysian.presentation.auth;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.ui.base.MvpView;
import com.belredex.allysian.ui.base.Presenter;
import com.belredex.allysian.utils.FileUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Syncs the phone's address book with the app server (the phone numbers in it), so that people
 * the user knows who already use the app can be found.
 */
public class SyncAddressBookPresenter extends Presenter<SyncAddressBookPresenter.View> {

    /** Written once the user allowed the address book to be synced. */
    public static final String PREF_ALLOWED = "is_allowed_sync_contact";

    public interface View extends MvpView {
        void showErrorSyncUi(Throwable throwable);

        void showContentSyncUi();

        void showLoadingSyncUi();
    }

    private final ServerAPI serverAPI;

    @Inject
    public SyncAddressBookPresenter() {
        this(Dependencies.getServerAPI());
    }

    SyncAddressBookPresenter(ServerAPI serverAPI) {
        this.serverAPI = serverAPI;
    }

    /**
     * At a start of the main screen, syncs again when the user allowed it before (so numbers
     * added since reach the server).
     */
    public void getIntentUsers(Intent intent) {
        View view = view();
        if (view == null) return;
        Context context = view.getContext();
        if ("ALLOWED".equals(FileUtils.getStringPreference(context, PREF_ALLOWED))) {
            takeContacts(context.getContentResolver());
        }
    }

    /** Reads the address book's phone numbers and sends them to the server. */
    public void takeContacts(ContentResolver resolver) {
        String userId = UserDBEntity.loggedInIdString();
        if (userId == null) return;
        View view = view();
        if (view != null) view.showLoadingSyncUi();
        subscriptions.add(Observable.fromCallable(() -> phoneNumbers(resolver))
                .flatMap(numbers -> serverAPI.syncContacts(userId, numbers))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    View current = view();
                    if (current != null) current.showContentSyncUi();
                }, error -> {
                    View current = view();
                    if (current != null) current.showErrorSyncUi(error);
                }));
    }

    /** The distinct phone numbers in the address book, as stored (no formatting). */
    static List<String> phoneNumbers(ContentResolver resolver) {
        Set<String> numbers = new LinkedHashSet<>();
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(0);
                if (!TextUtils.isEmpty(number)) numbers.add(number.trim());
            }
        }
        return new ArrayList<>(numbers);
    }
}
