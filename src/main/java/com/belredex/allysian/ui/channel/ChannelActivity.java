/*
 * Shows a two-page channel list (all channels and followed channels) with a segmented control, a
 * search bar that opens on demand and a header tinted in the branding color. Typing in the search
 * box stores the keyword and asks ChannelActivityPresenter to reload. The presenter answers
 * through the ChannelActivityView methods, and each answer is passed on to the fragment on the
 * current ViewPager page. The segmented control and the pager keep each other in step, and every
 * tab change calls updateUI so the visible fragment is refilled from the presenter's current
 * lists. While the activity lives, a broadcast receiver for white-label updates re-runs the
 * branding color request.
 */
package com.belredex.allysian.ui.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.channel.CChannel;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.domain.base.UIThread;
import com.belredex.allysian.domain.base.executor.JobExecutor;
import com.belredex.allysian.domain.interactor.wl_settings.GetBrandingColor;
import com.belredex.allysian.event_bus.badges.WinBadge;
import com.belredex.allysian.event_bus.broadcast.UpdateWLSetting;
import com.belredex.allysian.altazo.AltazoManager;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.ui.channel.manage.ChannelManageActivity;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.belredex.allysian.ui.home.contests.badges.Badge;
import com.belredex.allysian.ui.main.IDoubleTapMainTabIcon;
import com.belredex.allysian.ui.main.MainActivity;
import com.belredex.allysian.ui.view.ClearableEditText;
import com.belredex.allysian.utils.UIUtils;
import com.belredex.allysian.utils.listener.ListenerUpdateWL;
import com.belredex.allysian.utils.listener.SearchTextWatcher;
import com.altazo.common.help.BundleHelp;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

public class ChannelActivity extends BaseActivity
        implements ListenerUpdateWL, ChannelActivityView,IDoubleTapMainTabIcon{

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.segmentedTabsFollow)
    SegmentedGroup segmentedTabsFollow;
    @BindView(R.id.vpChannelList)
    ViewPager viewPager;
    @BindView(R.id.channel_permission)
    ImageView channelPermission;
    @BindView(R.id.ivBackChannels)
    ImageView ivBackChannels;
    @BindView(R.id.txtSearch)
    AppCompatTextView txtSearch;
    @BindView(R.id.lnEdiText)
    LinearLayout lnEdiText;
    @BindView(R.id.lnSearch)
    LinearLayout lnSearch;
    @BindView(R.id.edtSearch)
    ClearableEditText edtSearch;
    @BindView(R.id.txtCancel)
    AppCompatTextView txtCancel;

    /**
     * Supplies one ChannelTabsFragment per page; every lookup through getFragment below is
     * null-checked before use.
     */
    private ChannelFragmentPagerAdapter channelFragmentPagerAdapter;
    /**
     * Created once in registerBroadcast and set back to null on unregister, so unregisterReceiver
     * runs at most once.
     */
    private UpdateWLSetting broadCast;
    private ChannelActivityPresenter channelActivityPresenter;
    /**
     * Latest keyword reported by the search box; it is passed to every reload and keeps its value
     * until the watcher reports a new one.
     */
    private String searchKey;
    /**
     * Stays null unless the launch intent carries a "name_tag" extra.
     */
    private String name_tag = null;

    /**
     * Launches with no extras, so the "home" flag reads as false and the app bar is shown.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChannelActivity.class);
        context.startActivity(intent);
    }

    public String getSearchKey() {
        return searchKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_new);
        // The receiver is registered before the views are bound; updateWL creates the presenter
        // itself if it does not exist yet.
        this.registerBroadcast();
        ButterKnife.bind(this);
        eventKeyBoard();
        // The pager gets its adapter before setupSegmentedControl, whose listener reaches
        // channelFragmentPagerAdapter through updateUI.
        setupViewPager();
        setupSegmentedControl();
        AltazoManager.getInstance().sendAnalytics("Usage", "Channels", "Loaded");
        Intent intent = getIntent();
        if (intent != null) {
            Bundle args = intent.getExtras();
            boolean isHome = BundleHelp.getBool(args, "home", false);
            // The app bar is shown unless launched from home, but always when opened from the actions tab
            boolean showAppBar = !isHome;
            Bundle extras = intent.getExtras();

            if (extras != null && extras.containsKey("name_tag")) {
                name_tag = extras.getString("name_tag");
                if (name_tag.equals("ActionsFragment") ) {
                    showAppBar = true;
                }
            }
            appBarLayout.setVisibility(showAppBar ? View.VISIBLE : View.GONE);
        }

        txtSearch.setText(getString(R.string.search_private_tags));
        edtSearch.setHint(getString(R.string.search_private_tags));

        setColorFilterWhiteLabel(ivBackChannels);

        // Only the "complete" badge key is registered with the base activity for this screen.
        List<String> badgekeys = new ArrayList<>();
        badgekeys.add("complete");
        setBadgeKeys(badgekeys);
        // The presenter is built last, after binding, because its callbacks use bound views
        // (renderBrandingColor tints segmentedTabsFollow and txtCancel).
        initPresenter();
    }

    @Override
    public void onDoubleTappedMainTabIcon() {
        if (viewPager != null) {
            int selectedPage = viewPager.getCurrentItem();
            ChannelTabsFragment fragment = channelFragmentPagerAdapter.getFragment(selectedPage);
            if(fragment != null && fragment instanceof IDoubleTapMainTabIcon){
                ((IDoubleTapMainTabIcon)fragment).onDoubleTappedMainTabIcon();
            }
        }
    }

    private void setupViewPager() {
        // Create an adapter that knows which fragment should be shown on each page
        channelFragmentPagerAdapter = new ChannelFragmentPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(channelFragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Relies on the segmented group's children being radio buttons in page order, so
                // page 1 checks the second button. Checking it fires the segmented listener, which
                // sets the same page again and calls updateUI, so a swipe also refills the
                // fragment.
                RadioButton radioButton = (RadioButton) segmentedTabsFollow.getChildAt(position);
                radioButton.setChecked(true);
            }
        });
    }

    @Override
    public void onChangeFocus(boolean isFocus) {

    }


    private void eventKeyBoard() {
        // Each keyword reported by SearchTextWatcher replaces searchKey and starts a fresh load
        // from offset 0 through onRefresh.
        edtSearch.addTextChangedListener(new SearchTextWatcher() {
            @Override
            public void onSearch(String keyword) {
                searchKey = keyword;
                onRefresh();
            }
        });
    }

    private void filterChannel(String keyword) {
        // Lets the current page's fragment filter its own list locally; does nothing when no
        // fragment is found.
        ChannelTabsFragment fragment = channelFragmentPagerAdapter.getFragment(viewPager.getCurrentItem());
        if (fragment != null)
            fragment.filterTabFragment(keyword);
    }

    private void setupSegmentedControl() {
        // rbAll selects page 0 and rbFollowing page 1. For example, checking rbFollowing moves to
        // page 1, and updateUI then fills it with getFollowing. Any other id changes no page but
        // still runs updateUI.
        segmentedTabsFollow.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbAll:
                    viewPager.setCurrentItem(0);
                    edtSearch.setEnabled(true);
                    break;
                case R.id.rbFollowing:
                    viewPager.setCurrentItem(1);
                    edtSearch.setEnabled(true);
                    break;

            }
            updateUI();
        });
    }

    @Override
    protected void onDestroy() {
        unregisterBroadcast();
        super.onDestroy();
        channelActivityPresenter.destroy();
    }

    @Override
    public void onBackPressed() {
        Activity parent = getParent();
        if (parent instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) parent;
            if (mainActivity.isMenuOpen())
                mainActivity.closeMenu();
            else
                mainActivity.exitApp();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the branding color use case on a new repository, job executor and UI thread wrapper.
     * initialize() starts that request at once, and setView then binds this activity so both the
     * channel loads and the branding result can reach it.
     */
    private void initPresenter(){
        WhiteLabelDataRepository repository = new WhiteLabelDataRepository(getContext());
        JobExecutor jobExecutor = new JobExecutor();
        UIThread uiThread = new UIThread();
        GetBrandingColor getBrandingColor = new GetBrandingColor(repository, jobExecutor, uiThread);
        channelActivityPresenter = new ChannelActivityPresenter(getBrandingColor);
        channelActivityPresenter.initialize();
        channelActivityPresenter.setView(this);
    }

    @Override
    public void onRefresh() {
        channelActivityPresenter.getChannels(0, true, searchKey);
    }

    @OnClick(R.id.ivBackChannels)
    public void onCancelClick() {onBackPressed();}

    @OnClick(R.id.lnSearch)
    public void onClickLnSearch() {
        lnEdiText.setVisibility(View.VISIBLE);
        lnSearch.setVisibility(View.GONE);
        edtSearch.setVisibility(View.VISIBLE);
        edtSearch.requestFocus();
        UIUtils.showSoftKeyboard(this, edtSearch);
    }

    @OnClick(R.id.txtCancel)
    public void onClickCancel() {
        edtSearch.setText("");
        lnEdiText.setVisibility(View.GONE);
        lnSearch.setVisibility(View.VISIBLE);
        UIUtils.hideSoftKeyboard(this);
    }

    @OnClick(R.id.channel_permission)
    void onClickManageChannel(){
        ChannelManageActivity.start(this);
    }

    private void registerBroadcast() {
        // Listens only for the "com.belredex.allysian.update.wl" action; the receiver gets this
        // activity as its ListenerUpdateWL.
        IntentFilter intentFilter = new IntentFilter("com.belredex.allysian.update.wl");
        if (broadCast == null)
            broadCast = new UpdateWLSetting(this);
        registerReceiver(broadCast, intentFilter);
    }

    private void unregisterBroadcast() {
        if (broadCast != null) {
            unregisterReceiver(broadCast);
            broadCast = null;
        }
    }

    @Override
    public void renderBrandingColor(String color) {
        segmentedTabsFollow.setTintColor(Color.parseColor(color));
        txtCancel.setTextColor(Color.parseColor(color));
        segmentedTabsFollow.invalidate();
        txtCancel.invalidate();
    }

    @Override
    public void showContentUi(List<CChannel> showOurList) {

    }

    @Override
    public void renderWinBadge(List<WinBadge> winBadges) {
        for (WinBadge winBadge : winBadges) {
            DialogFactory.showBadgeDetailDialog(new Badge(winBadge.badge),
                    getSupportFragmentManager());
        }
    }

    @Override
    public void onLoaded() {
        updateUI();
    }

    /**
     * Refills only the current page's fragment: categories come from the presenter, and the list
     * is getAll for page 0 and getFollowing otherwise. Both lists are read from local storage at
     * call time, so a tab switch shows current data without a network call.
     */
    public void updateUI() {
        ChannelTabsFragment fragment = channelFragmentPagerAdapter.getFragment(viewPager.getCurrentItem());
        if (fragment != null) {
            int currentPosition = viewPager.getCurrentItem();
            fragment.onLoadedCategories(channelActivityPresenter.getCategories());
            fragment.showContentUi(currentPosition == 0 ?
                    channelActivityPresenter.getAll() : channelActivityPresenter.getFollowing());
        }
    }

    @Override
    public void showLoadingContentUi() {
        ChannelTabsFragment fragment = channelFragmentPagerAdapter.getFragment(viewPager.getCurrentItem());
        if (fragment != null)
            fragment.showLoadingContentUi();
    }

    @Override
    public void showErrorContentUi() {
        ChannelTabsFragment fragment = channelFragmentPagerAdapter.getFragment(viewPager.getCurrentItem());
        if (fragment != null)
            fragment.showErrorContentUi();
    }

    @Override
    public void onNewUnseenChannel() {
        ChannelTabsFragment fragment = channelFragmentPagerAdapter.getFragment(viewPager.getCurrentItem());
        if (fragment != null)
            fragment.onNewUnseenChannel();
    }

    @Override
    public void setBrandingColor(String color) {
        ChannelTabsFragment fragment = channelFragmentPagerAdapter.getFragment(viewPager.getCurrentItem());
        if (fragment != null)
            fragment.setBrandingColor(color);
    }

    @Override
    public void updateWL() {
        if (channelActivityPresenter == null) {
            initPresenter();
        }

        channelActivityPresenter.initialize();
    }
}
