/*
 * Implements UserProfileRepository as a thin layer over ServerAPI. getTagsWithMe forwards the
 * user's id and the other user's id, and getVirtualOffice forwards one user id. Each returns the
 * ServerAPI Observable unchanged, with no caching, mapping or error handling added here.
 */
package com.belredex.allysian.data.repository;

import com.belredex.allysian.data.api.models.VirtualOfficeResponse;
import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.api.models.GetTagsResponse;
import com.belredex.allysian.domain.repository.user.UserProfileRepository;

import rx.Observable;

public class UserProfileDataRepository implements UserProfileRepository {
    private final ServerAPI serverAPI;

    public UserProfileDataRepository(ServerAPI serverAPI) {
        this.serverAPI = serverAPI;
    }

    @Override
    public Observable<GetTagsResponse> getTagsWithMe(String userId, String otherId) {
        return serverAPI.getTagsWithMe(userId, otherId);
    }

    @Override
    public Observable<VirtualOfficeResponse> getVirtualOffice(String userId) {
        return serverAPI.getVirtualOffice(userId);
    }
}
