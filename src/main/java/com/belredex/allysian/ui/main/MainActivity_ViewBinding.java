/*
 * Looks up each view the main screen needs inside a source view, stores it in MainActivity's
 * fields, and attaches debounced click listeners that forward to the activity's handler methods.
 * Every view that gets a listener is also kept in one of the view_ fields here, so unbind can
 * remove exactly those listeners later. The binding lasts from construction until unbind. unbind
 * clears the activity's fields, detaches every listener and can run only once.
 */
package com.belredex.allysian.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belredex.allysian.R;
import com.belredex.allysian.ui.layout.LiveStreamContentLayout;
import com.belredex.allysian.ui.view.ChatNoficationView;

/**
 * Written by hand in the shape of ButterKnife's generated binding: binds the main screen's views
 * and click handlers (activity_home). A missing id or a view of another type throws.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind, which is how a second unbind is
     * detected.
     */
    private MainActivity target;
    /**
     * Each view_ field holds a view whose click listener this binding set, and is kept only so
     * unbind can remove that listener.
     */
    private View view_rlLive;
    private View view_btnEditChannel;
    private View view_edit_groups_button;
    private View view_btnCreateGroups;
    private View view_btnCreateChannel;
    private View view_rlChallengeManage;
    private View view_btnNotification;
    private View view_layoutFavorites;
    private View view_btnOpenMenu;
    private View view_clickMask;
    private View view_rlCategoryManage;
    private View view_logout_layout;
    private View view_setting_layout;
    private View view_userImage;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * set, or the required lookups throw.
     */
    public MainActivity_ViewBinding(MainActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners below can capture it, and each of them therefore
     * keeps the activity reachable until it is removed.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description is used only in the exception message raised when the id is
        // missing or the view has another type.
        target.versionbuild = Utils.findRequiredViewAsType(source, R.id.versionbuild, "field 'versionbuild'", TextView.class);
        target.versioncode = Utils.findRequiredViewAsType(source, R.id.versioncode, "field 'versioncode'", TextView.class);
        target.btn_setting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'btn_setting'", TextView.class);
        target.btn_logout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btn_logout'", TextView.class);
        target.btnNotification = Utils.findRequiredViewAsType(source, R.id.btn_notification, "field 'btnNotification'", Button.class);
        target.imageTitle = Utils.findRequiredViewAsType(source, R.id.imageTitle, "field 'imageTitle'", ImageView.class);
        // A view that is both a field and a click target is found once and then cast, so the
        // field, view_edit_groups_button and the listener all refer to the same view object.
        view = Utils.findRequiredView(source, R.id.edit_groups_button, "field 'edit_groups_button' and method 'OnClickMap'");
        target.edit_groups_button = Utils.castView(view, R.id.edit_groups_button, "field 'edit_groups_button'", AppCompatTextView.class);
        view_edit_groups_button = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks on any such listener
        // until the main thread runs the re-enable step it posts, so a quick double tap starts a
        // handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // OnClickMap receives the clicked view, as OnClickEdit does below; the other
                // handlers take no argument.
                target.OnClickMap(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCreateGroups, "field 'btnCreateGroups' and method 'OnClickCreateGroups'");
        target.btnCreateGroups = Utils.castView(view, R.id.btnCreateGroups, "field 'btnCreateGroups'", ImageView.class);
        view_btnCreateGroups = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickCreateGroups();
            }
        });
        // A field-only view gets no listener and no view_ entry, so unbind only nulls its field.
        target.rlGroupsManage = Utils.findRequiredViewAsType(source, R.id.rlGroupsManage, "field 'rlGroupsManage'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rlChallengeManage, "field 'rlChallengeManage' and method 'onClickCreateChallenge'");
        target.rlChallengeManage = Utils.castView(view, R.id.rlChallengeManage, "field 'rlChallengeManage'", RelativeLayout.class);
        view_rlChallengeManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCreateChallenge();
            }
        });
        // Taps on rlCategoryManage run onChangeViralityContest.
        view = Utils.findRequiredView(source, R.id.rlCategoryManage, "field 'rlCategoryManage' and method 'onChangeViralityContest'");
        target.rlCategoryManage = Utils.castView(view, R.id.rlCategoryManage, "field 'rlCategoryManage'", RelativeLayout.class);
        view_rlCategoryManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeViralityContest();
            }
        });
        target.tv_Title = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tv_Title'", TextView.class);
        target.chatNoficationView = Utils.findRequiredViewAsType(source, R.id.chatNotification, "field 'chatNoficationView'", ChatNoficationView.class);
        // Taps on rlLive run onViewClicked, while img_live and txt_live_indicator below are bound
        // only as plain fields.
        view = Utils.findRequiredView(source, R.id.rlLive, "field 'rlLive' and method 'onViewClicked'");
        target.rlLive = Utils.castView(view, R.id.rlLive, "field 'rlLive'", RelativeLayout.class);
        view_rlLive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.imgLive = Utils.findRequiredViewAsType(source, R.id.img_live, "field 'imgLive'", ImageView.class);
        target.layoutTopBar = Utils.findRequiredViewAsType(source, R.id.relativeTopBar, "field 'layoutTopBar'", RelativeLayout.class);
        target.layoutNotification = Utils.findRequiredViewAsType(source, R.id.layoutNotification, "field 'layoutNotification'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layoutFavorites, "field 'layoutFavorites' and method 'onFavoriteClicked'");
        target.layoutFavorites = Utils.castView(view, R.id.layoutFavorites, "field 'layoutFavorites'", RelativeLayout.class);
        view_layoutFavorites = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFavoriteClicked();
            }
        });
        target.flNotification = Utils.findRequiredViewAsType(source, R.id.flNotification, "field 'flNotification'", FrameLayout.class);
        target.txt_live_indicator = Utils.findRequiredViewAsType(source, R.id.txt_live_indicator, "field 'txt_live_indicator'", AppCompatTextView.class);
        target.tvAlertNoConnection = Utils.findRequiredViewAsType(source, R.id.tvAlertNoConnection, "field 'tvAlertNoConnection'", TextView.class);
        target.recyclerSecondNavigation = Utils.findRequiredViewAsType(source, R.id.recyclerSecondNavigation, "field 'recyclerSecondNavigation'", RecyclerView.class);
        // The field's type is LiveStreamContentLayout, so the view with this id must be of that
        // class or the cast throws.
        target.liveStreamContentLayout = Utils.findRequiredViewAsType(source, R.id.liveStreamContentLayout, "field 'liveStreamContentLayout'", LiveStreamContentLayout.class);
        // Click-only views have no field on the activity; the binding keeps only the view_
        // reference and the listener.
        view = Utils.findRequiredView(source, R.id.btnEditChannel, "method 'OnClickEdit'");
        view_btnEditChannel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickEdit(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCreateChannel, "method 'OnClickCreateChannel'");
        view_btnCreateChannel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickCreateChannel();
            }
        });
        // The listener is attached to the view with id btnNotification, while the btnNotification
        // field was bound earlier from the id btn_notification.
        view = Utils.findRequiredView(source, R.id.btnNotification, "method 'onNotificationButtonClick'");
        view_btnNotification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotificationButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOpenMenu, "method 'onMenuButtonClick'");
        view_btnOpenMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuButtonClick();
            }
        });
        // Taps on clickMask run onMaskClick.
        view = Utils.findRequiredView(source, R.id.clickMask, "method 'onMaskClick'");
        view_clickMask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMaskClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.logout_layout, "method 'tapedOnLogOut'");
        view_logout_layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tapedOnLogOut();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_layout, "method 'tapedOnSetting'");
        view_setting_layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tapedOnSetting();
            }
        });
        // Taps on userImage run tapedOnAvatar, and the image itself is not stored in any activity
        // field.
        view = Utils.findRequiredView(source, R.id.userImage, "method 'tapedOnAvatar'");
        view_userImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tapedOnAvatar();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so any later call fails the check above.
        this.target = null;

        // Nulls every field set in the constructor, so the activity no longer refers to these
        // views.
        target.versionbuild = null;
        target.versioncode = null;
        target.btn_setting = null;
        target.btn_logout = null;
        target.btnNotification = null;
        target.imageTitle = null;
        target.edit_groups_button = null;
        target.btnCreateGroups = null;
        target.rlGroupsManage = null;
        target.rlChallengeManage = null;
        target.rlCategoryManage = null;
        target.tv_Title = null;
        target.chatNoficationView = null;
        target.rlLive = null;
        target.imgLive = null;
        target.layoutTopBar = null;
        target.layoutNotification = null;
        target.layoutFavorites = null;
        target.flNotification = null;
        target.txt_live_indicator = null;
        target.tvAlertNoConnection = null;
        target.recyclerSecondNavigation = null;
        target.liveStreamContentLayout = null;

        // Removing each listener drops the anonymous class that holds target, so the views no
        // longer keep the activity reachable; the order of these pairs does not matter.
        view_rlLive.setOnClickListener(null);
        view_rlLive = null;
        view_btnEditChannel.setOnClickListener(null);
        view_btnEditChannel = null;
        view_edit_groups_button.setOnClickListener(null);
        view_edit_groups_button = null;
        view_btnCreateGroups.setOnClickListener(null);
        view_btnCreateGroups = null;
        view_btnCreateChannel.setOnClickListener(null);
        view_btnCreateChannel = null;
        view_rlChallengeManage.setOnClickListener(null);
        view_rlChallengeManage = null;
        view_btnNotification.setOnClickListener(null);
        view_btnNotification = null;
        view_layoutFavorites.setOnClickListener(null);
        view_layoutFavorites = null;
        view_btnOpenMenu.setOnClickListener(null);
        view_btnOpenMenu = null;
        view_clickMask.setOnClickListener(null);
        view_clickMask = null;
        view_rlCategoryManage.setOnClickListener(null);
        view_rlCategoryManage = null;
        view_logout_layout.setOnClickListener(null);
        view_logout_layout = null;
        view_setting_layout.setOnClickListener(null);
        view_setting_layout = null;
        view_userImage.setOnClickListener(null);
        view_userImage = null;
    }
}
