/*
 * Defers the rest of a createActivity call until an SDK request finishes, keeping that call's
 * arguments in final fields until then. When onFinished fires, they are passed to
 * _lambda$createActivity$9$AltazoManager in the order they reached the constructor, followed by
 * the request's status, result, exception and extra arguments.
 */
package com.belredex.allysian.altazo;

import com.altazo.responses.ActivityAlbumMetaData;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.responses.LocationResponse;
import com.altazo.sdk.responses.ServerTimeResponse;

import java.util.List;

/**
 * Callback that holds the arguments of a createActivity call and passes them on, together with the
 * finished result, to the matching AltazoManager method.
 */
public final class _$$Lambda$AltazoManager$RTbv4_vrQwoA6EHh_XBI7ssTCXk implements IOnFinished {
    public final AltazoManager f$0;
    public final LocationResponse f$1;
    public final ActivityAlbumMetaData f$2;
    public final List f$3;
    public final Long f$4;
    public final String f$5;
    public final Long f$6;
    public final String f$7;
    public final Long f$8;
    public final List f$9;
    public final boolean f$10;
    public final List f$11;
    public final IOnFinished f$12;

    /**
     * Constructor parameter order, field order and the argument order in onFinished must all match
     * the target method's parameter list.
     */
    public _$$Lambda$AltazoManager$RTbv4_vrQwoA6EHh_XBI7ssTCXk(AltazoManager altazoManager, LocationResponse locationResponse, ActivityAlbumMetaData activityAlbumMetaData, List list, Long l, String str, Long l2, String str2, Long l3, List list2, boolean z, List list3, IOnFinished iOnFinished) {
        this.f$0 = altazoManager;
        this.f$1 = locationResponse;
        this.f$2 = activityAlbumMetaData;
        this.f$3 = list;
        this.f$4 = l;
        this.f$5 = str;
        this.f$6 = l2;
        this.f$7 = str2;
        this.f$8 = l3;
        this.f$9 = list2;
        this.f$10 = z;
        this.f$11 = list3;
        this.f$12 = iOnFinished;
    }

    @Override // com.altazo.sdk.interfaces.IOnFinished
    public final void onFinished(AltazoApiCall.Status status, Object obj, AltazoException altazoException, Object[] objArr) {
        // The result object is cast to ServerTimeResponse. A null result passes through as null,
        // while a result of any other type fails with a ClassCastException.
        this.f$0._lambda$createActivity$9$AltazoManager(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, status, (ServerTimeResponse) obj, altazoException, objArr);
    }
}
