/*
 * Declares the server calls behind selfie contests and notifications, each returned as an
 * Observable. They cover voting and unvoting a photo in an album, listing an album's photos,
 * paging notifications and opening one.
 */
package com.belredex.allysian.domain.repository;

import com.belredex.allysian.data.api.models.GetNotificationsResponse;
import com.belredex.allysian.data.api.models.selfiecontest.SelfieContestPhoto;

import java.util.List;

import okhttp3.ResponseBody;
import rx.Observable;

public interface ContestsRepository {

    Observable<ResponseBody> voteSelfiePhoto(String albumId, String photoId);

    Observable<ResponseBody> unvoteSelfiePhoto(String albumId, String photoId);

    Observable<List<SelfieContestPhoto>> getSelfiePhotos(String albumId);

    Observable<GetNotificationsResponse> getNotifications(int page, int segment);

    Observable<ResponseBody> openNotification(String objectId);
}
