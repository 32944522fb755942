package com.belredex.allysian.data.api.models;

/**
 * The app's white-label configuration: the settings and the environment.
 */
public class WhiteLabelSettingUserEnvResponse {
    public WhiteLabelSettingResponse wl_items;
    public UserEnv user_env;
}
