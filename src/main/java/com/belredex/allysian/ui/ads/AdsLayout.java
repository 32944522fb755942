/*
 * Shows one tappable ad image filled by an AdsPresenter that the view creates and binds during
 * construction, which immediately starts a load. The presenter calls back showAds or showAdsError;
 * showAds keeps the first level's image URL and game-data string in a cache keyed by the position
 * set through setPosition, and while cycling is disabled (the default) a filled cache entry is
 * redisplayed instead of reloaded. A tap parses the cached game data as JSON and hands its action
 * to the presenter for navigation.
 */
package com.belredex.allysian.ui.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.GameDataAltazoModel;
import com.altazo.common.help.GlideHelp;
import com.altazo.sdk.responses.GameLevelResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class AdsLayout extends LinearLayout implements AdsLayoutView {
    /**
     * -1 is the presenter's marker for having no mission, which makes it look up the featured
     * home-screen ad instead.
     */
    private long missionId = -1;
    private String suffix = "click_leaderboard";
    private AdsPresenter presenter;


    @BindView(R.id.ivAltazoAd)
    ImageView ivAltazoAd;
    /**
     * True by default, so once a position's ad is cached it stays fixed rather than reloading on
     * each refresh.
     */
    private boolean disableAdCycling = true;

    final Map<Integer, AdData> adDataMap = new HashMap<>();
    /**
     * Key into adDataMap for the ad being shown; it stays -1 until setPosition is called, so
     * layouts never positioned share one cache entry.
     */
    int currentPosition = -1;

    public AdsLayout(Context context) {
        this(context, -1);
    }

    public AdsLayout(Context context, long missionId) {
        super(context);
        this.missionId = missionId;
        init();
    }

    public AdsLayout(Context context, long missionId, String suffix) {
        super(context);
        this.missionId = missionId;
        this.suffix = suffix;
        init();
    }

    public AdsLayout(Context context, AttributeSet attrs, long missionId) {
        super(context, attrs);
        this.missionId = missionId;
        init();
    }

    public AdsLayout(Context context, AttributeSet attrs, int defStyleAttr, long missionId) {
        super(context, attrs, defStyleAttr);
        this.missionId = missionId;
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, long missionId) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.missionId = missionId;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_ads, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // ButterKnife must bind ivAltazoAd before the presenter is bound, because bindView starts
        // a load whose callbacks show or hide that view.
        ButterKnife.bind(this);
        presenter = new AdsPresenter();
        presenter.bindView(this, missionId, suffix);
    }


    public void onRefresh() {
        // Example: after setPosition(3) and a successful showAds, entry 3 holds a URL and action,
        // so a later refresh at position 3 redisplays that image without a request; an empty entry
        // goes to the presenter instead.
        AdData adData = adDataMap.get(currentPosition);
        if (adData == null) {
            adData = new AdData();
            adDataMap.put(currentPosition, adData);
        }
        // Reuse the cached ad when cycling is disabled, otherwise reload
        if (disableAdCycling && !TextUtils.isEmpty(adData.url) && !TextUtils.isEmpty(adData.action)) {
            showAdUrl(adData.url, adData.action);
        } else if (presenter != null) {
            presenter.initAds();
        }
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
        // Only the stored ids change; nothing reloads until the next initAds.
        if (presenter != null) {
            presenter.setMissionId(missionId);
        }
    }

    public void setAdType(String type) {
        if (presenter != null) {
            // Only the presenter's suffix is updated, not this layout's own suffix field, and only
            // later loads use it.
            presenter.setSuffix(type);
        }
    }

    @Override
    public void showAds(List<GameLevelResponse> data) {
        AdData adData = adDataMap.get(currentPosition);
        if (adData == null) {
            adData = new AdData();
            adDataMap.put(currentPosition, adData);
        }
        // Keep showing the cached ad when cycling is disabled
        if (disableAdCycling && !TextUtils.isEmpty(adData.url) && !TextUtils.isEmpty(adData.action)) {
            showAdUrl(adData.url, adData.action);
        } else {
            // An empty result hides the image and leaves the cache entry empty, so the next
            // refresh asks the presenter again.
            if (data == null || data.size() == 0) {
                ivAltazoAd.setVisibility(GONE);
            } else {
                // Only the first level is used; its game-data string becomes the click action.
                adData.setData(data.get(0).getImage().getFullURL(), data.get(0).getGameData());
                showAdUrl(adData.url, adData.action);
            }
        }
    }

    private void showAdUrl(String url, String action) {
        ivAltazoAd.setVisibility(VISIBLE);
        // Loading is skipped when GlideHelp rejects the context, yet the view is still made
        // visible and the click handler still set.
        if (GlideHelp.isValidContextForGlide(getContext())) {
            Glide.with(getContext())
                    .load(url).apply(new RequestOptions()
                    .placeholder(android.R.color.white)
                    .fitCenter()
                    .error(R.color.place_holder_gray))
                    .into(ivAltazoAd);
        }

        // The action must be JSON for GameDataAltazoModel. It is parsed again on every click.
        ivAltazoAd.setOnClickListener(view -> {
            GameDataAltazoModel model = new Gson().fromJson(action, GameDataAltazoModel.class);
            if (model == null) {
                return;
            }
            String linkTo = model.getAction();
            Timber.e("--------------------------------- %s", linkTo);
            presenter.getAdsLinking(linkTo);
        });
    }

    @Override
    public void showAdsError() {
        ivAltazoAd.setVisibility(GONE);
    }

    public class AdData {
        String url;
        String action;

        public void setData(String url, String action) {
            this.url = url;
            this.action = action;
        }
    }

    private AdsClickLink listener;

    public interface AdsClickLink {
        void onAdsClick(String action);
    }

    public void setListener(AdsClickLink listener) {
        this.listener = listener;
    }

    public void disableAdCycling(Boolean check) {
        // A null argument leaves the current setting unchanged.
        if (check != null) {
            disableAdCycling = check;
        }
    }

    public interface PositionableAd {
        void setPosition(int position);
    }

    public void setPosition(int position) {
        // Each new position gets an empty entry up front, so the map holds one AdData per position
        // ever seen.
        if (!adDataMap.containsKey(position)) {
            adDataMap.put(position, new AdData());
        }
        currentPosition = position;
    }
}
