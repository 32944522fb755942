package com.belredex.allysian.data.api.models;

/**
 * Answer of the update check: the newest version, and whether the app should offer or require an
 * update.
 */
public class CheckUpdateResponse {
    public String current_version;
    public boolean alert_update;
    public boolean required_update;
}
