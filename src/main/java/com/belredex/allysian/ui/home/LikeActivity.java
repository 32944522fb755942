/*
 * Wraps the repository's like-activity call as a UseCase: callers store the user id, activity id
 * and request body with setParams, and buildUseCaseObservable turns them into the Observable the
 * base class receives along with the ThreadExecutor and PostExecutionThread.
 */
package com.belredex.allysian.ui.home;

import com.belredex.allysian.data.api.models.LikeActivityRequest;
import com.belredex.allysian.domain.base.executor.PostExecutionThread;
import com.belredex.allysian.domain.base.executor.ThreadExecutor;
import com.belredex.allysian.domain.base.interactor.UseCase;
import com.belredex.allysian.domain.repository.user.UserActivitiesRepository;

import rx.Observable;

public class LikeActivity extends UseCase {
  private String userId;
  private String activityID;
  private LikeActivityRequest likeActivityRequest;
  private UserActivitiesRepository userActivitiesRepository;

  public LikeActivity(UserActivitiesRepository userActivitiesRepository,
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
    super(threadExecutor, postExecutionThread);
    this.userActivitiesRepository = userActivitiesRepository;
  }

  /**
   * Must be called before the observable is built, since buildUseCaseObservable reads these
   * fields; the values stay in place for later executions until replaced.
   */
  public void setParams(String userId, String activityID,
      LikeActivityRequest likeActivityRequest) {
    this.userId = userId;
    this.activityID = activityID;
    this.likeActivityRequest = likeActivityRequest;
  }

  /**
   * Builds a fresh call from the current fields each time; fields never set are passed on as null.
   */
  @Override protected Observable buildUseCaseObservable() {
    return userActivitiesRepository.likeActivity(userId, activityID, likeActivityRequest);
  }
}
