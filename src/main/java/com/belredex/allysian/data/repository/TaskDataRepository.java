/*
 * Implements TaskRepository by forwarding the user id and SelfieRequest body unchanged to
 * ServerAPI.postTaskSelfie, then returning its ResponseBody Observable untouched, so callers get
 * the raw server response.
 */
package com.belredex.allysian.data.repository;

import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.api.models.SelfieRequest;
import com.belredex.allysian.domain.repository.TaskRepository;

import okhttp3.ResponseBody;
import rx.Observable;

public class TaskDataRepository implements TaskRepository {
    private final ServerAPI serverAPI;

    public TaskDataRepository(ServerAPI serverAPI) {
        this.serverAPI = serverAPI;
    }

    @Override
    public Observable<ResponseBody> postTaskSelfie(String userId, SelfieRequest request) {
        return serverAPI.postTaskSelfie(userId, request);
    }
}
