package com.altazo.playfield.session.states;

import com.altazo.playfield.Playfield;
import com.altazo.playfield.networkcore.PFMessenger;
import com.altazo.playfield.networkcore.PFNetwork;
import com.altazo.playfield.networkcore.PlayfieldCommon;

/**
 * A state of the playfield's session state machine. {@link Playfield} enters it, calls update() on each tick
 * while it is the current state, and exits it when it switches away.
 */
public abstract class NetworkState extends PlayfieldCommon {

    private final String mInstanceKey;

    public NetworkState(String instanceKey, Class<?> cls) {
        super(instanceKey, cls);
        mInstanceKey = instanceKey;
    }

    /** Enters the state; false leaves the state machine without it. */
    public abstract boolean enter();

    public abstract void update();

    public abstract void exit();

    public abstract NetworkState state();

    public String getInstanceKey() {
        return mInstanceKey;
    }

    public Playfield getPlayfield() {
        return Playfield.getInstance(mInstanceKey);
    }

    public PFNetwork getNetwork() {
        return PFNetwork.getInstance(mInstanceKey);
    }

    public PFMessenger getMessenger() {
        return PFMessenger.getInstance(mInstanceKey);
    }

    public String getSystemId() {
        return getNetwork().getSystemId();
    }
}
