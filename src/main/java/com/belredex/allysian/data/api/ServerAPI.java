package com.belredex.allysian.data.api;

import com.belredex.allysian.data.api.models.CheckUpdateRequest;
import com.belredex.allysian.data.api.models.CheckUpdateResponse;
import com.belredex.allysian.data.api.models.GetBadgeResponse;
import com.belredex.allysian.data.api.models.GetCountNotificationResponse;
import com.belredex.allysian.data.api.models.GetNotificationsResponse;
import com.belredex.allysian.data.api.models.GetTagsResponse;
import com.belredex.allysian.data.api.models.LikeActivityRequest;
import com.belredex.allysian.data.api.models.SelfieRequest;
import com.belredex.allysian.data.api.models.NextOpenLessonResponse;
import com.belredex.allysian.data.api.models.ServerEnv;
import com.belredex.allysian.data.api.models.ShareContentModel;
import com.belredex.allysian.data.api.models.WhiteLabelSettingUserEnvResponse;
import com.belredex.allysian.data.api.models.WidgetResponse;
import com.belredex.allysian.data.api.models.selfiecontest.SelfieContestPhoto;
import com.belredex.allysian.data.entities.TrainingPostDetail;
import com.belredex.allysian.live_stream.model.FetchLiveStreamResponse;
import com.belredex.allysian.live_stream.model.LiveConfigResponse;
import com.belredex.allysian.live_stream.model.LiveStreamAcrossResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import com.belredex.allysian.data.api.models.VirtualOfficeResponse;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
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

    /** The count of the user's chats with unread messages. */
    @GET("users/{userId}/chats/unread/count")
    Observable<GetCountNotificationResponse> getUnreadChatsCount(@Path("userId") String userId);

    /** A live stream by its video id. */
    @GET("live-streams/{videoId}")
    Observable<FetchLiveStreamResponse> getLiveStream(@Path("videoId") String videoId);

    /** Whether a live stream is on in some community. */
    @GET("live-streams/across")
    Observable<LiveStreamAcrossResponse> getLiveStreamAcross();

    /** The live stream on now; adminLiveStatus 1 asks for this app's streams only. */
    @GET("live-streams/current")
    Observable<FetchLiveStreamResponse> getCurrentLiveStream(@Query("admin_live_status") int adminLiveStatus);

    @POST("live-streams/{id}/close")
    Observable<ResponseBody> closeLiveStream(@Path("id") String id);

    /** The live-stream set-up; adminLiveStatus 1 asks for this app's streams only. */
    @GET("live-config")
    Observable<LiveConfigResponse> getLiveConfig(@Query("admin_live_status") int adminLiveStatus);

    /** The phone numbers of the user's address book, to find who already uses the app. */
    @POST("users/{userId}/contacts/sync")
    Observable<ResponseBody> syncContacts(@Path("userId") String userId, @Body List<String> phoneNumbers);

    @GET("badge")
    Observable<GetBadgeResponse> getBadge();

    /** Sets the server's unseen badge count of the user back to 0. */
    @POST("badge/reset")
    Observable<ResponseBody> removeBadgeCount();

    // region Home: tasks, contests, activities, users (home2)
    @POST("users/{userId}/tasks/done")
    Observable<ResponseBody> postTaskSelfie(@Path("userId") String userId, @Body SelfieRequest request);

    @POST("selfie-contests/{albumId}/photos/{photoId}/vote")
    Observable<ResponseBody> voteSelfiePhoto(@Path("albumId") String albumId, @Path("photoId") String photoId);

    @DELETE("selfie-contests/{albumId}/photos/{photoId}/vote")
    Observable<ResponseBody> unvoteSelfiePhoto(@Path("albumId") String albumId, @Path("photoId") String photoId);

    @POST("users/{userId}/activities/{activityId}/like")
    Observable<ResponseBody> likeActivity(@Path("userId") String userId, @Path("activityId") String activityId, @Body LikeActivityRequest request);

    @DELETE("users/{accountId}/activities/{albumId}")
    Observable<ResponseBody> deleteActivity(@Path("accountId") String accountId, @Path("albumId") String albumId);

    @POST("users/{userId}/deactivate")
    Observable<ResponseBody> deactivateUser(@Path("userId") String userId);

    @DELETE("users/{userId}")
    Observable<ResponseBody> deleteUser(@Path("userId") String userId);

    @POST("planets/{planetId}/admins/{userId}")
    Observable<ResponseBody> giveAdminAccessToPlanet(@Path("planetId") String planetId, @Path("userId") String userId);

    @DELETE("planets/{planetId}/admins/{userId}")
    Observable<ResponseBody> revokeAdminAccessToPlanet(@Path("planetId") String planetId, @Path("userId") String userId);

    @POST("worlds/{worldId}/admins/{userId}")
    Observable<ResponseBody> giveAdminAccessToWorld(@Path("worldId") String worldId, @Path("userId") String userId);

    @DELETE("worlds/{worldId}/admins/{userId}")
    Observable<ResponseBody> revokeAdminAccessToWorld(@Path("worldId") String worldId, @Path("userId") String userId);

    @POST("users/{userId}/contacts/delete")
    Observable<ResponseBody> deleteContacts(@Path("userId") String userId, @Body List<String> userTagIds);

    @GET("users/{userId}/tags/shared/{otherId}")
    Observable<GetTagsResponse> getTagsWithMe(@Path("userId") String userId, @Path("otherId") String otherId);

    @GET("trainings/{trainingId}/levels/{levelId}/posts/{postId}")
    Observable<List<TrainingPostDetail>> getTrainingPostDetail(@Path("trainingId") String trainingId, @Path("levelId") String levelId, @Path("postId") String postId);
    // endregion

    // region Notifications (fixA)
    /** A page (from 1) of the notifications; segment 0 holds the unopened ones, 1 all of them. */
    @GET("notifications")
    Observable<GetNotificationsResponse> getNotifications(@Query("page") int page, @Query("segment") int segment);

    /** Marks the notifications about this object (action_object id) as opened, so they leave segment 0. */
    @POST("notifications/{objectId}/open")
    Observable<ResponseBody> openNotification(@Path("objectId") String objectId);

    /** The photos of a selfie contest, with their votes. */
    @GET("selfie-contests/{albumId}/photos")
    Observable<List<SelfieContestPhoto>> getSelfiePhotos(@Path("albumId") String albumId);
    // endregion

    @GET("users/{userId}/virtual-office")
    Observable<VirtualOfficeResponse> getVirtualOffice(@Path("userId") String userId);
}
