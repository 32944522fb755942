package com.belredex.allysian.domain.repository.user;

import com.belredex.allysian.data.api.models.VirtualOfficeResponse;
import com.belredex.allysian.data.api.models.GetTagsResponse;

import rx.Observable;

public interface UserProfileRepository {

    /** The tags the user shares with another user or group. */
    Observable<GetTagsResponse> getTagsWithMe(String userId, String otherId);

    /** The user's (or group's) virtual office. */
    Observable<VirtualOfficeResponse> getVirtualOffice(String userId);
}
