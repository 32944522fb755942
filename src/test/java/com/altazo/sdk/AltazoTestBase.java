package com.altazo.sdk;

import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.api.ApiManager;
import com.altazo.sdk.exceptions.AltazoException;
import com.belredex.standin.StandIn;

import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in platform server, points Altazo at it (as AltazoSettings does), and waits for calls. */
public abstract class AltazoTestBase {

    protected StandIn standIn;

    @Before
    public void startStandIn() throws Exception {
        standIn = StandIn.start(0);
        ArrayList<ServerInfo> servers = new ArrayList<>();
        servers.add(new ServerInfo("DefaultServer", standIn.getUrl(), "public-key", "private-key"));
        Bundle settings = new Bundle();
        settings.putString("Current_Server_Name", "DefaultServer");
        settings.putBoolean("Log_Enabled", true);
        settings.putLong("Connect_Timeout", 10 * 1000);
        settings.putLong("Read_Timeout", 10 * 1000);
        settings.putLong("Write_Timeout", 10 * 1000);
        settings.putFloat("Api_Version", 3.18f);
        settings.putString("App_Version", "5.0.8 (508)");
        settings.putParcelableArrayList("Server_List", servers);
        Altazo.getInstance().initialize(RuntimeEnvironment.getApplication(), settings);
    }

    @After
    public void stopStandIn() {
        answerCallsOnTheirWay();
        standIn.stop();
    }

    /** Calls still on their way are answered here, not delivered into the next test. */
    public static void answerCallsOnTheirWay() {
        okhttp3.Dispatcher calls = Altazo.getInstance().getHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 2_000;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static ApiManager api() {
        return Altazo.getInstance().api();
    }

    /** How a call ended, as its onFinished listener was told. */
    public static class Result<T> {
        public volatile boolean done;
        public AltazoApiCall.Status status;
        public T response;
        public AltazoException exception;
        public boolean onMainThread;
    }

    /** Executes the call and waits until its listener has been told. */
    protected static <T> Result<T> run(AltazoApiCall<T> call) {
        Result<T> result = new Result<>();
        call.onFinished((status, response, exception, extras) -> {
            result.status = status;
            result.response = response;
            result.exception = exception;
            result.onMainThread = Looper.myLooper() == Looper.getMainLooper();
            result.done = true;
        }).execute();
        await(() -> result.done);
        return result;
    }

    /** Executes the call, checks that it ended Valid, and gives its response. */
    protected static <T> T ok(AltazoApiCall<T> call) {
        Result<T> result = run(call);
        assertEquals(String.valueOf(result.exception), AltazoApiCall.Status.Valid, result.status);
        return result.response;
    }

    /** The status a call ended in. */
    protected static AltazoApiCall.Status statusOf(AltazoApiCall<?> call) {
        return run(call).status;
    }

    /** The id the stand-in gave last. */
    protected long lastId() {
        return standIn.platform().lastId();
    }

    /** Runs the main looper until the condition holds (at most 20 s: a loaded machine is slow). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** A parameter map from key, value pairs. */
    protected static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
