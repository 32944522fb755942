package com.belredex.allysian.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.data.api.RetrofitException;
import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.api.models.CheckUpdateRequest;
import com.belredex.allysian.data.api.models.CheckUpdateResponse;
import com.belredex.allysian.data.api.models.ServerEnv;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.api.models.WhiteLabelSettingUserEnvResponse;
import com.belredex.allysian.utils.uicomponents.PreferencesManager;
import com.belredex.standin.AppApi;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** The app's own REST server through ServerAPI, against the AppApi stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    private final List<HttpServer> servers = new ArrayList<>();
    private Application app;

    private String startServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AppApi.register(server);
        server.start();
        servers.add(server);
        return "http://127.0.0.1:" + server.getAddress().getPort() + AppApi.PREFIX;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    @Test
    public void serverListForACodeAndTheErrorBodyForAWrongOne() throws Exception {
        String base = startServer();
        Dependencies.rebuildServerAPIWithUrl(app, base);
        ServerAPI api = Dependencies.getServerAPI();

        ArrayList<ServerEnv> envs = api.getServerList(base + "servers/LOCAL").toBlocking().first();
        assertEquals(1, envs.size());
        assertEquals("Local", envs.get(0).name);

        try {
            api.getServerList(base + "servers/WRONG").toBlocking().first();
            fail("a wrong code must fail");
        } catch (RetrofitException e) {
            assertEquals(RetrofitException.Kind.HTTP, e.getKind());
            assertEquals("Invalid secret code", e.getErrorBodyAs(JsonObject.class).get("error").getAsString());
        }
    }

    @Test
    public void networkErrorHasNoErrorBody() throws Exception {
        String base = startServer();
        servers.remove(0).stop(0);
        Dependencies.rebuildServerAPIWithUrl(app, base);
        try {
            Dependencies.getServerAPI().getCountNotificationUnseen(true).toBlocking().first();
            fail("a stopped server must fail");
        } catch (RetrofitException e) {
            assertEquals(RetrofitException.Kind.NETWORK, e.getKind());
            assertNull(e.getErrorBodyAs(JsonObject.class));
        }
    }

    @Test
    public void notificationCountAndUpdateCheck() throws Exception {
        Dependencies.rebuildServerAPIWithUrl(app, startServer());
        ServerAPI api = Dependencies.getServerAPI();

        assertEquals(3, api.getCountNotificationUnseen(true).toBlocking().first().count);

        CheckUpdateRequest request = new CheckUpdateRequest();
        request.device = "robolectric";
        request.platform = "android";
        request.version = "5.0.8";
        CheckUpdateResponse same = api.checkUpdate(request).toBlocking().first();
        assertFalse(same.alert_update);
        assertFalse(same.required_update);

        request.version = "4.9.1";
        CheckUpdateResponse old = api.checkUpdate(request).toBlocking().first();
        assertTrue(old.alert_update);
        assertTrue(old.required_update);
        assertEquals("5.0.8", old.current_version);
    }

    @Test
    public void rebuildingWithAnotherUrlSwitchesServerAndIsRemembered() throws Exception {
        String first = startServer();
        String second = startServer();
        Dependencies.rebuildServerAPIWithUrl(app, first);
        servers.remove(0).stop(0);

        Dependencies.rebuildServerAPIWithUrl(app, second);
        assertEquals(second, PreferencesManager.getBaseURL(app));
        assertEquals(2, Dependencies.getServerAPI().getBadge().toBlocking().first().channels.text);
    }

    @Test
    public void whiteLabelSettingsParse() throws Exception {
        Dependencies.rebuildServerAPIWithUrl(app, startServer());
        WhiteLabelSettingUserEnvResponse wl = Dependencies.getServerAPI().getWhiteLabelSettings().toBlocking().first();

        List<WhiteLabelSettingResponse.MobileMainNavigation.Item> tabs = wl.wl_items.mobile_main_navigation.items;
        assertEquals(3, tabs.size());
        assertEquals("mobile_main_navigation_chat", tabs.get(1).key);
        assertEquals("chat", tabs.get(1).linkto.value);
        assertEquals("on", tabs.get(2).value);
        // Filled from the numbered keys (actions_dashboard_buttons_0).
        assertEquals("Home", wl.wl_items.action_dashboard_buttons_home.get(0).title);
        assertEquals("1", wl.user_env.id);
    }
}
