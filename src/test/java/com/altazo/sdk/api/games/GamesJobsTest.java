/*
 * Drives words, rankings and tickets through their Api groups against standIn.platform(). The word
 * test follows one record from creation to deletion. The ranking test checks that increments add
 * up per account and reads them back both as a board and as the caller's own rank. The ticket test
 * shows that tickets can be saved, counted and listed, while a gift purchase ends Invalid.
 */
package com.altazo.sdk.api.games;

import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.api.AltazoApiCall.Status;
import com.altazo.sdk.responses.RankFullResponse;
import com.altazo.sdk.responses.RankPersonalFullResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Words, rankings and tickets. */
@RunWith(RobolectricTestRunner.class)
public class GamesJobsTest extends AltazoTestBase {

    @Test
    public void wordsAreCreatedFoundUpdatedAndDeleted() {
        ok(api().wordApi().createWord(params("accountId", 1L, "word", "lumen", "definition", "a unit of light")));
        // wordId is read right after createWord, before any other record is made.
        long wordId = lastId();
        ok(api().wordApi().updateWord(params("accountId", 1L, "wordId", wordId, "definition", "light flow")));
        ok(api().wordApi().getWords(params("accountId", 1L, "keyword", "lum")));
        ok(api().wordApi().deleteWord(params("accountId", 1L, "wordId", wordId)));
        // Once the word is deleted, reading it still passes validation but ends Invalid.
        assertEquals(Status.Invalid, statusOf(api().wordApi().getWord(params("accountId", 1L, "wordId", wordId))));
    }

    @Test
    public void rankingsAddUpAndOrderTheScores() {
        ok(api().rankingApi().updateRankings(params("accountId", 1L, "appKey", "app", "rankType", "POINTS", "increment", 5L)));
        ok(api().rankingApi().updateRankings(params("accountId", 2L, "appKey", "app", "rankType", "POINTS", "increment", 3L)));
        // Account 2 gets 3 then 4, for a total of 7. Account 1 has 5 from its single update.
        ok(api().rankingApi().updateRankings(params("accountId", 2L, "appKey", "app", "rankType", "POINTS", "increment", 4L)));

        RankFullResponse board = ok(api().rankingApi().searchRankings(params("accountId", 1L, "appKey", "app", "rankType", "POINTS")));
        // The board's first item is 7, account 2's total, ahead of account 1's 5, so higher scores
        // come first.
        assertEquals(Long.valueOf(7), board.getRankings().get(0).getItems().get(0).getScoreValue());
        RankPersonalFullResponse mine = ok(api().rankingApi().getUserRank(params("accountId", 1L, "appKey", "app")));
        // getUserRank for account 1 gives its own 5, not the leading 7.
        assertEquals(Long.valueOf(5), mine.getRankings().get(0).getScoreValue());
    }

    @Test
    public void ticketsAreSavedCountedAndListedButGiftsStayUnpaid() {
        ok(api().ticketApi().updateTicket(params("accountId", 1L, "actionType", "ADD", "ticketObjectType", "ACCOUNT", "count", 3L)));
        ok(api().ticketApi().getTicketCount(params("accountId", 1L)));
        ok(api().ticketApi().getTicketList(params("accountId", 1L)));
        // The gift purchase ends Invalid even though tickets were just added for the sender.
        assertEquals(Status.Invalid, statusOf(api().ticketApi().purchaseGift(params("accountId", 1L, "receiverAccountId", 2L, "ticketId", 1L))));
    }
}
