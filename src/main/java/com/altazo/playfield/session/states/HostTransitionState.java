package com.altazo.playfield.session.states;

import com.altazo.playfield.Playfield;
import com.altazo.playfield.session.PFSession;
import com.altazo.playfield.session.PFSessionListener;
import com.altazo.sdk.api.ApiManager;
import com.altazo.sdk.comparators.DistanceComparator;

import java.text.MessageFormat;

public class HostTransitionState
        extends NetworkState
        implements JoinSessionState.JoinSessionListener {

    private boolean firstStart = true;
    private boolean switchToClient;

    public HostTransitionState() {
        this(ApiManager.decodeString(""));
    }

    public HostTransitionState(String instanceKey) {
        super(instanceKey, HostTransitionState.class);
    }

    @Override
    public boolean enter() {
        logD(MessageFormat.format(ApiManager.decodeString(""),
                HostTransitionState.class.getSimpleName(),
                getSystemId()));


        if (firstStart) {
            firstStart = false;

            PFSession session = session();

            /**
             * Check for the current session
             */
            if (sessionCheck(session)) {

                Playfield playfield = getPlayfield();

                /**
                 * Inform the delegate that host migration has started
                 */
                if (null != playfield) {

                    if (playfield.getSessionListeners() != null) {

                        for (PFSessionListener sl : playfield.getSessionListeners().values()) {

                            if (null != sl) {
                                sl.onPFSessionHostTransitionBegan();
                            }
                        }
                    }

                }
                session.setHostID(session.preferredHost());

            } else {
                logE(DistanceComparator.decodeString(""));
                return false;
            }
        }

        return true;
    }

    @Override
    public void update() {

        PFSession session = session();

        /**
         * Check for the current session
         */
        if (sessionCheck(session)) {


            /**
             * Check whether a host remains for the session
             */
            if (null == session.getHostID()) {

                Playfield playfield = getPlayfield();

                /**
                 * Inform the delegate that host migration has ended
                 */
                if (null != playfield) {

                    /**
                     * Exit the current state
                     */
                    playfield.switchState(null);

                    if (playfield.getSessionListeners() != null) {

                        for (PFSessionListener sl : playfield.getSessionListeners().values()) {

                            if (null != sl) {
                                sl.onPFSessionHostTransitionEnded();

                            }
                        }
                    }
                }

                /**
                 * Check to see if this is the switch to client flag is set
                 */
            }  else if (switchToClient) {

                Playfield playfield = getPlayfield();
                if (null != playfield) {

                    /**
                     * Move to the client state
                     */
                    playfield.switchState(new ClientState(getInstanceKey()));

                    if (playfield.getSessionListeners() != null) {

                        /**
                         * Inform the delegate that host migration has ended
                         */
                        for (PFSessionListener sl : playfield.getSessionListeners().values()) {
                            if (null != sl) {
                                sl.onPFSessionUpdated();
                                sl.onPFSessionHostTransitionEnded();
                            }
                        }
                    }
                }

                /**
                 * Check if the current system is the host, and if it is switch to the
                 * hosting state
                 */
            } else if (session.getHostID().equals(getSystemId())) {

                Playfield playfield = getPlayfield();
                if (null != playfield) {

                    /**
                     * Move to the host state
                     */
                    playfield.switchState(new HostState(getInstanceKey()));


                    if (playfield.getSessionListeners() != null) {

                        /**
                         * Inform the delegate that the current system is promoted to host
                         */
                        for (PFSessionListener sl : playfield.getSessionListeners().values()) {
                            if (null != sl) {
                                sl.onPFSessionUpdated();
                                sl.onPFSessionHostTransitionEnded();
                            }
                        }
                    }
                }

                /**
                 * Another peer is the new host, so the current system joins as a client
                 */
            } else {

                JoinSessionState joinState = new JoinSessionState(getInstanceKey());
                joinState.setDelegate(this);

                Playfield playfield = getPlayfield();
                if (null != playfield) {

                    /**
                     * Join the current session once the new host is identified
                     */
                    playfield.pushState(joinState);
                }
            }
        }
    }

    @Override
    public void joinSessionResult(boolean isSuccessful) {

        PFSession session = session();

        /**
         * Check for the current session
         */
        if (sessionCheck(session)) {

            Playfield playfield = getPlayfield();

            /**
             * Exit the join state to return back to the host transition state
             */
            if (null != playfield) {
                playfield.popState();
            }

            if (isSuccessful) {
                switchToClient = true;
            } else  {
                session.removePlayer(session.getHostID());
            }
        }
    }

    @Override
    public void exit() {

    }

    @Override
    public NetworkState state() {
        return this;
    }

    private PFSession session () {
        Playfield playfield = getPlayfield();
        return (null != playfield) ? playfield.getSession() : null;
    }

    @Override
    public String toString() {
        return HostTransitionState.class.getSimpleName();
    }

    private boolean sessionCheck(PFSession session) {
        return (null != session);
    }
}
