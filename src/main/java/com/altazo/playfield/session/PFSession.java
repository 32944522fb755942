package com.altazo.playfield.session;

import com.altazo.playfield.networkcore.PlayfieldCommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A playfield session: its ID, its host and its players (peer IDs), made from and turned into the manifest map
 * that the host shares with its peers.
 */
public class PFSession extends PlayfieldCommon {

    public static final String KEY_ID = "id";
    public static final String KEY_HOST_ID = "hostID";
    public static final String KEY_PLAYERS = "players";

    private String mId;
    private String mHostID;
    private final List<String> mPlayers = new ArrayList<>();

    public PFSession(String instanceKey, Map<String, Object> manifest) {
        super(instanceKey, PFSession.class);
        update(manifest);
    }

    /** A new session hosted by this device. */
    public static PFSession hostedBy(String instanceKey, String hostID) {
        Map<String, Object> manifest = new HashMap<>();
        manifest.put(KEY_ID, UUID.randomUUID().toString());
        manifest.put(KEY_HOST_ID, hostID);
        manifest.put(KEY_PLAYERS, new ArrayList<>(Collections.singletonList(hostID)));
        return new PFSession(instanceKey, manifest);
    }

    /** Takes over the host's view of the session. */
    public void update(Map<String, Object> manifest) {
        if (manifest == null) {
            return;
        }
        if (manifest.get(KEY_ID) != null) {
            mId = (String) manifest.get(KEY_ID);
        }
        mHostID = (String) manifest.get(KEY_HOST_ID);
        mPlayers.clear();
        Object players = manifest.get(KEY_PLAYERS);
        if (players instanceof List) {
            for (Object player : (List<?>) players) {
                mPlayers.add((String) player);
            }
        }
        if (mHostID != null && !mPlayers.contains(mHostID)) {
            mPlayers.add(0, mHostID);
        }
    }

    public Map<String, Object> toManifest() {
        Map<String, Object> manifest = new HashMap<>();
        manifest.put(KEY_ID, mId);
        manifest.put(KEY_HOST_ID, mHostID);
        manifest.put(KEY_PLAYERS, new ArrayList<>(mPlayers));
        return manifest;
    }

    public String getId() {
        return mId;
    }

    public String getHostID() {
        return mHostID;
    }

    public void setHostID(String hostID) {
        mHostID = hostID;
    }

    public List<String> getPlayers() {
        return Collections.unmodifiableList(mPlayers);
    }

    public void addPlayer(String peerID) {
        if (!mPlayers.contains(peerID)) {
            mPlayers.add(peerID);
        }
    }

    /**
     * The player that should host next: the first of the players other than the current host, by ID, so that
     * every peer that holds the same manifest picks the same one. Null when no other player is left.
     */
    public String preferredHost() {
        String preferred = null;
        for (String player : mPlayers) {
            if (!player.equals(mHostID) && (preferred == null || player.compareTo(preferred) < 0)) {
                preferred = player;
            }
        }
        return preferred;
    }

    /** Removes a player; when it is the host, the preferred player becomes the host (null if none is left). */
    public void removePlayer(String peerID) {
        mPlayers.remove(peerID);
        if (peerID != null && peerID.equals(mHostID)) {
            mHostID = null;
            mHostID = preferredHost();
        }
    }

    @Override
    public String toString() {
        return "PFSession[" + mId + ", host " + mHostID + ", players " + mPlayers + "]";
    }
}
