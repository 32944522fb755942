/*
 * Implements TrainingRepository over ServerAPI: getTrainingPostDetail passes the training, level
 * and post ids unchanged to the matching ServerAPI call and returns its Observable of
 * TrainingPostDetail lists, with no mapping or caching.
 */
package com.belredex.allysian.data.repository;

import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.entities.TrainingPostDetail;
import com.belredex.allysian.domain.repository.TrainingRepository;

import java.util.List;

import rx.Observable;

public class TrainingDataRepository implements TrainingRepository {
    private final ServerAPI serverAPI;

    public TrainingDataRepository(ServerAPI serverAPI) {
        this.serverAPI = serverAPI;
    }

    @Override
    public Observable<List<TrainingPostDetail>> getTrainingPostDetail(String trainingId, String levelId, String postId) {
        return serverAPI.getTrainingPostDetail(trainingId, levelId, postId);
    }
}
