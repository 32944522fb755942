/*
 * Checks three helpers from the ul package: Util.getFileName's path parsing,
 * GeneralHelper.encrypt's fixed digest, and AWSManager.getGeneratePresignedUrl's handling of full
 * URLs, absolute paths and bare keys. The last test depends on its order. A bare key comes back
 * unchanged until a media base URL is stored in AWSManager's preferences, and after that it is
 * joined to that base with a slash.
 */
package ul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ul.aws.AWSManager;
import ul.aws.util.Util;
import ul.helpers.GeneralHelper;

@RunWith(RobolectricTestRunner.class)
public class UlHelpersTest {

    @Test
    public void fileNameIsTheLastPathSegmentWithoutQuery() {
        // Both the query and the fragment are dropped. A trailing slash gives an empty name rather
        // than the directory, and null input gives null.
        assertEquals("b.jpg", Util.getFileName("https://host/a/b.jpg?x=1#f"));
        assertEquals("c.mp4", Util.getFileName("/data/c.mp4"));
        assertEquals("plain.png", Util.getFileName("plain.png"));
        assertEquals("", Util.getFileName("https://host/dir/"));
        assertNull(Util.getFileName(null));
    }

    @Test
    public void encryptIsAStableOneWayDigest() {
        GeneralHelper helper = GeneralHelper.getInstance();
        // A fixed expected hex digest pins both the algorithm and the output encoding. The next
        // two lines show that the result is deterministic and sensitive to case.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", helper.encrypt("abc"));
        assertEquals(helper.encrypt("secret"), helper.encrypt("secret"));
        assertNotEquals(helper.encrypt("secret"), helper.encrypt("Secret"));
    }

    @Test
    public void presignedUrlKeepsUrlsAndResolvesKeysAgainstTheSetting() {
        Context context = RuntimeEnvironment.getApplication();
        AWSManager manager = AWSManager.getInstance();
        // With no base URL stored, URLs, absolute paths and relative keys all come back exactly as
        // given.
        assertEquals("https://host/a.mp3", manager.getGeneratePresignedUrl("https://host/a.mp3", context));
        assertEquals("/sdcard/a.mp3", manager.getGeneratePresignedUrl("/sdcard/a.mp3", context));
        assertEquals("audio/a.mp3", manager.getGeneratePresignedUrl("audio/a.mp3", context));

        // commit writes synchronously, so the very next call already sees the base URL and joins
        // the key to it.
        context.getSharedPreferences(AWSManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AWSManager.KEY_MEDIA_BASE_URL, "http://127.0.0.1:8080/media").commit();
        assertEquals("http://127.0.0.1:8080/media/audio/a.mp3", manager.getGeneratePresignedUrl("audio/a.mp3", context));
    }
}
