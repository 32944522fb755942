/*
 * Implements ContactsRepository over ServerAPI: callDeleteTag hands the user id and the list of
 * tag ids unchanged to deleteContacts and returns that call's Observable as is, with no mapping,
 * retry or threading added.
 */
package com.belredex.allysian.data.repository;

import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.domain.repository.ContactsRepository;

import java.util.List;

import okhttp3.ResponseBody;
import rx.Observable;

public class ContactsDataRepository implements ContactsRepository {
    private final ServerAPI serverAPI;

    public ContactsDataRepository(ServerAPI serverAPI) {
        this.serverAPI = serverAPI;
    }

    @Override
    public Observable<ResponseBody> callDeleteTag(String userId, List<String> userTagIds) {
        return serverAPI.deleteContacts(userId, userTagIds);
    }
}
