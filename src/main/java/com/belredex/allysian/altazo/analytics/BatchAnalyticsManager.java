package com.belredex.allysian.altazo.analytics;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.data.AnalyticShortResponse;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.responses.AnalyticSummaryResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the app's analytics (and those the SDK generates) and saves them on the platform in batches: a batch
 * goes out once it holds BATCH_SIZE analytics, or when forceSave is called.
 */
public class BatchAnalyticsManager {

    public static final int BATCH_SIZE = 20;

    private final List<JsonObject> batch = new ArrayList<>();
    private long batchAccountId;

    public void addAnalyticToBatch(Long accountId, String tag, Long albumId, String albumName, String type, String location,
                                   Long objectId, String objectName, String objectType, String description, Long dateTime,
                                   Double latitude, Double longitude, Double altitude, Boolean returnSummary,
                                   Boolean returnAchievements, String customString, Long customLong, Double customDouble,
                                   String deviceId, String appVersion, String metaData) {
        Object[][] fields = {
                {"accountId", accountId}, {"tag", tag}, {"albumId", albumId}, {"albumName", albumName}, {"type", type},
                {"location", location}, {"objectId", objectId}, {"objectName", objectName}, {"objectType", objectType},
                {"description", description}, {"dateTime", dateTime}, {"latitude", latitude}, {"longitude", longitude},
                {"altitude", altitude}, {"returnSummary", returnSummary}, {"returnAchievements", returnAchievements},
                {"customString", customString}, {"customLong", customLong}, {"customDouble", customDouble},
                {"deviceId", deviceId}, {"appVersion", appVersion}, {"metaData", metaData}};
        JsonObject analytic = new JsonObject();
        for (Object[] field : fields) {
            if (field[1] instanceof Number) {
                analytic.addProperty((String) field[0], (Number) field[1]);
            } else if (field[1] instanceof Boolean) {
                analytic.addProperty((String) field[0], (Boolean) field[1]);
            } else if (field[1] != null) {
                analytic.addProperty((String) field[0], field[1].toString());
            }
        }
        add(accountId, analytic);
    }

    /**
     * Queues an analytic that the SDK generated.
     */
    public void addAnalyticToBatch(Long accountId, AnalyticShortResponse analytic) {
        JsonElement json = Altazo.getInstance().getGson().toJsonTree(analytic);
        JsonObject item = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        if (accountId != null) {
            item.addProperty("accountId", accountId);
        }
        add(accountId, item);
    }

    private void add(Long accountId, JsonObject analytic) {
        boolean full;
        synchronized (batch) {
            batch.add(analytic);
            batchAccountId = accountId != null ? accountId : 0;
            full = batch.size() >= BATCH_SIZE;
        }
        if (full) {
            forceSave(true, false, null);
        }
    }

    public int getBatchSize() {
        synchronized (batch) {
            return batch.size();
        }
    }

    /**
     * Sends the queued analytics now. The sent analytics leave the batch when the platform took them; when it did
     * not, they stay for the next save unless doCleanup drops them.
     *
     * @param validateCheck send only when the batch is full (BATCH_SIZE); nothing is sent and onFinished is not
     *                      called otherwise
     * @param onFinished    told how the save ended; may be null
     */
    public void forceSave(boolean validateCheck, boolean doCleanup, IOnFinished<AnalyticSummaryResponse> onFinished) {
        final List<JsonObject> sending;
        long accountId;
        synchronized (batch) {
            if (batch.isEmpty() || (validateCheck && batch.size() < BATCH_SIZE)) {
                return;
            }
            sending = new ArrayList<>(batch);
            batch.clear();
            accountId = batchAccountId;
        }
        JsonArray data = new JsonArray();
        for (JsonObject analytic : sending) {
            data.add(analytic);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("data", data.toString());
        new AnalyticApi(Altazo.getInstance()).batchAnalytics(params).onFinished((status, response, exception, extras) -> {
            if (status != AltazoApiCall.Status.Valid && !doCleanup) {
                synchronized (batch) {
                    batch.addAll(0, sending);
                }
            }
            if (onFinished != null) {
                onFinished.onFinished(status, response, exception, extras);
            }
        }).execute();
    }
}
