/*
 * Keeps an account id, an album id and a repository from its constructor, and on each execute asks
 * the repository to delete that album. UseCase.execute subscribes on the thread executor and
 * delivers the ResponseBody on the post-execution thread.
 */
package com.belredex.allysian.domain.interactor.home;

import com.belredex.allysian.domain.base.executor.PostExecutionThread;
import com.belredex.allysian.domain.base.executor.ThreadExecutor;
import com.belredex.allysian.domain.base.interactor.UseCase;
import com.belredex.allysian.domain.repository.user.UserSecurityRepository;

import rx.Observable;

/**
 * Use case that deletes one of the account's activities (an album) on the app's server.
 */
public class DeleteActivity extends UseCase {
    private final String accountId;
    private final String albumId;
    private final UserSecurityRepository userSecurityRepository;

    public DeleteActivity(String accountId, String albumId, UserSecurityRepository userSecurityRepository,
                          ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.accountId = accountId;
        this.albumId = albumId;
        this.userSecurityRepository = userSecurityRepository;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // This runs again on every execute, so a second execute asks for the same delete with the
        // same two ids.
        return userSecurityRepository.deleteActivity(accountId, albumId);
    }
}
