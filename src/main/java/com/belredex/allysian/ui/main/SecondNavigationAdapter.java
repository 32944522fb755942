/*
 * Builds the side menu from white-label secondary navigation items and sends each tap to one
 * MainPresenter.View callback. setDataSource keeps only the items whose value is "on" before the
 * base adapter holds them. Each Holder shows the item's title and, on a tap, calls open. open
 * reads the item's linkto value to choose the callback: an empty link means coming soon, a
 * photo-verify or task-type path becomes a selfie task, a known key goes to its screen callback,
 * and any other key goes to the deep-link parser.
 */
package com.belredex.allysian.ui.main;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.ui.base.BaseAdapter;
import com.belredex.allysian.ui.base.BaseHolder;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The side menu: one row per white-label secondary navigation entry that is "on". A tap hands the
 * entry to the main screen by what it links to.
 */
public class SecondNavigationAdapter extends BaseAdapter<WhiteLabelSettingResponse.MobileSecondaryNavigation.Item, SecondNavigationAdapter.Holder> {

    /**
     * Receives every tap. open calls exactly one of its methods, except for a selfie link without
     * digits, where it calls none.
     */
    private final MainPresenter.View listener;

    public SecondNavigationAdapter(LayoutInflater inflater, MainPresenter.View listener) {
        super(inflater);
        this.listener = listener;
    }

    /** Only the entries switched on are shown. */
    @Override
    public void setDataSource(java.util.List<WhiteLabelSettingResponse.MobileSecondaryNavigation.Item> data) {
        // A fresh list is built, so the caller's list is never changed. Null input gives an empty
        // menu rather than an error.
        java.util.List<WhiteLabelSettingResponse.MobileSecondaryNavigation.Item> on = new java.util.ArrayList<>();
        if (data != null) {
            for (WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item : data) {
                // Drops null entries and any value other than the exact lowercase "on", for
                // example "On" or a null value. Kept entries stay in their original order.
                if (item != null && "on".equals(item.value)) on.add(item);
            }
        }
        super.setDataSource(on);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only so the row's layout parameters resolve. false leaves attaching
        // the row to the list itself.
        return new Holder(inflater.inflate(R.layout.item_second_navigation, parent, false));
    }

    /** Hands an entry to the screen by its link: a known screen key, a selfie task, or a deep link. */
    void open(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item) {
        // A missing linkto object and an empty value both end in coming soon.
        String link = item.linkto != null ? item.linkto.value : null;
        if (TextUtils.isEmpty(link)) {
            listener.onComingSoonListener();
            return;
        }
        // This is checked before the switch, so any link that contains either path segment is
        // treated as a selfie task, whatever else it contains.
        if (link.contains("/photo_verify/") || link.contains("/task_type/")) {
            // Only the first run of digits counts. For example, "/task_type/12/step/3" gives the
            // task id 12.
            Matcher matcher = Pattern.compile("\\d+").matcher(link);
            // With no digits, the tap does nothing, because the return below still ends the
            // method.
            if (matcher.find()) {
                listener.onSelfieClick(new WhiteLabelSettingResponse.LinktoData(item.title, Long.parseLong(matcher.group())));
            }
            return;
        }
        // Keys match exactly and case-sensitively. Some keys share a callback: three URL kinds go
        // to the store callback, and two near-me spellings go to the people callback.
        switch (link) {
            case "coming":
                listener.onComingSoonListener();
                break;
            case "home":
                listener.onHomeListener();
                break;
            case "contacts":
                listener.tapedOnContact(item);
                break;
            case "store":
            case "internal_url":
            case "external_url":
                // The URL comes from item.linkto_url(). Here link holds only the kind of link, not
                // an address.
                listener.tapedOnStore(item.linkto_url(), item.title, item);
                break;
            case "channels":
                listener.onChannelClick(item);
                break;
            case "training":
                listener.onTrainingClick(item);
                break;
            case "friends":
                listener.onFriendsClick();
                break;
            case "groups":
                listener.onGroupsClick(item);
                break;
            case "places":
                listener.onPlacesClick(item);
                break;
            case "nearmeusers":
            case "near_me":
                listener.onPeopleClick(item);
                break;
            case "deals":
                listener.onOffersClick(item);
                break;
            case "events":
                listener.onEventsClick(item);
                break;
            case "chat":
                listener.onChatClick(item);
                break;
            case "email_support": {
                // Read from a static field that is set elsewhere. When it is null, the callback
                // still fires, with a null address and a null subject.
                WhiteLabelSettingPresenter settings = WhiteLabelSettingActivity.whiteLabelSettingPresenter;
                listener.onSupportEmailClick(settings != null ? settings.getSupportEmail() : null,
                        settings != null ? settings.getSupportEmailSubject() : null);
                break;
            }
            case "share_the_app":
                listener.onShareClick();
                break;
            case "notification_center":
                listener.onNotificationCenter();
                break;
            case "next_available_lesson":
                listener.onNextAvailableLesson();
                break;
            case "profile":
                listener.onProfileClick();
                break;
            case "tags":
                listener.onTagsListener(item);
                break;
            case "set-interests":
                listener.onInterestsClick(item);
                break;
            case "change-ecosystem":
                listener.onChangeEcosystems(item);
                break;
            default:
                // Any key not listed above is handed over as the whole item for deep-link parsing.
                listener.parseDLDataForClick(item);
                break;
        }
    }

    /**
     * An inner, non-static class, so bind can call the adapter's open.
     */
    class Holder extends BaseHolder<WhiteLabelSettingResponse.MobileSecondaryNavigation.Item> {
        private final TextView title;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.titleNavigation);
        }

        @Override
        public void bind(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item, int position) {
            title.setText(item.title);
            // The listener is replaced on every bind, so a recycled row opens the item it shows
            // now, not one it showed earlier.
            itemView.setOnClickListener(v -> open(item));
        }
    }
}
