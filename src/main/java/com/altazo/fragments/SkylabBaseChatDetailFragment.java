/*
 * A chat screen for one album: it shows the album's notes as ChatKit messages, loads older pages
 * as the user scrolls, polls for new notes on a handler timer and sends new notes. Three pieces of
 * state tie loading, polling and sending together. start is the offset of the next page,
 * lastNoteId is the highest note id added at the newest end, and lastNoteSearchResponse's
 * countTotal is the baseline that polling compares with the server's total. When scrolling stops,
 * the visible video or audio attachment plays in one shared ExoPlayer instance. onCreateView must
 * run before onResume, because the adapter and the polling runnable that onResume relies on are
 * built there.
 */
package com.altazo.fragments;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.ui.chat_v3.ChatManagerV3;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.app.SingleFragmentActivity;
import com.altazo.common.app.SupportAppFragment;
import com.altazo.common.help.BundleHelp;
import com.altazo.common.help.GlideHelp;
import com.altazo.common.help.ToastHelp;
import com.altazo.common.view.holders.IChatKitNoteFullResponseVideoAudio;
import com.altazo.common.view.holders.IChatKitNoteFullResponseViewHolder;
import com.altazo.common.view.holders.IncomingChatPhotoMessageViewHolder;
import com.altazo.common.view.holders.IncomingChatVideoAudioMessageViewHolder;
import com.altazo.common.view.holders.IncomingContactMessageViewHolder;
import com.altazo.common.view.holders.OutgoingChatPhotoMessageViewHolder;
import com.altazo.common.view.holders.OutgoingChatVideoAudioMessageViewHolder;
import com.altazo.common.view.holders.OutgoingContactMessageViewHolder;
import com.altazo.responses.ChatMetaData;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.AudienceOperator;
import com.altazo.sdk.enums.ClassNameApiMap;
import com.altazo.sdk.enums.NoteApiMap;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.AlbumResponse;
import com.altazo.sdk.responses.AudienceResponse;
import com.altazo.sdk.responses.LocationResponse;
import com.altazo.sdk.responses.NoteFullResponse;
import com.altazo.sdk.responses.NoteSearchResponse;
import com.altazo.view.holder.SkylabChatKitNoteFullResponse;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.ul.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as its own image loader, selection, load-more and input listener, and content checker, so
 * ChatKit calls back into this class for each of those roles.
 */
public class SkylabBaseChatDetailFragment extends SupportAppFragment implements ImageLoader, MessagesListAdapter.SelectionListener,
        MessagesListAdapter.OnLoadMoreListener, MessageInput.InputListener, MessageInput.AttachmentsListener, SingleFragmentActivity.ISFAFragment, MessageHolders.ContentChecker<SkylabChatKitNoteFullResponse> {


    /**
     * Callback run after the server accepts a new note, before the note is added to the list and
     * before the follow-up poll.
     */
    public interface MessageSentListener {
        public abstract void messageSent();
    }

    /**
     * Argument keys written by createArgs; processArgs reads the account id and album keys back.
     */
    public static final String ARG_LOGGED_IN_ACCOUNT_ID = "logged_in_account_id";
    public static final String ARG_AUTO_REFRESH_RATE = "auto_refresh_rate";
    public static final String ARG_ALBUM_RESPONSE = "album_response";

    /**
     * Polling delay in milliseconds, because startAutoRefresh passes it straight to postDelayed.
     */
    public static final long DEFAULT_AUTO_REFRESH_RATE = 1000;
    /**
     * Sentinel below any non-negative note id, so after a reset the first note seen passes the "id
     * greater than lastNoteId" checks.
     */
    public static final long LAST_NOTE_ID_RESET = -1;

    /**
     * Sets the inherited tag, the layout that onCreateView inflates through getLayoutR, and the
     * inherited location-wait flag.
     */
    public SkylabBaseChatDetailFragment() {
        TAG = SkylabBaseChatDetailFragment.class.getSimpleName();
        rLayout = R.layout.chat_detail_fragment;
        waitForLocationServiceBeforeRefresh = false;
    }

    /**
     * Packs the fragment arguments; the auto refresh rate is stored too, though the live rate
     * comes from white-label settings in updateAutoRefreshRateFromWLSettings.
     */
    public static Bundle createArgs(Long loggedInAccountId, long autoRefreshRate, AlbumResponse albumResponse) {
        return BundleHelp.build()
                .putLong(ARG_LOGGED_IN_ACCOUNT_ID, loggedInAccountId)
                .putLong(ARG_AUTO_REFRESH_RATE, autoRefreshRate)
                .putParcelable(ARG_ALBUM_RESPONSE, albumResponse)
                .getBundle();
    }

    /**
     * Factory that attaches the arguments before the fragment is added, so processArgs can find
     * them.
     */
    public static SkylabBaseChatDetailFragment newInstance(long loggedInAccountId, long autoRefreshRate, AlbumResponse albumResponse) {
        SkylabBaseChatDetailFragment fragment = new SkylabBaseChatDetailFragment();
        fragment.setArguments(createArgs(loggedInAccountId, autoRefreshRate, albumResponse));
        return fragment;
    }

    //region Globals
    //region Local and Inherited Vars

    //Adapter position of the item whose video/audio is currently playing, -1 if none
    private int PreviousVisiblePosition = -1;


    //``````````````````````````````
    //ExoPlayer
    protected SimpleExoPlayer player;

    /**
     * Content-type ids shared by initCustomMessageHolders, which registers them, and
     * hasContentFor, which ChatKit asks about each message; the values only need to be distinct
     * from each other.
     */
    protected static final byte CONTENT_TYPE_AUDIO = 2;
    protected static final byte CONTENT_TYPE_VIDEO = 3;
    protected static final byte CONTENT_TYPE_GIF = 4;
    protected static final byte CONTENT_TYPE_CONTACT = 5;
    protected static final byte CONTENT_TYPE_LOCATION = 6;
    protected static final byte CONTENT_TYPE_FILE = 7;

    /**
     * Photo and GIF are registered with the same photo holders and layouts, so only hasContentFor
     * tells them apart.
     */
    protected static final byte CONTENT_TYPE_PHOTO = 1;

    //``````````````````````````````

    protected long autoRefreshRate = DEFAULT_AUTO_REFRESH_RATE;
    /**
     * Used as the adapter's sender id via toString, which is how ChatKit splits outgoing from
     * incoming messages; processArgs defaults it to 0.
     */
    protected Long loggedInAccountId;
    protected AlbumFullResponse albumResponse;
    /**
     * Result of the last paged load; its countTotal is the baseline for polling, and sends and
     * polls keep it in step with the server total.
     */
    protected NoteSearchResponse lastNoteSearchResponse;
    /**
     * Highest note id added at the newest end of the list; sends, polls and first-page loads all
     * skip notes at or below it, so one note is not shown twice.
     */
    protected long lastNoteId = LAST_NOTE_ID_RESET;
    protected MessagesListAdapter<SkylabChatKitNoteFullResponse> messagesAdapter;
    private Runnable autoRefreshRunnable;

    MessagesList messagesList;

    /**
     * Page size for every search; start is the offset of the next older page and grows with each
     * note added, whether from a page, a poll or a send.
     */
    protected int limit = 20;
    protected int start = 0;


    /**
     * Returns whether a message fits the given content type. Photo is the fallback for any message
     * that is not a GIF, has no audio or video clip and is not an activity video. For example, a
     * message with a video clip answers true for VIDEO and false for PHOTO. Unknown type ids
     * answer false.
     */
    @Override
    public boolean hasContentFor(SkylabChatKitNoteFullResponse message, byte type) {
        switch (type) {
            case CONTENT_TYPE_PHOTO:
                //If not a gif, photo card, then is a photo
                return !message.isGif() && !message.hasAttachedAudioClip() && !message.hasAttachedVideoClip() && !message.isActivityVideo();
            case CONTENT_TYPE_VIDEO:
                return message.hasAttachedVideoClip();
            case CONTENT_TYPE_AUDIO:
                return message.hasAttachedAudioClip();
            case CONTENT_TYPE_CONTACT:
                return message.hasAttachedContact();
            case CONTENT_TYPE_GIF:
                return message.isGif() && !message.hasAttachedAudioClip() && !message.hasAttachedVideoClip() && !message.isActivityVideo();
            case CONTENT_TYPE_FILE:
                return message.hasAttachedFile();
            case CONTENT_TYPE_LOCATION:
                return message.hasAttachedLocation();
            default:
                return false;
        }
    }

    /**
     * Needs loggedInAccountId set (processArgs) and messagesList found (onCreateView); a null id
     * would throw on toString.
     */
    protected void initAdapter() {
        MessageHolders holders = new MessageHolders();
        holders = initCustomMessageHolders(holders);
        // The base initCustomMessageHolders never returns null; this branch only matters when a
        // subclass override returns null, and it then falls back to ChatKit's default holders.
        if (holders == null) {
            messagesAdapter = new MessagesListAdapter<SkylabChatKitNoteFullResponse>(loggedInAccountId.toString(), this);
        } else {
            messagesAdapter = new MessagesListAdapter<>(loggedInAccountId.toString(), holders, this);
        }

        //Allows selection of messages
        messagesAdapter.enableSelectionMode(this);
        //Indicates what to do when list is scrolling to the top and load the next page.
        messagesAdapter.setLoadMoreListener(this);
        //Sets the adapter used for the list
        messagesList.setAdapter(messagesAdapter);


    }

    /**
     * Pairs an incoming and an outgoing holder with its layout for each content type, with this
     * fragment as the checker; subclasses may override it to add types or return null.
     */
    protected MessageHolders initCustomMessageHolders(MessageHolders inHolders) {
        inHolders.registerContentType(CONTENT_TYPE_CONTACT,
                IncomingContactMessageViewHolder.class,
                R.layout.item_custom_incoming_contact_message,
                OutgoingContactMessageViewHolder.class,
                R.layout.item_custom_outgoing_contact_message, this);

        inHolders.registerContentType(CONTENT_TYPE_PHOTO,
                IncomingChatPhotoMessageViewHolder.class,
                R.layout.item_custom_incoming_photo_message,
                OutgoingChatPhotoMessageViewHolder.class,
                R.layout.item_custom_outgoing_photo_message, this);

        inHolders.registerContentType(CONTENT_TYPE_GIF,
                IncomingChatPhotoMessageViewHolder.class,
                R.layout.item_custom_incoming_photo_message,
                OutgoingChatPhotoMessageViewHolder.class,
                R.layout.item_custom_outgoing_photo_message, this);


        inHolders.registerContentType(CONTENT_TYPE_AUDIO,
                IncomingChatVideoAudioMessageViewHolder.class,
                R.layout.item_custom_incoming_video_audio_message,
                OutgoingChatVideoAudioMessageViewHolder.class,
                R.layout.item_custom_outgoing_video_audio_message, this);

        inHolders.registerContentType(CONTENT_TYPE_VIDEO,
                IncomingChatVideoAudioMessageViewHolder.class,
                R.layout.item_custom_incoming_video_audio_message,
                OutgoingChatVideoAudioMessageViewHolder.class,
                R.layout.item_custom_outgoing_video_audio_message, this);

        return inHolders;
    }

    /**
     * The avatar view gets a circle crop with an empty-circle placeholder and error image; any
     * other image view gets a plain load. Both skip loading when GlideHelp reports that the
     * context is unusable, for example after the fragment detaches.
     */
    @Override
    public void loadImage(ImageView imageView, @Nullable String url, Object payload) {
        if (imageView.getId() == R.id.messageUserAvatar) {
            if (GlideHelp.isValidContextForGlide(getContext())) {
                Glide.with(getContext())
                        .load(url)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.shape_empty_circle)
                                .fitCenter()
                                .error(R.drawable.shape_empty_circle)
                                .apply(RequestOptions.circleCropTransform())
                        )
                        .into(imageView);
            }
        } else {
            if (GlideHelp.isValidContextForGlide(getContext())) {
                Glide.with(getContext())
                        .load(url)
                        .into(imageView);
            }
        }
    }


    //region Parent Class (Fragments)

    @Override
    public void onAddAttachments() {
        ToastHelp.textError("Add attachments TODO");
    }

    /**
     * Stops and releases the shared player, then clears the field so a later playPauseVideo would
     * build a fresh one instead of touching a released instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //ExoPlayer needs to be cleared from memory
        if (player != null) {
            player.stop(true);
            player.release();
            player = null;
        }
    }

    /**
     * ChatKit calls this as the user nears the oldest loaded message. A page is fetched only while
     * the last response reports more results; if no response exists yet, it fetches anyway.
     */
    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        //If we have a valid NoteSearchResponse
        if (lastNoteSearchResponse != null) {
            //used for pagination
            if (lastNoteSearchResponse.hasMoreResults()) {
                //now get the next set of Notes
                performGetNotes(false);
            }
        } else if (lastNoteSearchResponse == null) {
                //if there is no response to check yet
                performGetNotes(false);
        }
    }


    /**
     * Full reload: start 0 makes performGetNotes clear the adapter, and resetting lastNoteId lets
     * every note in the fresh first page pass the duplicate check.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        start = 0;
        resetLastNoteId();
        performGetNotes(false);
    }

    /**
     * Inflates the layout and wires the adapter and scroll handling. The polling runnable is built
     * here but only scheduled from onResume.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutR().intValue(), container, false);
        messagesList = (MessagesList) view.findViewById(R.id.messagesList);

        initAdapter();

        // Media selection runs only when scrolling settles in the idle state, not on every scroll
        // frame.
        messagesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollStateIdle(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Starts each new view with no newest note recorded, so the first page is accepted in
        // full.
        resetLastNoteId();
        updateAutoRefreshRateFromWLSettings();
        // Each run polls and then reposts itself, so at most one callback is pending at a time;
        // stopAutoRefresh breaks the chain by removing the pending post.
        autoRefreshRunnable = new Runnable() {
            @Override
            public void run() {
                performGetNotes(true);
                //Schedule the next refresh
                startAutoRefresh();
            }
        };

        return view;
    }

    private void resetLastNoteId(){
        lastNoteId = LAST_NOTE_ID_RESET;
    }
    /**
     * Turns the seconds setting into milliseconds, for example 5 becomes 5000. A null value keeps
     * the current rate, and 0 makes startAutoRefresh return without posting. If the value arrives
     * after startAutoRefresh has already posted, the new rate applies from the next scheduling.
     */
    private void updateAutoRefreshRateFromWLSettings(){
        WhiteLabelDataRepository whiteLabelDataRepository = new WhiteLabelDataRepository(getContext());

        whiteLabelDataRepository.getChatPollingFrequencyInSeconds().subscribe(
                (seconds -> {
                    if(seconds != null){
                        autoRefreshRate = seconds.longValue() * 1000L;
                    }
                })
        );
    }

    /**
     * Reads the account id, defaulting to 0, and the album from the start arguments or the
     * restored state; the album id is used by every search and create call.
     */
    @Override
    protected void processArgs(Bundle startArgs, Bundle restoredState) {
        super.processArgs(startArgs, restoredState);
        loggedInAccountId = BundleHelp.getLong(startArgs, restoredState, ARG_LOGGED_IN_ACCOUNT_ID, Long.valueOf(0L));
        albumResponse = BundleHelp.getParcelable(startArgs, restoredState, ARG_ALBUM_RESPONSE, albumResponse);
    }

    /**
     * Resets the newest id, reloads the polling rate and restarts polling. The player resumes only
     * if it still holds media that is neither idle nor finished.
     */
    @Override
    public void onResume() {
        super.onResume();
        resetLastNoteId();
        updateAutoRefreshRateFromWLSettings();
        startAutoRefresh();

        if (player != null && player.getPlaybackState() != Player.STATE_IDLE && player.getPlaybackState() != Player.STATE_ENDED) {
            player.setPlayWhenReady(true);
        }

        // Hands the current album to the chat manager on every resume.
        ChatManagerV3.getInstance().createOrUpdateCompletableAction(getContext(), albumResponse, null);

    }

    /**
     * Stops polling and pauses playback without releasing the player, so onResume can continue
     * from the same position.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopAutoRefresh();


        if (player != null) {
            player.setPlayWhenReady(false);
        }


    }

    @Override
    public void onSelectionChanged(int count) {
        ToastHelp.textError("onSelectedChanged TODO: " + count);
    }

    @Override
    public boolean onSubmit(CharSequence input) {
        return false;
    }


    @Override
    public void onKeywordSearch(String keyword) {

    }

    /**
     * Picks at most one media item to play and tracks it in PreviousVisiblePosition. With exactly
     * one item fully visible, other media in view are paused and that item plays if it is media.
     * With none fully visible, the first partly visible item is used. With several fully visible,
     * the first media item wins, otherwise the last. For example, with items 3 to 5 visible, only
     * 4 fully visible, a video at 4 and the previous position 2: media at 3 and 5 are paused, 2 is
     * paused and 4 plays.
     */
    private void onScrollStateIdle(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Casting assumes a LinearLayoutManager; any other manager would throw a
        // ClassCastException here.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        int firstVisiblePositionComplete = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisiblePositionComplete = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        Log.e("Positions...", firstVisiblePosition + "," + lastVisiblePosition + "," + firstVisiblePositionComplete + "," + lastVisiblePositionComplete);
        if (PreviousVisiblePosition != firstVisiblePositionComplete) {

            // A value of -1 means the layout manager found no such item, for example when the list
            // is empty.
            if (firstVisiblePosition != -1 && lastVisiblePosition != -1) {
                //Only show one video at a time
                if (firstVisiblePositionComplete == lastVisiblePositionComplete) {
                    if (firstVisiblePositionComplete != -1 && lastVisiblePositionComplete != -1) {
                        boolean isVideoAvailable = false;
                        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                            if (holder instanceof IChatKitNoteFullResponseVideoAudio) {
                                if (i == firstVisiblePositionComplete) {
                                    if (PreviousVisiblePosition != firstVisiblePositionComplete) {
                                        isVideoAvailable = true;
                                        if (PreviousVisiblePosition != -1) {
                                            playPauseVideo(recyclerView, PreviousVisiblePosition, false);
                                        }
                                    }
                                } else {
                                    playPauseVideo(recyclerView, i, false);
                                }
                            }
                        }
                        if (isVideoAvailable) {
                            playPauseVideo(recyclerView, firstVisiblePositionComplete, true);
                            PreviousVisiblePosition = firstVisiblePositionComplete;
                        }
                    } else {
                        // When no item is fully visible, the first partly visible item plays,
                        // provided its holder is both a note holder and a media holder.
                        if (recyclerView.findViewHolderForAdapterPosition(firstVisiblePosition) instanceof IChatKitNoteFullResponseViewHolder && recyclerView.findViewHolderForAdapterPosition(firstVisiblePosition)
                                instanceof IChatKitNoteFullResponseVideoAudio) {
                            if (PreviousVisiblePosition != firstVisiblePosition) {
                                playPauseVideo(recyclerView, lastVisiblePosition, false);
                                if (lastVisiblePosition != PreviousVisiblePosition && PreviousVisiblePosition != -1) {
                                    playPauseVideo(recyclerView, PreviousVisiblePosition, false);
                                }
                                playPauseVideo(recyclerView, firstVisiblePosition, true);
                                PreviousVisiblePosition = firstVisiblePosition;
                            }
                        }
                    }
                } else {
                    // Several items are fully visible: the first fully visible media item is
                    // preferred, and the last fully visible one is tried only if the first is not
                    // media.
                    if (recyclerView.findViewHolderForAdapterPosition(firstVisiblePositionComplete) instanceof IChatKitNoteFullResponseVideoAudio) {
                        if (PreviousVisiblePosition != firstVisiblePositionComplete) {
                            playPauseVideo(recyclerView, lastVisiblePosition, false);
                            if (lastVisiblePosition != PreviousVisiblePosition && PreviousVisiblePosition != -1) {
                                playPauseVideo(recyclerView, PreviousVisiblePosition, false);
                            }
                            playPauseVideo(recyclerView, firstVisiblePositionComplete, true);
                            PreviousVisiblePosition = firstVisiblePositionComplete;
                        }
                    } else if (recyclerView.findViewHolderForAdapterPosition(lastVisiblePositionComplete) instanceof IChatKitNoteFullResponseVideoAudio) {
                        if (PreviousVisiblePosition != lastVisiblePositionComplete) {
                            playPauseVideo(recyclerView, firstVisiblePosition, false);
                            if (firstVisiblePosition != PreviousVisiblePosition && PreviousVisiblePosition != -1) {
                                playPauseVideo(recyclerView, PreviousVisiblePosition, false);
                            }
                            playPauseVideo(recyclerView, lastVisiblePositionComplete, true);
                            PreviousVisiblePosition = lastVisiblePositionComplete;
                        }
                    }
                }
            }
        }
        // Runs even when the position did not change. If the playing item has left the visible
        // range, it is paused, the player is stopped and the tracker resets to -1, so the next
        // idle scroll can pick a new item.
        if (PreviousVisiblePosition < firstVisiblePosition || PreviousVisiblePosition > lastVisiblePosition) {
            if (PreviousVisiblePosition != -1) {
                playPauseVideo(recyclerView, PreviousVisiblePosition, false);
                if (player != null) {
                    player.stop();
                }

            }
            PreviousVisiblePosition = -1;

        }

    }


    //endregion

    //region (Fragments) Methods
    protected void performAddNote(CharSequence newNote, LocationResponse locationResponse, @Nullable MessageSentListener messageSentListener) {

        // Broadcast albums other than the broadcast-all album first re-submit their current
        // audiences through the chat manager, then create the note. All other albums create it
        // directly. The id lookup is observed on the main thread, and if it fails, no note is
        // created and only a toast is shown.
        if(albumResponse.getAlbumType().equals("chat_broadcast")){
            WhiteLabelDataRepository whiteLabelDataRepository = new WhiteLabelDataRepository(getContext());
            whiteLabelDataRepository.getBroadcastGroupAlbumAllId()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(broadcastAlbumAllId -> {
                        //if the current album isn't the all group

                        if(broadcastAlbumAllId == null || (!broadcastAlbumAllId.equals(albumResponse.getAlbumId()))) {

                            // OR is the operator used when the album's metadata does not convert
                            // to ChatMetaData.
                            AudienceOperator audienceOperator = AudienceOperator.OR;
                            ChatMetaData chatMetaData = AltazoProxy.toChatMetaData(albumResponse.getMetaData(), albumResponse.getAlbumId());
                            if (chatMetaData != null) {
                                audienceOperator = chatMetaData.getAudienceOperator();
                            }
                            // Collects the ids of the album's existing audiences, so the call
                            // re-sends the same recipients rather than new ones.
                            ArrayList newRecipients = new ArrayList<>();
                            for (AudienceResponse recipient : albumResponse.getAudiences()) {
                                newRecipients.add(recipient.getId());
                            }

                            ChatManagerV3.getInstance().performAddAudiencesToAlbum(
                                    getContext(),
                                    albumResponse,
                                    newRecipients,
                                    true,
                                    audienceOperator,
                                    (status, response) -> {
                                        // The note is created whatever status the audience update
                                        // returns.
                                        performAddNoteInternal(newNote,locationResponse,messageSentListener);
                                    }
                            );
                        }
                        else{
                            performAddNoteInternal(newNote, locationResponse, messageSentListener);
                        }

                    }, throwable -> {
                        if(throwable != null) {
                            throwable.printStackTrace();
                        }
                        ToastHelp.textError("Error adding chat");
                    });

        }
        else{
            performAddNoteInternal(newNote, locationResponse, messageSentListener);
        }
    }

    /**
     * Creates the note on the server with an optional place. The Location carries only latitude
     * and longitude, tagged with the GPS provider name, and a null locationResponse sends no
     * location or name.
     */
    private void performAddNoteInternal(CharSequence newNote, LocationResponse locationResponse, @Nullable MessageSentListener messageSentListener){
        Location location = null;
        String locationName = null;
        if (locationResponse != null) {
            location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(locationResponse.getLatitude());
            location.setLongitude(locationResponse.getLongitude());
            locationName = locationResponse.getName();
        }

        AltazoApiHelper.set(SkylabBaseChatDetailFragment.this, "add_note")
                .displayUi(true)
                .displayErrorUi(false)
                .accountId(loggedInAccountId)
                .noteApi()
                .performCreateNote(
                        ClassNameApiMap.ALBUM,
                        albumResponse.getAlbumId(),
                        newNote.toString(),
                        null,
                        null,
                        null,
                        null,
                        locationName,
                        location,
                        new IOnFinished<NoteFullResponse>() {
                            @Override
                            public void onFinished(AltazoApiCall.Status status, NoteFullResponse object, AltazoException error, Object... extras) {
                                switch (status) {
                                    // Raising the baseline counts the sent note as already seen:
                                    // baseline 40 and a server total of 41 after the send gives
                                    // 41, so the next poll's difference is 0. start++ keeps
                                    // older-page offsets aligned, since the new note pushes older
                                    // notes back by one.
                                    case Valid: {
                                        // increase the last note search response by one so we don't miss notes when refreshing
                                        if (lastNoteSearchResponse != null) {
                                            lastNoteSearchResponse.setCountTotal(lastNoteSearchResponse.getCountTotal() + 1);
                                        }
                                        start++;
                                        if (messageSentListener != null) {
                                            messageSentListener.messageSent();
                                        }
                                        // A poll may already have inserted this note; the id check
                                        // keeps it from appearing twice.
                                        if (lastNoteId < object.getNoteId()) {
                                            lastNoteId = object.getNoteId();
                                            messagesAdapter.addToStart(new SkylabChatKitNoteFullResponse(object), true);
                                        } else {
                                            Log.d(TAG, "Chat message was already inserted by refresh!");
                                        }
                                        // Polls right away so notes from others that arrived
                                        // around the send show up without waiting for the timer.
                                        performGetNotes(true);
                                        break;
                                    }
                                    default: {
                                        ToastHelp.textError("Error adding chat");
                                    }
                                    break;
                                }
                            }
                        }
                );
    }

    /**
     * With a baseline, isRefresh true polls the newest page and adds only the notes counted since
     * the baseline. Otherwise it loads the page at offset start. With no baseline yet, a poll
     * request also takes the paged path, so a poll before any page has loaded fetches a page
     * instead.
     */
    private void performGetNotes(boolean isRefresh) {
        if (isRefresh && lastNoteSearchResponse != null) {
            AltazoApiHelper.set(SkylabBaseChatDetailFragment.this, "chat_search")
                    .displayUi(true)
                    .displayErrorUi(false)
                    .accountId(loggedInAccountId)
                    .noteApi()
                    .performSearchNotes(
                            ClassNameApiMap.ALBUM,
                            albumResponse.getAlbumId(),
                            null,
                            NoteApiMap.ID,
                            null,
                            true,
                            0,
                            limit,
                            true,
                            new IOnFinished<NoteSearchResponse>() {
                                @Override
                                public void onFinished(AltazoApiCall.Status status, NoteSearchResponse object, AltazoException error, Object... extras) {

                                    switch (status) {
                                        case Valid: {
                                            // Guards against the baseline having become null while
                                            // this call was in flight, since a page load assigns
                                            // its result without checking it.
                                            if (lastNoteSearchResponse == null) {
                                                return;
                                            }
                                            // Difference between the server total and the
                                            // baseline, for example 43 minus 40 gives 3 new notes.
                                            long elementsToLoad = (object.getCountTotal() - lastNoteSearchResponse.getCountTotal());
                                            // More new notes than one page holds (for example 25
                                            // with a limit of 20) cannot be merged in place, so
                                            // the list is reloaded from offset 0 instead.
                                            if (elementsToLoad > object.getItems().size()) {
                                                lastNoteSearchResponse.setCountTotal(object.getCountTotal());
                                                start = 0;
                                                resetLastNoteId();
                                                performGetNotes(false);
                                                return;
                                            }

                                            // The code treats index 0 as the newest. Walking from
                                            // index elementsToLoad-1 down to 0 adds the newest
                                            // note last, so it ends up at the start. With 3 new
                                            // notes, items 2, 1 and 0 are added in that order. A
                                            // difference of 0 or below skips the loop.
                                            long tempStart = elementsToLoad;
                                            while (tempStart > 0) {
                                                NoteFullResponse note = object.getItems().get((int) tempStart - 1);
                                                if (note.getNoteId() > lastNoteId) {
                                                    // The second argument asks the adapter to scroll
                                                    // only when the list cannot scroll further down.
                                                    messagesAdapter.addToStart(new SkylabChatKitNoteFullResponse(note), !messagesList.canScrollVertically(1));
                                                    //set lastNoteId so we aren't pulling notes twice.
                                                    lastNoteId = note.getNoteId();
                                                } else {
                                                    Log.d(TAG, "Duplicate entry found!");
                                                }
                                                tempStart--;
                                            }
                                            // Moves the baseline up to the server total and the
                                            // offset by the same difference; a negative difference
                                            // lowers start.
                                            lastNoteSearchResponse.setCountTotal(object.getCountTotal());
                                            start += elementsToLoad;
                                        }
                                        break;
                                        default:
                                        break;
                                    }
                                }
                            });
        } else {
            // Offset 0 means a fresh load, so the old messages are cleared before the first page
            // arrives.
            if (start == 0) {
                messagesAdapter.clear(true);
            }
            AltazoApiHelper.set(SkylabBaseChatDetailFragment.this, "chat_search")
                    .displayUi(true)
                    .displayErrorUi(false)
                    .accountId(loggedInAccountId)
                    .noteApi()
                    .performSearchNotes(
                            ClassNameApiMap.ALBUM,
                            albumResponse.getAlbumId(),
                            null,
                            NoteApiMap.ID,
                            null,
                            true,
                            start,
                            limit,
                            true,
                            new IOnFinished<NoteSearchResponse>() {
                                @Override
                                public void onFinished(AltazoApiCall.Status status, NoteSearchResponse object, AltazoException error, Object... extras) {
                                    // Stored before the status is checked; the result becomes the
                                    // baseline for polling and for onLoadMore's hasMoreResults
                                    // check.
                                    lastNoteSearchResponse = object;
                                    switch (status) {
                                        case Valid: {
                                            // Number of notes returned in this page; it drives the
                                            // first-page loop below and then advances start.
                                            long tempStart = object.getCount();
                                            // A later page holds older notes: they go after the
                                            // ones shown, in the order given (newest first).
                                            if (start > 0) {
                                                List<SkylabChatKitNoteFullResponse> older = new ArrayList<>();
                                                for (NoteFullResponse note : object.getItems()) {
                                                    older.add(new SkylabChatKitNoteFullResponse(note));
                                                }
                                                // The older page is appended in the order the server
                                                // returned it, and tempStart is zeroed so the
                                                // first-page loop is skipped.
                                                messagesAdapter.addToEnd(older, false);
                                                tempStart = 0;
                                            }
                                            // First page only: notes are added oldest to newest at
                                            // the start, skipping ids at or below lastNoteId. This
                                            // leaves the newest note on top and lastNoteId at the
                                            // highest id.
                                            while (tempStart > 0) {
                                                NoteFullResponse note = object.getItems().get((int) tempStart - 1);
                                                if (note.getNoteId() > lastNoteId) {
                                                    messagesAdapter.addToStart(new SkylabChatKitNoteFullResponse(note), !messagesList.canScrollVertically(1));
                                                    //set lastNoteId so we aren't pulling notes twice.
                                                    lastNoteId = note.getNoteId();
                                                }
                                                tempStart--;
                                            }
                                            // Advances the offset by the page size, for example
                                            // from 20 to 40, so the next onLoadMore asks for the
                                            // following page.
                                            start += object.getCount();
                                        }
                                        break;
                                        default:
                                        break;
                                    }
                                }
                            });
        }


    }

    //ExoPlayer
    private void playPauseVideo(RecyclerView recyclerView, int position, boolean isPlayPause) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, and
        // non-media holders give a null item, so both cases do nothing.
        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        final SkylabChatKitNoteFullResponse item = holder instanceof IChatKitNoteFullResponseVideoAudio ? (SkylabChatKitNoteFullResponse) ((IChatKitNoteFullResponseVideoAudio) holder).getItem() : null;

        // The player is created lazily with extension renderers preferred and adaptive track
        // selection. Play-when-ready and repeat-off are set on every call, whether playing or
        // pausing, before the holder is told to play or pause.
        if (item != null) {
            if (item.hasAttachedVideoClip() || item.hasAttachedAudioClip()) {
                // The player is built once and reused by every call, play or pause alike.
                // onResume, onPause and onDestroy act on that single instance.
                if (player == null) {
                    DefaultRenderersFactory renderersFactory =
                            new DefaultRenderersFactory(getContext()).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
                    AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
                    DefaultTrackSelector trackSelector = new DefaultTrackSelector(getContext(), trackSelectionFactory);
                    DefaultTrackSelector.ParametersBuilder trackSelectorParameters =
                            new DefaultTrackSelector.ParametersBuilder(getContext());
                    trackSelector.setParameters(trackSelectorParameters.build());
                    SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(getContext(), renderersFactory);
                    playerBuilder.setTrackSelector(trackSelector);
                    player = playerBuilder.build();
                }
                player.setRepeatMode(Player.REPEAT_MODE_OFF);
                player.setPlayWhenReady(true);

                if (isPlayPause) {
                    //Play Method
                    if (holder instanceof IChatKitNoteFullResponseVideoAudio) {
                        ((IChatKitNoteFullResponseVideoAudio) holder).playVideoAudio(getContext(), item, player);
                    }
                } else {
                    //Pause Method
                    if (holder instanceof IChatKitNoteFullResponseVideoAudio) {
                        ((IChatKitNoteFullResponseVideoAudio) holder).pauseVideoAudio(item, player);
                    }
                }
            } else {
                // A media holder whose item has no audio or video clip is only logged.
                Log.e("ImageView", "" + position);
            }


        }
    }
    //endregion

    //region (Parent) Methods
    protected void startAutoRefresh() {
        // Removes any pending post first so repeated calls never stack callbacks; a rate of 0 or
        // below leaves polling off.
        stopAutoRefresh();
        if (autoRefreshRate <= 0) {
            return;
        }
        getHandler().postDelayed(autoRefreshRunnable, autoRefreshRate);
    }

    /**
     * Removes only the pending post; a search already in flight still completes and updates the
     * list.
     */
    protected void stopAutoRefresh() {
        getHandler().removeCallbacks(autoRefreshRunnable);
    }
    //endregion
    //endregion
}
