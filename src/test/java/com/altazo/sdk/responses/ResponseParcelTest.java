/*
 * Checks that response objects parsed by Gson survive being written to an Android Parcel and read
 * back, as happens when screens pass them on in Intents. Each case parses JSON with a Gson set to
 * version 3.18. It writes the object with writeParcelable, rewinds the parcel to position 0, and
 * reads it with the class's own class loader; roundTrip bundles these steps for the shorter cases.
 * Every check compares the copy with the original through equals. A parcelled field that is lost
 * therefore shows up only if equals compares it.
 */
package com.altazo.sdk.responses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.enums.Visibility;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An album as screens hand it on in an Intent: nested owner, lists, permissions and an enum survive the Parcel. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParcelTest {

    /**
     * One album that reaches each nested kind: an owner object, lists of audiences, connections
     * and comments, a permissions object, an enum visibility, and asset attachments one level
     * deeper inside a comment.
     */
    private static final String ALBUM = "{\"valid\":true,\"albumId\":42,\"albumType\":\"GROUP\",\"title\":\"Runners\",\"visibility\":\"PRIVATE\","
            + "\"owner\":{\"accountId\":7,\"display\":\"Ann\"},"
            + "\"audiences\":[{\"id\":3},{\"id\":4}],"
            + "\"connections\":[{\"connectionId\":9,\"connectionAccountId\":8,\"friendRequestPending\":true}],"
            + "\"publicPermissions\":{\"read\":true,\"write\":false},"
            + "\"comments\":[{\"noteId\":11,\"comment\":\"hi\",\"attachedAssets\":[{\"assetId\":5,\"attachedMediaType\":\"AUDIO\"}]}]}";

    @Test
    public void albumSurvivesParcelRoundTrip() {
        AlbumFullResponse album = new GsonBuilder().setVersion(3.18).create().fromJson(ALBUM, AlbumFullResponse.class);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(album, 0);
        // Reading starts from the current cursor, which sits at the end after the write, so the
        // position must be reset to 0 first.
        parcel.setDataPosition(0);
        // readParcelable looks up the creator named in the parcel through this loader, which must
        // be able to load AlbumFullResponse.
        AlbumFullResponse copy = parcel.readParcelable(AlbumFullResponse.class.getClassLoader());
        parcel.recycle();

        // Rules out a parcel that handed back the very same instance, so the equality below is
        // between two distinct objects.
        assertNotSame(album, copy);
        assertEquals(album, copy);
        assertTrue(copy.isValid());
        assertEquals(42L, (long) copy.getAlbumId());
        assertEquals(Visibility.PRIVATE, copy.getVisibility());
        assertEquals("Ann", copy.getOwner().getDisplay());
        assertEquals(4L, (long) copy.getAudiences().get(1).getId());
        assertTrue(copy.getPublicPermissions().canRead());
        assertEquals(11L, (long) copy.getComments().get(0).getNoteId());
        assertEquals(5L, (long) copy.getComments().get(0).getAttachedAssets().get(0).getAssetId());
    }

    @Test
    public void albumTravelsInAnIntentWithoutFileDescriptors() {
        // ids 42 and 43 give hash codes of both parities; Android refuses an Intent that claims file descriptors
        for (String id : new String[]{"42", "43"}) {
            // The only "42" in the JSON is the album id, so the two runs differ in that id alone.
            AlbumFullResponse album = new GsonBuilder().setVersion(3.18).create().fromJson(ALBUM.replace("42", id), AlbumFullResponse.class);
            // The cast selects putExtra's Parcelable overload.
            Intent intent = new Intent().putExtra("album", (android.os.Parcelable) album);
            assertFalse(intent.hasFileDescriptors());

            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            // The whole Intent is parcelled and rebuilt through its CREATOR, as happens when a
            // screen is started with it.
            Intent read = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            // getParcelableExtra unparcels the extras with this loader, so the loader must be able
            // to load AlbumFullResponse.
            read.setExtrasClassLoader(AlbumFullResponse.class.getClassLoader());
            assertEquals(album, read.getParcelableExtra("album"));
        }
    }

    @Test
    public void searchResponsesComeBackAsTheirOwnType() {
        Gson gson = new GsonBuilder().setVersion(3.18).create();
        // Three search types with one item each; the trip item is an empty object, so its defaults
        // have to come through the parcel as well.
        Parcelable[] searches = {
                gson.fromJson("{\"valid\":true,\"count\":1,\"items\":[{\"accountId\":3}]}", EmployeeSearchResponse.class),
                gson.fromJson("{\"valid\":true,\"count\":1,\"items\":[{\"thirdPartyId\":\"hal-42\"}]}", ThirdPartyCredentialSearchResponse.class),
                gson.fromJson("{\"valid\":true,\"count\":1,\"items\":[{}]}", TripSearchResponse.class)};
        for (Parcelable search : searches) {
            // readParcelable rebuilds each value through the creator named in the parcel, so
            // equality also confirms that each comes back as its own type.
            assertEquals(search, roundTrip(search));
        }
    }

    @Test
    public void ratableAndObjectStoreItemsSurviveTheParcel() {
        // The ratable object carries album fields (albumId, title), so a nested ratable goes
        // through the parcel too.
        RatingIndexResponse rating = new GsonBuilder().setVersion(3.18).create()
                .fromJson("{\"valid\":true,\"ratingIndexId\":6,\"ratable\":{\"albumId\":42,\"title\":\"Runners\"}}", RatingIndexResponse.class);
        assertEquals(rating, roundTrip(rating));

        // Built with setters rather than from JSON: a generic list holding one item with only its
        // object id set.
        ObjectStoreResponse item = new ObjectStoreResponse();
        item.setObjectId("obj-1");
        ObjectStoreListResponseBase<ObjectStoreResponse> list = new ObjectStoreListResponseBase<>();
        list.setItems(Collections.singletonList(item));
        assertEquals(list, roundTrip(list));
    }

    /**
     * Shared write, rewind, read and recycle sequence. The class loader comes from the value's
     * runtime class, so any response type can be passed in.
     */
    private static Parcelable roundTrip(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(value, 0);
        parcel.setDataPosition(0);
        Parcelable copy = parcel.readParcelable(value.getClass().getClassLoader());
        parcel.recycle();
        return copy;
    }
}
