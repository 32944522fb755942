/*
 * Shows up to three community impact counts for the current week, each with an icon and label,
 * plus an optional sponsor logo. init inflates the layout, binds the views, creates the presenter
 * and writes the week range. setWLSettingsForWidget then applies the settings, sets visibility
 * and, when the widget is enabled, asks the presenter for ranking data for each configured stat.
 * The presenter answers through setCount, which animates the matching count upward.
 * countAnimations tracks one running animation per text view, so a new animation cancels the old
 * one, and detaching cancels all of them and shows the final values.
 */
package com.belredex.allysian.ui.communityimpact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.utils.Navigator;
import com.altazo.common.help.MathHelp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CommunityImpactLayout extends ConstraintLayout implements CommunityImpactLayoutPresenter.View {

    @BindView(R.id.tvFirstdBlockCount)
    AppCompatTextView tvFirstdBlockCount;
    @BindView(R.id.tvSecondBlockCount)
    AppCompatTextView tvSecondBlockCount;
    @BindView(R.id.tvThirdBlockCount)
    AppCompatTextView tvThirdBlockCount;

    @BindView(R.id.tvPeriod)
    AppCompatTextView tvPeriod;

    @BindView(R.id.tvFirstBlockType)
    AppCompatTextView tvFirstBlockType;
    @BindView(R.id.tvSecondBlockType)
    AppCompatTextView tvSecondBlockType;
    @BindView(R.id.tvThirdBlockType)
    AppCompatTextView tvThirdBlockType;

    @BindView(R.id.ivFirstImg)
    ImageView ivFirstImg;
    @BindView(R.id.ivSecondImg)
    ImageView ivSecondImg;
    @BindView(R.id.ivThirdImg)
    ImageView ivThirdImg;

    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;

    @BindView(R.id.ivSponsorLogo)
    ImageView ivSponsorLogo;

    private CommunityImpactLayoutPresenter presenter;

    private CommunityImpactListeners listeners;

    /**
     * Maps each count view to its running subscription and target value. The target lets
     * onDetachedFromWindow show the final number when it cuts an animation short.
     */
    private final Map<AppCompatTextView, Pair<Subscription, Long>> countAnimations = new HashMap<>();

    public CommunityImpactLayout(Context context) {
        super(context);
        init();
    }

    public CommunityImpactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommunityImpactLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setWLSettingsForWidget(WhiteLabelSettingResponse.HomeScreenFeatureCommunityImpact dataSource) {

        // Null settings leave the widget exactly as it is.
        if (dataSource == null) return;

        // Only the exact string "on" enables the widget; any other value, null included, hides it.
        boolean enable = "on".equals(dataSource.value);

        communityImpactVisibility(enable);

        // Entry i holds the rank type and sort field for block i, in the same order setCount uses
        // for ranks 0, 1 and 2.
        List<Pair<String, String>> rankTypeGoals = new ArrayList<>();

        // Blocks are filled only for the stats that are present. With two stats, the third block
        // keeps its layout defaults and only two goals are requested.
        if (dataSource.impactStats.size() >= 1) {
            WhiteLabelSettingResponse.ImpactStatRankType rankType = dataSource.impactStats.get(0);
            if (!TextUtils.isEmpty(rankType.rankTypeIcon)) {
                // Shows white while loading and grey on failure. An empty icon URL skips the load,
                // so the block keeps its layout image.
                @SuppressLint("CheckResult") RequestOptions myOptions = new RequestOptions().placeholder(R.color.white).centerCrop().error(R.color.place_holder_gray);
                Glide.with(getContext()).load(rankType.rankTypeIcon).apply(myOptions).into(ivFirstImg);
            }
            tvFirstBlockType.setText(rankType.rankTypeDisplayName);
            rankTypeGoals.add(new Pair<>(rankType.rankType, rankType.sortField));
        }

        if (dataSource.impactStats.size() >= 2) {
            WhiteLabelSettingResponse.ImpactStatRankType rankType = dataSource.impactStats.get(1);
            if (!TextUtils.isEmpty(rankType.rankTypeIcon)) {
                @SuppressLint("CheckResult") RequestOptions myOptions = new RequestOptions().placeholder(R.color.white).centerCrop().error(R.color.place_holder_gray);
                Glide.with(getContext()).load(rankType.rankTypeIcon).apply(myOptions).into(ivSecondImg);
            }
            tvSecondBlockType.setText(rankType.rankTypeDisplayName);
            rankTypeGoals.add(new Pair<>(rankType.rankType, rankType.sortField));
        }

        if (dataSource.impactStats.size() >= 3) {
            WhiteLabelSettingResponse.ImpactStatRankType rankType = dataSource.impactStats.get(2);
            if (!TextUtils.isEmpty(rankType.rankTypeIcon)) {
                @SuppressLint("CheckResult") RequestOptions myOptions = new RequestOptions().placeholder(R.color.white).centerCrop().error(R.color.place_holder_gray);
                Glide.with(getContext()).load(rankType.rankTypeIcon).apply(myOptions).into(ivThirdImg);
            }
            tvThirdBlockType.setText(rankType.rankTypeDisplayName);
            rankTypeGoals.add(new Pair<>(rankType.rankType, rankType.sortField));
        }

        if (dataSource.impactStatsSponsor != null) {
            if (!TextUtils.isEmpty(dataSource.impactStatsSponsor.impact_image_sponsor)) {
                // centerInside shows the whole sponsor logo uncropped, unlike the centerCrop used
                // for the stat icons.
                @SuppressLint("CheckResult") RequestOptions myOptions = new RequestOptions().placeholder(R.color.white).centerInside().error(R.color.place_holder_gray);
                Glide.with(getContext()).load(dataSource.impactStatsSponsor.impact_image_sponsor).apply(myOptions).into(ivSponsorLogo);
            }

            if (!TextUtils.isEmpty(dataSource.impactStatsSponsor.impact_sponsor_url)) {
                // The logo opens a web view only when a sponsor URL is set; otherwise it has no
                // click handler.
                ivSponsorLogo.setOnClickListener(v -> {
                    Navigator.openSkyLabWebView(getContext(), dataSource.impactStatsSponsor.impact_sponsor_url);
                });
            }
        }

        // Ranking data is requested only when the widget is enabled and the presenter exists.
        if (presenter != null && enable) {
            presenter.getRankingData(rankTypeGoals, 0);
        }
    }

    @Override
    public void showProgress() {
        if (pbLoading != null)
            pbLoading.setVisibility(VISIBLE);
    }

    @Override
    public void hideProgress() {
        if (pbLoading != null)
            pbLoading.setVisibility(GONE);
    }

    @Override
    public void communityImpactVisibility(boolean visible) {
        // Notifies the listener after every call, whether or not the visibility actually changed.
        setVisibility(visible ? View.VISIBLE : View.GONE);
        if (listeners != null) {
            listeners.notifyDataSetChanged();
        }
    }

    /**
     * Every constructor calls this, so views, presenter and period are ready before any settings
     * arrive.
     */
    void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_community_impact, this, true);

        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ButterKnife.bind(this);

        presenter = new CommunityImpactLayoutPresenter(getContext());
        presenter.bindView(this);

        // Period shown is the current week, Monday through Sunday
        Calendar mydate = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        mydate.setTimeInMillis(System.currentTimeMillis());
        mydate.setFirstDayOfWeek(Calendar.MONDAY);
        // Steps back one day at a time until Monday. On a Thursday it steps back three days, and
        // adding 6 then reaches Sunday. Only the date part is shown, so the time of day does not
        // matter.
        while (mydate.get(Calendar.DAY_OF_WEEK) != mydate.getFirstDayOfWeek()) {
            mydate.add(Calendar.DATE, -1);
        }
        Date beginDate = mydate.getTime();
        mydate.add(Calendar.DATE, 6);
        Date endDate = mydate.getTime();

        // Each end of the range uses a two-digit month, day and year.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy", Locale.getDefault());
        tvPeriod.setText(format.format(beginDate) + " - " + format.format(endDate));
    }


    public void startAnimation(final AppCompatTextView tvCount, final long beginCount, long endCount) {
        // Cancels any running animation on the same view first, so two subscriptions never write
        // to one text view.
        Pair<Subscription, Long> running = countAnimations.remove(tvCount);
        if (running != null) {
            running.first.unsubscribe();
        }
        // range takes a start and a count. With beginCount 0 and endCount 3 it emits 0, 1, 2, 3.
        // concatMap delays each value by 5 ms in sequence, so the text climbs one step about every
        // 5 ms, roughly 5 seconds for a count of 1000. Updates switch to the main thread before
        // setText.
        Subscription subscription = Observable.range(MathHelp.toIntExact(beginCount), MathHelp.toIntExact(endCount) + 1)
                .concatMap(i -> Observable.just(i).delay(5, TimeUnit.MILLISECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(position -> tvCount.setText(String.valueOf(position)))
                .doOnError(er -> tvCount.setText(String.valueOf(endCount)))
                .subscribe();
        // Records the target so that detaching can jump straight to it.
        countAnimations.put(tvCount, new Pair<>(subscription, endCount));
    }

    @Override
    protected void onDetachedFromWindow() {
        // For each entry, cancels the animation and writes the final value, so the widget never
        // keeps a mid-animation number.
        for (Map.Entry<AppCompatTextView, Pair<Subscription, Long>> entry : countAnimations.entrySet()) {
            entry.getValue().first.unsubscribe();
            entry.getKey().setText(String.valueOf(entry.getValue().second));
        }
        // Clearing the map means a later attach starts with no tracked animations.
        countAnimations.clear();
        super.onDetachedFromWindow();
    }

    @Override
    public void setCount(int rank, long number) {
        // Ranks outside 0 to 2 are ignored, and every animation starts from 0.
        if (rank == 0) {
            startAnimation(tvFirstdBlockCount, 0, number);
        } else if (rank == 1) {
            startAnimation(tvSecondBlockCount, 0, number);
        } else if (rank == 2) {
            startAnimation(tvThirdBlockCount, 0, number);
        }
    }

    public void setListeners(CommunityImpactListeners communityImpactListeners) {
        this.listeners = communityImpactListeners;
    }

    /**
     * Implemented by the container; called whenever the widget's visibility is set.
     */
    public interface CommunityImpactListeners {
        void notifyDataSetChanged();
    }
}
