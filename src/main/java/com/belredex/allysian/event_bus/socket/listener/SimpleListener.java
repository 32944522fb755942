/*
 * Base of empty callbacks, one for each content event of the app socket: activity, likes and
 * comments, notifications, chat rooms and messages, selfie contest votes and uploads, challenge
 * completion and redemption, badges, the app sharing contest, live streams and their
 * configuration, and deleted activities. A subscriber extends it and overrides only what it
 * handles, so a new event added here with an empty body leaves existing subscribers unchanged. An
 * override that changes views has to post to the main thread, since Android views may only be
 * touched there.
 */
package com.belredex.allysian.event_bus.socket.listener;

import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.event_bus.appsharingcontest.AppSharingContestEvent;
import com.belredex.allysian.event_bus.appsharingcontest.CloseAppSharingContestEvent;
import com.belredex.allysian.event_bus.badges.WinBadge;
import com.belredex.allysian.event_bus.selfiecontest.UploadPhotoEventModel;
import com.belredex.allysian.event_bus.selfiecontest.VoteEventModel;
import com.belredex.allysian.event_bus.socket.CommentEvent;
import com.belredex.allysian.event_bus.socket.LikeEvent;
import com.belredex.allysian.event_bus.socket.NewChatMessageEvent;
import com.belredex.allysian.event_bus.socket.NewNotificationEvent;
import com.belredex.allysian.event_bus.socket.challenge.CompleteChallenge;
import com.belredex.allysian.event_bus.socket.challenge.CompleteStep;
import com.belredex.allysian.event_bus.socket.challenge.RedeemChallenge;
import com.belredex.allysian.event_bus.socket.challenge.RedeemStep;
import com.belredex.allysian.live_stream.model.LiveStreamConfig;
import com.belredex.allysian.live_stream.model.LiveStreamEvent;

/**
 * The app socket's content events. Every callback does nothing here; a screen overrides the ones it
 * cares about. Callbacks run on the socket's thread.
 */
public class SimpleListener {

    public void onNewActivityEvent(ActivityItem activityItem) {
    }

    public void onLikeEvent(LikeEvent likeEvent) {
    }

    public void onCommentEvent(CommentEvent commentEvent) {
    }

    public void onNewNotification(NewNotificationEvent newNotificationEvent) {
    }

    public void onNewMessage(NewChatMessageEvent newChatMessageEvent) {
    }

    public void onDeleteRoomEvent(ChatRoomItem roomItem) {
    }

    /**
     * The event carries no payload, so which channel is new is not passed here.
     */
    public void onNewUnseenChannel() {
    }

    /** image is the raw event text. */
    public void onVote(String image, VoteEventModel voteEventModel) {
    }

    /** image is the raw event text. */
    public void onUploadPhoto(String image, UploadPhotoEventModel uploadPhotoEventModel) {
    }

    public void onCompleteChallenge(CompleteChallenge completeChallenge) {
    }

    public void onCompleteChallengeStep(CompleteStep completeStep) {
    }

    /**
     * RedeemChallenge brings the whole challenge with its promo code, while onRedeemStep below
     * gets only the challenge id next to the step.
     */
    public void onRedeemChallenge(RedeemChallenge redeemChallenge) {
    }

    public void onRedeemStep(RedeemStep redeemStep) {
    }

    public void onNormalWinBadge(WinBadge winBadge) {
    }

    public void onHaveSharingUser(AppSharingContestEvent appSharingContestEvent) {
    }

    public void onCloseSharingContest(CloseAppSharingContestEvent closeAppSharingContestEvent) {
    }

    /**
     * Start and stop share the LiveStreamEvent type, which holds only video_id and experience;
     * which method is called tells them apart, not the payload.
     */
    public void onLiveStreamEvent(LiveStreamEvent event) {
    }

    public void onLiveStreamStopEvent(LiveStreamEvent event) {
    }

    /**
     * Insert and update both get a LiveStreamConfig with just its id and experience.
     */
    public void onLiveConfigInsert(LiveStreamConfig event) {
    }

    public void onLiveConfigUpdate(LiveStreamConfig event) {
    }

    /** An activity (post) of this user was deleted. */
    public void onDeleteActivity(String activityId) {
    }
}
