package com.belredex.allysian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belredex.allysian.altazo.AltazoSettings;
import com.belredex.allysian.ui.welcome.SplashActivity;
import com.belredex.allysian.utils.uicomponents.PreferencesManager;
import com.belredex.standin.AppApi;
import com.belredex.standin.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README "Start"): the stand-ins serve the platform and the app's own server on
 * 127.0.0.1; the launcher (the splash screen) starts under Robolectric and the app goes wherever
 * it leads (a new user: the welcome screen). The texts on screen are printed and the screen is
 * written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void start() throws Exception {
        StandIn standIn = StandIn.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            AltazoSettings.setServerHost(standIn.getUrl());
            AltazoSettings.initAltazo();
            PreferencesManager.setBaseURL(app, standIn.getUrl() + AppApi.PREFIX);

            Activity screen = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
            // Let it settle: run posted work and follow the screens it opens.
            long end = System.currentTimeMillis() + 15_000;
            // The loop has a 15 s budget; each newly opened screen resets the deadline to 3 s
            // after it opens, so if the splash opens the welcome screen at 1 s and nothing else
            // follows, the loop ends near 4 s.
            while (System.currentTimeMillis() < end) {
                // Runs pending main-looper tasks so each screen's posted work executes.
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(screen).getNextStartedActivity();
                // Starts made through the application context are recorded on the application's
                // shadow, not on the screen's.
                if (next == null) next = shadowOf(app).getNextStartedActivity();
                // Intents without an explicit component name no class to build, so they are
                // skipped.
                if (next != null && next.getComponent() != null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    screen = Robolectric.buildActivity(type, next).setup().get();
                    end = System.currentTimeMillis() + 3_000;
                }
                // The short sleep gives work on other threads time to progress between idles.
                Thread.sleep(20);
            }

            View root = screen.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : texts) System.out.println("  " + text);

            // Measuring and laying out at the bitmap's exact size makes the whole tree draw into
            // the 1080x1920 image.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
            assertTrue(png.length() > 0);
        } finally {
            standIn.stop();
        }
    }

    /**
     * Depth-first walk that skips any view that is not VISIBLE together with its whole subtree,
     * and collects only non-empty TextView texts in layout order.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
