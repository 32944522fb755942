/*
 * Passes the repository's colour Observable through UseCase.execute, which subscribes on the
 * thread executor and delivers on the post-execution thread.
 */
package com.belredex.allysian.domain.interactor.wl_settings;

import com.belredex.allysian.domain.base.executor.PostExecutionThread;
import com.belredex.allysian.domain.base.executor.ThreadExecutor;
import com.belredex.allysian.domain.base.interactor.UseCase;
import com.belredex.allysian.domain.repository.WhiteLabelRepository;

import rx.Observable;

/**
 * Gives the brand's main colour (#RRGGBB) from the white-label settings.
 */
public class GetBrandingColor extends UseCase {

    private final WhiteLabelRepository repository;

    public GetBrandingColor(WhiteLabelRepository repository, ThreadExecutor threadExecutor,
                            PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // Unlike GetHomeScreenFeature, there is no take(1) here. When the settings hold no colour,
        // the subscriber may see onCompleted with no onNext, so it must handle that case.
        return repository.getBrandingColor();
    }
}
