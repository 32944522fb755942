package com.belredex.allysian.data.api.models;

/**
 * Body of the update check: the device maker, the platform ("android") and the app version.
 */
public class CheckUpdateRequest {
    public String device;
    public String platform;
    public String version;
}
