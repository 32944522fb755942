/*
 * Implements UserActivitiesRepository by forwarding the user id, activity id and
 * LikeActivityRequest body unchanged to ServerAPI.likeActivity. It returns the raw ResponseBody
 * Observable, so callers decide how to read the reply.
 */
package com.belredex.allysian.data.repository;

import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.api.models.LikeActivityRequest;
import com.belredex.allysian.domain.repository.user.UserActivitiesRepository;

import okhttp3.ResponseBody;
import rx.Observable;

public class UserActivitiesDataRepository implements UserActivitiesRepository {
    private final ServerAPI serverAPI;

    public UserActivitiesDataRepository(ServerAPI serverAPI) {
        this.serverAPI = serverAPI;
    }

    @Override
    public Observable<ResponseBody> likeActivity(String userId, String activityId, LikeActivityRequest request) {
        return serverAPI.likeActivity(userId, activityId, request);
    }
}
