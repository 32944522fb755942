/*
 * Checks RichLinkViewCustom end to end against pages held by a local WebPages server. setUp points
 * the JVM's HTTP and HTTPS proxy properties at that server, and tearDown clears them and stops it.
 * The first test serves an Open Graph page and a small PNG, then loads the page through setLink.
 * It advances the main looper until the listener reports, then checks the filled card, the URL
 * that answered, and the view intent a tap starts. The second test fills the card directly from
 * MetaData with no network and checks only the tap.
 */
package io.github.dalvenex.richlinkpreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belredex.allysian.R;
import com.belredex.standin.WebPages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** The link preview card against a page the web-page stand-in serves (it is the HTTP(S) proxy, so www. variants reach it). */
@RunWith(RobolectricTestRunner.class)
public class RichLinkViewCustomTest {

    /**
     * Host and port keys for both schemes, so requests over either scheme go through the proxy.
     * tearDown clears the same list.
     */
    private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    private WebPages pages;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port, which getPort then reports for the proxy
        // settings and the test URLs.
        pages = WebPages.start(0);
        for (String key : PROXY_KEYS) {
            // The host keys get the loopback address and the port keys get the server's port.
            System.setProperty(key, key.endsWith("Host") ? "127.0.0.1" : String.valueOf(pages.getPort()));
        }
    }

    @After
    public void tearDown() {
        for (String key : PROXY_KEYS) {
            // Clearing these keys restores direct connections, so later code in the same JVM is
            // not routed to a stopped server.
            System.clearProperty(key);
        }
        pages.stop();
    }

    @Test
    public void cardShowsThePageAndOpensTheUrlThatAnswered() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4 by 4 PNG, so the og:image can be decoded and the image view becomes visible.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The og:title and og:description must win over the title tag. The og:image path is
        // relative and is expected to end as the server's /cover.png.
        pages.put("/cover.png", "image/png", png.toByteArray())
                .put("/article", "text/html", "<html><head><title>Fallback</title>"
                        + "<meta property=\"og:title\" content=\"Spring picnic\">"
                        + "<meta property=\"og:description\" content=\"Bring a friend\">"
                        + "<meta property=\"og:image\" content=\"/cover.png\"></head><body></body></html>");
        Activity activity = Robolectric.setupActivity(Activity.class);
        RichLinkViewCustom card = new RichLinkViewCustom(activity);
        // Holds either the Boolean status or the Exception, so one null check covers both
        // outcomes.
        AtomicReference<Object> result = new AtomicReference<>();
        card.setLink("http://localhost:" + pages.getPort() + "/article", new ViewListener() {
            @Override
            public void onSuccess(boolean status) {
                result.set(status);
            }

            @Override
            public void onError(Exception e) {
                result.set(e);
            }
        });
        // Up to 400 rounds of 50 ms of looper time plus 25 ms of real sleep gives at most about 10
        // s of wall time. After that, the assertions run on whatever has arrived.
        for (int i = 0; i < 400 && result.get() == null; i++) {
            // Picasso batches its results on a delayed message: the clock must move
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep lets background loading make progress while the looper clock is being
            // advanced.
            Thread.sleep(25);
        }

        // Comparing with Boolean.TRUE also fails when an Exception was stored or nothing arrived.
        assertEquals(Boolean.TRUE, result.get());
        assertEquals("Spring picnic", ((TextView) card.findViewById(R.id.rich_link_title)).getText().toString());
        assertEquals("Bring a friend", ((TextView) card.findViewById(R.id.rich_link_desp)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.rich_link_image).getVisibility());
        // https://www. was refused, http://www. answered
        String answered = "http://www.localhost:" + pages.getPort() + "/article";
        assertEquals(answered, card.getCurrentUrl());

        // The tap must open the URL that answered, not the one passed to setLink.
        card.findViewById(R.id.rich_link_card).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(answered, opened.getDataString());
        assertTrue(card.getMetaData().getImageurl().endsWith("/cover.png"));
    }

    @Test
    public void aCardFilledFromMetaOpensItsUrlOnTap() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RichLinkViewCustom card = new RichLinkViewCustom(activity);
        MetaData meta = new MetaData();
        meta.setUrl("http://www.example.com/article");
        meta.setTitle("Spring picnic");
        card.setLinkFromMeta(meta);

        card.findViewById(R.id.rich_link_card).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("http://www.example.com/article", opened.getDataString());
    }
}
