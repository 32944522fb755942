/*
 * Implements UserSecurityRepository over ServerAPI for removing accounts and changing admin
 * rights. Each of its seven methods forwards its ids unchanged to the ServerAPI method of the same
 * name and returns that ResponseBody Observable as is. No checks are made here. The give and
 * revoke pairs for planets and worlds all take the target id first and the user id second, while
 * deleteActivity takes an account id and an album id.
 */
package com.belredex.allysian.data.repository;

import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.domain.repository.user.UserSecurityRepository;

import okhttp3.ResponseBody;
import rx.Observable;

public class UserSecurityDataRepository implements UserSecurityRepository {
    private final ServerAPI serverAPI;

    public UserSecurityDataRepository(ServerAPI serverAPI) {
        this.serverAPI = serverAPI;
    }

    @Override
    public Observable<ResponseBody> deleteActivity(String accountId, String albumId) {
        return serverAPI.deleteActivity(accountId, albumId);
    }

    @Override
    public Observable<ResponseBody> deactivateUser(String userId) {
        return serverAPI.deactivateUser(userId);
    }

    @Override
    public Observable<ResponseBody> deleteUser(String userId) {
        return serverAPI.deleteUser(userId);
    }

    @Override
    public Observable<ResponseBody> giveAdminAccessToPlanet(String planetId, String userId) {
        return serverAPI.giveAdminAccessToPlanet(planetId, userId);
    }

    @Override
    public Observable<ResponseBody> revokeAdminAccessToPlanet(String planetId, String userId) {
        return serverAPI.revokeAdminAccessToPlanet(planetId, userId);
    }

    @Override
    public Observable<ResponseBody> giveAdminAccessToWorld(String worldId, String userId) {
        return serverAPI.giveAdminAccessToWorld(worldId, userId);
    }

    @Override
    public Observable<ResponseBody> revokeAdminAccessToWorld(String worldId, String userId) {
        return serverAPI.revokeAdminAccessToWorld(worldId, userId);
    }
}
