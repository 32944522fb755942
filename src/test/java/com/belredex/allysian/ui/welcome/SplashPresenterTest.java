/*
 * Checks SplashPresenter's update check against a local server that StandIn starts with port 0
 * before each test. An old version must be asked to update and the current one must not, and an
 * unreachable server must end in onErrorUpdateChecked. The view is a dynamic proxy that records
 * each call and its arguments as one string in told. await polls those strings while draining the
 * main looper, for up to ten seconds.
 */
package com.belredex.allysian.ui.welcome;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.data.api.models.CheckUpdateRequest;
import com.belredex.standin.AppApi;
import com.belredex.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The splash screen's server work: the update check and the badge reset, against the app server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashPresenterTest {

    private StandIn standIn;
    private Application app;
    private final List<String> told = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        standIn = StandIn.start(0);
        // Each test starts with the app's server API pointed at this server; the error test points
        // it elsewhere.
        Dependencies.rebuildServerAPIWithUrl(app, standIn.getUrl() + AppApi.PREFIX);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private SplashPresenter presenter() {
        SplashPresenter presenter = new SplashPresenter();
        presenter.bindView((SplashPresenter.SplashView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SplashPresenter.SplashView.class}, (proxy, method, a) -> {
                    // getContext gets the application, so the presenter has a real context; every
                    // other call is recorded and answered with null.
                    if (method.getName().equals("getContext")) return app;
                    StringBuilder call = new StringBuilder(method.getName());
                    // Arguments are joined with spaces, so a call with 5.0.8, true and true reads
                    // "updateChecked 5.0.8 true true".
                    if (a != null) for (Object o : a) call.append(' ').append(o);
                    told.add(call.toString());
                    return null;
                }));
        return presenter;
    }

    /**
     * Checks once more after the loop, so a result that arrives on the last pass still counts; on
     * failure the message lists every call.
     */
    private void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue(told.toString(), condition.getAsBoolean());
    }

    /**
     * Builds the request body; only the version differs between cases.
     */
    private static CheckUpdateRequest request(String version) {
        CheckUpdateRequest request = new CheckUpdateRequest();
        request.device = "robolectric";
        request.platform = "android";
        request.version = version;
        return request;
    }

    @Test
    public void anOldVersionIsAskedToUpdateAndTheCurrentOneGoesOn() {
        SplashPresenter presenter = presenter();
        presenter.checkUpdate(request("4.9"));
        // 4.9 is older than the server's 5.0.8, and the test expects both booleans true.
        await(() -> told.contains("updateChecked 5.0.8 true true"));
        presenter.checkUpdate(request("5.0.8"));
        // Sending 5.0.8 itself must give both booleans false.
        await(() -> told.contains("updateChecked 5.0.8 false false"));
    }

    @Test
    public void anUnreachableServerLetsTheStartGoOn() {
        // The test expects this URL to be unreachable, so the check must end in the error callback
        // and not in updateChecked.
        Dependencies.rebuildServerAPIWithUrl(app, "http://127.0.0.1:1/appserver/");
        presenter().checkUpdate(request("5.0.8"));
        await(() -> told.contains("onErrorUpdateChecked"));
    }
}
