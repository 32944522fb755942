package com.belredex.allysian.data.api;

import com.belredex.allysian.data.api.models.CheckUpdateRequest;
import com.belredex.allysian.data.api.models.CheckUpdateResponse;
import com.belredex.allysian.data.api.models.GetBadgeResponse;
import com.belredex.allysian.data.api.models.GetCountNotificationResponse;
import com.belredex.allysian.data.api.models.NextOpenLessonResponse;
import com.belredex.allysian.data.api.models.ServerEnv;
import com.belredex.allysian.data.api.models.ShareContentModel;
import com.belredex.allysian.data.api.models.WhiteLabelSettingUserEnvResponse;
import com.belredex.allysian.data.api.models.WidgetResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The app's own REST server (base URL from Dependencies). Every error arrives as a
 * RetrofitException.
 */
public interface ServerAPI {

    /** The server environments that the secret-code URL unlocks (a full URL). */
    @GET
    Observable<ArrayList<ServerEnv>> getServerList(@Url String url);

    /** The white-label configuration file. */
    @GET("wl-settings.json")
    Observable<WhiteLabelSettingUserEnvResponse> getWhiteLabelSettings();

    @GET("notifications/count")
    Observable<GetCountNotificationResponse> getCountNotificationUnseen(@Query("unseen") boolean unseen);

    @GET("widget")
    Observable<WidgetResponse> getWidget();

    @GET("training/next-open-lesson")
    Observable<NextOpenLessonResponse> getNextOpenLesson();

    @POST("share")
    Observable<ResponseBody> shareContentModel(@Body ShareContentModel shareContentModel);

    @POST("check-update")
    Observable<CheckUpdateResponse> checkUpdate(@Body CheckUpdateRequest checkUpdateRequest);

    @GET("badge")
    Observable<GetBadgeResponse> getBadge();

    /** Sets the server's unseen badge count of the user back to 0. */
    @POST("badge/reset")
    Observable<ResponseBody> removeBadgeCount();
}
