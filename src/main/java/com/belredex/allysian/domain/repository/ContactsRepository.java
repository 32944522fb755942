package com.belredex.allysian.domain.repository;

import java.util.List;

import okhttp3.ResponseBody;
import rx.Observable;

public interface ContactsRepository {

    /** Removes the given users from the user's contacts (their contact tags). */
    Observable<ResponseBody> callDeleteTag(String userId, List<String> userTagIds);
}
