package com.altazo.playfield.session;

import com.altazo.playfield.Playfield;
import com.altazo.playfield.session.states.NetworkState;

/**
 * Callback declarations for the Playfield Session lifecycle. The Session lifecycle
 * begins when the Playfield service starts, and Session state callbacks are
 * called thorugh out the lifecycle at appropriate times
 */
public interface PFSessionListener {

    /**
     * Informs delegate that a session has been created
     */
    public void onPFSessionCreated(PFSession session);

    /**
     * Informs delegate that a session has begun
     */
    public void onPFSessionBegan(Playfield playfield);

    /**
     * Informs delegate that a session has ended
     */
    public void onPFSessionEnded();

    public void onPFSessionStateUpdate(NetworkState state);

    /**
     * Informs delegate that a session failed to join
     */
    public void onPFSessionJoinFail();

    /**
     * Reports back to the delegate integration any exceptions caught.
     *
     * @param detailText Useful text to describe the exception.
     * @param exception Exception caught.
     */
    public void onPFSessionCaughtException(String detailText, Exception exception);

    /**
     * Informs the delegate of a change to session management.
     */
    public void onPFSessionUpdated();

    public void onPFSessionHostTransitionBegan();

    public void onPFSessionHostTransitionEnded();

    public void onPFSessionDiscovered(PFSession session, boolean isRemoved);
}
