/*
 * Wraps an AdsLayout as a list row holder; each of the three bind paths refreshes the ad, and
 * setPosition forwards the row position so the layout reads the cache entry for that row.
 */
package com.belredex.allysian.ui.ads;

import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.ui.base.BaseHolder;

public class AdsLayoutHolder extends BaseHolder<ActivityItem> implements AdsLayout.PositionableAd {
    AdsLayout ad;

    public AdsLayoutHolder(AdsLayout ad) {
        super(ad);
        this.ad = ad;
    }

    @Override
    public void bindData(ActivityItem item) {
        super.bindData(item);
        // Without a prior setPosition the refresh uses the layout's shared -1 cache entry.
        if (ad != null) {
            ad.onRefresh();
        }
    }

    @Override
    public void bind(ActivityItem item, int position) {
        super.bind(item, position);
        if (ad != null) {
            ad.onRefresh();
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        if (ad != null) {
            ad.onRefresh();
        }
    }

    @Override
    public void setPosition(int position) {
        if (ad != null) {
            ad.setPosition(position);
        }
    }
}
