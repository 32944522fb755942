package com.belredex.allysian.data.repository;

import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.domain.repository.ContestsRepository;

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
}
