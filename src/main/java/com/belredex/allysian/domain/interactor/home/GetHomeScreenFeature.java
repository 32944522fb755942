package com.belredex.allysian.domain.interactor.home;

import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.domain.base.executor.PostExecutionThread;
import com.belredex.allysian.domain.base.executor.ThreadExecutor;
import com.belredex.allysian.domain.base.interactor.UseCase;

import rx.Observable;

/**
 * Gives the home screen's feature rows (home_screen_feature items of the white-label settings), in
 * their order; an empty list when the settings have none.
 */
public class GetHomeScreenFeature extends UseCase {

    private final WhiteLabelDataRepository repository;

    public GetHomeScreenFeature(WhiteLabelDataRepository repository, ThreadExecutor threadExecutor,
                                PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return repository.getHomeScreenFeature().take(1);
    }
}
