/*
 * Builds a vertical row of tappable dashboard buttons from the white-label settings held by the
 * static presenter on WhiteLabelSettingActivity, and turns each tap into a single Listener call
 * chosen by the button's link kind. The constructor inflates the layout, finds the buttons
 * container and fills it right away, so the settings need to be loaded before this view is
 * created, or setUpButtons must be called again afterwards. setUpButtons creates one item view per
 * configured button and binds its click to onButtonClick. onButtonClick reads the button's linkto
 * value, linkto_data and linkto_url and dispatches them through a string switch. The listener and
 * the tasks response are only stored here, through the constructor and the setters.
 */
package com.belredex.allysian.ui.home.dashboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.CognifitResponse;
import com.belredex.allysian.data.api.models.GetTasksResponse;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter;
import com.belredex.allysian.utils.AWSUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The actions dashboard row of the home screen: one button per white-label dashboard button
 * (action_dashboard_buttons_home). A tap hands the button's link to the listener by its kind.
 */
public class ActionsDashboardLayout extends LinearLayout {

    /**
     * Read when a tap happens, not when the buttons are built, so a later setListener redirects
     * every following tap; while it is null, taps do nothing.
     */
    private Listener listener;
    private GetTasksResponse tasksResponse;
    private final LinearLayout buttonsContainer;

    public ActionsDashboardLayout(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        // The layout is inflated and attached to this view first, because the findViewById on the
        // next line can only find the container after that.
        LayoutInflater.from(context).inflate(R.layout.layout_actions_dashboard, this, true);
        buttonsContainer = findViewById(R.id.llDashboardButtons);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Runs last because it needs buttonsContainer. With no settings loaded the container stays
        // empty, but the row itself is still added and visible.
        setUpButtons();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The task flat file the buttons' actions are looked up in. */
    public void setTasks(GetTasksResponse tasksResponse) {
        this.tasksResponse = tasksResponse;
    }

    public GetTasksResponse getTasks() {
        return tasksResponse;
    }

    public void setCognifit(CognifitResponse cognifitResponse) {
        // No brain-training service answers yet: the row stays as it is.
    }

    /** (Re)builds the buttons from the white-label settings. */
    public void setUpButtons() {
        // Clears the earlier items so that calling this again, for example after the settings
        // change, replaces the buttons instead of adding a second set.
        buttonsContainer.removeAllViews();
        for (WhiteLabelSettingResponse.ActionsDashboardButtons button : getButtons()) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_actions_dashboard_button, buttonsContainer, false);
            ((TextView) item.findViewById(R.id.tvDashboardButtonTitle)).setText(button.title);
            ImageView icon = item.findViewById(R.id.ivDashboardButtonIcon);
            // When there is no icon name, no image is requested and the icon view keeps whatever
            // the item layout gives it.
            if (!TextUtils.isEmpty(button.png_icon_name)) {
                AWSUtils.displayImage(getContext(), icon, button.png_icon_path, button.png_icon_name);
            }
            // The lambda captures this loop's button, so each item routes its own entry; the
            // listener itself is looked up only when the click happens.
            item.setOnClickListener(v -> onButtonClick(button));
            buttonsContainer.addView(item);
        }
    }

    private List<WhiteLabelSettingResponse.ActionsDashboardButtons> getButtons() {
        WhiteLabelSettingPresenter presenter = WhiteLabelSettingActivity.whiteLabelSettingPresenter;
        // Any missing link in the chain (no presenter, no settings or no button list) gives an
        // empty list, and the loop in setUpButtons then builds nothing.
        if (presenter == null || presenter.getWLData() == null || presenter.getWLData().action_dashboard_buttons_home == null) {
            return new ArrayList<>();
        }
        return presenter.getWLData().action_dashboard_buttons_home;
    }

    /** Routes a button by its link kind (linkto.value); unknown kinds do nothing. */
    void onButtonClick(WhiteLabelSettingResponse.ActionsDashboardButtons button) {
        // A tap is dropped when there is no listener or the button has no link kind.
        if (listener == null || button.linkto == null || button.linkto.value == null) {
            return;
        }
        String linkTo = button.linkto.value;
        WhiteLabelSettingResponse.LinktoData data = button.linkto_data;
        String url = button.linkto_url;
        Map<String, String> headers = null;
        // Matching is exact and case-sensitive: "Profile" or "profile " fall through to default
        // and do nothing.
        switch (linkTo) {
            case "next_available_lesson":
                listener.onNextAvailableLesson();
                break;
            case "action":
                // The action kind needs linkto_data with a value; without one the tap is ignored
                // and onLinkTo is not called.
                if (data != null && data.value != null) {
                    listener.onLinkTo(data.value, linkTo);
                }
                break;
            case "external_url":
                // headers is still null at this point, so external links are handed over with only
                // the button's linkto_url.
                listener.onExternalUrlClick(url, headers);
                break;
            case "internal_url":
                listener.onInternalUrlClick(url);
                break;
            case "coming":
                listener.onComingSoonClick();
                break;
            case "set-interests":
                listener.onInterestsClick();
                break;
            // Groups, contacts, chat, tags, training and channels pass the kind string itself
            // rather than the button's data or url.
            case "groups":
                listener.onGroupsClick(linkTo);
                break;
            case "tournaments":
                listener.onTournamentClick(data);
                break;
            case "challenges":
                listener.onChallengeClick(data);
                break;
            case "contacts":
                listener.onContactClick(linkTo);
                break;
            case "profile":
                listener.onProfileClick();
                break;
            case "change-ecosystem":
                listener.onChangeEcosystems(data);
                break;
            case "chat":
                listener.onChatClick(linkTo);
                break;
            case "tags":
                listener.onTagsClick(linkTo);
                break;
            // task_type falls through to photo_verify, so both call onSelfieClick with the
            // button's linkto_data, which can be null here.
            case "task_type":
            case "photo_verify":
                listener.onSelfieClick(data);
                break;
            case "notification_center":
                listener.onNotificationCenter();
                break;
            case "share_the_app":
                listener.onShareClick();
                break;
            case "training":
                listener.onTrainingClick(linkTo);
                break;
            case "channels":
                listener.onChannelClick(linkTo);
                break;
            default:
                break;
        }
    }

    /**
     * What the dashboard's buttons (and the screens' own link routing) lead to.
     */
    public interface Listener {
        void onShareClick();

        void onLinkTo(long typeId, String linkTo);

        void onChannelClick(String linkto);

        void onTrainingClick(String linkto);

        void onGroupsClick(String linkto);

        void onChatClick(String linkto);

        void onExternalUrlClick(String url, Map<String, String> headers);

        void onInternalUrlClick(String url);

        void onSelfieClick(WhiteLabelSettingResponse.LinktoData data);

        void onNotificationCenter();

        void onComingSoonClick();

        void onContactClick(String linkto);

        void onProfileClick();

        void onTagsClick(String linkto);

        void onInterestsClick();

        void onTournamentClick(WhiteLabelSettingResponse.LinktoData data);

        void onChallengeClick(WhiteLabelSettingResponse.LinktoData data);

        void onSupportEmailClick(String email, String subject);

        void onChangeEcosystems(WhiteLabelSettingResponse.LinktoData data);

        void onNextAvailableLesson();

        void onNutritionViewClick();

        void onBodyViewClick();

        void onTrainingViewClick();

        void onMonthlyClick();

        void onWeeklyClick();
    }
}
