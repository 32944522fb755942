/*
 * Declares one call: liking a user's activity with a LikeActivityRequest, returned as an
 * Observable of the raw ResponseBody.
 */
package com.belredex.allysian.domain.repository.user;

import com.belredex.allysian.data.api.models.LikeActivityRequest;

import okhttp3.ResponseBody;
import rx.Observable;

public interface UserActivitiesRepository {

    Observable<ResponseBody> likeActivity(String userId, String activityId, LikeActivityRequest request);
}
