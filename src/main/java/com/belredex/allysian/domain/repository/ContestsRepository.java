package com.belredex.allysian.domain.repository;

import okhttp3.ResponseBody;
import rx.Observable;

public interface ContestsRepository {

    Observable<ResponseBody> voteSelfiePhoto(String albumId, String photoId);

    Observable<ResponseBody> unvoteSelfiePhoto(String albumId, String photoId);
}
