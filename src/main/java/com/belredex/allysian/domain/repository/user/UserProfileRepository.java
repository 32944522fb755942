package com.belredex.allysian.domain.repository.user;

import com.belredex.allysian.data.api.models.GetTagsResponse;

import rx.Observable;

public interface UserProfileRepository {

    /** The tags the user shares with another user or group. */
    Observable<GetTagsResponse> getTagsWithMe(String userId, String otherId);
}
