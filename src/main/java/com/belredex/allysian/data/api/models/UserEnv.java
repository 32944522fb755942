package com.belredex.allysian.data.api.models;

/**
 * The environment (experience) part of the white-label configuration.
 */
public class UserEnv {
    public String id;
    public String name;
}
