/*
 * Runs the account-related Api groups against standIn.platform(). They cover creating and logging
 * into accounts, reading and updating profiles and settings, and storing a location and finding
 * accounts within a range of it. They also cover searching people by keyword, a third-party
 * credential from creation to deletion, dependents addressed by REST path, and server time. Most
 * tests begin with signUp and pass its id as accountId to later calls, casting each response to
 * the type that call returns.
 */
package com.altazo.sdk.api.common;

import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.api.AltazoApiCall.Status;
import com.altazo.sdk.enums.ErrorCode;
import com.altazo.sdk.responses.AccountLoginResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.ProfileResponse;
import com.altazo.sdk.responses.ServerTimeResponse;
import com.altazo.sdk.responses.ThirdPartyCredentialSearchResponse;
import com.altazo.sdk.responses.ThirdPartyProfileResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Sign-up, sign-in, profile, settings, location, people search, credentials, dependents, server time. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AltazoTestBase {

    /** Signs up and logs in; gives the new account's id. */
    private long signUp(String username) {
        // The new account's id is taken from the create response so it can be compared with the id
        // the login reports.
        long made = ok(api().accountApi().createAccount(params("username", username, "password", "s3cret"))).getAccountId();
        // With returnProfile true, login answers with a ProfileResponse. Its declared type is
        // wider, so a cast is needed.
        ProfileResponse profile = (ProfileResponse) ok(api().accountApi().login(
                params("username", username, "password", "s3cret", "returnProfile", true)));
        // Matching the profile's id to the created id shows the login reached the account that was
        // just made.
        assertEquals(made, (long) profile.getProfileInfo().getAccountId());
        return made;
    }

    @Test
    public void signUpThenLogInWithTheRightAndWithAWrongPassword() {
        long accountId = signUp("ann@example.test");
        assertTrue(accountId > 0);

        // A wrong password passes validation, so the request is sent. The result is Invalid, and
        // the error code ErrorCode._1005 is in the response.
        Result<? extends AltazoResponse> wrong = run(api().accountApi().login(
                params("username", "ann@example.test", "password", "wrong", "returnProfile", true)));
        assertEquals(Status.Invalid, wrong.status);
        assertEquals(ErrorCode._1005.getCode(), wrong.response.getErrorCode());
    }

    @Test
    public void logInWithoutTheProfileGivesTheAccountLogin() {
        long accountId = signUp("ivy@example.test");
        // Without returnProfile, the same login call returns an AccountLoginResponse rather than a
        // profile.
        AltazoResponse login = ok(api().accountApi().login(params("username", "ivy@example.test", "password", "s3cret")));
        assertEquals(Long.valueOf(accountId), ((AccountLoginResponse) login).getAccountId());
    }

    @Test
    public void profileIsUpdatedAndRead() {
        long accountId = signUp("ben@example.test");
        // returnProfile is passed to the update, but the test reads the profile through a separate
        // getProfile call.
        ok(api().accountApi().updateAccount(params("accountId", accountId, "firstName", "Ben", "returnProfile", true)));
        ProfileResponse profile = ok(api().accountApi().getProfile(params("accountId", accountId)));
        assertEquals(Long.valueOf(accountId), profile.getProfileInfo().getAccountId());
    }

    @Test
    public void settingsAreSavedAndRead() {
        long accountId = signUp("cat@example.test");
        // suggestionCount is given as an int; the test only checks that settings can be read back
        // afterwards.
        ok(api().accountApi().updateSettings(params("accountId", accountId, "suggestionCount", 7)));
        assertNotNull(ok(api().accountApi().getSettings(params("accountId", accountId))));
    }

    @Test
    public void locationUpdateMakesTheAccountFoundNearby() {
        long near = signUp("dan@example.test");
        long searcher = signUp("eve@example.test");
        // Only the account near gets a stored location. The searcher gives its own point with each
        // search, so it does not show up in its own results.
        ok(api().accountApi().updateLocation(params("accountId", near, "latitude", 40.7128, "longitude", -74.0060)));

        // This search point is less than a kilometre from the stored one: 0.0072° of latitude and
        // 0.006° of longitude.
        Result<?> nearby = run(api().accountApi().searchConnectionsByRangeAndName(
                params("accountId", searcher, "latitude", 40.7200, "longitude", -74.0000, "range", 5.0)));
        assertEquals(Status.Valid, nearby.status);
        // This point is thousands of kilometres from the stored location, with the same range.
        Result<?> far = run(api().accountApi().searchConnectionsByRangeAndName(
                params("accountId", searcher, "latitude", 34.05, "longitude", -118.24, "range", 5.0)));
        assertEquals(Status.Valid, far.status);
        // Both searches end Valid, so only the counts tell them apart: one account near the first
        // point and none near the second.
        assertEquals(Integer.valueOf(1), ((com.altazo.sdk.responses.UserLocationSearchResponse) nearby.response).getCount());
        assertEquals(Integer.valueOf(0), ((com.altazo.sdk.responses.UserLocationSearchResponse) far.response).getCount());
    }

    @Test
    public void peopleAreSearchedByName() {
        long searcher = signUp("fay@example.test");
        signUp("gus@example.test");
        // gus is created only so that the keyword has an account to match.
        assertEquals(Status.Valid, statusOf(api().accountApi().searchAccounts(params("accountId", searcher, "appKey", "app", "keyword", "gus"))));
    }

    @Test
    public void thirdPartyCredentialIsCreatedFoundAndDeleted() {
        long accountId = signUp("hal@example.test");
        // The create call answers with the stored token and the owner's profile, so one response
        // confirms both.
        ThirdPartyProfileResponse created = ok(api().thirdPartyApi().createCredential(params("accountId", accountId,
                "thirdPartyId", "hal-42", "thirdPartyToken", "token-1", "networkUID", "TOKEN", "appKey", "app")));
        assertEquals("token-1", created.getThirdPartyCredential().getThirdPartyToken());
        assertEquals(Long.valueOf(accountId), created.getProfileInfo().getAccountId());

        ThirdPartyCredentialSearchResponse found = ok(api().thirdPartyApi().searchCredentials(params("accountId", accountId)));
        assertEquals(1, found.getItems().size());
        // Deleting takes the same networkUID, thirdPartyId and appKey that were used to create the
        // credential. The search that follows finds no items.
        ok(api().thirdPartyApi().deleteCredential(params("accountId", accountId, "networkUID", "TOKEN", "thirdPartyId", "hal-42", "appKey", "app")));
        assertEquals(0, ((ThirdPartyCredentialSearchResponse) ok(api().thirdPartyApi().searchCredentials(params("accountId", accountId)))).getItems().size());
    }

    /** The path is a hidden prefix ("") and the value under the blank key: the caller gives the REST path there. */
    @Test
    public void dependentsAreListedAndRemoved() {
        // The dependent is seeded straight into the platform under account 5. The REST paths below
        // must carry that same account number.
        java.util.Map<String, Object> dependent = new java.util.HashMap<>();
        dependent.put("accountId", 5L);
        dependent.put("name", "Kim");
        long dependentId = standIn.platform().seed("dependent", dependent);
        assertEquals(1, ok(api().dependentApi().getDependents(params("", "/account/5/dependent"))).size());
        // The removal path is the list path followed by the seeded dependent's id.
        assertEquals(Status.Valid, statusOf(api().dependentApi().remove(params("", "/account/5/dependent/" + dependentId))));
        assertEquals(0, ok(api().dependentApi().getDependents(params("", "/account/5/dependent"))).size());
    }

    @Test
    public void serverTimeIsNow() {
        // The server time must fall between two readings of the local clock, so the check holds
        // only if the platform answers from that same clock.
        long before = System.currentTimeMillis();
        ServerTimeResponse time = ok(api().utilApi().getServerTime(params()));
        assertTrue(time.getCurrentTime() >= before && time.getCurrentTime() <= System.currentTimeMillis());
    }
}
