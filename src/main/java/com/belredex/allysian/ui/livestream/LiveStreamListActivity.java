/*
 * Hosts the live stream list screen and turns the user's stream actions into navigation. onCreate
 * builds one presenter from the current user and a data manager, then hands it to the fragment, so
 * both share its state. The fragment reports start, view and stop events back through
 * StreamStateListener. The activity then opens the broadcaster, live viewer or most-recent-video
 * screen, or after a stop sends the video to the camera module for posting. Presenter property
 * changes decide whether the start button is shown.
 */
package com.belredex.allysian.ui.livestream;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.belredex.allysian.Constants;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.live_stream.LiveStreamActivity;
import com.belredex.allysian.live_stream.MostRecentVideoActivity;
import com.belredex.allysian.live_stream.ViewLiveStreamActivity;
import com.belredex.allysian.live_stream.implementations.DefaultLiveStreamDataManager;
import com.belredex.allysian.live_stream.interfaces.ILiveStreamDataManager;
import com.belredex.allysian.live_stream.model.FetchLiveStreamResponse;
import com.belredex.allysian.live_stream.model.LiveConfigResponse;
import com.belredex.allysian.altazo.AltazoManager;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.ui.base.INotifyPropertyChanged;
import com.belredex.allysian.utils.Navigator;
import com.altazo.common.help.BundleHelp;
import com.altazo.sdk.data.Permissions;
import com.altazo.sdk.enums.Visibility;
import com.altazo.sdk.responses.AlbumFullResponse;

import java.util.ArrayList;

import timber.log.Timber;

public class LiveStreamListActivity extends BaseActivity implements INotifyPropertyChanged, LiveStreamListFragment.StreamStateListener {
    /**
     * Created in onCreate and passed to the fragment in newInstance, so the list and this activity
     * react to the same presenter.
     */
    ILiveStreamListContract.Presenter presenter;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.tvStartLiveStream)
    TextView tvStartLiveStream;
    LiveStreamListFragment liveStreamListFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_stream_list);

        // Must exist before the fragment is built, because the fragment's constructor binds itself
        // to it as the view; this activity registers for property changes right away so button
        // updates are not missed.
        presenter = new LiveStreamListPresenter(UserDBEntity.get(), new DefaultLiveStreamDataManager(this));
        presenter.addNotifyPropertyChangedListener(this);

        // View
        liveStreamListFragment = LiveStreamListFragment.newInstance(this, presenter);
        // Set before the fragment is committed, so start, view and stop events from the list reach
        // this activity.
        liveStreamListFragment.setStreamStateListener(this);
        setFragment(fragmentContainer.getId(), liveStreamListFragment);

        // Sets the start button's visibility once; later changes arrive through
        // notifyPropertyChanged.
        tvStartLiveStream.setVisibility(presenter.shouldShowStartLiveStreamButton() ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces whatever occupies the container. A freshly created fragment has no tag yet, so it
     * is added without one.
     */
    protected void setFragment(int viewId, Fragment newFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(viewId, newFragment, newFragment.getTag());
        // commit() only schedules the transaction; the fragment's views are created later, on the
        // main thread.
        ft.commit();
    }

    @OnClick(R.id.ivBack)
    void onBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.tvStartLiveStream)
    void onStartClicked() {
        // Guards against a click arriving before onCreate has created the presenter.
        if (presenter != null) {
            presenter.startApplicationLiveStreamIfAble();
        }
    }

    @Override
    public void notifyPropertyChanged(String propertyName) {
        // A null or empty name is ignored, and so is any name other than the start-button key.
        if (!TextUtils.isEmpty(propertyName)) {
            switch (propertyName) {
                case "DATA_SHOW_START_LIVE_STREAM":
                    // Visibility is read back from the presenter rather than passed in, so it
                    // always matches the presenter's current answer.
                    tvStartLiveStream.setVisibility(presenter.shouldShowStartLiveStreamButton() ? View.VISIBLE : View.GONE);
                    break;
            }
        }
    }


    @Override
    public void viewLiveStreamList() {

    }

    @Override
    public void startStream(UserDBEntity userEntity, ILiveStreamDataManager.LiveStreamData streamData, LiveConfigResponse configResponse, FetchLiveStreamResponse fetchLiveStreamResponse) {

        // If the presenter refuses, nothing happens and no screen opens.
        boolean canStartStream = presenter.isStreamerAllowedToStartStream(userEntity, streamData);
        if (canStartStream) {
            // A stream that already has an admin and is live is only viewed
            if (!TextUtils.isEmpty(fetchLiveStreamResponse.getAdmin()) && fetchLiveStreamResponse.getLive()) {
                if (fetchLiveStreamResponse.getLive()) {
                    Intent viewLiveStreamActivityIntent = new Intent(this, ViewLiveStreamActivity.class);
                    viewLiveStreamActivityIntent.putExtra("live_stream_data", fetchLiveStreamResponse);
                    viewLiveStreamActivityIntent.putExtra("LIVE_STREAM_CHAT_ALBUM_ID", streamData.data.getAlbumId());
                    // Integer division by 1000 truncates; a timeStamp of 90500 is sent as 90.
                    viewLiveStreamActivityIntent.putExtra("LIVE_STREAM_STARTED_DATE_KEY", (Long) (streamData.metaData.streaming.timeStamp / 1000L));
                    viewLiveStreamActivityIntent.putExtra(Constants.KEY_ORIENTATION, streamData.metaData.streaming.orientation);
                    startActivity(viewLiveStreamActivityIntent);
                }
            } else {
                // Any other case (no admin, or not live) opens the broadcaster screen with the
                // live config, the album and the start flag.
                Intent liveStreamActivityIntent = new Intent(this, LiveStreamActivity.class);
                liveStreamActivityIntent.putExtra("live_stream_config", configResponse);
                // The Parcelable cast chooses that putExtra overload for the album object.
                liveStreamActivityIntent.putExtra("curatedLiveStreamAlbum", (Parcelable) streamData.data);
                // The flag travels as its string form, so the receiving screen must compare
                // strings.
                liveStreamActivityIntent.putExtra("flag", ILiveStreamDataManager.FLAG_START_STREAM.toString());
                liveStreamActivityIntent.putExtra(Constants.KEY_ORIENTATION, streamData.metaData.streaming.orientation);
                startActivity(liveStreamActivityIntent);
            }
        }
    }

    @Override
    public void viewStream(UserDBEntity userEntity, ILiveStreamDataManager.LiveStreamData streamData, LiveConfigResponse configResponse, FetchLiveStreamResponse fetchLiveStreamResponse) {
        // A live stream opens the viewer; otherwise the same extras go to the most-recent-video
        // screen, which plays the stream's last video.
        boolean isLive = fetchLiveStreamResponse.getLive();
        if (isLive) {
            Intent viewLiveStreamActivityIntent = new Intent(this, ViewLiveStreamActivity.class);
            viewLiveStreamActivityIntent.putExtra("live_stream_data", fetchLiveStreamResponse);
            viewLiveStreamActivityIntent.putExtra("LIVE_STREAM_CHAT_ALBUM_ID", streamData.data.getAlbumId());
            viewLiveStreamActivityIntent.putExtra("LIVE_STREAM_STARTED_DATE_KEY", (Long) (streamData.metaData.streaming.timeStamp / 1000L));
            viewLiveStreamActivityIntent.putExtra(Constants.KEY_ORIENTATION, streamData.metaData.streaming.orientation);
            viewLiveStreamActivityIntent.putExtra("curatedLiveStreamAlbum", (Parcelable) streamData.data);
            startActivity(viewLiveStreamActivityIntent);
        } else {
            // Most Recent Screen
            Intent mostRecentVideoActivityIntent = new Intent(this, MostRecentVideoActivity.class);
            mostRecentVideoActivityIntent.putExtra("live_stream_data", fetchLiveStreamResponse);
            mostRecentVideoActivityIntent.putExtra("LIVE_STREAM_CHAT_ALBUM_ID", streamData.data.getAlbumId());
            mostRecentVideoActivityIntent.putExtra("LIVE_STREAM_STARTED_DATE_KEY", (Long) (streamData.metaData.streaming.timeStamp / 1000L));
            mostRecentVideoActivityIntent.putExtra(Constants.KEY_ORIENTATION, streamData.metaData.streaming.orientation);
            mostRecentVideoActivityIntent.putExtra("curatedLiveStreamAlbum", (Parcelable) streamData.data);
            startActivity(mostRecentVideoActivityIntent);
        }
    }

    /**
     * Called after a stream stops. It gathers the walls to post to and one analytics tag per wall,
     * then opens the camera module to post the video.
     */
    @Override
    public void stopStreamResults(UserDBEntity userEntity, ILiveStreamDataManager.LiveStreamData streamData, String videoId) {
        Timber.tag("Error--->>>").d("Complete");
        ArrayList<String> additionalDestinations = new ArrayList<>();
        ArrayList<String> analyticsArgs = new ArrayList<>();
        // Whether the stream belongs to a group comes from AltazoManager. It only chooses the
        // home-wall analytics tag; the walls themselves are chosen by the album-type checks below.
        boolean isGroupLiveStream = AltazoManager.getInstance().isGroupStream(streamData.data);
        if (shouldPostToGroupActivityWall(streamData.data)) {
            // A destination for the group wall, e.g. album id 42 gives "GroupID-42".
            additionalDestinations.add(String.format("%s%s", "GroupID-", streamData.data.getAlbumId()));
            analyticsArgs.add(AltazoManager.getInstance().createAnalyticsTag("Livestream", "Group", "Posted", streamData.data.getAlbumId().toString()));
        }
        // This check is independent of the group check above, so a public, writable group stream
        // is posted to both its group wall and the home wall.
        if (shouldPostToHomeActivityWall(streamData.data)) {
            additionalDestinations.add("activity");
            if (isGroupLiveStream) {
                analyticsArgs.add(AltazoManager.getInstance().createAnalyticsTag("Livestream", "Home", "PostedFromGroup", streamData.data.getAlbumId().toString()));
            } else {
                // A stream that is not a group stream is tagged without an album id.
                analyticsArgs.add(AltazoManager.getInstance().createAnalyticsTag("Livestream", "Home", "Posted", null));
            }
        }
        // These extras make the landing screen open the YouTube fragment on this video and mark it
        // as a live stream.
        Bundle extras = BundleHelp.build()
                .putString("extra_landing_fragment_tag", "fragment_you_tube")
                .putString("extra_youtube_video_id", videoId)
                .putBoolean("extra_youtube_video_id_is_live_stream", true)
                .getBundle();

        // The video id, analytics tags, destinations and extras reach the camera module; the null
        // arguments and fixed constants are passed through unchanged.
        Navigator.openCameraModule(this.getContext(),
                videoId, null, null,
                null,
                analyticsArgs,
                "activity_post_type",
                1,
                additionalDestinations,
                10,
                extras);
    }

    /**
     * True only for a non-null album whose type is "GROUP", in any letter case.
     */
    private boolean shouldPostToGroupActivityWall(AlbumFullResponse fullAlbumInfo) {
        return fullAlbumInfo != null && "GROUP".equalsIgnoreCase(fullAlbumInfo.getAlbumType());
    }

    /**
     * A null album leaves both flags false and so returns true. Any album that is not a group
     * returns true at once. A group returns false if its public permissions are read-only or its
     * visibility is private.
     */
    private boolean shouldPostToHomeActivityWall(AlbumFullResponse fullAlbumInfo) {
        boolean isReadOnlyGroup = false;
        boolean isPrivateGroup = false;

        if (fullAlbumInfo != null) {
            if (!"GROUP".equalsIgnoreCase(fullAlbumInfo.getAlbumType())) {
                return true;
            }

            // Dereferenced without a null check, so a group album must come with public
            // permissions.
            Permissions permissions = fullAlbumInfo.getPublicPermissions();
            // Read-only means reading is allowed and writing, adding and deleting are not; a group
            // with all four denied does not count as read-only.
            isReadOnlyGroup = permissions.canRead() && !permissions.canWrite()
                    && !permissions.canAdd() && !permissions.canDelete();

            // Calling equals on the constant makes a null visibility simply count as not private.
            isPrivateGroup = Visibility.PRIVATE.equals(fullAlbumInfo.getVisibility());

        }

        return !(isReadOnlyGroup || isPrivateGroup);
    }

}
