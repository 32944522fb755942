/*
 * Parses JSON strings into SDK response classes with Gson and checks what the getters return. GSON
 * is built with setVersion(3.18), so Gson's @Since and @Until annotations on response fields
 * decide which JSON keys are read at all. Tests that need another api version build their own Gson
 * for that version. The cases cover the common answer fields (valid, message, error code),
 * subclass fields that use other JSON names for the same getters, and the defaults getters return
 * when a value is absent.
 */
package com.altazo.sdk.responses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.altazo.sdk.enums.BarCodeType;
import com.altazo.sdk.enums.ErrorCode;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

/** Responses as the SDK reads them: Gson built for the api version, the common answer fields, null-safe getters. */
public class ResponseJsonTest {

    /**
     * Gson instances are thread-safe and reusable, so one static instance serves every test that
     * reads at the current version.
     */
    private static final Gson GSON = new GsonBuilder().setVersion(3.18).create();

    @Test
    public void versionedGsonReadsSinceFieldsOnlyFromTheirVersion() {
        String json = "{\"valid\":true,\"responseMessage\":\"ok\",\"count\":2,\"countTotal\":7,\"hasMoreResults\":true,"
                + "\"items\":[{\"achievementId\":5,\"title\":\"Walker\"},{\"achievementId\":6}]}";

        AchievementShortSearchResponse now = GSON.fromJson(json, AchievementShortSearchResponse.class);
        assertTrue(now.isValid());
        assertEquals("ok", now.getMessage());
        // Only 2 items arrive while countTotal is 7, so this value can only come from the
        // countTotal key itself.
        assertEquals(7L, (long) now.getCountTotal());
        assertEquals(2, now.getItems().size());
        assertEquals("Walker", now.getItems().get(0).getTitle());
        assertEquals(6L, (long) now.getItems().get(1).getAchievementId());
        // The second item has no title key, yet its getter returns an empty string rather than
        // null.
        assertEquals("", now.getItems().get(1).getTitle());

        // @Since(3.03): an older api version leaves the field unread
        AchievementShortSearchResponse old = new GsonBuilder().setVersion(3.0).create().fromJson(json, AchievementShortSearchResponse.class);
        // At version 3.0 Gson skips countTotal, so its getter gives 0, while count is still read
        // and gives 2.
        assertEquals(0L, (long) old.getCountTotal());
        assertEquals(2, (int) old.getCount());
    }

    @Test
    public void versionedGsonDropsUntilFields() {
        String json = "{\"assetId\":3,\"assetVersion\":\"v2\",\"versionName\":\"1.2\",\"coverURL\":\"\",\"fullURL\":\"http://127.0.0.1/f.png\"}";

        AssetShortResponse now = GSON.fromJson(json, AssetShortResponse.class);
        // At 3.18, past the field's upper bound, assetVersion is skipped even though the JSON
        // holds "v2".
        assertEquals("", now.getAssetVersion()); // @Until(3.15)
        assertEquals("1.2", now.getVersionName()); // @Since(3.13)
        // an empty cover falls back to the next URL
        assertEquals("http://127.0.0.1/f.png", now.getCoverURLOrBigger(true));

        // 3.14 lies below the @Until bound, so the same JSON now yields "v2" for assetVersion.
        AssetShortResponse v314 = new GsonBuilder().setVersion(3.14).create().fromJson(json, AssetShortResponse.class);
        assertEquals("v2", v314.getAssetVersion());
    }

    @Test
    public void invalidAnswerCarriesTheErrorCodeCallersCompare() {
        ProfileResponse r = GSON.fromJson("{\"valid\":false,\"responseMessage\":\"The password does not match\",\"responseErrorCode\":\"1005\"}",
                ProfileResponse.class);
        assertFalse(r.isValid());
        // getErrorCode returns the code as received, so the JSON string "1005" equals the enum
        // constant's code.
        assertEquals(ErrorCode._1005.getCode(), r.getErrorCode());
        assertEquals("The password does not match", r.getMessage());
    }

    @Test
    public void subclassFieldsNamedLikeTheCommonOnesStillParse() {
        // MessageResponse takes its text from the key message rather than responseMessage, and
        // getMessage still returns it.
        MessageResponse m = GSON.fromJson("{\"valid\":true,\"message\":\"hello\"}", MessageResponse.class);
        assertTrue(m.isValid());
        assertEquals("hello", m.getMessage());

        // Here the error code arrives under errorCode instead of responseErrorCode, and
        // getErrorCode still returns it.
        ThirdPartyCredentialResponse c = GSON.fromJson("{\"valid\":true,\"errorCode\":\"E7\",\"thirdPartyToken\":\"t\"}",
                ThirdPartyCredentialResponse.class);
        assertEquals("E7", c.getErrorCode());
        assertEquals("t", c.getThirdPartyToken());
    }

    @Test
    public void missingValuesReadAsDefaults() {
        // An empty object leaves every field unset: valid reads false, the message is empty, the
        // count is 0 and the item list is empty instead of null.
        AchievementShortSearchResponse search = GSON.fromJson("{}", AchievementShortSearchResponse.class);
        assertFalse(search.isValid());
        assertEquals("", search.getMessage());
        assertEquals(0, (int) search.getCount());
        assertFalse(search.hasMoreResults());
        assertTrue(search.getItems().isEmpty());

        // Built with the constructor rather than by Gson, so these defaults come from the class
        // itself.
        ProfileResponse profile = new ProfileResponse();
        assertNotNull(profile.getProfileInfo()); // a fresh object, so callers may chain
        // An unset account id reads as -1, not 0.
        assertEquals(-1L, (long) profile.getProfileInfo().getAccountId());
        assertFalse(profile.isValidated());

        // An unset barcode type reads as the NULL enum constant, not as a Java null.
        assertEquals(BarCodeType.NULL, new OfferShortResponse().getBarcodeType());
        assertEquals("", new AchievementShortResponse().getTitle());
    }
}
