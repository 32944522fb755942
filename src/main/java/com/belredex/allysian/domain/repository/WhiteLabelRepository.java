package com.belredex.allysian.domain.repository;

import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;

import rx.Observable;

/**
 * The white-label settings the screens read, each as an Observable that gives the current value
 * once.
 */
public interface WhiteLabelRepository {

    /** The brand's main colour (#RRGGBB); gives nothing when the settings have none. */
    Observable<String> getBrandingColor();

    Observable<Long> getSnapItAndTrackItCategoryId();

    Observable<WhiteLabelSettingResponse.LiveStreamClientId> getLiveStreamClient();

    Observable<Boolean> getGroupAdminCanCreateGroups();

    Observable<Boolean> getUsersCanCreateGroups();

    Observable<Boolean> getDisableLocationMapViewsAcrossApp();

    Observable<Boolean> getDisableLocationWithinNearmeAll();

    Observable<Boolean> getEnableLocationWithinGroups();

    Observable<WhiteLabelSettingResponse.HaveAbilityToAddStartLiveStream> getHaveAbilityToAddStartLiveStream();

    Observable<WhiteLabelSettingResponse.HaveAbilityToAddStartLiveStream> getHaveAbilityToAddStartLiveStreamAcross();
}
