package com.belredex.allysian.ui.home;

/**
 * Asks the home screen to load its wall again (after a post was made for a task).
 */
public interface ListenerReload {
    void needRefresh(boolean refresh);
}
