/*
 * Walks the list of (rank type, sort field) pairs as a chain of asynchronous calls. Each callback
 * either asks for the next page of the same pair, carrying the running sum in total, or moves to
 * the next index. Progress shows once on the first call of index 0 and hides when the index runs
 * past the list. A failed page skips setCount for that pair but still moves on, and the chain
 * stops without hiding progress if the view detaches.
 */
package com.belredex.allysian.ui.communityimpact;

import android.content.Context;
import android.util.Pair;

import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.ui.base.MvpView;
import com.belredex.allysian.ui.base.Presenter;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.RankApiMap;
import com.altazo.sdk.enums.RankMode;
import com.altazo.sdk.responses.RankListResponse;
import com.altazo.sdk.responses.RankResponse;

import java.util.Collections;
import java.util.List;

/**
 * Counts of the community impact widget: for each (rank type, sort field) pair, the sum of the
 * ranking's values over everyone (global ranking), handed to the view as setCount(index, sum).
 * The pairs are fetched one after the other, starting at the given index, each ranking page by
 * page until a page comes back short of PAGE_SIZE.
 */
public class CommunityImpactLayoutPresenter extends Presenter<CommunityImpactLayoutPresenter.View> {

    public interface View extends MvpView {
        void setWLSettingsForWidget(com.belredex.allysian.data.api.models.WhiteLabelSettingResponse.HomeScreenFeatureCommunityImpact dataSource);

        void showProgress();

        void hideProgress();

        void communityImpactVisibility(boolean visible);

        void setCount(int rank, long number);
    }

    private final Context context;

    public CommunityImpactLayoutPresenter(Context context) {
        this.context = context;
    }

    /**
     * Also the test for more pages: a page with exactly this many items, counted over all its
     * ranking lists, triggers another request.
     */
    private static final int PAGE_SIZE = 100;

    public void getRankingData(List<Pair<String, String>> rankTypes, int index) {
        getRankingData(rankTypes, index, 0, 0L);
    }

    /**
     * start is the page offset and total is the sum of earlier pages of the same pair; both reset
     * to 0 for each new index.
     */
    private void getRankingData(List<Pair<String, String>> rankTypes, int index, int start, long total) {
        View view = view();
        if (view == null || rankTypes == null || index >= rankTypes.size()) {
            if (view != null) view.hideProgress();
            return;
        }
        if (index == 0 && start == 0) view.showProgress();
        Pair<String, String> rankType = rankTypes.get(index);
        // The pair's second value names the sort field; an unknown name sends TOTAL, but value()
        // then reads the score, as it does for TOTAL itself.
        RankApiMap sortField = RankApiMap.valueOfOrNull(rankType.second);
        AltazoApiHelper.set(context).accountId(UserDBEntity.loggedInId()).rankingApi()
                .performSearchRankings(null, Collections.singletonList(rankType.first), RankMode.GLOBAL, null, false,
                        sortField != null ? sortField : RankApiMap.TOTAL, true, start, PAGE_SIZE, (status, response, e, os) -> {
                            View current = view();
                            if (current == null) return;
                            if (status == AltazoApiCall.Status.Valid && response != null && response.getRankings() != null) {
                                long sum = total;
                                int items = 0;
                                for (RankListResponse list : response.getRankings()) {
                                    if (list.getItems() == null) continue;
                                    for (RankResponse rank : list.getItems()) {
                                        sum += value(rank, sortField);
                                        items++;
                                    }
                                }
                                // For 250 ranked entries, the pages at 0 and 100 bring 100 each
                                // and the page at 200 brings 50, so setCount gets the sum of all
                                // 250; with exactly 200, a third, empty page ends it.
                                if (items == PAGE_SIZE) {
                                    getRankingData(rankTypes, index, start + PAGE_SIZE, sum);
                                    return;
                                }
                                current.setCount(index, sum);
                            }
                            // Reached after setCount and also after a failed or empty response, so
                            // one bad pair does not stop the rest.
                            getRankingData(rankTypes, index + 1);
                        });
    }

    private static long value(RankResponse rank, RankApiMap sortField) {
        Long value;
        if (sortField == RankApiMap.STREAK_BEST_COUNT) {
            value = rank.getStreakBestCount();
        } else if (sortField == RankApiMap.STREAK_COUNT) {
            value = rank.getStreakCount();
        } else if (sortField == RankApiMap.TOTAL_COUNT) {
            value = rank.getCountValue();
        } else {
            value = rank.getScoreValue();
        }
        // A missing value counts as 0.
        return value == null ? 0 : value;
    }
}
