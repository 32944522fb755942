package com.belredex.allysian.domain.repository;

import com.belredex.allysian.data.entities.TrainingPostDetail;

import java.util.List;

import rx.Observable;

public interface TrainingRepository {

    /** The post of a training level, with its level and tier (a one-item list). */
    Observable<List<TrainingPostDetail>> getTrainingPostDetail(String trainingId, String levelId, String postId);
}
