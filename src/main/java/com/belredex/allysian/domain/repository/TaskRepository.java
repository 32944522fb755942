package com.belredex.allysian.domain.repository;

import com.belredex.allysian.data.api.models.SelfieRequest;

import okhttp3.ResponseBody;
import rx.Observable;

public interface TaskRepository {

    /** Marks the tasks named in the request (hashkeys) as done for the user. */
    Observable<ResponseBody> postTaskSelfie(String userId, SelfieRequest request);
}
