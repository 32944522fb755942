package com.belredex.allysian.data.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

/** A chat message goes through an intent's parcel and comes back whole (ChatMessage's Parceler wrappers). */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageParcelTest {

    private static ChatMessage roundTrip(ChatMessage message) {
        Parcelable wrapped = Parcels.wrap(message);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(wrapped, 0);
        parcel.setDataPosition(0);
        Parcelable back = parcel.readParcelable(ChatMessage.class.getClassLoader());
        parcel.recycle();
        return Parcels.unwrap(back);
    }

    @Test
    public void messageWithSharedAssetAndUserSurvivesTheParcel() {
        ChatMessage message = new ChatMessage();
        message.id = "m1";
        message.type = 2;
        message.message = "hello";
        message.sender = "42";
        message.read = true;
        message.edited = true;
        message.published_at = 1700000000.5;
        message.timeSendMess = 1700000000123L;
        message.flags = new Flags();
        message.user = new UserEntity();
        message.user.id = "42";
        message.user.user_id = "42";
        message.user.first_name = "Ann";
        message.user.connection_id = 7L;
        message.user.is_album_owner = true;
        message.data = new ChatMessage.Data();
        AssetData asset = new AssetData();
        asset.file_url = "http://127.0.0.1/a.png";
        message.data.assets = new ArrayList<>();
        message.data.assets.add(asset);
        message.data.assets.add(asset);
        message.data.caption = "cap";

        ChatMessage back = roundTrip(message);

        assertEquals("m1", back.id);
        assertEquals(2, back.type);
        assertEquals("hello", back.message);
        assertEquals("42", back.sender);
        assertTrue(back.read && back.edited);
        assertEquals(1700000000.5, back.published_at, 0);
        assertEquals(1700000000123L, back.timeSendMess);
        assertNotNull(back.flags);
        assertEquals("42", back.user.id);
        assertEquals("Ann", back.user.first_name);
        assertEquals(Long.valueOf(7L), back.user.connection_id);
        assertTrue(back.user.is_album_owner);
        assertEquals("cap", back.data.caption);
        assertEquals(2, back.data.assets.size());
        assertSame(back.data.assets.get(0), back.data.assets.get(1));
        assertEquals("http://127.0.0.1/a.png", back.data.assets.get(0).file_url);
    }

    @Test
    public void missingPartsStayMissing() {
        ChatMessage message = new ChatMessage();
        message.data = new ChatMessage.Data();

        ChatMessage back = roundTrip(message);

        assertNull(back.user);
        assertNull(back.flags);
        assertNull(back.data.assets);
        assertNull(back.id);
    }
}
