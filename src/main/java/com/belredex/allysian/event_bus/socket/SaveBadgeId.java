/*
 * Checks the won badge down to its detail id before touching storage. With an id it returns the
 * repository's saveBadgeId Observable, and otherwise a one-item Observable of false.
 * UseCase.execute runs either one on the thread executor and delivers on the post-execution
 * thread.
 */
package com.belredex.allysian.event_bus.socket;

import com.belredex.allysian.data.repository.BadgesDataRepository;
import com.belredex.allysian.domain.base.executor.PostExecutionThread;
import com.belredex.allysian.domain.base.executor.ThreadExecutor;
import com.belredex.allysian.domain.base.interactor.UseCase;
import com.belredex.allysian.event_bus.badges.WinBadge;

import rx.Observable;

/**
 * Use case that stores the id of a badge the user has just won. A badge without an id stores
 * nothing.
 */
public class SaveBadgeId extends UseCase {
    private final WinBadge winBadge;
    private final BadgesDataRepository badgesDataRepository;

    public SaveBadgeId(WinBadge winBadge, BadgesDataRepository badgesDataRepository,
                       ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.winBadge = winBadge;
        this.badgesDataRepository = badgesDataRepository;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // Any missing link, such as a WinBadge whose badge.data is null, ends here. The subscriber
        // gets false once and then completion, and the repository is not called.
        if (winBadge == null || winBadge.badge == null || winBadge.badge.data == null || winBadge.badge.data.id == null) {
            return Observable.just(false);
        }
        return badgesDataRepository.saveBadgeId(winBadge.badge.data.id);
    }
}
