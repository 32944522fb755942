package com.altazo.playfield.networkcore;

import com.altazo.playfield.networkcore.portabledata.PFPortableData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named messages between peers. A target registers for a message name and handles it with its public method
 * {@code pf__<name>(PFPortableData data, String fromPeer)}; a message sent under that name to a peer reaches
 * each target registered for the name there.
 */
public class PFMessenger extends PlayfieldCommon implements PFNetworkListener {

    private static final Map<String, PFMessenger> instances = new HashMap<>();
    static final String HANDLER_PREFIX = "pf__";

    private final String mInstanceKey;
    private final Map<String, List<Object>> mTargets = new LinkedHashMap<>();

    private PFMessenger(String instanceKey) {
        super(instanceKey, PFMessenger.class);
        mInstanceKey = instanceKey;
        getNetwork().addListener(instanceKey + PFMessenger.class.getSimpleName(), this);
    }

    public static synchronized PFMessenger getInstance(String instanceKey) {
        PFMessenger messenger = instances.get(instanceKey);
        if (messenger == null) {
            messenger = new PFMessenger(instanceKey);
            instances.put(instanceKey, messenger);
        }
        return messenger;
    }

    private PFNetwork getNetwork() {
        return PFNetwork.getInstance(mInstanceKey);
    }

    public void registerMessage(String name, Object target) {
        List<Object> targets = mTargets.get(name);
        if (targets == null) {
            targets = new ArrayList<>();
            mTargets.put(name, targets);
        }
        if (!targets.contains(target)) {
            targets.add(target);
        }
    }

    public void unregisterAllMessagesFor(Object target) {
        Iterator<List<Object>> it = mTargets.values().iterator();
        while (it.hasNext()) {
            List<Object> targets = it.next();
            targets.remove(target);
            if (targets.isEmpty()) {
                it.remove();
            }
        }
    }

    /** Sends the message to a connected peer over a reliable route; data may be null. */
    public boolean sendReliableMessage(String name, PFPortableData data, String toPeer) {
        return getNetwork().send(encode(name, data), toPeer, PFNetworkSendMode.Reliable);
    }

    /** Sends the message to every connected peer. */
    public int sendReliableMessageToAll(String name, PFPortableData data) {
        return getNetwork().sendToAll(encode(name, data), PFNetworkSendMode.Reliable);
    }

    /** The bytes of a named message, as peers exchange them. */
    public static byte[] encode(String name, PFPortableData data) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            new PFMessageOutputStream(bos).writeMessage(name, data);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return bos.toByteArray();
    }

    /** Hands a message that arrived from a peer to the targets registered for its name. */
    void dispatch(byte[] bytes, String fromPeer) {
        PFMessageInputStream in = new PFMessageInputStream(new ByteArrayInputStream(bytes));
        try {
            in.readMessage();
        } catch (IOException e) {
            logE("Unreadable message from " + fromPeer, e);
            return;
        }
        List<Object> targets = mTargets.get(in.getName());
        if (targets == null) {
            logW("No target for message '" + in.getName() + "' from " + fromPeer);
            return;
        }
        for (Object target : new ArrayList<>(targets)) {
            try {
                Method handler = target.getClass().getMethod(HANDLER_PREFIX + in.getName(),
                        PFPortableData.class, String.class);
                handler.invoke(target, new PFPortableData(in.getData().getBytes()), fromPeer);
            } catch (NoSuchMethodException e) {
                logE("No handler " + HANDLER_PREFIX + in.getName() + " on " + target);
            } catch (IllegalAccessException e) {
                logE("Handler not accessible on " + target, e);
            } catch (InvocationTargetException e) {
                logE("Handler of '" + in.getName() + "' failed on " + target, e.getCause());
            }
        }
    }

    @Override
    public void networkReceivedData(PFNetwork network, byte[] data, String fromPeer) {
        dispatch(data, fromPeer);
    }
}
