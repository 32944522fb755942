package com.altazo.playfield.networkcore;

/** A peer of the playfield network, as one of its routes sees it. */
public class PFPeer {

    public enum PFPeerState {
        Disconnected,
        ConnectPending,
        Connected
    }

    private final String mID;
    private final PFNetworkRoute mRoute;
    private String mDisplayName;
    private PFPeerState mState = PFPeerState.Disconnected;
    private boolean mAvailable;

    public PFPeer(String id, PFNetworkRoute route) {
        mID = id;
        mRoute = route;
    }

    public String getID() {
        return mID;
    }

    public PFNetworkRoute getRoute() {
        return mRoute;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public PFPeerState getState() {
        return mState;
    }

    public void setState(PFPeerState state) {
        mState = state;
    }

    public boolean isAvailable() {
        return mAvailable;
    }

    public void setAvailable(boolean available) {
        mAvailable = available;
    }

    @Override
    public String toString() {
        return mID + " (" + mRoute + ", " + mState + (mAvailable ? ", available" : "") + ")";
    }
}
