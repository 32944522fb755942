/*
 * Hosts the app's tabbed home screen: it builds the bottom tabs from the white-label main
 * navigation list, runs a slide-out side menu of secondary navigation, and routes the live-stream
 * button, deep links and permission results. onCreate injects MainPresenter and
 * SyncAddressBookPresenter, creates MainLiveStreamPresenter, connects three socket listeners and
 * registers receivers before it binds the views. onResume builds the tabs through
 * settingWhiteLabel whenever the tab widget is empty and re-registers what onPause dropped.
 * Socket, EventBus and broadcast events feed counters, the challenge and contest managers and
 * in-app push broadcasts, with view changes posted to the UI thread. State is shared through the
 * static WhiteLabelSettingActivity.whiteLabelSettingPresenter, the items list that tab positions
 * come from, and the blockUI and isMenuOpened flags that gate menu clicks.
 */
package com.belredex.allysian.ui.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belredex.allysian.Constants;
import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.SkylabApplication;
import com.belredex.allysian.data.api.models.CheckUpdateRequest;
import com.belredex.allysian.data.api.models.GetBadgeResponse;
import com.belredex.allysian.data.api.models.TaskTypeResponse;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.Category;
import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.data.enums.NotificationActionType;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.domain.repository.WhiteLabelRepository;
import com.belredex.allysian.event_bus.appsharingcontest.AppSharingContestEvent;
import com.belredex.allysian.event_bus.appsharingcontest.CloseAppSharingContestEvent;
import com.belredex.allysian.event_bus.badges.WinBadge;
import com.belredex.allysian.event_bus.broadcast.UpdateWLSetting;
import com.belredex.allysian.event_bus.models.EventAudioPlayerUpdateButton;
import com.belredex.allysian.event_bus.models.EventPushNotification;
import com.belredex.allysian.event_bus.selfiecontest.UploadPhotoEventModel;
import com.belredex.allysian.event_bus.selfiecontest.VoteEventModel;
import com.belredex.allysian.event_bus.socket.CommentEvent;
import com.belredex.allysian.event_bus.socket.LikeEvent;
import com.belredex.allysian.event_bus.socket.NewChatMessageEvent;
import com.belredex.allysian.event_bus.socket.NewNotificationEvent;
import com.belredex.allysian.event_bus.socket.SuspendedEvent;
import com.belredex.allysian.event_bus.socket.challenge.CompleteChallenge;
import com.belredex.allysian.event_bus.socket.challenge.CompleteStep;
import com.belredex.allysian.event_bus.socket.challenge.RedeemChallenge;
import com.belredex.allysian.event_bus.socket.challenge.RedeemStep;
import com.belredex.allysian.event_bus.socket.listener.SimpleListener;
import com.belredex.allysian.event_bus.socket.listener.SuspendedSocketListener;
import com.belredex.allysian.live_stream.LiveStreamActivity;
import com.belredex.allysian.live_stream.MostRecentVideoActivity;
import com.belredex.allysian.live_stream.ViewLiveStreamActivity;
import com.belredex.allysian.live_stream.implementations.DefaultLiveStreamDataManager;
import com.belredex.allysian.live_stream.interfaces.ILiveStreamDataManager;
import com.belredex.allysian.live_stream.model.FetchLiveStreamResponse;
import com.belredex.allysian.live_stream.model.LiveConfigResponse;
import com.belredex.allysian.live_stream.model.LiveStreamAcrossResponse;
import com.belredex.allysian.live_stream.model.LiveStreamConfig;
import com.belredex.allysian.live_stream.model.LiveStreamEvent;
import com.belredex.allysian.preferences.AppSharedPreferences;
import com.belredex.allysian.presentation.auth.SyncAddressBookPresenter;
import com.belredex.allysian.presentation.auth.UserLogOutEvent;
import com.belredex.allysian.services.RegistrationIntentService;
import com.belredex.allysian.services.UpdateReceiver;
import com.belredex.allysian.altazo.AltazoManager;
import com.belredex.allysian.ui.SuspendingActivity;
import com.belredex.allysian.ui.challenges.ChallengeActivity;
import com.belredex.allysian.ui.channel.ChannelActivity;
import com.belredex.allysian.ui.channel.createchannel.CreateEditChannelActivity;
import com.belredex.allysian.ui.chat_v3.MainChatV3Activity;
import com.belredex.allysian.ui.contacts.ContactsActivity;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.belredex.allysian.ui.home.HomeActivity;
import com.belredex.allysian.ui.home.contests.appsharing.manager.ViralityContestItem;
import com.belredex.allysian.ui.home.contests.appsharing.manager.ViralityContestManager;
import com.belredex.allysian.ui.home.contests.challenge.manager.ChallengeManager;
import com.belredex.allysian.ui.home.contests.voting.manager.Selfie;
import com.belredex.allysian.ui.home.contests.voting.manager.VotingContestManager;
import com.belredex.allysian.ui.layout.ILiveStreamContentSettingsProvider;
import com.belredex.allysian.ui.layout.LiveStreamContentLayout;
import com.belredex.allysian.ui.layout.LiveStreamContentSettings;
import com.belredex.allysian.ui.livestream.LiveStreamListActivity;
import com.belredex.allysian.ui.livestream.LiveStreamListFragment;
import com.belredex.allysian.ui.livestream.LiveStreamListItemAdapterModel;
import com.belredex.allysian.ui.locations.LocationsActivity;
import com.belredex.allysian.ui.locations.LocationsFavoritesActivity;
import com.belredex.allysian.ui.nearby.NearMeSearchType;
import com.belredex.allysian.ui.nearby.NearbyListConnectionsActivity;
import com.belredex.allysian.ui.notification.NotificationActivity;
import com.belredex.allysian.ui.search.SearchActivity;
import com.belredex.allysian.ui.store.SkylabWebViewActivity;
import com.belredex.allysian.ui.tags.TagMenuActivity;
import com.belredex.allysian.ui.tournament.tournaments.TournamentActivity;
import com.belredex.allysian.ui.training.TrainingActivityNew;
import com.belredex.allysian.ui.user.change_ecosystems.ChangeEcosystemsActivity;
import com.belredex.allysian.ui.user.profile.ProfileActivity;
import com.belredex.allysian.ui.user.profile.friends.FriendsActivity;
import com.belredex.allysian.ui.user.setting.user_interest.UserEditInterestActivity;
import com.belredex.allysian.ui.view.ChatNoficationView;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter;
import com.belredex.allysian.utils.AWSUtils;
import com.belredex.allysian.utils.DataMapper;
import com.belredex.allysian.utils.DialogHelper;
import com.belredex.allysian.utils.FileUtils;
import com.belredex.allysian.utils.NavigationDLHelper;
import com.belredex.allysian.utils.Navigator;
import com.belredex.allysian.utils.PhoneUtils;
import com.belredex.allysian.utils.ShareUtils;
import com.belredex.allysian.utils.UIUtils;
import com.belredex.allysian.utils.WebHelper;
import com.belredex.allysian.utils.imagepicker.utils.FileCache;
import com.belredex.allysian.utils.listener.ListenerUpdateWL;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.altazo.sdk.helpers.LogCat;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import io.socket.emitter.Emitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import kotlin.NotImplementedError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import ul.helpers.GeneralHelper;

/**
 * As a TabActivity, each tab hosts its own child activity, so getCurrentActivity() returns the
 * screen of the selected tab, and several click handlers forward to that activity when it has the
 * expected type. The implemented interfaces make this activity the view for the main, live-stream
 * and address-book presenters and the receiver of white-label update and chat-focus callbacks.
 */
public class MainActivity extends TabActivity implements MainPresenter.View, IMainLiveStreamPresenter.View, SyncAddressBookPresenter.View, ListenerUpdateWL,
        ChatNoficationView.ChangeFocusListener {

    public static final String TAG = "MainActivity";
    /**
     * Injected in onCreate by the main sub-component and set to null in onDestroy, which is why
     * several socket callbacks check it for null before they use it.
     */
    @Inject
    public MainPresenter mainPresenter;

    /**
     * Injected together with mainPresenter; onDestroy unbinds it and sets it to null.
     */
    @Inject
    SyncAddressBookPresenter syncAddressBookPresenter;

    /**
     * The ButterKnife-bound views below stay null until ButterKnife.bind runs after setContentView
     * in onCreate, so no code may touch them earlier.
     */
    @BindView(R.id.versionbuild)
    TextView versionbuild;

    @BindView(R.id.versioncode)
    TextView versioncode;

    @BindView(R.id.btn_setting)
    TextView btn_setting;

    @BindView(R.id.btn_logout)
    TextView btn_logout;

    /**
     * Shows the unseen notification count; showNotificationUnseen only ever makes it visible, and
     * tapping it hides it again.
     */
    @BindView(R.id.btn_notification)
    Button btnNotification;

    @BindView(R.id.imageTitle)
    ImageView imageTitle;

    /**
     * Serves as the map/list toggle for the near-me tabs: OnClickMap swaps its text between the
     * map and list strings, and showMapsButton decides whether it is shown at all.
     */
    @BindView(R.id.edit_groups_button)
    AppCompatTextView edit_groups_button;

    /**
     * Made visible by the near-me search-type listener only on the groups search type and only
     * when the repository reports that the current user may create groups.
     */
    @BindView(R.id.btnCreateGroups)
    ImageView btnCreateGroups;

    @BindView(R.id.rlGroupsManage)
    RelativeLayout rlGroupsManage;

    @BindView(R.id.rlChallengeManage)
    RelativeLayout rlChallengeManage;

    @BindView(R.id.rlCategoryManage)
    RelativeLayout rlCategoryManage;

    @BindView(R.id.tv_Title)
    TextView tv_Title;

    @BindView(R.id.chatNotification)
    ChatNoficationView chatNoficationView;

    /**
     * The live-stream button; initChannelsTopBar hides it on group, challenge and channel tabs and
     * shows it elsewhere.
     */
    @BindView(R.id.rlLive)
    RelativeLayout rlLive;

    @BindView(R.id.img_live)
    ImageView imgLive;

    @BindView(R.id.relativeTopBar)
    RelativeLayout layoutTopBar;
    @BindView(R.id.layoutNotification)
    RelativeLayout layoutNotification;
    @BindView(R.id.layoutFavorites)
    RelativeLayout layoutFavorites;

    @BindView(R.id.flNotification)
    FrameLayout flNotification;
    @BindView(R.id.txt_live_indicator)
    AppCompatTextView txt_live_indicator;


    /**
     * Made visible by the connection receiver when it reports state 0 and hidden for any other
     * state.
     */
    @BindView(R.id.tvAlertNoConnection)
    TextView tvAlertNoConnection;

    boolean flag = false;
    /**
     * Makes logOutUserSubscriber start a logout only for the first UserLogOutEvent; nothing in
     * this class sets it back to false.
     */
    private boolean isRunning = false;
    /**
     * The first repository is created once in onCreate; the second is replaced by a new instance
     * on every getLiveStreamConfigForLiveStatus call.
     */
    private WhiteLabelRepository whiteLabelRepository, whiteLabelRepository1;

    /**
     * Set to true on the first confirmed single tap of the chat tab and never cleared.
     */
    private boolean isAskedToSyncAddressBook = false;
    /**
     * Horizontal offset, read from the width_menu dimension, that openMenu slides the main screen
     * to and closeMenu slides it back from.
     */
    private float menuOpenXPosition;
    /**
     * Set to 1 in onCreate, so the scale animations in openMenu and closeMenu run from 1 to 1 and
     * leave the content at its normal size.
     */
    private float menuOpenScaleY;
    /**
     * Read once in onCreate and used to size the avatar and the logo as fractions of the screen
     * width.
     */
    private Point screenSize;
    /**
     * True while a menu animation runs; menu, mask, avatar, contact, store and logout clicks are
     * ignored while it is set, which keeps a second tap from starting a competing animation.
     */
    private boolean blockUI;
    public TabHost tabHost;
    /**
     * Stays 0 until the chat tab icon area is clicked; while it is 0, a "home" navigation item
     * becomes the tab selected after each rebuild.
     */
    private int indexTab = 0;
    private UpdateReceiver updateReceiver;
    private Dialog permissionDialog;
    /**
     * Channel and training badges are drawn only while this is true; onTabChanged sets it false on
     * the channels tab and true elsewhere, and single taps on most tabs clear it.
     */
    private boolean isShowBadgeView;
    /**
     * Set by onTabChanged to false on the chat tab and true on every other tab.
     */
    private boolean isShowChatBadgeView;
    /**
     * The main navigation items the tabs were last built from, in their received order including
     * dividers; it is null until settingWhiteLabel runs, and showBadeView and openScreenFromNav
     * iterate it without a null check.
     */
    private List<WhiteLabelSettingResponse.MobileMainNavigation.Item> items = null;
    /**
     * Holds one entry per tab added by settingWhiteLabel, pairing the navigation item with its
     * icon view so the icons can be set again once downloads finish; it is cleared before each
     * rebuild and set to null in onDestroy.
     */
    private List<MissLoadingBottomBar> missLoadBottomBars = new ArrayList<>();
    /**
     * Created once by createDownloadImageCompleteListener and shared by all three icon download
     * calls in loadMainNavigationMenuIcons.
     */
    private WhiteLabelSettingPresenter.OnDownloadImageCompleteListener downloadImageCompleteListener;
    /**
     * True means the chat notification may be hidden when the delayed runnable fires; gaining
     * focus on the notification sets it false, so a pending hide then does nothing.
     */
    private boolean isHideChatNotification = true;
    private Handler handler = new Handler();
    private boolean isShowDialogUpdateTag = false;
    /**
     * Lets syncAddressBook run its body only once per activity instance.
     */
    private boolean isShowDialogSyncContact = true;


    /**
     * Lists the secondary navigation items shown inside the side menu.
     */
    @BindView(R.id.recyclerSecondNavigation)
    RecyclerView recyclerSecondNavigation;

    private SecondNavigationAdapter secondNavigationAdapter;

    /**
     * Video id read from the "deepLinkVideo" launch extra; deepLinkVideo compares each response
     * against it ignoring case.
     */
    private String mDeepLinkVideo;
    private UserEntity mUser;
    /**
     * Created in onCreate with the user stored at that moment and the default live-stream data
     * manager; set to null in onDestroy.
     */
    MainLiveStreamPresenter mainLiveStreamPresenter;

    @BindView(R.id.liveStreamContentLayout)
    LiveStreamContentLayout liveStreamContentLayout;

    /**
     * Every value is reset to NONE when the close animation ends, so none of them opens a screen
     * in the code shown here.
     */
    private enum OpenAfterMenuClosed {NONE, SETTINGS, BLOG, HELP, APP}

    private OpenAfterMenuClosed openAfterMenuClosed;
    /**
     * Last live-stream config received; goToViewLiveStream passes it to LiveStreamActivity when
     * the user starts a stream.
     */
    private LiveConfigResponse liveConfigResponse;

    /**
     * Built in onCreate and shown by showLoadingLoginUi; onPause dismisses it so it never stays up
     * over a screen that is no longer in front.
     */
    private ProgressDialog loadingDialog;
    /**
     * Set by updateInfoReceiver and cleared in onPause; when it is set at onResume, the update-tag
     * dialog is shown again.
     */
    private boolean isInfoUpdated;
    /**
     * The chat tab's unread badge, found while building the chat tab or looked up lazily by
     * updateUnreadChatsCount.
     */
    TextView txtChatCount;

    /**
     * Maps property names reported by the live-stream presenter to view updates; only the icon id
     * and the icon visibility change anything, and null or unknown names are ignored.
     */
    @Override
    public void notifyPropertyChanged(String property) {
        if (property != null) {
            switch (property) {
                case "live_stream_icon_id":
                    imgLive.setImageResource(mainLiveStreamPresenter.getLiveStreamIconId());
                    break;
                case "show_live_stream_icon":
                    imgLive.setVisibility(mainLiveStreamPresenter.shouldShowLiveStreamIcon().booleanValue() ? View.VISIBLE : View.GONE);
                    break;
                case "can_start_live_stream":
                    break;
                case "live_stream_config":
                    break;
            }
        }
    }

    /**
     * With streams available, the presenter decides for the current user: true opens the stream
     * list, false starts the first active stream, and null means nothing can be shown, which
     * becomes a toast. Without available streams the presenter is asked to start the application
     * stream. The layout is refreshed afterwards in every case so its content follows the new
     * state.
     */
    @OnClick(R.id.rlLive)
    public void onViewClicked() {
        if (mainLiveStreamPresenter != null && mainLiveStreamPresenter.areLiveStreamsAvailable()) {
            Boolean shouldOpenList = mainLiveStreamPresenter.shouldTransitionToLiveStreamListView(UserDBEntity.get());

            if (shouldOpenList != null) {
                if (shouldOpenList.booleanValue())
                    startActivity(new Intent(this, LiveStreamListActivity.class));
                else
                    mainLiveStreamPresenter.startFirstActiveLiveStreamAvailableIfAble();
            } else
                Toast.makeText(this, getResources().getString(R.string.no_liveStreamAvailable), Toast.LENGTH_LONG).show();
        } else {
            mainLiveStreamPresenter.startApplicationLiveStreamIfAble();
        }

        if (liveStreamContentLayout != null) {
            liveStreamContentLayout.refreshView();
        }
    }

    /**
     * Presenters, dialogs and repositories use this activity as their Context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Returns the outer activity from inside anonymous classes and lambdas, where this would refer
     * to the inner object instead.
     */
    private MainActivity self() {
        return this;
    }

    /**
     * Chooses the flag passed to getLiveVideo: a true status passes mainPresenter.mFlag only when
     * the IS_DEFAULT_EXP preference is set and 0 otherwise, while a false status always passes
     * mFlag. For example, status true with the preference unset calls getLiveVideo(0).
     */
    @Override
    public void liveStreamIsLive(LiveStreamAcrossResponse response) {
        if (response.getStatus()) {
            if (AppSharedPreferences.getInstance().getBoolean(this, AppSharedPreferences.PREF_KEY.IS_DEFAULT_EXP))
                mainLiveStreamPresenter.getLiveVideo(mainPresenter.mFlag);
            else
                mainLiveStreamPresenter.getLiveVideo(0);
        } else {
            mainLiveStreamPresenter.getLiveVideo(mainPresenter.mFlag);
        }
    }

    /**
     * Makes the same flag choice as liveStreamIsLive but for getLiveVideoStatus, which drives the
     * blinking icon; a null response is ignored here.
     */
    @Override
    public void liveStreamIsLiveBlink(LiveStreamAcrossResponse response) {
        if (response != null) {
            if (response.getStatus()) {
                if (AppSharedPreferences.getInstance().getBoolean(this, AppSharedPreferences.PREF_KEY.IS_DEFAULT_EXP))
                    mainLiveStreamPresenter.getLiveVideoStatus(mainPresenter.mFlag);
                else
                    mainLiveStreamPresenter.getLiveVideoStatus(0);
            } else {
                mainLiveStreamPresenter.getLiveVideoStatus(mainPresenter.mFlag);
            }
        }
    }

    @Override
    public void updateLiveStreamsForDisplay(List<LiveStreamListItemAdapterModel> streams) {
    }

    @Override
    public void liveStreamDataHasChanged(List<ILiveStreamDataManager.LiveStreamData> streamDataList) {
    }

    @Override
    public void stopLiveStream(String status, UserDBEntity loggedInUser, ILiveStreamDataManager.LiveStreamData data) {
        throw new NotImplementedError();
    }

    /**
     * Records a stream-viewed analytic, then opens the live viewer when the stream is live or the
     * most-recent-video screen when it is not, with the same extras either way. The start-time
     * extra is the metadata timestamp divided by 1000 with integer division, so 1234567 becomes
     * 1234 and the remainder is dropped.
     */
    @Override
    public void viewLiveStream(UserDBEntity loggedInUser, ILiveStreamDataManager.LiveStreamData data, LiveConfigResponse config, FetchLiveStreamResponse liveStreamResponse) {
        AltazoManager.getInstance().sendStreamViewedAnalytic(data.data);
        if (liveStreamResponse.getLive()) {
            Intent intent = new Intent(this, ViewLiveStreamActivity.class);
            intent.putExtra("live_stream_data", liveStreamResponse);
            intent.putExtra("LIVE_STREAM_CHAT_ALBUM_ID", data.data.getAlbumId());
            intent.putExtra("LIVE_STREAM_STARTED_DATE_KEY", Long.valueOf(data.metaData.streaming.timeStamp.longValue() / 1000L));
            intent.putExtra(Constants.KEY_ORIENTATION, data.metaData.streaming.orientation);
            intent.putExtra("curatedLiveStreamAlbum", (Parcelable) data.data);

            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MostRecentVideoActivity.class);
            intent.putExtra("live_stream_data", liveStreamResponse);
            intent.putExtra("LIVE_STREAM_CHAT_ALBUM_ID", data.data.getAlbumId());
            intent.putExtra("LIVE_STREAM_STARTED_DATE_KEY", Long.valueOf(data.metaData.streaming.timeStamp.longValue() / 1000L));
            intent.putExtra(Constants.KEY_ORIENTATION, data.metaData.streaming.orientation);
            intent.putExtra("curatedLiveStreamAlbum", (Parcelable) data.data);

            startActivity(intent);
        }
    }

    /**
     * Does nothing unless the layout's presenter allows this user to stream this item. When the
     * response names an admin and is live, the user joins as a viewer; otherwise
     * LiveStreamActivity opens in start mode with the config, the album and FLAG_START_STREAM as a
     * string.
     */
    @Override
    public void startLiveStream(UserDBEntity loggedInUser, ILiveStreamDataManager.LiveStreamData itemDatum, LiveConfigResponse liveConfigResponse, FetchLiveStreamResponse response) {
        if (liveStreamContentLayout.presenter.isStreamerAllowedToStartStream(loggedInUser, itemDatum)) {
            if (!TextUtils.isEmpty(response.getAdmin()) && response.getLive()) {
                if (response.getLive()) {
                    AltazoManager.getInstance().sendStreamViewedAnalytic(itemDatum.data);
                    Intent intent = new Intent(this, ViewLiveStreamActivity.class);
                    intent.putExtra("live_stream_data", response);
                    intent.putExtra("LIVE_STREAM_CHAT_ALBUM_ID", itemDatum.data.getAlbumId());
                    intent.putExtra("LIVE_STREAM_STARTED_DATE_KEY", Long.valueOf(itemDatum.metaData.streaming.timeStamp.longValue() / 1000L));
                    intent.putExtra(Constants.KEY_ORIENTATION, itemDatum.metaData.streaming.orientation);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this, LiveStreamActivity.class);
                intent.putExtra("live_stream_config", liveConfigResponse);
                intent.putExtra("curatedLiveStreamAlbum", (Parcelable) itemDatum.data);
                intent.putExtra("flag", ILiveStreamDataManager.FLAG_START_STREAM.toString());
                intent.putExtra(Constants.KEY_ORIENTATION, itemDatum.metaData.streaming.orientation);
                startActivity(intent);
            }
        }
    }

    /**
     * For a non-null config it waits for the live-stream client from the repository, fetched on
     * the io scheduler and delivered on the main thread, then stores a copy of the config and asks
     * the presenter for the live status. The config id is logged whether or not a repository
     * exists; a null config does nothing.
     */
    @Override
    public void lifeStreamConfigResponse(LiveConfigResponse liveConfigResponse) {
        if (liveConfigResponse != null) {

            if (whiteLabelRepository != null) {
                whiteLabelRepository.getLiveStreamClient()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(user -> {
                            // The copy is taken when the client arrives, so later changes to the
                            // caller's object do not reach the stored config.
                            this.liveConfigResponse = new LiveConfigResponse(liveConfigResponse);
                            mainLiveStreamPresenter.fetchLiveStatus();
                        }, Throwable::printStackTrace);
            }
            Timber.tag("LiveConfig").e("%s", liveConfigResponse.getId());
        }
    }

    /**
     * Stores the config as given, without copying, before asking the presenter for the status that
     * drives the blinking icon.
     */
    @Override
    public void lifeStreamConfigResponseForLiveStatus(LiveConfigResponse liveConfigResponse) {
        this.liveConfigResponse = liveConfigResponse;
        mainLiveStreamPresenter.fetchLiveStatusforBlink();
    }


    /**
     * Builds fresh file URIs in the cache folder named after the current time, the media one with
     * "1" appended, so if both calls read 1000 the names are ".../1000" and ".../10001". Every
     * camera path calls this first because the camera screens receive imageURI.
     */
    private void configPathImageURI() {
        FileCache fileCache = new FileCache(this);
        File cacheDir = new File(fileCache.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis());
        File cacheDirVideo = new File(fileCache.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + "1");
        imageURI = Uri.fromFile(cacheDir);
        attachedMediaURI = Uri.fromFile(cacheDirVideo);
    }

    /**
     * Values of 1 or more, other than 2 and 3, open the camera module, with storage permission
     * checked first. 2 and 3 open the direction camera. 0
     * completes the task through updateTasks without a photo. Values below 0 do nothing. A null
     * type shows the coming-soon dialog.
     */
    @Override
    public void showDataTaskTypeSelfie(TaskTypeResponse taskTypeResponse, Category category, TaskTypeResponse typeResponse) {
        if (typeResponse != null) {
            // photo_verify picks the path: 1 and values above 3 open the camera module, 2 passes
            // direction 1 and 3 passes direction 0 to openDirectionCamera, and 0 completes the
            // task without a photo.
            int photoVerify = (typeResponse.photo_verify);
            if (photoVerify >= 1 && photoVerify != 2 && photoVerify != 3) {
                configPathImageURI();
                boolean isEnablePermission = false;
                // From API 23 both storage permissions must be granted at run time; older releases
                // grant them at install, so the check is skipped there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    isEnablePermission = !(ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
                } else {
                    isEnablePermission = true;
                }
                if (isEnablePermission) {
                    Navigator.openCameraModule(this, imageURI, taskTypeResponse, category, new ArrayList<TaskTypeResponse>(Collections.singletonList(typeResponse)), "activity_post_type", photoVerify);
                } else {
                    // No permission request is made here; the dialog can only send the user to the
                    // app's system settings or close itself.
                    new AlertDialog.Builder(getContext())
                            .setMessage(getString(R.string.storage_permission_selfie_details))
                            .setPositiveButton(getString(R.string.dialog_allow_button_title), (di, which) -> {
                                Navigator.openDeviceAppSetting(MainActivity.this);
                            })
                            .setNegativeButton(getString(R.string.dialog_dont_allow_button_title), (di, which) -> {
                                di.dismiss();
                            })
                            .create().show();
                }

            } else if (photoVerify == 2) {
                configPathImageURI();
                Navigator.openDirectionCamera(this, imageURI, 1, typeResponse);
            } else if (photoVerify == 3) {
                configPathImageURI();
                Navigator.openDirectionCamera(this, imageURI, 0, typeResponse);
            } else if (photoVerify == 0) {
                // With no photo to take, the task is completed directly through its hashkey.
                mainPresenter.updateTasks(Collections.singletonList(typeResponse.hashkey));
            }

        } else {
            DialogFactory.showSimpleDialog(this, getText(R.string.message_coming_soon).toString());
        }
    }

    /**
     * Uses the same storage check and settings dialog as the selfie path, but opens the camera
     * with the caller's list of task types and photo mode.
     */
    @Override
    public void showCameraModule(TaskTypeResponse taskTypeResponse, Category category, ArrayList<TaskTypeResponse> array, int photoVerify) {
        configPathImageURI();
        boolean isEnablePermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isEnablePermission = !(ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
        } else {
            isEnablePermission = true;
        }
        if (isEnablePermission) {
            Navigator.openCameraModule(this, imageURI, taskTypeResponse, category, array, "activity_post_type", photoVerify);
        } else {
            new AlertDialog.Builder(getContext())
                    .setMessage(getString(R.string.storage_permission_selfie_details))
                    .setPositiveButton(getString(R.string.dialog_allow_button_title), (di, which) -> {
                        Navigator.openDeviceAppSetting(MainActivity.this);
                    })
                    .setNegativeButton(getString(R.string.dialog_dont_allow_button_title), (di, which) -> {
                        di.dismiss();
                    })
                    .create().show();
        }
    }

    @Override
    public void showErrorSyncUi(Throwable throwable) {

    }

    @Override
    public void showError(Throwable throwable) {

    }

    /**
     * Both URIs are set by configPathImageURI right before each camera navigation call that reads
     * them.
     */
    private Uri imageURI, attachedMediaURI;

    /**
     * Debounces hiding: any pending hide is removed and a new one posted, so calls at 0 s and 3 s
     * hide the view at 8 s, and only if the flag is still true at that moment.
     */
    private void hideChatNotification() {
        isHideChatNotification = true;
        handler.removeCallbacks(this.runnable);
        handler.postDelayed(this.runnable, 5000);
    }

    /**
     * Called on a white-label update: the side-menu list is always rebuilt, while the logo and the
     * tabs are rebuilt only when the shared settings presenter exists.
     */
    @Override
    public void updateWL() {
        setupRecycleView();
        if (WhiteLabelSettingActivity.whiteLabelSettingPresenter != null) {
            setUpImageLogo(WhiteLabelSettingActivity.whiteLabelSettingPresenter);
            settingWhiteLabel();
        }
    }

    /**
     * Opens the app's store page in an external browser.
     */
    @Override
    public void goToGooglePlay() {
        WebHelper.openUrlByExternalBrowser(this, "https://play.google.com/store/apps/details?id=com.example.app");
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Receiver for the white-label update action, built with this activity as its listener;
     * registerBroadcast creates it and unregisterBroadcast drops it and sets the field to null.
     */
    private UpdateWLSetting broadCast;
    /**
     * Handed to every near-me tab and menu entry; each change of search type rereads the
     * white-label flags and recomputes the create-group and map buttons for the new type, using a
     * new repository on every call.
     */
    private NearbyListConnectionsActivity.OnNearMeSearchTypeChangedListener onNearMeSearchTypeChangedListener = new NearbyListConnectionsActivity.OnNearMeSearchTypeChangedListener() {
        @Override
        public void onNearMeSearchTypeChanged(NearMeSearchType previousType, NearMeSearchType newType) {
            final WhiteLabelRepository whiteLabelRepository = new WhiteLabelDataRepository(self());
            // Admins and other users are governed by separate create-group settings.
            if (UserDBEntity.loggedInAdmin()) {
                whiteLabelRepository.getGroupAdminCanCreateGroups().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            // The button is shown only on the groups search type and only when the
                            // setting is true.
                            btnCreateGroups.setVisibility(NearMeSearchType.GROUPS.equals(newType) && result ? View.VISIBLE : View.GONE);
                        }, Throwable::printStackTrace);
            } else {
                whiteLabelRepository.getUsersCanCreateGroups().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            btnCreateGroups.setVisibility(NearMeSearchType.GROUPS.equals(newType) && result ? View.VISIBLE : View.GONE);
                        }, Throwable::printStackTrace);
            }

            // Each of the three map flags is stored on the activity, and every emission recomputes
            // the button from all three, so the result reflects whichever values have arrived so
            // far; a null value counts as false.
            whiteLabelRepository.getDisableLocationMapViewsAcrossApp().subscribe(result -> {
                self().disableLocationMapsAcrossApp = result == null ? false : result;
                showMapsButton(self().disableLocationMapsAcrossApp, self().disableNearmeLocationMaps, self().enableLocationWithinGroups, NearMeSearchType.GROUPS.equals(newType));
            });

            whiteLabelRepository.getDisableLocationWithinNearmeAll().subscribe(result -> {
                self().disableNearmeLocationMaps = result == null ? false : result;
                showMapsButton(self().disableLocationMapsAcrossApp, self().disableNearmeLocationMaps, self().enableLocationWithinGroups, NearMeSearchType.GROUPS.equals(newType));
            });

            whiteLabelRepository.getEnableLocationWithinGroups().subscribe(result -> {
                self().enableLocationWithinGroups = result == null ? false : result;
                showMapsButton(self().disableLocationMapsAcrossApp, self().disableNearmeLocationMaps, self().enableLocationWithinGroups, NearMeSearchType.GROUPS.equals(newType));
            });

        }
    };

    /**
     * Defaults used until the repository reports: maps allowed across the app and within groups.
     */
    private boolean disableLocationMapsAcrossApp = false;
    private boolean disableNearmeLocationMaps = false;
    private boolean enableLocationWithinGroups = true;

    /**
     * Maps disabled across the app always hide the button. Otherwise it hides only when near-me
     * maps are disabled and the tab is not a group tab with in-group maps enabled; for example,
     * near-me disabled with in-group enabled shows it on the groups tab but hides it on the events
     * tab.
     */
    private void showMapsButton(boolean disableLocationMapsAcrossApp, boolean disableNearmeLocationMaps, boolean enableLocationWithinGroups, boolean isGroupTab) {
        if (disableLocationMapsAcrossApp) {
            edit_groups_button.setVisibility(View.GONE);
        } else {
            edit_groups_button.setVisibility(((disableNearmeLocationMaps && (!enableLocationWithinGroups || !isGroupTab)) ? View.GONE : View.VISIBLE));
        }
    }

    /**
     * Plays one zoom-out pass on the live icon, started through runOnUiThread so socket and
     * receiver callbacks on other threads can call it.
     */
    private void startLiveStreamAnimation(boolean status) {
        if (mainLiveStreamPresenter.isLoggedInUserAllowedToStartLiveStream()) {
            final Animation myAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.live_zoom_out);
            myAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // For a live status the listener sets the live icon and starts a new pass with
                    // itself as listener, so the icon keeps pulsing; otherwise it shows the idle
                    // icon once after the single pass.
                    if (status) {
                        imgLive.setImageResource(R.drawable.icn_livestream_user_live);

                        final Animation myAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.live_zoom_out);
                        myAnim.setAnimationListener(this);
                        imgLive.startAnimation(myAnim);
                    } else {
                        imgLive.setImageResource(R.drawable.icn_livestream_user_live1);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            runOnUiThread(() -> imgLive.startAnimation(myAnim));
        } else {
            final Animation myAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.live_zoom_out);
            myAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (status) {
                        imgLive.setImageResource(R.drawable.icn_livestream_user_live);

                        final Animation myAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.live_zoom_out);
                        myAnim.setAnimationListener(this);
                        imgLive.startAnimation(myAnim);
                    } else {
                        imgLive.setImageResource(R.drawable.icn_livestream_user_live1);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            runOnUiThread(() -> imgLive.startAnimation(myAnim));
        }
    }

    /**
     * A result for request 103 that is RESULT_OK and carries do_open_menu=true toggles the side
     * menu, which opens it when it is closed and no animation is running.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getBooleanExtra("do_open_menu", false)) {
                    onMenuButtonClick();
                }
            }
        }
    }

    /**
     * Socket callbacks that refresh counters through the presenter, keep the challenge and contest
     * managers current and rebroadcast events for other screens; view work is posted with
     * runOnUiThread after the model is updated.
     */
    private SimpleListener simpleListener = new SimpleListener() {
        @Override
        public void onDeleteRoomEvent(ChatRoomItem roomItem) {
            super.onDeleteRoomEvent(roomItem);
            Intent intent = new Intent();
            intent.putExtra("explose_chat_room_message", Parcels.wrap(roomItem));
            intent.setAction("EXPLOSE_ROOM_CHAT");
            sendBroadcast(intent);
        }

        @Override
        public void onLikeEvent(LikeEvent likeEvent) {
            // Likes, comments, votes and photo uploads all refresh the unseen-notification count
            // here.
            Log.d("Socket", "onLikeEvent");
            if (mainPresenter != null) {
                mainPresenter.getCountNotificationUnseen();
            }
        }

        @Override
        public void onCommentEvent(CommentEvent commentEvent) {
            Log.d("Socket", "onCommentEvent");
            if (mainPresenter != null) {
                mainPresenter.getCountNotificationUnseen();
            }
        }

        @Override
        public void onNewNotification(NewNotificationEvent newNotificationEvent) {
            // Events with t equal to 3, or with show false, produce no in-app push. The icon
            // defaults to the launcher icon and is replaced for like, comment, post and chat
            // types.
            if (newNotificationEvent != null && newNotificationEvent.t != 3 && newNotificationEvent.show) {
                int resId = R.mipmap.ic_launcher;
                if (newNotificationEvent.t == NotificationActionType.LIKE.getValue())
                    resId = R.drawable.icn_big_heart_red;
                else if (newNotificationEvent.t == NotificationActionType.COMMENT.getValue())
                    resId = R.drawable.icn_pushnotification_comment;
                else if (newNotificationEvent.t == NotificationActionType.CREATE_POST.getValue())
                    resId = R.drawable.icn_pushnotification_post;
                else if (newNotificationEvent.t == NotificationActionType.CREATE_CHAT.getValue())
                    resId = R.drawable.icn_notification_chat;

                EventPushNotification eventPushNotification = new EventPushNotification();
                // Reads the first user of the event, so the users list must hold at least one
                // entry.
                eventPushNotification.user_id = newNotificationEvent.users.get(0).user_id;
                eventPushNotification.user = new UserEntity();
                eventPushNotification.message = newNotificationEvent.message;
                eventPushNotification.type = newNotificationEvent.t;
                eventPushNotification.icon = resId;
                eventPushNotification.resId = newNotificationEvent.id;

                sendPushInApp(eventPushNotification);
            }
        }

        @Override
        public void onNewMessage(NewChatMessageEvent newChatMessageEvent) {
            Log.d("Socket", "onNewMessage");
            // Refreshes the unread chat count and then forwards the message as an in-app push
            // carrying room, sender and text.
            mainPresenter.getUnreadChatsCount();

            EventPushNotification eventPushNotification = new EventPushNotification();
            eventPushNotification.room_id = newChatMessageEvent.room_id;
            eventPushNotification.user_id = newChatMessageEvent.user_id;
            eventPushNotification.user = newChatMessageEvent.message.user;
            eventPushNotification.type = newChatMessageEvent.t;
            eventPushNotification.message = newChatMessageEvent.message.message;
            eventPushNotification.resId = newChatMessageEvent.id;

            sendPushInApp(eventPushNotification);
        }

        @Override
        public void onNewUnseenChannel() {
            super.onNewUnseenChannel();
            // Skips the badge request once the activity is destroyed, because onDestroy clears the
            // presenter.
            if (!isDestroyed()) {
                mainPresenter.getBadge();
            }
        }

        @Override
        public void onVote(String image, VoteEventModel voteEventModel) {
            if (mainPresenter != null) {
                mainPresenter.getCountNotificationUnseen();
            }
        }

        @Override
        public void onUploadPhoto(String image, UploadPhotoEventModel uploadPhotoEventModel) {
            if (mainPresenter != null) {
                mainPresenter.getCountNotificationUnseen();
            }
            // The photo is added to the selfie model inside the callback; the child photos are
            // updated on the UI thread, and the selfie's pending photo is cleared there when the
            // uploader is the logged-in user.
            Selfie selfie = VotingContestManager.getsInstance().getSelfie(uploadPhotoEventModel.id);
            if (selfie != null) {
                selfie.addPhoto(uploadPhotoEventModel.photo);
            }
            runOnUiThread(() -> {
                if (selfie != null) {
                    selfie.updateChildPhotos(uploadPhotoEventModel.photo);
                    UserDBEntity userEntity = UserDBEntity.get();
                    if (userEntity != null && userEntity.user_id.equals(uploadPhotoEventModel.photo.user.user_id)) {
                        selfie.photo = null;
                    }
                }
            });
        }

        @Override
        public void onCompleteChallenge(CompleteChallenge completeChallenge) {
            ChallengeManager challengeManager = ChallengeManager.getInstance();
            // Only completed challenges are applied; the manager's data is updated before its
            // listeners are told on the UI thread.
            if (challengeManager != null && completeChallenge.challenge.is_completed) {
                challengeManager.updateChallengeComplete(completeChallenge.challenge);
                runOnUiThread(() -> {
                    challengeManager.updateListenerChallengeComplete(completeChallenge.challenge);
                });
            }
        }

        @Override
        public void onCompleteChallengeStep(CompleteStep completeStep) {
            // Needs both challenge and step; the step count is updated before the step is
            // completed under its challenge id as a string, and each change is followed by its own
            // UI-thread notification in that order.
            if (completeStep != null && completeStep.challenge != null && completeStep.step != null) {
                ChallengeManager challengeManager = ChallengeManager.getInstance();
                if (challengeManager != null) {
                    challengeManager.updateChallengeStepCount(completeStep.challenge);
                    runOnUiThread(() -> {
                        challengeManager.updateListenerChallengeCountStep();
                    });
                    challengeManager.completeStep(String.valueOf(completeStep.step.challenge), completeStep.step);
                    runOnUiThread(() -> {
                        challengeManager.updateChallengeStep(completeStep.step);
                    });
                }
            }
        }

        @Override
        public void onRedeemChallenge(RedeemChallenge redeemChallenge) {
            // A redeemed challenge updates the manager first and then shows the promo code on the
            // UI thread; a null event is ignored.
            if (redeemChallenge == null) {
                return;
            }
            ChallengeManager challengeManager = ChallengeManager.getInstance();
            if (challengeManager != null) {
                challengeManager.updateRedeemChallenge(redeemChallenge.challenge);
                runOnUiThread(() -> {
                    challengeManager.updateChallengeRedeem(redeemChallenge.challenge, redeemChallenge.promo_code);
                });
            }
        }

        @Override
        public void onRedeemStep(RedeemStep redeemStep) {
            // A step redemption stores the redeemed date and promo code in the manager before the
            // UI-thread update; a null event is ignored.
            if (redeemStep == null) {
                return;
            }
            ChallengeManager challengeManager = ChallengeManager.getInstance();
            if (challengeManager != null) {
                challengeManager.updateStepRedeemCode(redeemStep.challenge_id, redeemStep.step, redeemStep.step.redeemed_date, redeemStep.promo_code);
                runOnUiThread(() -> {
                    challengeManager.updateChallengeStepRedeem(redeemStep.step, redeemStep.promo_code);
                });
            }
        }

        @Override
        public void onNormalWinBadge(WinBadge winBadge) {
            // Rebroadcasts a won badge under the won_badge action for whichever screen displays
            // it.
            if (winBadge != null) {
                Intent intent = new Intent();
                intent.putExtra("won_badge", Parcels.wrap(winBadge));
                intent.setAction("com.belredex.allysian.won_badge");
                sendBroadcast(intent);
            }
        }

        @Override
        public void onHaveSharingUser(AppSharingContestEvent appSharingContestEvent) {
            if (appSharingContestEvent != null) {
                // The contest's action type is passed to updateUserList, or a single space when
                // the contest is not loaded yet; the returned position tells the leaderboard which
                // row to refresh.
                ViralityContestItem viralityContestItem = ViralityContestManager.getsInstance().getViralityContestItem(appSharingContestEvent.contest_id);
                if (viralityContestItem != null) {
                    int position = viralityContestItem.updateUserList(appSharingContestEvent, viralityContestItem.viralityContest != null ? viralityContestItem.viralityContest.type_of_action : " ");
                    runOnUiThread(() -> {
                        viralityContestItem.updateLeaderBoard(position);
                    });
                }
            }
        }

        @Override
        public void onCloseSharingContest(CloseAppSharingContestEvent closeAppSharingContestEvent) {
            if (closeAppSharingContestEvent != null && closeAppSharingContestEvent.contest != null) {
                ViralityContestItem viralityContestItem = ViralityContestManager.getsInstance().getViralityContestItem(closeAppSharingContestEvent.contest.id);
                if (viralityContestItem != null) {
                    // The contest screen is refreshed only when updateViralityContest returns a
                    // positive value.
                    int check = viralityContestItem.updateViralityContest(closeAppSharingContestEvent);
                    if (check > 0) {
                        runOnUiThread(() -> {
                            viralityContestItem.updateUI(closeAppSharingContestEvent.contest.id);
                        });
                    }
                }
            }
        }

        @Override
        public void onLiveStreamStopEvent(LiveStreamEvent event) {
            // Stop and start events from the socket restart the live icon animation in its idle or
            // pulsing form.
            super.onLiveStreamStopEvent(event);
            startLiveStreamAnimation(false);

        }

        @Override
        public void onLiveStreamEvent(LiveStreamEvent event) {
            super.onLiveStreamEvent(event);
            startLiveStreamAnimation(true);
        }

        @Override
        public void onLiveConfigInsert(LiveStreamConfig event) {
            // Inserting or updating a live config re-requests the config from the presenter with
            // false.
            super.onLiveConfigInsert(event);
            mainLiveStreamPresenter.requestLiveStreamConfig(false);
        }

        @Override
        public void onLiveConfigUpdate(LiveStreamConfig event) {
            super.onLiveConfigUpdate(event);
            mainLiveStreamPresenter.requestLiveStreamConfig(false);
        }
    };
    /**
     * Server-driven security events: a forced logout runs the same path as the logout button, and
     * a forced reload broadcasts HomeActivity's reload intent.
     */
    private UserSecurityListener userSecurityListener = new UserSecurityListener() {
        @Override
        public void onForceLogoutEvent() {
            tapedOnLogOut();
        }

        @Override
        public void onForceReloadEvent() {
            Intent intent = HomeActivity.intentToForceReload();
            sendBroadcast(intent);
        }
    };

    /**
     * A suspension event opens the suspension screen with the client admin; events with
     * is_suspended false are ignored.
     */
    private SuspendedSocketListener suspendedSocketListener = (SuspendedEvent data) -> {
        if (data.getIs_suspended()) {
            SuspendingActivity.start(self(), data.getClient_admin());
        }
    };

    /**
     * Focus on the chat notification keeps it open; losing focus sets the hide flag and schedules
     * the hide five seconds later.
     */
    @Override
    public void onChangeFocus(boolean hasFocus) {
        isHideChatNotification = !hasFocus;
        if (!hasFocus) {
            hideChatNotification();
        }
    }

    public interface UserSecurityListener {
        void onForceLogoutEvent();

        void onForceReloadEvent();
    }

    /**
     * Listener map returned when the security listener connects; onDestroy passes it back so
     * exactly those events are disconnected.
     */
    private Map<String, Emitter.Listener> userSecuritySocketEvents;
    /**
     * Changed only when a menu animation ends or is cancelled, so it keeps its old value while the
     * menu is moving.
     */
    private boolean isMenuOpened = false;
    /**
     * Number of download callbacks since loadMainNavigationMenuIcons last reset it to 0.
     */
    private int downloadCount = 0;


    /**
     * Hides the chat notification only if nothing has focused it since the hide was scheduled.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isHideChatNotification) {
                chatNoficationView.hideChatNotification();
            }
        }
    };

    /**
     * The order matters: requestWindowFeature must precede setContentView, the presenters must be
     * injected before bindView, the live-stream presenter must exist before the socket listeners
     * that call it, and the views exist only after ButterKnife.bind.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Application-wide flag that this screen is in front; onPause and onDestroy clear it,
        // while onResume and onRestart set it.
        SkylabApplication.IS_APP_OPEN = true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        loadingDialog = DialogFactory.createLoadingDialog(this, getString(R.string.message_wait_liveStream));

        whiteLabelRepository = new WhiteLabelDataRepository(getContext());

        // mainPresenter and syncAddressBookPresenter are null until this injection runs.
        SkylabApplication.getAppComponent().getMainSubComponent().inject(this);



        liveStreamDataManager = new DefaultLiveStreamDataManager(this);
        mainLiveStreamPresenter = new MainLiveStreamPresenter(UserDBEntity.get(), liveStreamDataManager);
        // White-label socket events, the app's sockets and the white-label broadcast are
        // registered before the layout exists.
        registerSocketUpdateWL();
        listenSocketEvent();
        registerBroadcast();
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        screenSize = GeneralHelper.getInstance().getScreenSize(this);
        menuOpenXPosition = getResources().getDimension(R.dimen.width_menu);
        menuOpenScaleY = 1f;

        mainPresenter.bindView(this);
        mainPresenter.getCountNotificationUnseen();
        mainPresenter.trackLogin();

        mainLiveStreamPresenter.bindView(this);
        // The host is fetched here, but tabs are added only later by settingWhiteLabel.
        tabHost = getTabHost();
        isShowBadgeView = true;
        isShowChatBadgeView = true;

        setupNotification();

        // address book sync
        syncAddressBookPresenter.bindView(this);
        // Passes the launch intent so the sync presenter can read any users it carries.
        syncAddressBookPresenter.getIntentUsers(getIntent());

        UserDBEntity userEntity = UserDBEntity.get();
        boolean isRequires = userEntity != null && userEntity.required_fill_tag;

        // The side menu starts hidden; openMenu shows it and closeMenu hides it again.
        View menuScreen = findViewById(R.id.menuScreen);
        menuScreen.setVisibility(View.GONE);

        registerBroadcastConnection();
        // Needed for the @Subscribe handlers below; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        showUpdateTag();

        // Runs locationAccess through the permissions dispatcher, which requests location
        // permission when it is missing; a denial comes back through accessLocationDenied.
        MainActivityPermissionsDispatcher.locationAccessWithPermissionCheck(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The assignment inside the condition stores the id in mDeepLinkVideo; a missing or
            // empty id skips the fetch.
            if (bundle.containsKey("deepLinkVideo") && !TextUtils.isEmpty(mDeepLinkVideo = bundle.getString("deepLinkVideo")))
                mainPresenter.getDeepLinkVideo(mDeepLinkVideo);
        }

        // Runs last because it needs the bound layout view.
        setupLiveStreamContentLayout();
    }

    private void setupLiveStreamContentLayout() {
        // The layout runs its view work through this activity's UI thread.
        liveStreamContentLayout.setUiThreadRunner(runnable -> {
            runOnUiThread(runnable);
        });

        // Stream start, view, stop and list requests coming from the layout are routed to this
        // activity's own handlers.
        liveStreamContentLayout.setStreamStateListener(new LiveStreamListFragment.StreamStateListener() {
            @Override
            public void startStream(UserDBEntity loggedInUser, ILiveStreamDataManager.LiveStreamData data, LiveConfigResponse config, FetchLiveStreamResponse liveStreamResponse) {
                self().startLiveStream(loggedInUser, data, config, liveStreamResponse);
            }

            @Override
            public void viewStream(UserDBEntity loggedInUser, ILiveStreamDataManager.LiveStreamData data, LiveConfigResponse config, FetchLiveStreamResponse liveStreamResponse) {
                self().viewLiveStream(loggedInUser, data, config, liveStreamResponse);
            }

            @Override
            public void stopStreamResults(UserDBEntity loggedInUser, ILiveStreamDataManager.LiveStreamData data, String status) {
                self().stopLiveStream(status, loggedInUser, data);
            }

            @Override
            public void viewLiveStreamList() {
                Intent startIntent = new Intent(self(), LiveStreamListActivity.class);
                self().startActivity(startIntent);
            }
        });

    }

    private boolean showLiveStream() {
        if (whiteLabelRepository != null && (whiteLabelRepository.getHaveAbilityToAddStartLiveStream() != null)) {
            whiteLabelRepository.getHaveAbilityToAddStartLiveStream().subscribe(result -> {
                flag = "on".equals(result.value);
            }, Throwable::printStackTrace);
        }
        return flag;
    }

    /**
     * Asks the presenter for the admin live status with 1 when the across-app live-stream setting
     * is "on" and 0 for any other value.
     */
    private void getLiveStreamConfigForLiveStatus() {
        whiteLabelRepository1 = new WhiteLabelDataRepository(getContext());
        if (whiteLabelRepository1 != null && (whiteLabelRepository1.getHaveAbilityToAddStartLiveStreamAcross() != null)) {
            whiteLabelRepository1.getHaveAbilityToAddStartLiveStreamAcross().subscribe(result -> {
                mainPresenter.getLiveStreamConfigforAdminLiveStatus("on".equals(result.value) ? 1 : 0);
            }, Throwable::printStackTrace);
        }
    }

    /**
     * Shows a prompt when the stored user must fill in tags; its callback opens the tag screen.
     * Runs in onCreate and again on resume after a user-info update.
     */
    private void showUpdateTag() {
        UserDBEntity userEntity = UserDBEntity.get();
        boolean isRequires = userEntity != null && userEntity.required_fill_tag;
        if (isRequires) {
            Timber.e("------------->   Update tag dialog  -------------->>>>");
            DialogFactory.createUpdateTagRequireDialog((Activity) getContext(), dialog -> {
                Navigator.openUpdateTagAfterLogin(self());
            }).show();
        }
    }

    /**
     * The contacts tab shows a text title in place of the logo; every other tab shows the logo.
     */
    private void changeTitleBar(boolean isContact) {
        imageTitle.setVisibility((isContact ? View.GONE : View.VISIBLE));
        tv_Title.setVisibility((isContact ? View.VISIBLE : View.GONE));
    }

    /**
     * Sets the text title used on the contacts tab.
     */
    public void changeContactCount(String title) {
        tv_Title.setText(title);
    }

    /**
     * Wraps the event with Parceler and broadcasts it under the in-app message action so a
     * listening screen can display it.
     */
    private void sendPushInApp(EventPushNotification eventPushNotification) {
        Intent intent = new Intent();
        intent.putExtra("push_notification_in_app", Parcels.wrap(eventPushNotification));
        intent.setAction("com.belredex.allysian.new.message");
        sendBroadcast(intent);
    }

    /**
     * Does nothing until the shared settings presenter exists; onResume calls it again after
     * creating one.
     */
    private void registerSocketUpdateWL() {
        if (WhiteLabelSettingActivity.whiteLabelSettingPresenter != null) {
            WhiteLabelSettingActivity.whiteLabelSettingPresenter.listenSocketEvent();
        }
    }

    /**
     * Reuses an existing receiver object; unregisterBroadcast in onPause sets the field to null,
     * which is how onResume knows to register again.
     */
    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter("com.belredex.allysian.update.wl");
        if (broadCast == null) {
            broadCast = new UpdateWLSetting(this);
        }
        registerReceiver(broadCast, intentFilter);
    }

    private void unregisterBroadcast() {
        // Unregistering a receiver that is not registered throws, so the failure is logged and
        // ignored to let pause and destroy continue.
        try {
            if (broadCast != null) {
                unregisterReceiver(broadCast);
                broadCast = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens to Wi-Fi state and connectivity broadcasts; the receiver is created once and kept
     * until onDestroy unregisters it.
     */
    private void registerBroadcastConnection() {
        if (updateReceiver == null) {
            updateReceiver = new UpdateReceiver() {
                @Override
                public void handleConnection(int state) {
                    tvAlertNoConnection.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(updateReceiver, intentFilter);
    }

    private void unregisterBroadcastConnection() {
        try {
            if (updateReceiver != null) {
                unregisterReceiver(updateReceiver);
                updateReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 21 and later a code becomes language plus country: "pt-br" gives pt_BR and a bare
     * "en" gives en_EN, copying the language as country. The configuration changes only if the
     * language part differs, so with English active "en-GB" changes nothing.
     */
    private void supportLang(String relatedLocaleCode) {
        Locale myLocale = new Locale(relatedLocaleCode);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<String> items = new ArrayList<>(Arrays.asList(relatedLocaleCode.split("-")));
            if (items.size() == 1) {
                myLocale = new Locale(items.get(0), items.get(0).toUpperCase());
            } else if (items.size() > 1) {
                myLocale = new Locale(items.get(0), items.get(1).toUpperCase());
            }
        }
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        if (!myLocale.getLanguage().equals(conf.locale.getLanguage())) {
            conf.locale = myLocale;
            res.updateConfiguration(conf, res.getDisplayMetrics());
            runOnUiThread(() -> {
                try {
                    Thread.sleep(1000);
                    updateUI();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Reapplies the side-menu labels from resources after the locale has changed.
     */
    private void updateUI() {
        onRestart();
        btn_setting.setText(getResources().getString(R.string.txt_menu_setting));
        btn_logout.setText(getResources().getString(R.string.txt_menu_log_out));
    }

    /**
     * A new adapter is built on each call; it receives data only when the shared settings
     * presenter has a secondary list, and otherwise stays empty.
     */
    private void setupRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerSecondNavigation.setLayoutManager(layoutManager);
        secondNavigationAdapter = new SecondNavigationAdapter(getLayoutInflater(), MainActivity.this);

        recyclerSecondNavigation.setAdapter(secondNavigationAdapter);

        if (WhiteLabelSettingActivity.whiteLabelSettingPresenter != null &&
                WhiteLabelSettingActivity.whiteLabelSettingPresenter.mainSecondaryNavigationList() != null) {
            secondNavigationAdapter.setDataSource(WhiteLabelSettingActivity.whiteLabelSettingPresenter.mainSecondaryNavigationList());
        }
    }

    @Override
    protected void onPause() {
        Timber.e("On Pause ----->");
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        SkylabApplication.IS_APP_OPEN = false;
        AltazoManager.getInstance().sendAnalytics("Launch", "", "Background");
        // Clears the tab listener so tab changes while paused do not run onTabChanged; onResume
        // sets it again.
        getTabHost().setOnTabChangedListener(null);

        try {
            // mReceiver is registered in onResume under two filters, and one unregister removes
            // both; the catch covers a pause without a matching registration.
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        unregisterBroadcast();
        // Only a user-info update received after this point makes the next onResume show the tag
        // dialog.
        isInfoUpdated = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.e("onResume ----->");
        // The language is applied first so the views built below use it.
        getLanguageWL();

        AltazoManager.getInstance().sendAnalytics("Usage", "Home", "Loaded");
        AltazoManager.getInstance().sendAnalytics("Launch", "", "Foreground");

        SkylabApplication.IS_APP_OPEN = true;
        // Tabs are built only while the tab widget is empty, as on the first resume; later resumes
        // only show the top bar.
        if (tabHost.getTabWidget().getTabCount() == 0) {
            // Without a loaded main navigation list, a new shared settings presenter is created,
            // asked to run s3BucketWLSetting and published through the static field, and its
            // receiver and socket are then registered.
            if (WhiteLabelSettingActivity.whiteLabelSettingPresenter == null ||
                    WhiteLabelSettingActivity.whiteLabelSettingPresenter.mainMobileNavigationList() == null) {
                WhiteLabelSettingPresenter whiteLabelSettingPresenter = new WhiteLabelSettingPresenter();
                whiteLabelSettingPresenter.setmContext(this);
                whiteLabelSettingPresenter.s3BucketWLSetting();
                WhiteLabelSettingActivity.whiteLabelSettingPresenter = whiteLabelSettingPresenter;
                registerBroadcast();
                registerSocketUpdateWL();
            }

            setUpImageLogo(WhiteLabelSettingActivity.whiteLabelSettingPresenter);

            setupRecycleView();
            settingWhiteLabel();
        } else {
            layoutTopBar.setVisibility(View.VISIBLE);
        }
        // Re-registers the white-label receiver that onPause dropped.
        if (broadCast == null) {
            registerBroadcast();
        }

        listenSocketEvent();
        // The same receiver serves the notification action and the live-stream action.
        IntentFilter filter = new IntentFilter("newNotificationAction");
        registerReceiver(mReceiver, filter);

        IntentFilter filterLiveStream = new IntentFilter("newLiveStreamNotification");
        registerReceiver(mReceiver, filterLiveStream);
        // Restores the click mask to match the current menu state.
        findViewById(R.id.clickMask).setVisibility(isMenuOpened ? View.VISIBLE : View.GONE);

        TabHost tabHost = getTabHost();
        fillUserDetails();
        resizingImage((ImageView) findViewById(R.id.userImage));
        // Version code and name in the menu are fixed values passed into the format strings.
        versioncode.setText(getString(R.string.version, Integer.valueOf(508)));
        versionbuild.setText(getString(R.string.buildversion, "5.0.8"));

        tabHost.setOnTabChangedListener(this);

        hideSoftKeyboard();
        mainPresenter.getUnreadChatsCount();

        CheckUpdateRequest checkUpdateRequest = new CheckUpdateRequest();
        checkUpdateRequest.device = Build.MANUFACTURER;
        checkUpdateRequest.platform = "android";
        checkUpdateRequest.version = "5.0.8";

        // Coming back from group info selects the first tab whose item links to chat, using its
        // position in items.
        if (getIntent().getBooleanExtra("is_group_info_back", false)) {
            if (items != null && !items.isEmpty()) {
                for (int i = 0; i < items.size(); i++) {
                    if ("chat".equals(items.get(i).linkto.value)) {
                        tabHost.setCurrentTab(i);
                        break;
                    }
                }
            }
        }
        if (isInfoUpdated) {
            showUpdateTag();
        }
        if (liveStreamContentLayout != null) {
            liveStreamContentLayout.refreshView();
        }
    }

    /**
     * A saved language wins, then the white-label default, then English; with no saved language
     * and no settings presenter nothing is applied.
     */
    public void getLanguageWL() {
        String lang = FileUtils.getCurrentLanguageCode(this);
        if (!TextUtils.isEmpty(lang)) {
            supportLang(lang);
        } else {
            WhiteLabelSettingPresenter whiteLabelSettingPresenter = WhiteLabelSettingActivity.whiteLabelSettingPresenter;
            if (whiteLabelSettingPresenter != null) {
                String defaultLanguage = whiteLabelSettingPresenter.defaultLanguage();
                if (!TextUtils.isEmpty(defaultLanguage)) {
                    supportLang(defaultLanguage);
                } else {
                    supportLang("en");
                }
            }
        }
    }

    /**
     * The logo comes from the downloaded file when storage can be read, otherwise from the remote
     * asset with memory caching off, otherwise from the default settings. A missing file starts a
     * download when writing is allowed, so a later call can use the file.
     */
    public void setUpImageLogo(WhiteLabelSettingPresenter whiteLabelSettingPresenter) {
        if (whiteLabelSettingPresenter != null) {
            ImageView imageLogo = (ImageView) findViewById(R.id.imageTitle);
            resizingMainIcon(imageLogo);
            File file = whiteLabelSettingPresenter.getBrandingMobileSpecificLogoTopNav();
            if (file == null && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                whiteLabelSettingPresenter.downloadBrandingMobileSpecificLogoTopNav();
            }
            WhiteLabelSettingResponse.BrandingAsset logoWBranding = whiteLabelSettingPresenter.onBrandingMobileSpecificLogoTopNav();
            if (file != null && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Picasso.with(this).load(file).into(imageLogo);
            } else if (logoWBranding != null) {
                Picasso.with(this).load(AWSUtils.getUri(logoWBranding.asset_path, logoWBranding.asset_name).toString())
                        .memoryPolicy(MemoryPolicy.NO_CACHE).into(imageLogo);
            } else {
                WhiteLabelSettingResponse whiteLabelSettingResponse = whiteLabelSettingPresenter.getWhiteLabelSettingDefault();
                if (whiteLabelSettingResponse != null) {
                    AWSUtils.displayImageFromWhiteLabel(this, imageLogo, null,
                            whiteLabelSettingResponse.branding_mobile_specific_logo_top_nav.asset_path,
                            whiteLabelSettingResponse.branding_mobile_specific_logo_top_nav.asset_name);
                }
            }
        }
    }

    /**
     * Three downloads share one listener, and the counter is reset so its threshold counts only
     * this round.
     */
    protected void loadMainNavigationMenuIcons() {
        final WhiteLabelSettingPresenter whiteLabelSettingPresenter = WhiteLabelSettingActivity.whiteLabelSettingPresenter;

        if (whiteLabelSettingPresenter != null) {
            // restart counting the downloaded icons
            downloadCount = 0;

            createDownloadImageCompleteListener();

            whiteLabelSettingPresenter.downloadMainNavigation(downloadImageCompleteListener);
            whiteLabelSettingPresenter.downloadMainNavigationActive(downloadImageCompleteListener);
            whiteLabelSettingPresenter.downloadSplashScreenImage(downloadImageCompleteListener);
        }
    }

    /**
     * Shown when storage permission was permanently denied; it can only send the user to the app's
     * system settings.
     */
    protected void onNeverAskStoragePermission() {
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.storage_permission_details))
                .setPositiveButton(getString(R.string.dialog_allow_button_title), (di, which) -> {
                    Navigator.openDeviceAppSetting(MainActivity.this);
                })
                .setNegativeButton(getString(R.string.dialog_dont_allow_button_title), (di, which) -> {
                    di.dismiss();
                })
                .create().show();
    }

    /**
     * Pairs a navigation item with the icon view of its tab so icons can be applied again later.
     */
    private class MissLoadingBottomBar {
        WhiteLabelSettingResponse.MobileMainNavigation.Item item;
        ImageView imageView;
    }

    /**
     * Builds the listener only once. Each callback increments downloadCount; once it reaches two
     * per tab, the icons of every tab are applied on the UI thread, so four tabs apply at the
     * eighth callback and again on each later one. A tab is skipped when its view or either icon
     * file is missing, and each icon falls back to its default file.
     */
    private void createDownloadImageCompleteListener() {
        if (downloadImageCompleteListener != null) {
            return;
        }
        downloadImageCompleteListener = (type) -> {
            downloadCount++;
            if (missLoadBottomBars == null) {
                missLoadBottomBars = new ArrayList<>();
            }

            // each tab waits for its normal and its active icon
            if (downloadCount >= (missLoadBottomBars.size() * 2)) {
                runOnUiThread(() -> {
                    // The activity may have been destroyed before the posted work runs, and
                    // onDestroy sets this list to null.
                    if (missLoadBottomBars == null) {
                        return;
                    }
                    WhiteLabelSettingPresenter whiteLabelSettingPresenter = WhiteLabelSettingActivity.whiteLabelSettingPresenter;

                    final int[] colors = new int[]{
                            Color.parseColor(whiteLabelSettingPresenter.getMobileMainNavigationItemColorActive().value),
                            Color.parseColor(whiteLabelSettingPresenter.getMobileMainNavigationItemColor().value)};
                    for (MissLoadingBottomBar bar : missLoadBottomBars) {
                        String icon = null;

                        File iconFile = whiteLabelSettingPresenter.getMainNavigation(bar.item);
                        if (iconFile != null) {
                            icon = iconFile.getAbsolutePath();
                        } else {
                            File iconFileDefault = whiteLabelSettingPresenter.getMainNavigationDefault(bar.item);
                            if (iconFileDefault != null) {
                                icon = iconFileDefault.getAbsolutePath();
                            }
                        }

                        String iconActive = null;

                        File iconFileActive = whiteLabelSettingPresenter.getMainNavigationActive(bar.item);
                        if (iconFileActive != null) {
                            iconActive = iconFileActive.getAbsolutePath();
                        } else {
                            File iconFileDefault = whiteLabelSettingPresenter.getMainNavigationActiveDefault(bar.item);
                            if (iconFileDefault != null) {
                                iconActive = iconFileDefault.getAbsolutePath();
                            }
                        }

                        if (bar.imageView == null || icon == null || iconActive == null) {
                            continue;
                        }
                        UIUtils.setImageDrawable(bar.imageView, icon, iconActive, colors);
                    }
                });
            }
        };
    }

    @OnClick(2131362453)
    public void OnClickEdit(View view) {
        CreateEditChannelActivity.start(this, true, true);
    }

    /**
     * Acts only when the selected tab hosts NearbyListConnectionsActivity: it switches that
     * screen's map mode and flips the label between the map and list strings.
     */
    @OnClick({R.id.edit_groups_button})
    public void OnClickMap(View view) {
        Activity activity = getCurrentActivity();
        if (activity instanceof NearbyListConnectionsActivity) {
            ((NearbyListConnectionsActivity) activity).onMapClick();
            if (getString(R.string.map_text).equals(edit_groups_button.getText())) {
                edit_groups_button.setText(R.string.list_text);
            } else {
                edit_groups_button.setText(R.string.map_text);
            }
        }
    }

    /**
     * Forwards to the near-me screen's add-group action when that screen is the selected tab;
     * otherwise nothing happens.
     */
    @OnClick({R.id.btnCreateGroups})
    public void OnClickCreateGroups() {
        Activity activity = getCurrentActivity();
        if (activity instanceof NearbyListConnectionsActivity) {
            ((NearbyListConnectionsActivity) activity).onGroupAddClicked();
        }
    }

    @OnClick({R.id.btnCreateChannel})
    public void OnClickCreateChannel() {
        CreateEditChannelActivity.start(this, false, true);
    }

    @OnClick(R.id.rlChallengeManage)
    void onClickCreateChallenge() {
        Navigator.navigateToCreateEditChallenge(this, 1);
    }

    /**
     * Rebuilds the whole bottom bar from the settings presenter: it clears every tab, adds one per
     * navigation item whose link is not "divider", gives each its icons, title colors and touch
     * handling, and finally reselects the previous or "home" tab. Without a settings presenter
     * only the top bar is shown.
     */
    protected void settingWhiteLabel() {
        layoutTopBar.setVisibility(View.VISIBLE);
        WhiteLabelSettingPresenter whiteLabelSettingPresenter = WhiteLabelSettingActivity.whiteLabelSettingPresenter;

        if (whiteLabelSettingPresenter != null) {

            setUpImageLogo(whiteLabelSettingPresenter);

            loadMainNavigationMenuIcons();

            if (whiteLabelSettingPresenter.getMobileMainNavigationBackgroundColor() != null) {
                findViewById(android.R.id.tabs).setBackgroundColor(Color.parseColor(whiteLabelSettingPresenter.getMobileMainNavigationBackgroundColor().value));
            }
            // Saved before clearAllTabs so the same tab can be selected after the rebuild.
            String currentTabTag = tabHost.getCurrentTabTag();

            if (whiteLabelSettingPresenter.mainMobileNavigationList() != null) {
                LayoutInflater tabHostLayout = getLayoutInflater();
                items = whiteLabelSettingPresenter.mainMobileNavigationList();
                // ColorStateList uses the first state set that matches, so the selected state must
                // come before the empty set that matches everything.
                final int[][] states = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                };
                final int[] colors;
                if (whiteLabelSettingPresenter.getMobileMainNavigationItemColorActive() != null) {
                    colors = new int[]{
                            Color.parseColor(whiteLabelSettingPresenter.getMobileMainNavigationItemColorActive().value),
                            Color.parseColor(whiteLabelSettingPresenter.getMobileMainNavigationItemColor().value)};
                } else {
                    colors = new int[]{R.color.black, R.color.black_70_opacity};
                }

                final ColorStateList colorStateList = new ColorStateList(states, colors);
                // Tabs and pending icon entries are cleared together so the rebuild starts from an
                // empty bar and no entries are duplicated.
                tabHost.clearAllTabs();
                missLoadBottomBars.clear();
                for (int i = 0; i < items.size(); i++) {

                    WhiteLabelSettingResponse.MobileMainNavigation.Item item = items.get(i);

                    // Dividers and items without a link get no tab.
                    if (item.linkto != null && !"divider".equals(item.linkto.value)) {
                        String icon = null;
                        String iconActive = null;

                        Intent intent = new Intent();

                        if (item.linkto != null && item.linkto.value != null) {

                            // Captured for the touch listeners, which run later after the loop has
                            // moved on.
                            final int index = i;
                            File iconNavigationFile = whiteLabelSettingPresenter.getMainNavigation(item);
                            if (iconNavigationFile != null) {
                                icon = iconNavigationFile.getAbsolutePath();
                            } else {
                                File iconNavigationFileDefault = whiteLabelSettingPresenter.getMainNavigationDefault(item);
                                if (iconNavigationFileDefault != null) {
                                    icon = iconNavigationFileDefault.getAbsolutePath();
                                }
                            }

                            File iconNavigationFileActive = whiteLabelSettingPresenter.getMainNavigationActive(item);
                            if (iconNavigationFileActive != null) {
                                iconActive = iconNavigationFileActive.getAbsolutePath();
                            } else {
                                File iconNavigationFileActiveDefault = whiteLabelSettingPresenter.getMainNavigationActiveDefault(item);
                                if (iconNavigationFileActiveDefault != null) {
                                    iconActive = iconNavigationFileActiveDefault.getAbsolutePath();
                                }
                            }

                            // An item without an active icon uses its normal icon for both states.
                            if (TextUtils.isEmpty(iconActive)) {
                                iconActive = icon;
                            }

                            MissLoadingBottomBar bottomBar = new MissLoadingBottomBar();
                            bottomBar.item = item;

                            switch (item.linkto.value) {
                                // The near-me tabs differ only in their initial search type and
                                // tag; all of them hide the search-type selector and report type
                                // changes to the near-me listener.
                                case "location":
                                case "places":
                                    intent.setClass(this, NearbyListConnectionsActivity.class);
                                    intent.putExtra("nearme_start_parameters", NearbyListConnectionsActivity.NearMeStartParameters.builder()
                                            .start()
                                            .initialSearch(NearMeSearchType.PLACES)
                                            .showSearchTypeSelector(false)
                                            .setSearchTypesListener(onNearMeSearchTypeChangedListener)
                                            .build());
                                    ViewGroup tabIndicatorLocationPlaces = (ViewGroup) tabHostLayout.inflate(R.layout.tab_item_groups, null, false);
                                    TabHost.TabSpec tabSpecLocationPlaces = tabHost.newTabSpec("places").setIndicator(tabIndicatorLocationPlaces).setContent(intent);
                                    ImageView imageViewLocationPlaces = tabIndicatorLocationPlaces.findViewById(R.id.ivChannel);
                                    bottomBar.imageView = imageViewLocationPlaces;
                                    if (imageViewLocationPlaces != null && icon != null && iconActive != null) {
                                        UIUtils.setImageDrawable(imageViewLocationPlaces, icon, iconActive, colors);
                                    }

                                    TextView tvTitleLocationPlaces = tabIndicatorLocationPlaces.findViewById(R.id.btnTabGroup);
                                    if (tvTitleLocationPlaces != null) {
                                        tvTitleLocationPlaces.setText(item.title);
                                        tvTitleLocationPlaces.setTextColor(colorStateList);

                                    }
                                    tabHost.addTab(tabSpecLocationPlaces);

                                    // The touch listener returns true for every event, so the tab
                                    // changes only through the gesture detector: a confirmed
                                    // single tap selects the tab and hides its badge, and a double
                                    // tap goes to onDoubleTappedItem. The tab view is fetched at
                                    // the items index i.
                                    getTabWidget().getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                                        private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                                            @Override
                                            public boolean onDoubleTap(MotionEvent e) {
                                                onDoubleTappedItem(index, item);
                                                return super.onDoubleTap(e);
                                            }

                                            @Override
                                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                                setToolBarVisibility(item.linkto.value);
                                                tabHost.setCurrentTab(index);
                                                if (getTabHost() != null) {
                                                    isShowBadgeView = false;
                                                    TextView textView = tabIndicatorLocationPlaces.findViewById(R.id.txtChannel);
                                                    textView.setVisibility(View.GONE);
                                                }

                                                return super.onSingleTapConfirmed(e);
                                            }
                                        });

                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            gestureDetector.onTouchEvent(event);
                                            return true;
                                        }
                                    });
                                    break;

                                case "groups":
                                    intent.setClass(this, NearbyListConnectionsActivity.class);
                                    intent.putExtra("nearme_start_parameters", NearbyListConnectionsActivity.NearMeStartParameters.builder()
                                            .start()
                                            .initialSearch(NearMeSearchType.GROUPS)
                                            .showSearchTypeSelector(false)
                                            .setSearchTypesListener(onNearMeSearchTypeChangedListener)
                                            .build());
                                    ViewGroup tabIndicatorGroup = (ViewGroup) tabHostLayout.inflate(R.layout.tab_item_groups, null, false);
                                    TabHost.TabSpec tabSpecGroup = tabHost.newTabSpec("groups").setIndicator(tabIndicatorGroup).setContent(intent);
                                    ImageView imageViewGroups = tabIndicatorGroup.findViewById(R.id.ivChannel);
                                    bottomBar.imageView = imageViewGroups;
                                    if (imageViewGroups != null && icon != null && iconActive != null) {
                                        UIUtils.setImageDrawable(imageViewGroups, icon, iconActive, colors);
                                    }

                                    TextView tvTitleGroups = tabIndicatorGroup.findViewById(R.id.btnTabGroup);
                                    if (tvTitleGroups != null) {
                                        tvTitleGroups.setText(item.title);
                                        tvTitleGroups.setTextColor(colorStateList);

                                    }
                                    tabHost.addTab(tabSpecGroup);

                                    getTabWidget().getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                                        private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                                            @Override
                                            public boolean onDoubleTap(MotionEvent e) {
                                                onDoubleTappedItem(index, item);
                                                return super.onDoubleTap(e);
                                            }

                                            @Override
                                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                                setToolBarVisibility(item.linkto.value);
                                                tabHost.setCurrentTab(index);
                                                if (getTabHost() != null) {
                                                    isShowBadgeView = false;
                                                    TextView textView = tabIndicatorGroup.findViewById(R.id.txtChannel);
                                                    textView.setVisibility(View.GONE);
                                                }

                                                return super.onSingleTapConfirmed(e);
                                            }
                                        });

                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            gestureDetector.onTouchEvent(event);
                                            return true;
                                        }
                                    });
                                    break;

                                case "events":
                                    intent.setClass(this, NearbyListConnectionsActivity.class);
                                    intent.putExtra("nearme_start_parameters", NearbyListConnectionsActivity.NearMeStartParameters.builder()
                                            .start()
                                            .initialSearch(NearMeSearchType.EVENTS)
                                            .showSearchTypeSelector(false)
                                            .setSearchTypesListener(onNearMeSearchTypeChangedListener)
                                            .build());
                                    ViewGroup tabIndicatorLocationEvents = (ViewGroup) tabHostLayout.inflate(R.layout.tab_item_groups, null, false);
                                    TabHost.TabSpec tabSpecEvents = tabHost.newTabSpec("events").setIndicator(tabIndicatorLocationEvents).setContent(intent);
                                    ImageView imageViewEvents = tabIndicatorLocationEvents.findViewById(R.id.ivChannel);
                                    bottomBar.imageView = imageViewEvents;
                                    if (imageViewEvents != null && icon != null && iconActive != null) {
                                        UIUtils.setImageDrawable(imageViewEvents, icon, iconActive, colors);
                                    }

                                    TextView tvTitleEvents = tabIndicatorLocationEvents.findViewById(R.id.btnTabGroup);
                                    if (tvTitleEvents != null) {
                                        tvTitleEvents.setText(item.title);
                                        tvTitleEvents.setTextColor(colorStateList);

                                    }
                                    tabHost.addTab(tabSpecEvents);

                                    getTabWidget().getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                                        private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                                            @Override
                                            public boolean onDoubleTap(MotionEvent e) {
                                                onDoubleTappedItem(index, item);
                                                return super.onDoubleTap(e);
                                            }

                                            @Override
                                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                                setToolBarVisibility(item.linkto.value);
                                                tabHost.setCurrentTab(index);
                                                if (getTabHost() != null) {
                                                    isShowBadgeView = false;
                                                    TextView textView = tabIndicatorLocationEvents.findViewById(R.id.txtChannel);
                                                    textView.setVisibility(View.GONE);
                                                }

                                                return super.onSingleTapConfirmed(e);
                                            }
                                        });

                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            gestureDetector.onTouchEvent(event);
                                            return true;
                                        }
                                    });
                                    break;

                                case "deals":
                                    intent.setClass(this, NearbyListConnectionsActivity.class);
                                    intent.putExtra("nearme_start_parameters", NearbyListConnectionsActivity.NearMeStartParameters.builder()
                                            .start()
                                            .initialSearch(NearMeSearchType.OFFERS)
                                            .showSearchTypeSelector(false)
                                            .setSearchTypesListener(onNearMeSearchTypeChangedListener)
                                            .build());
                                    ViewGroup tabIndicatorLocationOffer = (ViewGroup) tabHostLayout.inflate(R.layout.tab_item_groups, null, false);
                                    TabHost.TabSpec tabSpecOffer = tabHost.newTabSpec("deals").setIndicator(tabIndicatorLocationOffer).setContent(intent);
                                    ImageView imageViewOffer = tabIndicatorLocationOffer.findViewById(R.id.ivChannel);
                                    bottomBar.imageView = imageViewOffer;
                                    if (imageViewOffer != null && icon != null && iconActive != null) {
                                        UIUtils.setImageDrawable(imageViewOffer, icon, iconActive, colors);
                                    }

                                    TextView tvTitleOffer = tabIndicatorLocationOffer.findViewById(R.id.btnTabGroup);
                                    if (tvTitleOffer != null) {
                                        tvTitleOffer.setText(item.title);
                                        tvTitleOffer.setTextColor(colorStateList);

                                    }
                                    tabHost.addTab(tabSpecOffer);

                                    getTabWidget().getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                                        private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                                            @Override
                                            public boolean onDoubleTap(MotionEvent e) {
                                                onDoubleTappedItem(index, item);
                                                return super.onDoubleTap(e);
                                            }

                                            @Override
                                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                                setToolBarVisibility(item.linkto.value);
                                                tabHost.setCurrentTab(index);
                                                if (getTabHost() != null) {
                                                    isShowBadgeView = false;
                                                    TextView textView = tabIndicatorLocationOffer.findViewById(R.id.txtChannel);
                                                    textView.setVisibility(View.GONE);
                                                }

                                                return super.onSingleTapConfirmed(e);
                                            }
                                        });

                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            gestureDetector.onTouchEvent(event);
                                            return true;
                                        }
                                    });
                                    break;

                                case "nearmeusers":
                                    intent.setClass(this, NearbyListConnectionsActivity.class);
                                    intent.putExtra("nearme_start_parameters", NearbyListConnectionsActivity.NearMeStartParameters.builder()
                                            .start()
                                            .initialSearch(NearMeSearchType.PEOPLE)
                                            .showSearchTypeSelector(false)
                                            .setSearchTypesListener(onNearMeSearchTypeChangedListener)
                                            .build());
                                    ViewGroup tabIndicatorLocationPeople = (ViewGroup) tabHostLayout.inflate(R.layout.tab_item_groups, null, false);
                                    TabHost.TabSpec tabSpecPeople = tabHost.newTabSpec("nearmeusers").setIndicator(tabIndicatorLocationPeople).setContent(intent);
                                    ImageView imageViewPeople = tabIndicatorLocationPeople.findViewById(R.id.ivChannel);
                                    bottomBar.imageView = imageViewPeople;
                                    if (imageViewPeople != null && icon != null && iconActive != null) {
                                        UIUtils.setImageDrawable(imageViewPeople, icon, iconActive, colors);
                                    }

                                    TextView tvTitlePeople = tabIndicatorLocationPeople.findViewById(R.id.btnTabGroup);
                                    if (tvTitlePeople != null) {
                                        tvTitlePeople.setText(item.title);
                                        tvTitlePeople.setTextColor(colorStateList);

                                    }
                                    tabHost.addTab(tabSpecPeople);

                                    getTabWidget().getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                                        private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                                            @Override
                                            public boolean onDoubleTap(MotionEvent e) {
                                                onDoubleTappedItem(index, item);
                                                return super.onDoubleTap(e);
                                            }

                                            @Override
                                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                                setToolBarVisibility(item.linkto.value);
                                                tabHost.setCurrentTab(index);
                                                if (getTabHost() != null) {
                                                    isShowBadgeView = false;
                                                    TextView textView = tabIndicatorLocationPeople.findViewById(R.id.txtChannel);
                                                    textView.setVisibility(View.GONE);
                                                }

                                                return super.onSingleTapConfirmed(e);
                                            }
                                        });

                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            gestureDetector.onTouchEvent(event);
                                            return true;
                                        }
                                    });
                                    break;

                                // Challenge, channel and tournament tabs use the channels
                                // indicator layout and open with the "home" extra set to true.
                                case "challenges":
                                    intent.setClass(this, ChallengeActivity.class);
                                    intent.putExtra("home", true);
                                    ViewGroup tabIndicatorChallenge = (ViewGroup) tabHostLayout.inflate(R.layout.tab_item_channels, null, false);
                                    TabHost.TabSpec tabSpecChallenge = tabHost.newTabSpec("challenges").setIndicator(tabIndicatorChallenge).setContent(intent);
                                    ImageView challengeImage = tabIndicatorChallenge.findViewById(R.id.ivChannel);
                                    bottomBar.imageView = challengeImage;
                                    if (challengeImage != null && icon != null && iconActive != null) {
                                        UIUtils.setImageDrawable(challengeImage, icon, iconActive, colors);
                                    }

                                    TextView tvTitleChallenges = tabIndicatorChallenge.findViewById(R.id.btnTabChannel);
                                    if (tvTitleChallenges != null) {
                                        tvTitleChallenges.setText(item.title);
                                        tvTitleChallenges.setTextColor(colorStateList);

                                    }
                                    tabHost.addTab(tabSpecChallenge);

                                    getTabWidget().getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                                        private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                                            @Override
                                            public boolean onDoubleTap(MotionEvent e) {
                                                onDoubleTappedItem(index, item);
                                                return super.onDoubleTap(e);
                                            }

                                            @Override
                                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                                setToolBarVisibility(item.linkto.value);
                                                tabHost.setCurrentTab(index);
                                                if (getTabHost() != null) {
                                                    isShowBadgeView = false;
                                                    TextView textView = tabIndicatorChallenge.findViewById(R.id.txtChannel);
                                                    textView.setVisibility(View.GONE);
                                                }

                                                return super.onSingleTapConfirmed(e);
                                            }
                                        });

                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            gestureDetector.onTouchEvent(event);
                                            return true;
                                        }
                                    });

                                    break;

                                // Training uses its own indicator layout and the txtTraining
                                // badge, which showBadeView also fills.
                                case "training":
                                    intent.setClass(this, TrainingActivityNew.class);
                                    intent.putExtra("home", true);
                                    ViewGroup tabIndicatorTraining = (ViewGroup) tabHostLayout.inflate(R.layout.tab_item_training, null, false);
                                    TabHost.TabSpec tabSpecTraining = tabHost.newTabSpec("training").setIndicator(tabIndicatorTraining).setContent(intent);
                                    ImageView trainingImage = tabIndicatorTraining.findViewById(R.id.ivTraining);
                                    bottomBar.imageView = trainingImage;
                                    if (trainingImage != null && icon != null && iconActive != null) {
                                        UIUtils.setImageDrawable(trainingImage, icon, iconActive, colors);
                                    }

                                    TextView tvTitleTraining = tabIndicatorTraining.findViewById(R.id.btnTabTraining);
                                    if (tvTitleTraining != null) {
                                        tvTitleTraining.setText(item.title);

                                    }
                                    tvTitleTraining.setTextColor(colorStateList);
                                    tabHost.addTab(tabSpecTraining);

                                    getTabWidget().getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                                        private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                                            @Override
                                            public boolean onDoubleTap(MotionEvent e) {
                                                onDoubleTappedItem(index, item);
                                                return super.onDoubleTap(e);
                                            }

                                            @Override
                                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                                setToolBarVisibility(item.linkto.value);
                                                tabHost.setCurrentTab(index);
                                                if (getTabHost() != null) {
                                                    isShowBadgeView = false;
                                                    TextView textView = tabIndicatorTraining.findViewById(R.id.txtTraining);
                                                    textView.setVisibility(View.GONE);
                                                }

                                                return super.onSingleTapConfirmed(e);
                                            }
                                        });

                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            gestureDetector.onTouchEvent(event);
                                            return true;
                                        }
                                    });
                                    break;
                                case "tournaments":
                                    intent.setClass(this, TournamentActivity.class);
                                    intent.putExtra("home", true);
                                    ViewGroup tabIndicatorTournament = (ViewGroup) tabHostLayout.inflate(R.layout.tab_item_channels, null, false);
                                    TabHost.TabSpec tabSpecTournament = tabHost.newTabSpec("tournaments").setIndicator(tabIndicatorTournament).setContent(intent);
                                    ImageView tournamentImage = tabIndicatorTournament.findViewById(R.id.ivChannel);
                                    bottomBar.imageView = tournamentImage;
                                    if (tournamentImage != null && icon != null && iconActive != null) {
                                        UIUtils.setImageDrawable(tournamentImage, icon, iconActive, colors);
                                    }

                                    TextView tvTitleTournament = tabIndicatorTournament.findViewById(R.id.btnTabChannel);
                                    if (tvTitleTournament != null) {
                                        tvTitleTournament.setText(item.title);
                                        tvTitleTournament.setTextColor(colorStateList);

                                    }
                                    tabHost.addTab(tabSpecTournament);

                                    getTabWidget().getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                                        private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                                            @Override
                                            public boolean onDoubleTap(MotionEvent e) {
                                                onDoubleTappedItem(index, item);
                                                return super.onDoubleTap(e);
                                            }

                                            @Override
                                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                                setToolBarVisibility(item.linkto.value);
                                                tabHost.setCurrentTab(index);
                                                if (getTabHost() != null) {
                                                    isShowBadgeView = false;
                                                    TextView textView = tabIndicatorTournament.findViewById(R.id.txtChannel);
                                                    textView.setVisibility(View.GONE);
                                                }

                                                return super.onSingleTapConfirmed(e);
                                            }
                                        });

                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            gestureDetector.onTouchEvent(event);
                                            return true;
                                        }
                                    });
                                    break;

                                // The schedule tab opens LocationsActivity, and its single tap
                                // does not touch any badge.
                                case "schedule":
                                    intent.setClass(this, LocationsActivity.class);
                                    ViewGroup tabIndicatorSchedule = (ViewGroup) tabHostLayout.inflate(R.layout.tab_item_locations, null, false);
                                    TabHost.TabSpec tabSpecSchedule = tabHost.newTabSpec("schedule").setIndicator(tabIndicatorSchedule).setContent(intent);
                                    ImageView scheduleImage = tabIndicatorSchedule.findViewById(R.id.ivLocations);
                                    bottomBar.imageView = scheduleImage;
                                    if (scheduleImage != null && icon != null && iconActive != null) {
                                        UIUtils.setImageDrawable(scheduleImage, icon, iconActive, colors);
                                    }

                                    TextView tvTitleSchedule = tabIndicatorSchedule.findViewById(R.id.btnTabLocations);
                                    if (tvTitleSchedule != null) {
                                        tvTitleSchedule.setText(item.title);
                                    }
                                    tvTitleSchedule.setTextColor(colorStateList);
                                    tabHost.addTab(tabSpecSchedule);

                                    getTabWidget().getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                                        private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                                            @Override
                                            public boolean onDoubleTap(MotionEvent e) {
                                                onDoubleTappedItem(index, item);
                                                return super.onDoubleTap(e);
                                            }

                                            @Override
                                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                                setToolBarVisibility(item.linkto.value);
                                                tabHost.setCurrentTab(index);
                                                return super.onSingleTapConfirmed(e);
                                            }
                                        });

                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            gestureDetector.onTouchEvent(event);
                                            return true;
                                        }
                                    });
                                    break;

                                case "channels":
                                    intent.setClass(this, ChannelActivity.class);
                                    intent.putExtra("home", true);
                                    ViewGroup tabIndicatorChannel = (ViewGroup) tabHostLayout.inflate(R.layout.tab_item_channels, null, false);
                                    TabHost.TabSpec tabSpecChannel = tabHost.newTabSpec("channels").setIndicator(tabIndicatorChannel).setContent(intent);
                                    ImageView channelImage = tabIndicatorChannel.findViewById(R.id.ivChannel);
                                    bottomBar.imageView = channelImage;
                                    if (channelImage != null && icon != null && iconActive != null) {
                                        UIUtils.setImageDrawable(channelImage, icon, iconActive, colors);
                                    }

                                    TextView tvTitleChannels = tabIndicatorChannel.findViewById(R.id.btnTabChannel);
                                    if (tvTitleChannels != null) {
                                        tvTitleChannels.setText(item.title);
                                        tvTitleChannels.setTextColor(colorStateList);

                                    }
                                    tabHost.addTab(tabSpecChannel);

                                    getTabWidget().getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                                        private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                                            @Override
                                            public boolean onDoubleTap(MotionEvent e) {
                                                onDoubleTappedItem(index, item);
                                                return super.onDoubleTap(e);
                                            }

                                            @Override
                                            public boolean onSingleTapConfirmed(MotionEvent e) {

                                                setToolBarVisibility(item.linkto.value);
                                                tabHost.setCurrentTab(index);
                                                if (getTabHost() != null) {
                                                    isShowBadgeView = false;
                                                    TextView textView = tabIndicatorChannel.findViewById(R.id.txtChannel);
                                                    textView.setVisibility(View.GONE);
                                                }

                                                return super.onSingleTapConfirmed(e);
                                            }
                                        });

                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            gestureDetector.onTouchEvent(event);
                                            return true;
                                        }
                                    });
                                    break;
                                case "chat":
                                    intent.setClass(this, MainChatV3Activity.class);
                                    ViewGroup tabIndicatorChat = (ViewGroup) tabHostLayout.inflate(R.layout.tab_item_chat, null, false);
                                    // Clicking the chat icon area records its index in indexTab
                                    // and selects the tab.
                                    tabIndicatorChat.findViewById(R.id.flChat).setOnClickListener(v -> {
                                        onChatTabClick(index);
                                    });
                                    txtChatCount = tabIndicatorChat.findViewById(R.id.txtChat);

                                    TabHost.TabSpec tabSpecChat = tabHost.newTabSpec("chat").setIndicator(tabIndicatorChat).setContent(intent);
                                    ImageView imageViewChat = tabIndicatorChat.findViewById(R.id.ivChat);
                                    bottomBar.imageView = imageViewChat;
                                    if (imageViewChat != null && icon != null && iconActive != null) {
                                        UIUtils.setImageDrawable(imageViewChat, icon, iconActive, colors);
                                    }

                                    TextView tvTitleChat = tabIndicatorChat.findViewById(R.id.txtChatContent);
                                    if (tvTitleChat != null) {
                                        tvTitleChat.setText(item.title);
                                        tvTitleChat.setTextColor(colorStateList);

                                    }
                                    tabHost.addTab(tabSpecChat);

                                    getTabWidget().getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                                        private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                                            @Override
                                            public boolean onDoubleTap(MotionEvent e) {
                                                onDoubleTappedItem(index, item);
                                                return super.onDoubleTap(e);
                                            }

                                            @Override
                                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                                setToolBarVisibility(item.linkto.value);
                                                tabHost.setCurrentTab(index);
                                                // The chat tab's single tap only records that the
                                                // address-book sync was asked; it leaves the badge
                                                // alone.
                                                if (!isAskedToSyncAddressBook) {
                                                    isAskedToSyncAddressBook = true;
                                                }

                                                return super.onSingleTapConfirmed(e);
                                            }
                                        });

                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            gestureDetector.onTouchEvent(event);
                                            return true;
                                        }
                                    });
                                    break;

                                // "near_me" uses the default start parameters, so the search-type
                                // selector keeps its default behavior.
                                case "near_me":
                                    intent.setClass(this, NearbyListConnectionsActivity.class);
                                    intent.putExtra("nearme_start_parameters", NearbyListConnectionsActivity.NearMeStartParameters.builder()
                                            .defaultParameters()
                                            .setSearchTypesListener(onNearMeSearchTypeChangedListener)
                                            .build());
                                    ViewGroup tabIndicatorNearMeUsers = (ViewGroup) tabHostLayout.inflate(R.layout.tab_item_groups, null, false);
                                    TabHost.TabSpec tabSpecNearMeUsers = tabHost.newTabSpec("near_me").setIndicator(tabIndicatorNearMeUsers).setContent(intent);
                                    ImageView imageViewNearMeUsers = tabIndicatorNearMeUsers.findViewById(R.id.ivChannel);
                                    bottomBar.imageView = imageViewNearMeUsers;
                                    if (imageViewNearMeUsers != null && icon != null && iconActive != null) {
                                        UIUtils.setImageDrawable(imageViewNearMeUsers, icon, iconActive, colors);
                                    }

                                    TextView txtBtnNears = tabIndicatorNearMeUsers.findViewById(R.id.btnTabGroup);
                                    if (txtBtnNears != null) {
                                        txtBtnNears.setText(item.title);
                                        txtBtnNears.setTextColor(colorStateList);

                                    }
                                    tabHost.addTab(tabSpecNearMeUsers);

                                    getTabWidget().getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                                        private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                                            @Override
                                            public boolean onDoubleTap(MotionEvent e) {
                                                onDoubleTappedItem(index, item);
                                                return super.onDoubleTap(e);
                                            }

                                            @Override
                                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                                setToolBarVisibility(item.linkto.value);
                                                tabHost.setCurrentTab(index);
                                                if (getTabHost() != null) {
                                                    isShowBadgeView = false;
                                                    TextView textView = tabIndicatorNearMeUsers.findViewById(R.id.txtChannel);
                                                    textView.setVisibility(View.GONE);
                                                }

                                                return super.onSingleTapConfirmed(e);
                                            }
                                        });

                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            gestureDetector.onTouchEvent(event);
                                            return true;
                                        }
                                    });
                                    break;

                                // Until the chat icon sets indexTab, a "home" item becomes the
                                // tab selected after the rebuild.
                                case "home":
                                    if (indexTab == 0) {
                                        currentTabTag = item.linkto.value;
                                    }
                                    // fall through
                                case "internal_url":
                                    // A non-empty link URL and the title become url and title
                                    // extras; because each case falls through, an "internal_url"
                                    // item also gets the interests and ecosystem extras, and a
                                    // "home" item gets all of them.
                                    if (!TextUtils.isEmpty(item.linkto_url())) {
                                        intent.putExtra("url", item.linkto_url());
                                        intent.putExtra("title", item.title);
                                    }
                                    // fall through
                                case "set-interests":
                                    // Reached by set-interests and by every case above it.
                                    intent.putExtra("key_interests", "MainActivity");
                                    // fall through
                                case "change-ecosystem":
                                    intent.putExtra("key_change_ecosystems", "MainActivity");
                                    intent.putExtra(ChangeEcosystemsActivity.BUNDLE_ARG_ACTION_NAME, "");
                                    // fall through
                                default:
                                    // Every item reaching the default has its deep-link data
                                    // parsed into the intent and its target class taken from
                                    // getClassByLinkto.
                                    NavigationDLHelper.parseDLData(this, item.linkto.value, intent);
                                    intent.setClass(this, getClassByLinkto(item.linkto.value));
                                    ViewGroup tabIndicatorHome = (ViewGroup) tabHostLayout.inflate(R.layout.tab_item_home, null, false);
                                    TabHost.TabSpec tabSpecHome = tabHost.newTabSpec(item.linkto.value).setIndicator(tabIndicatorHome).setContent(intent);
                                    ImageView imageViewHome = tabIndicatorHome.findViewById(R.id.ivHome);
                                    bottomBar.imageView = imageViewHome;
                                    if (imageViewHome != null && icon != null && iconActive != null) {
                                        UIUtils.setImageDrawable(imageViewHome, icon, iconActive, colors);
                                    }

                                    TextView tvTitleHome = tabIndicatorHome.findViewById(R.id.titleNavigation);
                                    if (tvTitleHome != null) {
                                        tvTitleHome.setText(item.title);
                                        tvTitleHome.setTextColor(colorStateList);

                                    }
                                    tabHost.addTab(tabSpecHome);

                                    // Resolved once here so putEvent can tell whether a non-home
                                    // item would land on HomeActivity.
                                    final Class<?> openedClass = getClassByLinkto(item.linkto.value);
                                    final int index1 = i;

                                    getTabWidget().getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                                        private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                                            @Override
                                            public boolean onDoubleTap(MotionEvent e) {
                                                onDoubleTappedItem(index1, item);
                                                return super.onDoubleTap(e);
                                            }

                                            @Override
                                            public boolean onSingleTapConfirmed(MotionEvent e) {

                                                // external_url opens in the browser and wallet,
                                                // membership or payment links go through the
                                                // deep-link helper, and neither selects the tab;
                                                // other links select it only when putEvent returns
                                                // true and the link is not share_the_app.
                                                if ("external_url".equals(item.linkto.value)) {
                                                    if (item.linkto_headers() == null) {
                                                        Navigator.openWebExternalURL(self(), item.linkto_url());
                                                    } else {
                                                        Navigator.openWebExternalURL(self(), item.linkto_url(), item.linkto_headers());
                                                    }
                                                } else if (isItemPointingToWeb(item.linkto.value)) {
                                                    NavigationDLHelper.parseDLData(self(), item.linkto.value, null);
                                                } else {
                                                    setToolBarVisibility(item.linkto.value);
                                                    boolean canOpen = putEvent(item.linkto, openedClass);
                                                    if (!"share_the_app".equals(item.linkto.value) && canOpen) {
                                                        tabHost.setCurrentTab(index1);
                                                    }
                                                }


                                                return super.onSingleTapConfirmed(e);
                                            }
                                        });

                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            gestureDetector.onTouchEvent(event);
                                            return true;
                                        }
                                    });
                                    break;
                            }

                            // Added for every item that got a tab, so the list size is the tab
                            // count used by the download threshold.
                            missLoadBottomBars.add(bottomBar);
                        }
                    }
                }

            }

            // Restores the listener removed by onPause and reselects the saved or "home" tab.
            tabHost.setOnTabChangedListener(this);
            selectHomeButton(currentTabTag);
        }
    }

    /**
     * Matches substrings, so any link containing "wallet", "membership" or "paymentmethod" counts,
     * for example "my_wallet".
     */
    private boolean isItemPointingToWeb(String linkTo) {
        return !TextUtils.isEmpty(linkTo) &&
                (
                        linkTo.contains("wallet") ||
                                linkTo.contains("membership") ||
                                linkTo.contains("paymentmethod")
                );
    }

    /**
     * Acts only when the double-tapped tab is already selected, and then forwards to the tab's
     * activity if it implements IDoubleTapMainTabIcon.
     */
    private void onDoubleTappedItem(int index, WhiteLabelSettingResponse.MobileMainNavigation.Item item) {
        if (tabHost == null || item == null) {
            return;
        }

        if (tabHost.getCurrentTab() != index) {
            LogCat.d(TAG, "Double-tapped: " + item.linkto.value + " but not current tab so returning.");
            return;
        }

        Activity currentActivity = getCurrentActivity();
        LogCat.d(TAG, "Double-tapped: " + item.linkto.value + " Current Activity is: " + currentActivity.getClass().getSimpleName());

        if (currentActivity instanceof IDoubleTapMainTabIcon) {
            ((IDoubleTapMainTabIcon) currentActivity).onDoubleTappedMainTabIcon();
        }
    }

    /**
     * TabHost fires the change listener only when the tab really changes, so reselecting the same
     * tag calls onTabChanged directly to refresh the top bar; an unknown or empty tag leaves the
     * selection as it is.
     */
    private void selectHomeButton(String currentTabTag) {
        String tabTag = tabHost.getCurrentTabTag();
        if (TextUtils.isEmpty(tabTag) || TextUtils.isEmpty(currentTabTag) || !tabTag.equals(currentTabTag)) {
            tabHost.setCurrentTabByTag(currentTabTag);
        } else {
            onTabChanged(currentTabTag);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the permissions dispatcher route the result to locationAccess or
        // accessLocationDenied.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    /**
     * Maps a link value to the activity its tab opens; values not listed are resolved by
     * NavigationDLHelper from the deep-link type.
     */
    private Class<?> getClassByLinkto(String linkTo) {
        switch (linkTo) {
            case "external_url":
            case "internal_url":
                return SkylabWebViewActivity.class;
            case "set-interests":
                return UserEditInterestActivity.class;
            case "groups":
            case "nearmeusers":
            case "near_me":
            case "schedule":
                return NearbyListConnectionsActivity.class;
            case "search":
                return SearchActivity.class;
            case "contacts":
                return ContactsActivity.class;
            case "profile":
                return ProfileActivity.class;
            case "change-ecosystem":
                return ChangeEcosystemsActivity.class;
            case "home":
                return HomeActivity.class;
            case "tags":
                return TagMenuActivity.class;
            case "notification_center":
                return NotificationActivity.class;
            case "training":
                return TrainingActivityNew.class;
            case "location":
                return LocationsActivity.class;
            default:
                return NavigationDLHelper.getDlObject(linkTo).getClassByType();
        }
    }

    /**
     * Returns whether the caller may select the tab. Support email, next lesson, coming-soon and
     * share links run their action and return false, and any non-home link that resolves to
     * HomeActivity shows coming soon and returns false. Links containing /photo_verify/ or
     * /task_type/ never select a tab.
     */
    private boolean putEvent(WhiteLabelSettingResponse.Linkto linkto, Class<?> openedClass) {
        if (!linkto.value.contains("/photo_verify/") && !linkto.value.contains("/task_type/")) {
            switch (linkto.value) {
                case "next_available_lesson":
                    mainPresenter.getNextOpenLesson();
                    return false;
                case "email_support":
                    Navigator.openEmailActivity(this, getSupportEmail(), getSupportEmailSubject());
                    return false;
                case "coming":
                    DialogFactory.showSimpleDialog(this, "", getString(R.string.message_coming_soon));
                    return false;
                case "share_the_app":
                    onShareClick();
                    return false;
                default:
                    if (!"home".equals(linkto.value) && openedClass.equals(HomeActivity.class)) {
                        DialogFactory.showSimpleDialog(this, "", getString(R.string.message_coming_soon));
                        return false;
                    }
                    return true;
            }
        }

        // selfie links carry a single numeric id
        Pattern pattern = Pattern.compile("-?\\d+");
        List<String> numbers = new LinkedList<>();
        if (!TextUtils.isEmpty(linkto.value)) {
            Matcher matcher = pattern.matcher(linkto.value);
            while (matcher.find()) {
                numbers.add(matcher.group());
            }
        }
        // Only a link with exactly one integer opens the selfie flow: "/photo_verify/42" yields
        // 42, while "/task_type/3/photo_verify/42" yields two numbers and does nothing. The
        // optional minus sign makes "-5" parse as -5.
        if (numbers.size() == 1) {
            onSelfieClick(new WhiteLabelSettingResponse.LinktoData(linkto.title, Long.parseLong(numbers.get(0))));
        }
        return false;
    }

    /**
     * Returns null when there is no settings presenter or no support email; the subject getter
     * below follows the same rule.
     */
    private String getSupportEmail() {
        WhiteLabelSettingPresenter whiteLabelSettingPresenter = WhiteLabelSettingActivity.whiteLabelSettingPresenter;
        if (whiteLabelSettingPresenter != null && whiteLabelSettingPresenter.getSupportEmail() != null) {
            return whiteLabelSettingPresenter.getSupportEmail();
        }
        return null;
    }

    private String getSupportEmailSubject() {
        WhiteLabelSettingPresenter whiteLabelSettingPresenter = WhiteLabelSettingActivity.whiteLabelSettingPresenter;
        if (whiteLabelSettingPresenter != null && whiteLabelSettingPresenter.getSupportEmailSubject() != null) {
            return whiteLabelSettingPresenter.getSupportEmailSubject();
        }
        return null;
    }

    private void setToolBarVisibility(String linkTo) {
        boolean hideToolBar = "tags".equals(linkTo) || "external_url".equals(linkTo) || "internal_url".equals(linkTo);
        layoutTopBar.setVisibility(hideToolBar ? View.GONE : View.VISIBLE);
    }

    @Override
    public void hideSoftKeyboard() {
        // Posted to the root view so it runs after the current event has finished.
        getWindow().getDecorView().getRootView().post(() -> UIUtils.hideSoftKeyboard(this));
    }

    /**
     * Back closes an open menu first; otherwise the default back handling runs and then the exit
     * dialog is shown.
     */
    @Override
    public void onBackPressed() {
        if (isMenuOpened) {
            closeMenu();
        } else {
            super.onBackPressed();
            exitApp();
        }
    }

    @Override
    public void updateChecked(String currentVersion, boolean alertUpdate, boolean requiredUpdate) {
        // A dialog appears when either an optional or a required update is reported; a null
        // current version falls back to the fixed version name used elsewhere in this class, and
        // the main container id is passed as blur_id.
        if (alertUpdate || requiredUpdate) {
            Bundle args = new Bundle();
            args.putString("current_version", currentVersion == null ? "5.0.8" : currentVersion);
            args.putBoolean("alert_update", alertUpdate);
            args.putBoolean("required_update", requiredUpdate);
            args.putInt("blur_id", R.id.mainContainer);
            DialogFactory.showUpdateDialog(getFragmentManager(), args, this);
        }
    }

    /**
     * Reflects the flag set at the end of a menu animation, not its start.
     */
    public boolean isMenuOpen() {
        return isMenuOpened;
    }

    @Override
    public void onComingSoonListener() {
        DialogFactory.showSimpleDialog(this, getString(R.string.message_coming_soon));
    }

    @OnClick({R.id.btnNotification})
    public void onNotificationButtonClick() {
        // Opens the notification screen and hides the count until the next positive count arrives.
        Navigator.openNotificationActivity(this);
        btnNotification.setVisibility(View.GONE);
    }

    @OnClick(R.id.layoutFavorites)
    public void onFavoriteClicked() {
        startActivity(new Intent(getContext(), LocationsFavoritesActivity.class));
    }

    @OnClick({R.id.btnOpenMenu})
    public void onMenuButtonClick() {
        // Toggles the side menu; taps during an animation are ignored.
        if (!blockUI) {

            if (!isMenuOpened) {
                openMenu();
            } else {
                closeMenu();
            }

        }
    }

    @OnClick(R.id.clickMask)
    public void onMaskClick() {
        if (!blockUI) {
            // Tapping outside the menu resets any pending screen to NONE and closes the menu.
            openAfterMenuClosed = OpenAfterMenuClosed.NONE;
            closeMenu();
        }
    }

    @Override
    public void onHomeListener() {
        Navigator.openHomeActivity(this);
    }

    @Override
    public void tapedOnContact(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item) {
        // Menu entries act only while the menu is fully open and not animating.
        if (!blockUI && isMenuOpened) {
            Navigator.openContacts(this);
        }
    }

    @Override
    public void tapedOnStore(String storeUrl, String titleButton, WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item) {
        if (!blockUI && isMenuOpened) {
            // External URLs open in the browser, with headers when the item has them; other items
            // open in the in-app web view unless they carry headers, in which case the item's own
            // URL opens in the browser.
            if ("external_url".equals(item.linkto.value)) {
                if (item.linkto_headers() == null) {
                    Navigator.openWebExternalURL(self(), item.linkto_url());
                } else {
                    Navigator.openWebExternalURL(self(), item.linkto_url(), item.linkto_headers());
                }
            } else {
                if (item.linkto_headers() == null) {
                    Navigator.openSkyLabWebView(self(), storeUrl, titleButton);
                } else {
                    Navigator.openWebExternalURL(self(), item.linkto_url(), item.linkto_headers());
                }
            }
        }
    }

    @Override
    public void onChannelClick(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item) {
        // If a tab with the item's tag exists, it is selected and the top bar shown;
        // setCurrentTabByTag does nothing for an unknown tag, so the tags differ and a standalone
        // screen starts instead. The training, groups, places, people, offers and events handlers
        // below follow the same pattern.
        closeMenu();
        tabHost.setCurrentTabByTag(item.linkto.value);
        String currentTabTag = tabHost.getCurrentTabTag();
        if (currentTabTag != null && currentTabTag.equals(item.linkto.value)) {
            layoutTopBar.setVisibility(View.VISIBLE);
        } else {
            ChannelActivity.start(this);
        }

    }

    @Override
    public void onTrainingClick(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item) {
        closeMenu();
        tabHost.setCurrentTabByTag(item.linkto.value);
        String currentTabTag = tabHost.getCurrentTabTag();
        if (currentTabTag != null && currentTabTag.equals(item.linkto.value)) {
            layoutTopBar.setVisibility(View.VISIBLE);
        } else {
            TrainingActivityNew.start(this, null);
        }


    }

    @Override
    public void onFriendsClick() {
        FriendsActivity.start(self(), 0);
    }

    @Override
    public void onGroupsClick(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item) {
        closeMenu();
        tabHost.setCurrentTabByTag(item.linkto.value);
        String currentTabTag = tabHost.getCurrentTabTag();
        if (currentTabTag != null && currentTabTag.equals(item.linkto.value)) {
            layoutTopBar.setVisibility(View.VISIBLE);
        } else {
            NearbyListConnectionsActivity.start(this, NearbyListConnectionsActivity.NearMeStartParameters.builder()
                    .start()
                    .showSearchTypeSelector(false)
                    .initialSearch(NearMeSearchType.GROUPS)
                    .showAppBar(true)
                    .setSearchTypesListener(onNearMeSearchTypeChangedListener)
                    .build());
        }
    }

    @Override
    public void onPlacesClick(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item) {
        closeMenu();
        tabHost.setCurrentTabByTag(item.linkto.value);
        String currentTabTag = tabHost.getCurrentTabTag();
        if (currentTabTag != null && currentTabTag.equals(item.linkto.value)) {
            layoutTopBar.setVisibility(View.VISIBLE);
        } else {
            NearbyListConnectionsActivity.start(this, NearbyListConnectionsActivity.NearMeStartParameters.builder()
                    .start()
                    .showSearchTypeSelector(false)
                    .initialSearch(NearMeSearchType.PLACES)
                    .showAppBar(true)
                    .setSearchTypesListener(onNearMeSearchTypeChangedListener)
                    .build());
        }
    }

    @Override
    public void onPeopleClick(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item) {
        closeMenu();
        tabHost.setCurrentTabByTag(item.linkto.value);
        String currentTabTag = tabHost.getCurrentTabTag();
        if (currentTabTag != null && currentTabTag.equals(item.linkto.value)) {
            layoutTopBar.setVisibility(View.VISIBLE);
        } else {
            NearbyListConnectionsActivity.start(this, NearbyListConnectionsActivity.NearMeStartParameters.builder()
                    .start()
                    .showSearchTypeSelector(false)
                    .initialSearch(NearMeSearchType.PEOPLE)
                    .showAppBar(true)
                    .setSearchTypesListener(onNearMeSearchTypeChangedListener)
                    .build());
        }
    }

    @Override
    public void onOffersClick(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item) {
        closeMenu();
        tabHost.setCurrentTabByTag(item.linkto.value);
        String currentTabTag = tabHost.getCurrentTabTag();
        if (currentTabTag != null && currentTabTag.equals(item.linkto.value)) {
            layoutTopBar.setVisibility(View.VISIBLE);
        } else {
            NearbyListConnectionsActivity.start(this, NearbyListConnectionsActivity.NearMeStartParameters.builder()
                    .start()
                    .showSearchTypeSelector(false)
                    .initialSearch(NearMeSearchType.OFFERS)
                    .showAppBar(true)
                    .setSearchTypesListener(onNearMeSearchTypeChangedListener)
                    .build());
        }
    }

    @Override
    public void onEventsClick(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item) {
        closeMenu();
        tabHost.setCurrentTabByTag(item.linkto.value);
        String currentTabTag = tabHost.getCurrentTabTag();
        if (currentTabTag != null && currentTabTag.equals(item.linkto.value)) {
            layoutTopBar.setVisibility(View.VISIBLE);
        } else {
            NearbyListConnectionsActivity.start(this, NearbyListConnectionsActivity.NearMeStartParameters.builder()
                    .start()
                    .showSearchTypeSelector(false)
                    .initialSearch(NearMeSearchType.EVENTS)
                    .showAppBar(true)
                    .setSearchTypesListener(onNearMeSearchTypeChangedListener)
                    .build());
        }
    }

    @Override
    public void onChatClick(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item) {
        closeMenu();
        // Unlike the handlers above, there is no standalone fallback; the top bar is shown even
        // when no chat tab exists.
        tabHost.setCurrentTabByTag(item.linkto.value);
        layoutTopBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSupportEmailClick(String supportEmail, String subject) {
        Navigator.openEmailActivity(this, supportEmail, subject);
    }

    @Override
    public void onShareClick() {
        // The share runs against the selected tab's activity; the loading dialog stays up until
        // the share callback records the share with the presenter.
        ShareUtils shareUtils = new ShareUtils(getCurrentActivity());
        showLoadingLoginUi();
        shareUtils.shareTheApp(() -> {
            mainPresenter.shareApp();
            hideLoadingLoginUi();
        });
    }

    @Override
    public void onSelfieClick(WhiteLabelSettingResponse.LinktoData linktoData) {
        if (mainPresenter != null && linktoData != null) {
            // Passes the task list held by the shared manager along with the link's numeric id.
            mainPresenter.getTaskTypeSelfie(AltazoManager.getInstance().getTasksResponse(), linktoData, linktoData.value);
        }
    }

    @Override
    public void onNotificationCenter() {
        Navigator.openNotificationActivity(this);
    }

    @Override
    public void onNextAvailableLesson() {
        mainPresenter.getNextOpenLesson();
    }

    @Override
    public void onProfileClick() {
        UserDBEntity userDBEntity = UserDBEntity.get();
        // Without a stored user nothing opens.
        if (userDBEntity == null) {
            return;
        }

        Navigator.openUserProfile(getContext(), userDBEntity.user_id);
    }

    @OnClick(R.id.rlCategoryManage)
    public void onChangeViralityContest() {

    }

    @Override
    public void onTagsListener(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item) {
        // If the tags item matches an active main tab, that tab is selected with the top bar
        // hidden; otherwise the tag menu screen opens.
        boolean opened = openScreenFromNav(item);
        if (opened) {
            layoutTopBar.setVisibility(View.GONE);
        } else {
            Navigator.openTagMenuSelectActivity(this);
        }
    }

    @Override
    public void onInterestsClick(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item) {
        // The interests editor opens with request code MAIN_ACTIVITY_OPEN_USER_EDIT_INTERESTS in
        // every case, and a matching main tab is also selected.
        Navigator.openEditInterestedTagsByMainActivity(this, MAIN_ACTIVITY_OPEN_USER_EDIT_INTERESTS);
        boolean opened = openScreenFromNav(item);
        if (opened) {
            layoutTopBar.setVisibility(View.GONE);
        }
    }

    public static final int MAIN_ACTIVITY_OPEN_USER_EDIT_INTERESTS = 1;


    @Override
    public void onChangeEcosystems(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item) {
        // A null item passes an empty title; the menu is closed after the screen is opened.
        Navigator.openUserChangeEcosystems(this, item != null ? item.title : "");
        closeMenu();
    }

    /**
     * Needs items from settingWhiteLabel and a non-null link value on the item; only navigation
     * items whose value is "on" match. On a match it closes the menu, selects the tab by tag and
     * returns true.
     */
    private boolean openScreenFromNav(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item) {
        for (WhiteLabelSettingResponse.MobileMainNavigation.Item itemNav : items) {
            boolean isActived = "on".equals(itemNav.value);
            if (isActived && item.linkto != null && itemNav.linkto != null && item.linkto.value.equals(itemNav.linkto.value)) {
                closeMenu();
                tabHost.setCurrentTabByTag(item.linkto.value);
                return true;
            }
        }
        return false;
    }

    @Override
    public void parseDLDataForClick(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item) {
        NavigationDLHelper.parseDLData(this, item.linkto.value, item, null);
    }

    @OnClick({R.id.logout_layout})
    public void tapedOnLogOut() {
        // Ignored while a menu animation runs; the forced-logout socket event and the logout
        // EventBus event reuse this path.
        if (!blockUI) {
            this.mainPresenter.processLogout(this);
        }
    }

    @OnClick({R.id.setting_layout})
    public void tapedOnSetting() {
        Navigator.openSettingActivity(this);
        closeMenu();
    }

    @OnClick({R.id.userImage})
    public void tapedOnAvatar() {
        // Acts only with the menu fully open; the menu closes even when no stored user exists to
        // open a profile for.
        if (!blockUI && isMenuOpened) {
            closeMenu();
            UserDBEntity userDBEntity = UserDBEntity.get();
            if (userDBEntity == null) {
                return;
            }

            Navigator.openUserProfile(getContext(), userDBEntity.user_id);
        }
    }

    /**
     * Users allowed to stream join as viewers when the stream is live with an admin, and otherwise
     * open LiveStreamActivity to start it with the stored config and mFlag as text. Other users
     * see the live viewer when it is live and the most recent video when not. Album and metadata
     * come from the presenter's current application stream.
     */
    @Override
    public void goToViewLiveStream(FetchLiveStreamResponse response) {

        if (mainLiveStreamPresenter.isLoggedInUserAllowedToStartLiveStream()) {
            if (!TextUtils.isEmpty(response.getAdmin()) && response.getLive()) {
                if (response.getLive()) {
                    Intent intent = new Intent(this, ViewLiveStreamActivity.class);
                    intent.putExtra("live_stream_data", response);
                    intent.putExtra("LIVE_STREAM_CHAT_ALBUM_ID", mainLiveStreamPresenter.getCurrentLiveStreamApplicationAlbum().getAlbumId());
                    intent.putExtra("LIVE_STREAM_STARTED_DATE_KEY", Long.valueOf(mainLiveStreamPresenter.getCurrentLiveStreamApplicationStreamingMetadata().timeStamp.longValue() / 1000L));
                    intent.putExtra(Constants.KEY_ORIENTATION, mainLiveStreamPresenter.getCurrentLiveStreamApplicationStreamingMetadata().orientation);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this, LiveStreamActivity.class);
                intent.putExtra("live_stream_config", liveConfigResponse);
                intent.putExtra("curatedLiveStreamAlbum", (Parcelable) mainLiveStreamPresenter.getCurrentLiveStreamApplicationAlbum());
                intent.putExtra("flag", "" + mainLiveStreamPresenter.mFlag);
                intent.putExtra(Constants.KEY_ORIENTATION, mainLiveStreamPresenter.getCurrentLiveStreamApplicationStreamingMetadata().orientation);
                startActivity(intent);
            }
        } else {
            if (response.getLive()) {
                Intent intent = new Intent(this, ViewLiveStreamActivity.class);
                intent.putExtra("live_stream_data", response);
                intent.putExtra("LIVE_STREAM_CHAT_ALBUM_ID", mainLiveStreamPresenter.getCurrentLiveStreamApplicationAlbum().getAlbumId());
                intent.putExtra("LIVE_STREAM_STARTED_DATE_KEY", Long.valueOf(mainLiveStreamPresenter.getCurrentLiveStreamApplicationStreamingMetadata().timeStamp.longValue() / 1000L));
                intent.putExtra("curatedLiveStreamAlbum", (Parcelable) mainLiveStreamPresenter.getCurrentLiveStreamApplicationAlbum());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, MostRecentVideoActivity.class);
                intent.putExtra("live_stream_data", response);
                intent.putExtra("LIVE_STREAM_CHAT_ALBUM_ID", mainLiveStreamPresenter.getCurrentLiveStreamApplicationAlbum().getAlbumId());
                intent.putExtra("LIVE_STREAM_STARTED_DATE_KEY", Long.valueOf(mainLiveStreamPresenter.getCurrentLiveStreamApplicationStreamingMetadata().timeStamp.longValue() / 1000L));
                intent.putExtra("curatedLiveStreamAlbum", (Parcelable) mainLiveStreamPresenter.getCurrentLiveStreamApplicationAlbum());
                startActivity(intent);
            }
        }
    }

    @Override
    public void deepLinkVideo(FetchLiveStreamResponse response) {
        // Acts only on a response whose video id equals the deep-link id ignoring case. Live in
        // the same experience as the stored ENV_ID opens the viewer, not live in the same
        // experience shows the no-stream toast, and any other experience shows the
        // another-experience toast whether live or not.
        if (response != null && !TextUtils.isEmpty(response.getVideoId()) && response.getVideoId().equalsIgnoreCase(mDeepLinkVideo) && response.getLive() && response.getExperience().equalsIgnoreCase(AppSharedPreferences.getInstance().getString(AppSharedPreferences.PREF_KEY.ENV_ID))) {
            Intent intent = new Intent(this, ViewLiveStreamActivity.class);
            intent.putExtra("live_stream_data", response);
            startActivity(intent);
        }
        if (response != null && !TextUtils.isEmpty(response.getVideoId()) && response.getVideoId().equalsIgnoreCase(mDeepLinkVideo) && !response.getLive() && response.getExperience().equalsIgnoreCase(AppSharedPreferences.getInstance().getString(AppSharedPreferences.PREF_KEY.ENV_ID))) {
            Toast.makeText(this, getResources().getString(R.string.no_liveStreamAvailable), Toast.LENGTH_LONG).show();
        }
        if (response != null && !TextUtils.isEmpty(response.getVideoId()) && response.getVideoId().equalsIgnoreCase(mDeepLinkVideo) && response.getLive() && !response.getExperience().equalsIgnoreCase(AppSharedPreferences.getInstance().getString(AppSharedPreferences.PREF_KEY.ENV_ID))) {
            Toast.makeText(this, getResources().getString(R.string.livestream_belong_to_another_exp), Toast.LENGTH_LONG).show();
        }
        if (response != null && !TextUtils.isEmpty(response.getVideoId()) && response.getVideoId().equalsIgnoreCase(mDeepLinkVideo) && !response.getLive() && !response.getExperience().equalsIgnoreCase(AppSharedPreferences.getInstance().getString(AppSharedPreferences.PREF_KEY.ENV_ID))) {
            Toast.makeText(this, getResources().getString(R.string.livestream_belong_to_another_exp), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void liveStreamStatus(FetchLiveStreamResponse response) {
        // A user allowed to stream who is the live stream's admin, with ids compared ignoring
        // case, is asked to close it; every other case only sets the icon animation from the live
        // flag.
        if (mainLiveStreamPresenter.isLoggedInUserAllowedToStartLiveStream()) {
            if (!TextUtils.isEmpty(response.getAdmin()) && response.getLive() && UserDBEntity.get().user_id.equalsIgnoreCase(response.getAdmin())) {
                openAlertDialog(response.getId(), response.getVideoId(), response.getTitle());
            } else {
                if (response.getLive()) {
                    startLiveStreamAnimation(true);
                } else {
                    startLiveStreamAnimation(false);
                }
            }
        } else {
            if (response.getLive()) {
                startLiveStreamAnimation(true);
            } else {
                startLiveStreamAnimation(false);
            }
        }
    }

    private void openAlertDialog(int liveStreamId, String liveVideoId, String liveStreamTitle) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        // OK asks the presenter to close the stream; Cancel only dismisses, since dialog buttons
        // dismiss by default.
        builder.setMessage(getResources().getString(R.string.close_live_stream));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mainLiveStreamPresenter.closeLiveStream();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void liveStreamCloseStatus(boolean close) {
        // The stored stream id is always cleared, the stored status only when the close succeeded.
        if (close) {
            AppSharedPreferences.getInstance().clearPrefs(this, AppSharedPreferences.PREF_KEY.LIVE_STREAM_STATUS);
        }
        AppSharedPreferences.getInstance().clearPrefs(this, AppSharedPreferences.PREF_KEY.LIVE_STREAM_ID);
    }

    @Override
    public void ignore() {

    }

    @Override
    public void refreshView() {

    }

    private ILiveStreamDataManager liveStreamDataManager;

    /**
     * Slides the content back to x 0 and moves the menu 100 px up and left over 300 ms; the menu
     * is hidden and the flags cleared when the animation ends or is cancelled.
     */
    public void closeMenu() {
        final View content = findViewById(R.id.mainScreen);
        final View menuScreen = findViewById(R.id.menuScreen);

        AnimatorSet anim = new AnimatorSet();

        anim.playTogether(
                ObjectAnimator.ofFloat(content, "x", menuOpenXPosition, 0)
                , ObjectAnimator.ofFloat(content, "scaleX", menuOpenScaleY, 1)
                , ObjectAnimator.ofFloat(content, "scaleY", menuOpenScaleY, 1)
                , ObjectAnimator.ofFloat(menuScreen, "translationX", 0, -100)
                , ObjectAnimator.ofFloat(menuScreen, "translationY", 0, -100)
                , ObjectAnimator.ofFloat(menuScreen, "scaleX", 1, 1)
                , ObjectAnimator.ofFloat(menuScreen, "scaleY", 1, 1)
        );

        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                blockUI = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                blockUI = false;
                isMenuOpened = false;
                findViewById(R.id.clickMask).setVisibility(View.GONE);
                if (openAfterMenuClosed == null) {
                    openAfterMenuClosed = OpenAfterMenuClosed.NONE;
                }

                // Every value resets to NONE, so no screen is opened after the menu closes.
                switch (openAfterMenuClosed) {
                    case BLOG:
                    case HELP:
                    case SETTINGS:
                    case APP:
                    case NONE:
                    default:
                        openAfterMenuClosed = OpenAfterMenuClosed.NONE;
                        break;
                }


                menuScreen.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                blockUI = false;
                View mask = findViewById(R.id.clickMask);
                isMenuOpened = false;
                mask.setVisibility(View.GONE);
                menuScreen.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim.setDuration(300).start();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Badge and unread counts are requested once the views exist.
        mainPresenter.getBadge();

        mainPresenter.getUnreadChatsCount();
    }

    @Override
    public void showBadeView(GetBadgeResponse badeWrapper) {
        // Walks items with a running counter used as the tab index; only channels and training
        // items with a positive count get a badge, and a zero count leaves an existing badge
        // unchanged. Needs items to be set.
        if (isShowBadgeView) {
            int index = 0;
            for (WhiteLabelSettingResponse.MobileMainNavigation.Item item : items) {
                if (item.key.equals("mobile_main_navigation_channels") && badeWrapper.channels.text > 0) {
                    View view = getTabHost().getTabWidget().getChildTabViewAt(index);
                    TextView textView = view.findViewById(R.id.txtChannel);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(String.valueOf(badeWrapper.channels.text));
                } else {
                    if (item.key.equals("mobile_main_navigation_training") && badeWrapper.training.text > 0) {
                        View view = getTabHost().getTabWidget().getChildTabViewAt(index);
                        TextView textView = view.findViewById(R.id.txtTraining);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(String.valueOf(badeWrapper.training.text));
                    }
                }
                index++;
            }
        }
    }

    @Override
    public void showLearnDialogUi() {
        DialogFactory.createDialogError(this, getString(R.string.home_dialog_learn_message));
    }

    @Override
    public void updateUnreadChatsCount(int count) {

        // Looks the badge up in the tab host when the chat tab has not stored it; count 0 hides it
        // and any positive count shows the number.
        if (txtChatCount == null) {
            if (tabHost != null) {
                txtChatCount = (TextView) tabHost.findViewById(R.id.txtChat);
            }
        }

        if (txtChatCount != null) {
            txtChatCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            txtChatCount.setText(String.valueOf(count));
        }
    }

    @Override
    public void showNotificationUnseen(int count) {
        // Only ever shows the button; a zero count leaves it as it was.
        if (count > 0 && btnNotification != null) {
            btnNotification.setVisibility(View.VISIBLE);
            btnNotification.setText(String.valueOf(count));
        }
    }

    @Override
    public void showLoadingUi() {
        showLoadingLoginUi();
    }

    @Override
    public void hideLoadingUi() {
        hideLoadingLoginUi();
    }

    @Override
    public void showLoadingLoginUi() {
        loadingDialog.show();
    }


    @Override
    public void hideLoadingLoginUi() {
        hideLoadingDialog();
    }

    /**
     * Runs on every tab change: updates the top-bar buttons for the tab's type, applies
     * live-stream settings from the tab's activity or the defaults, shows favorites only on
     * places, hides notifications on chat and places, and switches to the text title on contacts.
     */
    @Override
    public void onTabChanged(String tabId) {
        Log.d(TAG, "tabId: " + tabId);
        if (getCurrentFocus() != null) {
            hideSoftKeyboard();
        }
        initChannelsTopBar(tabId);

        Activity activity = getCurrentActivity();
        LiveStreamContentSettings contentSettings = LiveStreamContentSettings.defaultSettings();
        if (activity instanceof ILiveStreamContentSettingsProvider) {
            contentSettings = ((ILiveStreamContentSettingsProvider) activity).getLiveStreamContentSettings();
        }
        liveStreamContentLayout.setLiveStreamContentSettings(contentSettings);
        switch (tabId) {
            case "chat":
                layoutNotification.setVisibility(View.GONE);
                layoutFavorites.setVisibility(View.GONE);
                break;
            case "places":
                layoutNotification.setVisibility(View.GONE);
                layoutFavorites.setVisibility(View.VISIBLE);
                break;
            default:
                layoutNotification.setVisibility(View.VISIBLE);
                layoutFavorites.setVisibility(View.GONE);
                break;
        }
        changeTitleBar(tabId.equals("contacts"));
        isShowChatBadgeView = !tabId.equals("chat");
        // Each badge stays hidden while its own tab is open.
        isShowBadgeView = !tabId.equals("channels");
    }

    @Override
    public void onGroupsClick(String groupsTabTag) {
        // Converts a tag to a position through getIndexCurrentTab, which falls back to the first
        // tab.
        tabHost.setCurrentTab(getIndexCurrentTab(groupsTabTag));
    }

    @Override
    public void onChannelClick(String channelTabTag) {
        tabHost.setCurrentTab(getIndexCurrentTab(channelTabTag));
    }

    @Override
    public void onExternalUrlClick(String url, Map<String, String> headers) {
        if (headers == null) {
            Navigator.openWebExternalURL(this, url);
        } else {
            Navigator.openWebExternalURL(this, url, headers);
        }
    }

    @Override
    public void onInternalUrlClick(String url) {
        Navigator.openSkyLabWebView(this, url);
    }

    /**
     * Counts only items whose value is "on", so [home on, groups off, chat on] gives 1 for "chat";
     * an unknown tag or missing settings give 0.
     */
    private int getIndexCurrentTab(String groupsTag) {
        if (WhiteLabelSettingActivity.whiteLabelSettingPresenter != null) {
            List<WhiteLabelSettingResponse.MobileMainNavigation.Item> mainNavigationList =
                    WhiteLabelSettingActivity.whiteLabelSettingPresenter.mainMobileNavigationList();

            if (mainNavigationList != null) {
                int result = -1;
                String linkTo;
                for (WhiteLabelSettingResponse.MobileMainNavigation.Item item : mainNavigationList) {
                    if ("on".equals(item.value)) {
                        result++;
                        linkTo = item.linkto != null ? item.linkto.value : "";
                        if (linkTo.equals(groupsTag)) {
                            return result;
                        }
                    }
                }
            }
        }
        return 0;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Live-stream notifications carry a stop or a start key, checked in that order so stop
            // wins if both are present; any other action refreshes the unseen count.
            if (intent.getAction().equalsIgnoreCase("newLiveStreamNotification")) {
                if (intent.getExtras().containsKey("live_stream_stop")) {
                    startLiveStreamAnimation(false);
                } else if (intent.getExtras().containsKey("live_stream_start")) {
                    startLiveStreamAnimation(true);
                }
            } else {
                mainPresenter.getCountNotificationUnseen();
            }
        }
    };


    /**
     * Resolves the tab id through NavigationDLHelper, falling back to the raw id when the type is
     * missing or UNDEFINED, and shows group or challenge management for matching types. Live and
     * notification buttons are hidden for any group, challenge or channels type, so "channels"
     * shows neither management bar nor those buttons.
     */
    private void initChannelsTopBar(String typeIn) {
        List<String> challengeList = Arrays.asList(
                "challenges",
                NavigationDLHelper.DLType.CHALLENGE.toString(),
                NavigationDLHelper.DLType.RL_CHALLENGES.toString()
        );
        List<String> groupList = Arrays.asList(
                "groups",
                NavigationDLHelper.DLType.GROUP.toString(),
                NavigationDLHelper.DLType.RL_GROUPS.toString(),
                "events",
                NavigationDLHelper.DLType.EVENT.toString(),
                NavigationDLHelper.DLType.RL_EVENTS.toString(),
                "near_me",
                NavigationDLHelper.DLType.RL_NEARME.toString()
        );
        List<String> addButtonCategoryList = new ArrayList<>();
        addButtonCategoryList.addAll(groupList);
        addButtonCategoryList.addAll(challengeList);
        addButtonCategoryList.add("channels");
        NavigationDLHelper.DLHelpModel model = NavigationDLHelper.getDlObject(typeIn);
        String type;
        if (model != null && !NavigationDLHelper.DLType.UNDEFINED.equals(model.type)) {
            type = model.type.toString();
        } else {
            type = typeIn;
            Log.w("MainActivity", "Parameter 'type' passed to initChannelsTopBar(string) was of DlType.UNDEFINED.");
        }

        rlCategoryManage.setVisibility(View.GONE);

        rlGroupsManage.setVisibility(!Constants.doesTypeMatchAny(type, groupList) ? View.GONE : View.VISIBLE);
        rlChallengeManage.setVisibility(!Constants.doesTypeMatchAny(type, challengeList) ? View.GONE : View.VISIBLE);
        rlLive.setVisibility(Constants.doesTypeMatchAny(type, addButtonCategoryList) ? View.GONE : View.VISIBLE);
        flNotification.setVisibility(Constants.doesTypeMatchAny(type, addButtonCategoryList) ? View.GONE : View.VISIBLE);
    }

    private void fillUserDetails() {
        UserDBEntity userDBEntity = UserDBEntity.get();
        if (userDBEntity == null) {
            return;
        }

        TextView titleView = (TextView) findViewById(R.id.txtNavMenuName);
        // The name row hides only when both parts are empty; a first name with a null last name
        // gives the first name plus a trailing space.
        titleView.setVisibility(TextUtils.isEmpty(userDBEntity.first_name) && TextUtils.isEmpty(userDBEntity.last_name) ? View.GONE : View.VISIBLE);
        titleView.setText(String.format("%s %s", (userDBEntity.first_name != null ? userDBEntity.first_name.trim() : ""), (userDBEntity.last_name != null ? userDBEntity.last_name.trim() : "")));
        AWSUtils.displayUserThumbnail(this, (ImageView) findViewById(R.id.userImage), DataMapper.getUser(userDBEntity));
    }

    private void resizingImage(ImageView imageView) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // A square of one sixth of the screen width, 180 px on a 1080 px wide screen.
        layoutParams.width = screenSize.x / 6;
        layoutParams.height = screenSize.x / 6;
        imageView.setLayoutParams(layoutParams);
    }

    private void resizingMainIcon(ImageView imageView) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Half the screen width by one eighth, 540 by 135 px on a 1080 px wide screen.
        layoutParams.width = screenSize.x / 2;
        layoutParams.height = screenSize.x / 8;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Shows the menu before animating so it is drawn while it slides in from 150 px up and left at
     * double width; the content moves right by menuOpenXPosition over 300 ms, and the open flag
     * and click mask are set when the animation ends or is cancelled.
     */
    private void openMenu() {
        final View content = findViewById(R.id.mainScreen);
        final View menuScreen = findViewById(R.id.menuScreen);
        menuScreen.setVisibility(View.VISIBLE);
        AnimatorSet anim = new AnimatorSet();

        anim.playTogether(
                ObjectAnimator.ofFloat(content, "translationX", 0, menuOpenXPosition)
                , ObjectAnimator.ofFloat(content, "scaleX", 1f, menuOpenScaleY)
                , ObjectAnimator.ofFloat(content, "scaleY", 1f, menuOpenScaleY)
                , ObjectAnimator.ofFloat(menuScreen, "translationX", -150, 0)
                , ObjectAnimator.ofFloat(menuScreen, "translationY", -150, 0)
                , ObjectAnimator.ofFloat(menuScreen, "scaleX", 2f, 1f)
                , ObjectAnimator.ofFloat(menuScreen, "scaleY", 1f, 1f)
        );

        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                blockUI = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                View mask = findViewById(R.id.clickMask);
                blockUI = false;
                isMenuOpened = true;
                mask.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                View mask = findViewById(R.id.clickMask);
                blockUI = false;
                isMenuOpened = true;
                mask.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim.setDuration(300).start();
    }

    @Override
    protected void onStop() {
        // Pairs with registerBroadcastChat in onStart.
        unregisterBroadcastChat();
        super.onStop();
    }

    private void onChatTabClick(int index) {
        // Recording the index stops later rebuilds from choosing a "home" tab as the selection.
        indexTab = index;
        getTabHost().setCurrentTab(indexTab);
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logOutUserSubscriber(UserLogOutEvent event) {
        // Handled on the main thread; only the first event triggers a logout.
        if (!isRunning) {
            isRunning = true;
            tapedOnLogOut();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void completedAudioPostCast(EventAudioPlayerUpdateButton event) {
        Timber.e("Audio was completed.....");
        mainPresenter.updateAudioPost(event);
    }

    public void exitApp() {
        // Shown after the default back handling when the menu is closed.
        DialogFactory.createLogoutDialog(this).show();
    }

    private void setupNotification() {
        // The private NOTIFICATION_PRE preferences record whether the token reached the server;
        // until that flag is true, each creation enqueues the registration work.
        SharedPreferences sharedPreferences = getSharedPreferences("NOTIFICATION_PRE", Context.MODE_PRIVATE);
        boolean isSendTokenToServer = sharedPreferences.getBoolean("sentTokenToServer", false);
        if (!isSendTokenToServer) {
            Intent intentService = new Intent(this, RegistrationIntentService.class);
            intentService.setAction("com.google.android.gms.gcm.NOTIFICATION_OPEN");
            RegistrationIntentService.enqueueWork(this, intentService);
        }
    }


    private void listenSocketEvent() {
        // Keeps the map from the security listener so onDestroy can remove exactly those events;
        // runs in onCreate and again on each onResume.
        userSecuritySocketEvents = Dependencies.getSocketManager().connect(this.userSecurityListener);
        Dependencies.getSocketManager().connect(simpleListener);
        Dependencies.getSocketManager().connect(suspendedSocketListener);
    }

    private void registerBroadcastChat() {
        // While the activity is started, the user-info update action sets isInfoUpdated.
        IntentFilter intentFilter = new IntentFilter("com.belredex.allysian.update.info.user");
        getContext().registerReceiver(self().updateInfoReceiver, intentFilter);
    }

    private void unregisterBroadcastChat() {
        try {
            // The catch covers a stop or destroy without a matching registration, as when onStop
            // already removed it before onDestroy.
            if (self().updateInfoReceiver != null) {
                getContext().unregisterReceiver(self().updateInfoReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver updateInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only sets the flag; onResume acts on it and onPause clears it.
            self().isInfoUpdated = true;
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        registerBroadcastChat();
    }

    @Override
    protected void onRestart() {
        SkylabApplication.IS_APP_OPEN = true;
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Tears down in order: event bus and sockets first so no callback reaches a half-cleared
        // activity, then tabs, presenters and icon bookkeeping, then drawables and receivers, with
        // the listener fields cleared after super.onDestroy.
        SkylabApplication.IS_APP_OPEN = false;

        EventBus.getDefault().unregister(this);
        Dependencies.getSocketManager().disconnect();
        Dependencies.getSocketManager().disconnect(userSecuritySocketEvents);

        Dependencies.getSocketManager().offUpdateWL();

        tabHost.clearAllTabs();
        tabHost = null;

        if (syncAddressBookPresenter != null) {
            syncAddressBookPresenter.unbindView(this);
            syncAddressBookPresenter = null;
        }

        secondNavigationAdapter = null;
        permissionDialog = null;

        downloadImageCompleteListener = null;
        mainPresenter = null;
        mainLiveStreamPresenter = null;

        if (missLoadBottomBars != null) {
            missLoadBottomBars.clear();
            missLoadBottomBars = null;
        }

        txtChatCount = null;

        WhiteLabelSettingActivity.unbindDrawables(findViewById(android.R.id.content));
        unregisterBroadcast();
        unregisterBroadcastConnection();
        unregisterBroadcastChat();

        super.onDestroy();
        updateInfoReceiver = null;
        simpleListener = null;
        System.gc();
    }


    protected void syncAddressBook() {
        // Runs once per instance; the ALLOWED preference is stored before the phone check, and
        // contacts are read only for a stored user with a valid phone.
        if (!this.isShowDialogSyncContact) {
            return;
        }
        this.isShowDialogSyncContact = false;
        UserDBEntity userEntity = UserDBEntity.get();

        FileUtils.setStringPreference(MainActivity.this, "is_allowed_sync_contact", "ALLOWED");
        if (userEntity != null && PhoneUtils.isValid(userEntity.phone)) {
            syncAddressBookPresenter.takeContacts(getContentResolver());
        }
    }

    @Override
    public void showContentSyncUi() {

    }

    @Override
    public void showLoadingSyncUi() {

    }

    /**
     * Called once location access is granted; it only closes a permission dialog that is still
     * showing.
     */
    protected void locationAccess() {
        if (this.permissionDialog != null && this.permissionDialog.isShowing()) {
            this.permissionDialog.dismiss();
        }

        Timber.d("Access Location Granted");
    }

    protected void onNeverAskContactsSelected() {
        // Shown when contact access was permanently denied; Allow opens the app's system settings
        // and Don't Allow closes the dialog.
        this.permissionDialog = DialogHelper.constructAlertDialogWithTwoButtons(
                this,
                getString(R.string.address_book_permission_dialog_title),
                getString(R.string.address_book_permission_dialog_message),
                getString(R.string.dialog_allow_button_title),
                getString(R.string.dialog_dont_allow_button_title),
                new DialogHelper.OnDialogYesNoButtonClickedListener() {
                    @Override
                    public void onYesClick() {
                        Navigator.openDeviceAppSetting(MainActivity.this);
                    }

                    @Override
                    public void onNoClick() {
                        permissionDialog.dismiss();
                    }
                }
        );
        this.permissionDialog.show();
    }

    void accessLocationDenied() {
        Timber.d("Access Location Denied");
        if (this.permissionDialog != null && this.permissionDialog.isShowing()) {
            this.permissionDialog.dismiss();
        }
        // Asks again through the dispatcher, so each denial leads to a new request.
        MainActivityPermissionsDispatcher.locationAccessWithPermissionCheck(self());
    }

}
