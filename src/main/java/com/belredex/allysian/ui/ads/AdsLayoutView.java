package com.belredex.allysian.ui.ads;

import android.content.Context;

import com.altazo.sdk.responses.GameLevelResponse;

import java.util.List;

/**
 * What AdsPresenter needs from the ads row: a context, the loaded ads, or the news that none loaded.
 */
public interface AdsLayoutView {

    Context getContext();

    void showAds(List<GameLevelResponse> data);

    void showAdsError();
}
