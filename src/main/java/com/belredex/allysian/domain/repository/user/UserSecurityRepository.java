/*
 * Declares account and admin-rights calls, each returned as an Observable of the raw ResponseBody.
 * They delete an account's album, deactivate or delete a user, and grant or revoke a user's admin
 * access to a planet or a world.
 */
package com.belredex.allysian.domain.repository.user;

import okhttp3.ResponseBody;
import rx.Observable;

public interface UserSecurityRepository {

    Observable<ResponseBody> deleteActivity(String accountId, String albumId);

    Observable<ResponseBody> deactivateUser(String userId);

    Observable<ResponseBody> deleteUser(String userId);

    Observable<ResponseBody> giveAdminAccessToPlanet(String planetId, String userId);

    Observable<ResponseBody> revokeAdminAccessToPlanet(String planetId, String userId);

    Observable<ResponseBody> giveAdminAccessToWorld(String worldId, String userId);

    Observable<ResponseBody> revokeAdminAccessToWorld(String worldId, String userId);
}
