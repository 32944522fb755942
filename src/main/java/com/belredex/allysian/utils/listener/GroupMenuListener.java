package com.belredex.allysian.utils.listener;

/**
 * The entries of the group menu dialog.
 */
public interface GroupMenuListener {

    void editGroup();

    void leaveGroup();

    void shareGroup();

    void flagGroup();

    void reportGroup();

    void broadcastMessage();

    void broadcastMedia();

    void dismissAction();
}
