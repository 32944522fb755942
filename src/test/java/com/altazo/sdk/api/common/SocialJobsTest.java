/*
 * Covers notes, likes, ratings, listings and scheduled notifications through their create, update,
 * read, search and delete calls against standIn.platform(). Each lastId is read directly after the
 * create whose id it is needed for, so the order of calls matters. Notes, likes and ratings point
 * at their target through a ClassNameApiMap type and an id. The tests check the counts and
 * averages the platform derives from them.
 */
package com.altazo.sdk.api.common;

import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.api.AltazoApiCall.Status;
import com.altazo.sdk.enums.ClassNameApiMap;
import com.altazo.sdk.responses.LikableResponse;
import com.altazo.sdk.responses.NoteSearchResponse;
import com.altazo.sdk.responses.RatingIndexSearchResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Notes, likes, ratings, listings and scheduled notifications. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest extends AltazoTestBase {

    @Test
    public void notesAreWrittenSearchedEditedAndDeleted() {
        ok(api().noteApi().createNote(params("accountId", 1L, "notableType", ClassNameApiMap.ALBUM, "notableId", 9L, "comment", "first")));
        // noteId is the id of the first note, the one written by account 1 on album 9.
        long noteId = lastId();
        ok(api().noteApi().createNote(params("accountId", 2L, "notableType", ClassNameApiMap.ALBUM, "notableId", 9L, "comment", "second")));
        ok(api().noteApi().createNote(params("accountId", 1L, "notableType", ClassNameApiMap.ALBUM, "notableId", 10L, "comment", "elsewhere")));

        // The search for album 9 returns two notes from two accounts. The note on album 10 is left
        // out.
        NoteSearchResponse onAlbum = ok(api().noteApi().searchNotes(params("accountId", 1L, "notableType", ClassNameApiMap.ALBUM, "notableId", 9L)));
        assertEquals(2, onAlbum.getItems().size());
        ok(api().noteApi().updateNote(params("accountId", 1L, "noteId", noteId, "comment", "edited")));
        ok(api().noteApi().getNote(params("accountId", 1L, "noteId", noteId)));
        ok(api().noteApi().deleteNote(params("accountId", 1L, "noteId", noteId)));
        // After deletion the read still passes validation, so it ends Invalid rather than
        // Exception.
        assertEquals(Status.Invalid, statusOf(api().noteApi().getNote(params("accountId", 1L, "noteId", noteId))));
    }

    @Test
    public void likesAreCountedOncePerAccount() {
        ok(api().likeApi().addLike(params("accountId", 1L, "likableType", ClassNameApiMap.NOTE, "likableId", 5L)));
        // Account 1 likes the same note a second time.
        ok(api().likeApi().addLike(params("accountId", 1L, "likableType", ClassNameApiMap.NOTE, "likableId", 5L)));
        // Three likes from two accounts give a count of 2, so the repeated like is not counted.
        // addLike returns the count itself.
        LikableResponse two = ok(api().likeApi().addLike(params("accountId", 2L, "likableType", ClassNameApiMap.NOTE, "likableId", 5L)));
        assertEquals(Long.valueOf(2), two.getLikeCount());
        LikableResponse one = ok(api().likeApi().removeLike(params("accountId", 1L, "likableType", ClassNameApiMap.NOTE, "likableId", 5L)));
        // Removing account 1's like leaves only account 2's, so the count is 1.
        assertEquals(Long.valueOf(1), one.getLikeCount());
    }

    @Test
    public void ratingsAreAveragedIntoAnIndex() {
        ok(api().ratingApi().createRating(params("accountId", 1L, "ratableType", ClassNameApiMap.ALBUM, "ratableId", 3L, "ratingValue", 4)));
        ok(api().ratingApi().createRating(params("accountId", 2L, "ratableType", ClassNameApiMap.ALBUM, "ratableId", 3L, "ratingValue", 2)));
        // lastId here is the id of account 2's rating, the second one created.
        long ratingId = lastId();
        ok(api().ratingApi().updateRating(params("accountId", 2L, "ratingId", ratingId, "ratingValue", 5)));

        RatingIndexSearchResponse index = ok(api().ratingApi().searchRatingIndexes(params("accountId", 1L, "ratableType", ClassNameApiMap.ALBUM)));
        assertEquals(Long.valueOf(2), index.getItems().get(0).getRatingCount());
        // Account 2's 2 is replaced by 5, so the average is (4 + 5) / 2 = 4.5 and the count stays
        // at 2.
        assertEquals(4.5f, index.getItems().get(0).getRatingAverage(), 0.001f);
        ok(api().ratingApi().deleteRating(params("accountId", 2L, "ratingId", ratingId)));
    }

    @Test
    public void listingsAreCreatedFoundUpdatedAndDeleted() {
        ok(api().listingApi().createListing(params("accountId", 1L, "name", "Open day", "start", 1000L)));
        long listingId = lastId();
        ok(api().listingApi().updateListing(params("accountId", 1L, "listingId", listingId, "name", "Open days")));
        // getListing is called with listingId alone, without an accountId.
        ok(api().listingApi().getListing(params("listingId", listingId)));
        ok(api().listingApi().searchListing(params("accountId", 1L, "keyword", "open")));
        ok(api().listingApi().deleteListing(params("accountId", 1L, "listingId", listingId)));
        assertEquals(Status.Invalid, statusOf(api().listingApi().getListing(params("listingId", listingId))));
    }

    @Test
    public void scheduledNotificationsAreKept() {
        ok(api().scheduledNotificationApi().createScheduledNotification(
                params("accountId", 1L, "name", "reminder", "type", "PUSH", "message", "Meet at 6", "scheduledDate", 5000L)));
        // id is the new scheduled notification's id and is used by every later call in the test.
        long id = lastId();
        ok(api().scheduledNotificationApi().updateScheduledNotification(params("accountId", 1L, "scheduledNotificationId", id, "message", "Meet at 7")));
        ok(api().scheduledNotificationApi().getScheduledNotification(params("accountId", 1L, "scheduledNotificationId", id)));
        ok(api().scheduledNotificationApi().getScheduledNotifications(params("accountId", 1L)));
        ok(api().scheduledNotificationApi().deleteScheduledNotification(params("accountId", 1L, "scheduledNotificationId", id)));
    }
}
