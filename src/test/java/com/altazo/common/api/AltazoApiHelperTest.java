/*
 * Robolectric tests that run AltazoApiHelper builder chains against the server behind standIn.
 * Each callback's status and payload go into a shared two-slot array, and the test polls with
 * await until the callback has written. They cover creating albums and finding the newest by type
 * with paging, getting an album invite URL and a short link, whether a failed call shows a toast
 * depending on displayErrorUi, and guest login versus password login.
 */
package com.altazo.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.AccountType;
import com.altazo.sdk.enums.AlbumApiMap;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.responses.AlbumFullSearchResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.InviteResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The app's calls through AltazoApiHelper against the stand-in: albums, invites, short links, error UI. */
@RunWith(RobolectricTestRunner.class)
public class AltazoApiHelperTest extends AltazoTestBase {

    /**
     * Slot 0 holds the callback's status and slot 1 its response. Each step clears the slot it
     * waits on, so await cannot pass on a value left over from the previous call.
     */
    private final Object[] result = new Object[2];

    private void told(AltazoApiCall.Status status, Object response) {
        result[0] = status;
        result[1] = response;
    }

    @Test
    public void albumsAreMadeFoundByTypeAndInvitedTo() {
        AlbumApiHelper albums = AltazoApiHelper.noContext().accountId(1L).albumApi();
        // Two of the three albums have type "activity", which the search below asks for one per
        // page, so at least one more match lies beyond that page.
        for (String type : Arrays.asList("activity", "GROUP", "activity")) {
            result[0] = null;
            albums.performCreateAlbum("A " + type, null, null, null, null, null, null, null, null, null, type, null, null,
                    null, null, null, null, null, null, null, null, null, "{}", (s, album, e, x) -> told(s, album));
            // Waiting inside the loop makes the three creations run one after another.
            await(() -> result[0] != null);
        }
        long lastAlbum = lastId();
        albums.performSearchAlbums(null, null, null, null, Collections.singletonList(Ownership.ALL), Collections.singletonList("activity"),
                null, null, AlbumApiMap.ALBUM_ID, true, 0, 1, null, null, null, null, null, 0, 0, 0, 0, null, false, null, null, null,
                null, null, null, null, null, null, null, (s, found, e, x) -> told(s, found));
        // This waits for the payload type and not just a non-null value, because slot 1 still
        // holds the last created album from the loop.
        await(() -> result[1] instanceof AlbumFullSearchResponse);
        AlbumFullSearchResponse found = (AlbumFullSearchResponse) result[1];
        assertEquals(1, found.getItems().size());
        // The single item must be the last album created, so the search has to put the newest
        // matching id first.
        assertEquals(Long.valueOf(lastAlbum), found.getItems().get(0).getAlbumId());
        assertTrue(found.hasMoreResults());

        // Without this reset, await would pass at once on the search response still in slot 1.
        result[1] = null;
        AltazoApiHelper.noContext().accountId(1L).inviteApi().performGetInviteUrlForAlbum(lastAlbum, null, (s, invite, e, x) -> told(s, invite));
        await(() -> result[1] != null);
        // The invite URL must start with the server's own base URL followed by an /invite/ path.
        assertTrue(((InviteResponse) result[1]).getUrl().startsWith(standIn.getUrl() + "/invite/"));

        result[1] = null;
        AltazoApiHelper.noContext().accountId(1L).griplyApi().createGriply("http://127.0.0.1/page", (s, link, e, x) -> told(s, link));
        await(() -> result[1] != null);
        // The short link comes back in the response message, under the server's /g/ path.
        assertTrue(((AltazoResponse) result[1]).getMessage().startsWith(standIn.getUrl() + "/g/"));
    }

    @Test
    public void aFailedCallShowsItsMessageUnlessErrorUiIsOff() {
        // set(activity) gives the helper an activity, built through Robolectric's full setup, on
        // which the error toast can appear.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Album id 404 must produce the Invalid status, with the server's message shown as a
        // toast.
        AltazoApiHelper.set(activity).accountId(1L).albumApi().performGetAlbum(404L, (s, album, e, x) -> told(s, album));
        await(() -> result[0] != null);
        assertEquals(AltazoApiCall.Status.Invalid, result[0]);
        assertEquals("No such album", ShadowToast.getTextOfLatestToast());

        // Resetting clears the recorded toasts, so the null check below sees only what the delete
        // call shows.
        ShadowToast.reset();
        result[0] = null;
        // This is the same missing album, but displayErrorUi(false) must suppress the toast while
        // the callback still runs.
        AltazoApiHelper.set(activity).displayErrorUi(false).accountId(1L).albumApi().performDeleteAlbum(404L, (s, r, e, x) -> told(s, r));
        await(() -> result[0] != null);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestIsLoggedInButItsNameDoesNotLogIntoItsAccount() {
        // A guest login with a name and an e-mail address must succeed.
        AltazoApiHelper.noContext().accountApi().performLoginAsGuest("Ana", "ana@example.test", AccountType.MEMBER, (s, profile, e, x) -> told(s, profile));
        await(() -> result[0] != null);
        assertEquals(AltazoApiCall.Status.Valid, result[0]);

        result[0] = null;
        // Logging in with that e-mail and the guest's name as the second argument must be Invalid:
        // the name given at guest login does not work as the account's password.
        AltazoApiHelper.noContext().accountApi().performLogin("ana@example.test", "Ana", (s, profile, e, x) -> told(s, profile));
        await(() -> result[0] != null);
        assertEquals(AltazoApiCall.Status.Invalid, result[0]);
    }
}
