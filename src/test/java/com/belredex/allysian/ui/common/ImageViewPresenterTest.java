/*
 * Checks ImageViewPresenter's flag and delete requests against records on standIn's platform, with
 * Screen as the bound view counting the success callbacks. setUp saves a user with id 7 before
 * binding, and each test waits on Screen's counters, then reads the newest flag or album record
 * through lastId.
 */
package com.belredex.allysian.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.altazo.sdk.AltazoTestBase;
import com.belredex.allysian.data.api.models.AvatarHighlightReponse;
import com.belredex.allysian.data.api.models.ImageHighlightReponse;
import com.belredex.allysian.data.database.user.UserDBEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The image viewer's report and delete calls against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewPresenterTest extends AltazoTestBase {

    private final Screen screen = new Screen();
    private final ImageViewPresenter presenter = new ImageViewPresenter(null, null);

    @Before
    public void setUp() {
        UserDBEntity user = new UserDBEntity();
        user.user_id = "7";
        user.save();
        presenter.bindView(screen);
    }

    @Test
    public void mediaIsReportedByItsNoteElseByItsAsset() {
        // A note id of 9 is given, so the flag targets the note and the asset id 5 is not used.
        presenter.reportMedia(5L, 9L, null, null);
        await(() -> screen.reported == 1);
        assertEquals("NOTE", standIn.platform().field("flag", lastId(), "flagableType"));
        assertEquals("9", standIn.platform().field("flag", lastId(), "flagableId"));

        // Without a note id the flag falls back to the asset, id 5.
        presenter.reportMedia(5L, null, null, null);
        await(() -> screen.reported == 2);
        assertEquals("ASSET", standIn.platform().field("flag", lastId(), "flagableType"));
        assertEquals("5", standIn.platform().field("flag", lastId(), "flagableId"));
    }

    @Test
    public void deletingAnActivityRemovesItsAlbumAndAMissingOneIsAnError() {
        long albumId = standIn.platform().seed("album", Collections.singletonMap("title", "Picnic"));
        // Once the album is removed it has no title to read, which is how the deletion is checked.
        presenter.deleteActivity(String.valueOf(albumId));
        await(() -> screen.deleted == 1);
        assertNull(standIn.platform().field("album", albumId, "title"));

        // albumId + 100 names no seeded album, so the failure shows a toast and deleted stays at
        // 1.
        presenter.deleteMedia(albumId + 100, null, null, null);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(1, screen.deleted);
    }

    private static class Screen implements ImageViewPresenter.View {
        /**
         * volatile because the presenter may call back off the test thread while await polls these
         * counts.
         */
        volatile int reported;
        volatile int deleted;

        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void showErrorCommentUi(Throwable e) { }
        /**
         * Only the image-highlight flag success is counted; both reports in the test land here.
         */
        @Override public void showFlagContentSuccessImageHighlight(ImageHighlightReponse response) { reported++; }
        @Override public void showFlagContentSuccessAvatarHighlight(AvatarHighlightReponse response) { }
        @Override public void showFlagContentSuccessSelfie() { }
        @Override public void showDeleteContentSuccess() { deleted++; }
    }
}
