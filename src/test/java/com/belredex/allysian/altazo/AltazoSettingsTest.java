/*
 * Checks the SDK setup done by AltazoSettings, and the app's BatchAnalyticsManager, against a
 * StandIn server that is started for each test. setUp sets the host and both keys before
 * initAltazo. The tests then read these back from the Altazo singleton, make one real server call,
 * and watch the server's request count to see when a batch of analytics is sent. await idles the
 * main looper until a condition holds, for up to ten seconds.
 */
package com.belredex.allysian.altazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.data.AnalyticShortResponse;
import com.altazo.sdk.responses.AnalyticSummaryResponse;
import com.belredex.allysian.SkylabApplication;
import com.belredex.allysian.altazo.analytics.BatchAnalyticsManager;
import com.belredex.allysian.preferences.AppSharedPreferences;
import com.belredex.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** AltazoSettings starts the SDK against the stand-in platform server; the SDK's analytics go into the app's batch. */
@RunWith(RobolectricTestRunner.class)
public class AltazoSettingsTest {

    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start(0);
        AltazoSettings.setServerHost(standIn.getUrl());
        AltazoSettings.setPublicApiKey("public-key");
        AltazoSettings.setPrivateApiKey("private-key");
        AltazoSettings.initAltazo();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Polls with 10 ms sleeps, idling the main looper each time so callbacks posted there run; it
     * fails the test if the condition still fails after ten seconds.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void initAltazoPointsTheSdkAtTheStoredServerAndTheReferrerIsStored() {
        assertEquals(standIn.getUrl(), Altazo.getInstance().getHost());
        assertEquals("public-key", Altazo.getInstance().getAppKey());
        AltazoApiCall.Status[] status = new AltazoApiCall.Status[1];
        // getServerTime takes an empty parameter map; a Valid status shows the SDK reached the
        // server at the configured host.
        Altazo.getInstance().api().utilApi().getServerTime(new HashMap<>())
                .onFinished((s, response, e, extras) -> status[0] = s).execute();
        await(() -> status[0] != null);
        assertEquals(AltazoApiCall.Status.Valid, status[0]);

        // The referrer is stored in AppSharedPreferences under ALTAZO_PASSWORD_RESET_REFERRER, and
        // passwordResetReferrer reads that same value back.
        AltazoSettings.setPasswordResetReferrer("https://127.0.0.1/reset");
        assertEquals("https://127.0.0.1/reset", AltazoSettings.passwordResetReferrer());
        assertEquals("https://127.0.0.1/reset", AppSharedPreferences.getInstance()
                .getString(AppSharedPreferences.PREF_KEY.ALTAZO_PASSWORD_RESET_REFERRER));
    }

    @Test
    public void sdkAnalyticsAreBatchedAndSentWhenTheBatchIsFullOrForced() {
        BatchAnalyticsManager batch = SkylabApplication.getInstance().batchAnalyticsManager();
        // An analytic produced inside the SDK arrives through its listener and lands in the app's
        // batch, which makes the batch size 1 here.
        Altazo.getInstance().getAltazoListener().onInternalAnalyticGenerated(Altazo.getInstance(), 1L, new AnalyticShortResponse());
        assertEquals(1, batch.getBatchSize());
        int before = standIn.platform().requestCount();

        batch.forceSave(true, false, null); // not full: nothing goes out
        assertEquals(1, batch.getBatchSize());

        // Adds BATCH_SIZE minus 1 events on top of the one already queued, so the batch reaches
        // BATCH_SIZE, is sent and is emptied.
        for (int i = 1; i < BatchAnalyticsManager.BATCH_SIZE; i++) {
            batch.addAnalyticToBatch(7L, "Tag_" + i, 42L, null, null, null, null, null, null, null,
                    System.currentTimeMillis(), null, null, null, false, true, null, null, null, null, null, null);
        }
        // Exactly one more request than before: the full batch goes out in a single call.
        await(() -> standIn.platform().requestCount() == before + 1);
        assertEquals(0, batch.getBatchSize());

        batch.addAnalyticToBatch(7L, "Tag_last", null, null, "ERROR", "message", null, null, null, null,
                System.currentTimeMillis(), null, null, null, false, true, null, null, null, null, null, null);
        AltazoApiCall.Status[] status = new AltazoApiCall.Status[1];
        // forceSave(false, true, ...) sends even a batch of one; the callback reports Valid and
        // the batch is left empty.
        batch.forceSave(false, true, (s, response, e, extras) -> status[0] = s);
        await(() -> status[0] != null);
        assertEquals(AltazoApiCall.Status.Valid, status[0]);
        assertEquals(0, batch.getBatchSize());
    }

    @Test
    public void unsentAnalyticsStayForTheNextSaveUnlessCleanedUp() {
        BatchAnalyticsManager batch = SkylabApplication.getInstance().batchAnalyticsManager();
        // The server is stopped first, so the save cannot reach it.
        standIn.stop();
        batch.addAnalyticToBatch(7L, "Tag", null, null, null, null, null, null, null, null,
                1L, null, null, null, false, true, null, null, null, null, null, null);
        AltazoApiCall.Status[] status = new AltazoApiCall.Status[2];
        batch.forceSave(false, false, (s, r, e, x) -> status[0] = s);
        await(() -> status[0] != null);
        // An unreachable server gives the status Null, and forceSave(false, false, ...) keeps the
        // event for the next save.
        assertEquals(AltazoApiCall.Status.Null, status[0]);
        assertEquals(1, batch.getBatchSize());

        // forceSave(false, true, ...) empties the batch even though the server is still down.
        batch.forceSave(false, true, (s, r, e, x) -> status[1] = s);
        await(() -> status[1] != null);
        assertEquals(0, batch.getBatchSize());
    }
}
