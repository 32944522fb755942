/*
 * Fetches one ad for an AdsLayoutView from the Altazo mission API and routes ad taps. With no
 * mission id it first reads the featured home-screen ad from WhiteLabelDataRepository to get one;
 * loadAd then requests that mission and passes the levels of its first game's first pack to
 * showAds, or calls showAdsError on failure. getAdsLinking prefers the featured item's deep link
 * over the tapped ad's action, which is opened in a web view otherwise.
 */
package com.belredex.allysian.ui.ads;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.utils.NavigationDLHelper;
import com.belredex.allysian.utils.Navigator;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.data.AppVersion;
import com.altazo.sdk.responses.GameLevelResponse;
import com.altazo.sdk.responses.GameResponse;
import com.altazo.sdk.responses.MissionResponse;
import com.altazo.sdk.responses.PackResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class AdsPresenter {
    private long missionId = -1;
    private String suffix = "click_leaderboard";
    private AdsLayoutView view;

    /**
     * Must be called before any other method, since every path uses view; it also starts the first
     * load right away.
     */
    void bindView(AdsLayoutView view, long missionId, String suffix) {
        this.view = view;
        this.missionId = missionId;
        setSuffix(suffix);
        initAds();
    }

    public void setMissionId(long missionId) {
        // Changing the id does not reload; initAds must be called for it to take effect.
        this.missionId = missionId;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void initAds() {
        getAltazoAd();
    }

    @SuppressLint("CheckResult")
    private void getAltazoAd() {
        // -1 means there is no mission yet. The featured-ads item supplies the id. A null item
        // loads nothing, and errors show the ads error.
        if (missionId == -1) {
            WhiteLabelDataRepository dataRepository = new WhiteLabelDataRepository(view.getContext());
            dataRepository.getHomeScreenFeatureAds().observeOn(AndroidSchedulers.mainThread()).subscribe(item -> {
                Timber.e("ITEM ADS ------------------> " + new Gson().toJson(item));
                if (item != null) {
                    loadAd(item.id);
                }
            }, e -> {
                e.printStackTrace();
                view.showAdsError();
            });
        } else {
            loadAd(missionId);
        }
    }

    private void loadAd(long missionId) {
        List missionIds = new ArrayList();
        missionIds.add(missionId);

        Map<String, Object> params = new HashMap<>();
        params.put("appKey", Altazo.getInstance().getAppKey());
        params.put("suffix", suffix);
        params.put("accountId", UserDBEntity.loggedInId());
        // The request asks for a single randomized result from offset 0, restricted to the one
        // mission id and not limited to targeted ads.
        params.put("appVersion", new AppVersion(1, 0));
        params.put("start", 0);
        params.put("limit", 1);
        params.put("randomize", true);
        params.put("targetedAdsOnly", false);
        params.put("missionIds", missionIds);

        List<GameLevelResponse> financialAds = new ArrayList<>();
        Altazo.getInstance().api().missionApi().findMissions(params)
                .onFinished((status, response, exceptionList, altazoHttpEntity) -> {
                    try {
                        // An Invalid status shows the error but does not return, so a non-null
                        // response is still examined and may then show ads.
                        if (status.equals(AltazoApiCall.Status.Invalid)) {
                            view.showAdsError();
                        }

                        if (response != null) {
                            List<MissionResponse> missions = response.getItem();
                            if (missions != null && missions.size() > 0) {
                                // Only the first mission, its first game and that game's first
                                // pack are read; an empty or missing nested list throws and lands
                                // in the catch, which shows the error.
                                GameResponse game = missions.get(0).getGames().getItems().get(0);
                                PackResponse pack = game.getPacks().getItems().get(0);
                                List<GameLevelResponse> levels = pack.getLevels().getItems();
                                financialAds.addAll(levels);
                                // Example: a pack with three levels sends a three-item list, but
                                // AdsLayout displays only the first.
                                view.showAds(financialAds);
                            }
                        }

                    } catch (Exception e) {
                        Timber.e(e);
                        view.showAdsError();
                    }
                })
                .onException((e, errors) -> {
                    Timber.e(e);
                    view.showAdsError();
                }).execute();
    }

    @SuppressLint("CheckResult")
    void getAdsLinking(String linkTo) {
        WhiteLabelDataRepository dataRepository = new WhiteLabelDataRepository(view.getContext());
        dataRepository.getHomeScreenFeatureAds().observeOn(AndroidSchedulers.mainThread()).subscribe(item -> {
            // The featured item is fetched again on every tap, and its deep link wins over linkTo
            // whenever its value is non-empty.
            if (item != null && item.linkto != null && !TextUtils.isEmpty(item.linkto.value)) {
                NavigationDLHelper.parseDLData(view.getContext(), item.linkto.value, null);
            } else {
                Navigator.openSkyLabWebView(view.getContext(), linkTo);
            }

        }, e -> {
            e.printStackTrace();
            // On a repository error the tapped ad's own action is still opened.
            Navigator.openSkyLabWebView(view.getContext(), linkTo);
        });
    }
}
