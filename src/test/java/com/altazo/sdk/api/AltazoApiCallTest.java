/*
 * Checks the rules that every Api call follows, using several Api groups. A call that lacks a
 * required parameter ends with status Exception and a message naming that parameter, and no
 * request reaches standIn.platform(). An either-or requirement is met only when every member of
 * one alternative is given. A listener runs on the main looper even if it is attached after the
 * call has ended. Alternative keys, defaults and list parameters shape what is sent, and an answer
 * the platform rejects ends as Invalid with no exception.
 */
package com.altazo.sdk.api;

import android.location.Location;

import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.api.AltazoApiCall.Status;
import com.altazo.sdk.data.PathingStep;
import com.altazo.sdk.responses.RankFullResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules every Api call goes through: required parameters, listeners, threads, statuses. */
@RunWith(RobolectricTestRunner.class)
public class AltazoApiCallTest extends AltazoTestBase {

    @Test
    public void missingRequiredParameterEndsInTheCodesOwnErrorWithoutARequest() {
        // createWord gets accountId and word but no definition, so validation must stop it before
        // anything is sent.
        Result<?> result = run(api().wordApi().createWord(params("accountId", 1L, "word", "lumen")));
        assertEquals(Status.Exception, result.status);
        assertTrue(result.exception.getMessage(), result.exception.getMessage().contains("definition"));
        // A request count of zero shows the failure happened during validation, before the
        // platform was reached.
        assertEquals(0, standIn.platform().requestCount());
    }

    @Test
    public void orRequiredIsMetByAllOfItsAlternatives() {
        Location end = new Location("gps");
        end.setLatitude(40.1);
        end.setLongitude(-74.2);
        // leg has startLat but neither startLng nor startLocation, so only half of the coordinate
        // alternative is present.
        Map<String, Object> leg = params("accountId", 1L, "distance", 1200.0, "duration", 600L, "startDate", 1L, "endDate", 2L,
                "endLocation", end, "steps", Arrays.asList(new PathingStep()), "startLat", 40.0);

        Result<?> half = run(api().trackingApi().saveTrackingLegs(leg));
        assertEquals(Status.Exception, half.status);
        // The message names the whole requirement: either startLocation or the startLat and
        // startLng pair.
        assertTrue(half.exception.getMessage(), half.exception.getMessage().contains("startLocation (or startLat and startLng)"));
        assertEquals(0, standIn.platform().requestCount());

        // Adding startLng completes the pair, and the same map then passes validation and ends
        // Valid.
        leg.put("startLng", -74.0);
        assertEquals(Status.Valid, run(api().trackingApi().saveTrackingLegs(leg)).status);
    }

    @Test
    public void listenerAddedAfterTheEndIsStillToldOnTheMainThread() {
        AltazoApiCall<?> call = api().wordApi().createWord(params("accountId", 1L, "word", "lumen", "definition", "light"));
        Result<?> first = run(call);
        assertTrue(first.onMainThread);

        // The listener fills in late on whatever thread it runs on, and await waits until done is
        // set.
        Result<Object> late = new Result<>();
        ((AltazoApiCall<Object>) call).onFinished((status, response, exception, extras) -> {
            late.status = status;
            late.onMainThread = android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
            late.done = true;
        });
        await(() -> late.done);
        assertEquals(Status.Valid, late.status);
        assertTrue(late.onMainThread);
        // Attaching the late listener does not resend the call: the platform still counts exactly
        // one request.
        assertEquals("sent once", 1, standIn.platform().requestCount());
    }

    @Test
    public void valueGivenUnderTheAlternativeKeyIsSentUnderTheFieldsName() {
        // The score of 4 is stored under appKey "app".
        ok(api().rankingApi().updateRankings(params("accountId", 1L, "appKey", "app", "rankType", "POINTS", "increment", 4L)));
        // The search passes "app" as gameType instead of appKey and still finds the score, so the
        // value given under gameType is sent as the app key.
        RankFullResponse board = ok(api().rankingApi().searchRankings(params("accountId", 1L, "gameType", "app")));
        assertEquals(Long.valueOf(4), board.getRankings().get(0).getItems().get(0).getScoreValue());
        // With neither appKey nor gameType the call fails validation and ends in Exception.
        assertEquals(Status.Exception, statusOf(api().rankingApi().searchRankings(params("accountId", 1L))));
    }

    @Test
    public void defaultValueIsSentWhenTheCallerGivesNone() {
        // Neither update passes an increment, so each one relies on the default.
        ok(api().rankingApi().updateRankings(params("accountId", 1L, "appKey", "app", "rankType", "POINTS")));
        ok(api().rankingApi().updateRankings(params("accountId", 1L, "appKey", "app", "rankType", "POINTS")));
        RankFullResponse board = ok(api().rankingApi().searchRankings(params("accountId", 1L, "appKey", "app")));
        // Two updates that each add the default of 1 give a score of 1 + 1 = 2.
        assertEquals("increment defaults to 1", Long.valueOf(2), board.getRankings().get(0).getItems().get(0).getScoreValue());
    }

    @Test
    public void listParameterTakesAListOrASingleValue() {
        ok(api().rankingApi().updateRankings(params("accountId", 1L, "appKey", "app", "rankType", "POINTS")));
        ok(api().rankingApi().updateRankings(params("accountId", 1L, "appKey", "app", "rankType", "WINS")));
        ok(api().rankingApi().updateRankings(params("accountId", 1L, "appKey", "app", "rankType", "LOSSES")));
        // Three rank types exist, but passing a list of two returns exactly two rankings. Passing
        // the single string WINS returns one.
        RankFullResponse two = ok(api().rankingApi().searchRankings(params("accountId", 1L, "appKey", "app", "rankType", Arrays.asList("POINTS", "WINS"))));
        assertEquals(2, two.getRankings().size());
        RankFullResponse one = ok(api().rankingApi().searchRankings(params("accountId", 1L, "appKey", "app", "rankType", "WINS")));
        assertEquals(1, one.getRankings().size());
    }

    @Test
    public void answerThatIsNotValidIsInvalid() {
        // wordId 999 matches no stored word, so the request is sent and rejected.
        Result<?> missing = run(api().wordApi().getWord(params("accountId", 1L, "wordId", 999L)));
        assertEquals(Status.Invalid, missing.status);
        // An Invalid result carries no exception, unlike a call stopped by validation.
        assertNull(missing.exception);
    }
}
