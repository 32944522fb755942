/*
 * Implements ContestsRepository as a pass-through to ServerAPI. Each of its five methods forwards
 * its arguments unchanged to the ServerAPI method of the same name and returns that Observable as
 * is. Selfie-contest voting, unvoting and photo listing are keyed by album id, with a photo id
 * added for votes. Notifications are fetched by page and segment and opened by object id.
 */
package com.belredex.allysian.data.repository;

import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.domain.repository.ContestsRepository;

import com.belredex.allysian.data.api.models.GetNotificationsResponse;
import com.belredex.allysian.data.api.models.selfiecontest.SelfieContestPhoto;

import java.util.List;

import okhttp3.ResponseBody;
import rx.Observable;

public class ContestsDataRepository implements ContestsRepository {
    private final ServerAPI serverAPI;

    public ContestsDataRepository(ServerAPI serverAPI) {
        this.serverAPI = serverAPI;
    }

    @Override
    public Observable<ResponseBody> voteSelfiePhoto(String albumId, String photoId) {
        return serverAPI.voteSelfiePhoto(albumId, photoId);
    }

    @Override
    public Observable<ResponseBody> unvoteSelfiePhoto(String albumId, String photoId) {
        return serverAPI.unvoteSelfiePhoto(albumId, photoId);
    }

    @Override
    public Observable<List<SelfieContestPhoto>> getSelfiePhotos(String albumId) {
        return serverAPI.getSelfiePhotos(albumId);
    }

    @Override
    public Observable<GetNotificationsResponse> getNotifications(int page, int segment) {
        return serverAPI.getNotifications(page, segment);
    }

    @Override
    public Observable<ResponseBody> openNotification(String objectId) {
        return serverAPI.openNotification(objectId);
    }
}
