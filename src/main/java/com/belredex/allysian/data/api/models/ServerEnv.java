package com.belredex.allysian.data.api.models;

import java.io.Serializable;

/**
 * One server environment that a secret code unlocks: its name and the own server's base URL.
 */
public class ServerEnv implements Serializable {
    public String name;
    public String url;
}
