/*
 * Checks global config, app data and the object store against standIn.platform(). Global config is
 * seeded directly, then read by id and searched by keyword. App data is posted twice as JSON text
 * for one account and app, then read. The object store is tested at two levels: a schema whose
 * object gains and loses a field, and records of an object stored from JSON text. Object ids there
 * are strings taken from responses, not longs from lastId.
 */
package com.altazo.sdk.api.objectStore;

import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.api.AltazoApiCall.Status;
import com.altazo.sdk.responses.ObjectStoreListResponseBase;
import com.altazo.sdk.responses.ObjectStoreResponseBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Global config, app data, and the object store's schema and records. */
@RunWith(RobolectricTestRunner.class)
public class PlatformJobsTest extends AltazoTestBase {

    @Test
    public void globalConfigIsReadAndSearched() {
        Map<String, Object> config = new HashMap<>();
        config.put("key", "theme");
        config.put("value", "dark");
        // seed returns the id that the first read uses, and the search matches on the key "theme".
        long configId = standIn.platform().seed("globalConfig", config);
        ok(api().globalConfigApi().getGlobalConfig(params("globalConfigId", configId)));
        ok(api().globalConfigApi().searchGlobalConfig(params("keyword", "theme")));
    }

    @Test
    public void appDataIsPostedAndRead() {
        ok(api().appDataApi().updateAppData(params("accountId", 1L, "appKey", "app", "data", "{\"level\":1}")));
        // The second post reuses the same account and appKey with a different JSON value, and the
        // read follows.
        ok(api().appDataApi().updateAppData(params("accountId", 1L, "appKey", "app", "data", "{\"level\":2}")));
        ok(api().appDataApi().getAppData(params("accountId", 1L, "appKey", "app")));
    }

    @Test
    public void objectSchemaGetsFields() {
        // The objectId from createObject is kept so it can be compared with the id that getObject
        // returns.
        String object = ok(api().objectStoreSchemaApi().createObject(params("accountId", 1L, "appKey", "app", "objectName", "Score"))).getObjectId();
        ok(api().objectStoreSchemaApi().addField(params("accountId", 1L, "appKey", "app", "objectName", "Score", "fieldName", "points", "fieldType", "NUMBER")));
        assertEquals(object, ok(api().objectStoreSchemaApi().getObject(params("accountId", 1L, "appKey", "app", "objectName", "Score"))).getObjectId());
        ok(api().objectStoreSchemaApi().searchObject(params("accountId", 1L, "appKey", "app")));
        ok(api().objectStoreSchemaApi().deleteField(params("accountId", 1L, "appKey", "app", "objectName", "Score", "fieldName", "points")));
        ok(api().objectStoreSchemaApi().deleteObject(params("accountId", 1L, "appKey", "app", "objectName", "Score")));
        // After deleteObject, reading the object by name is Invalid rather than Exception.
        assertEquals(Status.Invalid, statusOf(api().objectStoreSchemaApi().getObject(params("accountId", 1L, "appKey", "app", "objectName", "Score"))));
    }

    @Test
    public void objectRecordsAreStoredFromJson() {
        // The Class argument sets the response type, which lets ok return an
        // ObjectStoreResponseBase directly.
        ObjectStoreResponseBase created = ok(api().objectStoreApi().createData(
                params("accountId", 1L, "appKey", "app", "objectName", "Score", "data", "{\"points\":12}"), ObjectStoreResponseBase.class));
        String objectId = created.getObjectId();
        // A second record with 30 points is stored so the search has two records to return.
        ok(api().objectStoreApi().createData(params("accountId", 1L, "appKey", "app", "objectName", "Score", "data", "{\"points\":30}"), ObjectStoreResponseBase.class));
        ok(api().objectStoreApi().updateData(params("accountId", 1L, "appKey", "app", "objectName", "Score", "objectId", objectId, "data", "{\"points\":13}"), ObjectStoreResponseBase.class));
        // getData is called without an accountId.
        ok(api().objectStoreApi().getData(params("appKey", "app", "objectName", "Score", "objectId", objectId), ObjectStoreResponseBase.class));

        ObjectStoreListResponseBase<?> found = ok(api().objectStoreApi().searchData(params("accountId", 1L, "appKey", "app", "objectName", "Score")));
        // Only two records are found, so updateData changed the first record rather than adding a
        // third.
        assertEquals(2, found.getItems().size());
        ok(api().objectStoreApi().deleteData(params("accountId", 1L, "appKey", "app", "objectName", "Score", "objectId", objectId), ObjectStoreResponseBase.class));
    }
}
