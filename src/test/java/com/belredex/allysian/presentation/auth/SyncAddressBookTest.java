package com.belredex.allysian.presentation.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.utils.FileUtils;
import com.belredex.standin.AppApi;
import com.belredex.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The address book's phone numbers reach the app server once the user allowed the sync. */
@RunWith(RobolectricTestRunner.class)
public class SyncAddressBookTest {

    /** The phone's address book: two contacts, one number twice. */
    public static class AddressBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The cursor's columns come from the caller's projection and each row holds one value, so
         * the caller must ask for exactly one column; MatrixCursor.addRow rejects a row whose
         * length differs from the column count.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The first number appears twice, and the upload asserted at the end lists only two
            // numbers in first-seen order, so the sync has to drop duplicates.
            for (String number : new String[]{"+1 555 0100", "+1 555 0199", "+1 555 0100"}) cursor.addRow(new Object[]{number});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private StandIn standIn;
    private Application app;
    /**
     * The list is synchronized because the polling loop reads it while view callbacks add to it.
     */
    private final List<String> told = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        standIn = StandIn.start(0);
        // The same base URL plus AppApi.PREFIX is reused at the end to read back what the
        // presenter uploaded.
        Dependencies.rebuildServerAPIWithUrl(app, standIn.getUrl() + AppApi.PREFIX);
        // Queries to the "com.android.contacts" authority now reach AddressBook instead of a real
        // contacts database.
        Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts");
        UserDBEntity user = new UserDBEntity();
        // The id 7 saved here is the one the final request reads, in users/7/contacts/sync.
        user.user_id = "7";
        user.save();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void aStartAfterTheUserAllowedItSendsTheNumbersOnce() throws Exception {
        SyncAddressBookPresenter presenter = new SyncAddressBookPresenter();
        // The proxy answers getContext with the application and records the name of every other
        // view call, returning null, which void methods ignore.
        presenter.bindView((SyncAddressBookPresenter.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SyncAddressBookPresenter.View.class}, (proxy, method, a) -> {
                    if (method.getName().equals("getContext")) return app;
                    told.add(method.getName());
                    return null;
                }));
        // No permission preference is stored yet, so this call must not touch the view at all.
        presenter.getIntentUsers(null);
        assertTrue(told.isEmpty());

        FileUtils.setStringPreference(app, SyncAddressBookPresenter.PREF_ALLOWED, "ALLOWED");
        presenter.getIntentUsers(null);
        // The wait gives up after 10 s; each pass runs anything posted to the main looper, then
        // sleeps so background work can progress.
        long end = System.currentTimeMillis() + 10_000;
        while (!told.contains("showContentSyncUi") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // This checks both order and count: the loading UI first, the content UI once, and nothing
        // else.
        assertEquals("[showLoadingSyncUi, showContentSyncUi]", told.toString());
        try (InputStream in = new URL(standIn.getUrl() + AppApi.PREFIX + "users/7/contacts/sync").openStream()) {
            assertEquals("[\"+1 555 0100\",\"+1 555 0199\"]", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
