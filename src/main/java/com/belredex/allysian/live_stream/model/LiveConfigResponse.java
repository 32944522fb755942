/*
 * Serializable holder of one stream's platform configuration, with a copy constructor. Most fields
 * have a getter and a setter, but email has only a setter and experience only a getter, so among
 * this class's methods only the copy constructor can fill experience.
 */
package com.belredex.allysian.live_stream.model;

import java.io.Serializable;

/**
 * What a streamer or viewer needs to reach the video platform for one stream: the platform client
 * (id, secret), the OAuth and refresh tokens of the application album's owner, the stream's admin
 * and resolution. It travels as the "live_stream_config" extra.
 */
public class LiveConfigResponse implements Serializable {
    private Long id;
    /**
     * Client id, client secret and refresh token are posted as form fields of the token refresh; a
     * null one is sent as an empty string.
     */
    private String googleClientId;
    private String googleClientSecret;
    private String email;
    private String admin;
    /**
     * Passed as the CDN resolution of the stream the broadcast creates.
     */
    private String resolution;
    private String oAuthToken;
    private String refreshToken;
    private String experience;

    public LiveConfigResponse() {
    }

    /**
     * Copies all nine fields one by one; a field added to the class must be added here too or
     * copies lose it. other must not be null.
     */
    public LiveConfigResponse(LiveConfigResponse other) {
        this.id = other.id;
        this.googleClientId = other.googleClientId;
        this.googleClientSecret = other.googleClientSecret;
        this.email = other.email;
        this.admin = other.admin;
        this.resolution = other.resolution;
        this.oAuthToken = other.oAuthToken;
        this.refreshToken = other.refreshToken;
        this.experience = other.experience;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGoogleClientId() {
        return googleClientId;
    }

    public void setGoogleClientId(String googleClientId) {
        this.googleClientId = googleClientId;
    }

    public String getGoogleClientSecret() {
        return googleClientSecret;
    }

    public void setGoogleClientSecret(String googleClientSecret) {
        this.googleClientSecret = googleClientSecret;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getoAuthToken() {
        return oAuthToken;
    }

    public void setoAuthToken(String oAuthToken) {
        this.oAuthToken = oAuthToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getExperience() {
        return experience;
    }
}
