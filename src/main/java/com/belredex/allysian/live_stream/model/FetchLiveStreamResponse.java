/*
 * Plain serializable bean for one stream; every field is private and reached through a getter or
 * setter. config, createdOn and superchat have setters only, so code holding this object can write
 * them but not read them back.
 */
package com.belredex.allysian.live_stream.model;

import java.io.Serializable;

/**
 * One stream as the screens show it: the video id, who streams it (admin, name), its title,
 * orientation (1 portrait, 2 landscape, 0 unspecified), chat flags and whether it is live now. It
 * travels as the "live_stream_data" extra.
 */
public class FetchLiveStreamResponse implements Serializable {
    private int id;
    private String admin;
    private String config;
    /**
     * The viewer finishes at once when this is null or empty.
     */
    private String videoId;
    private String experience;
    private String firstName;
    private String lastName;
    private String title;
    private String createdOn;
    /**
     * Boolean wrappers, so null (never set) stays distinct from false; the primitives below
     * default to 0 and false.
     */
    private Boolean chat;
    private Boolean superchat;
    /**
     * Callers read it against the codes in the class comment; a value never set reads as 0,
     * unspecified.
     */
    private int orientation;
    private boolean live;

    /**
     * id is an int, unlike LiveConfigResponse's nullable Long, so an unset id reads as 0.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public Boolean getChat() {
        return chat;
    }

    public void setChat(Boolean chat) {
        this.chat = chat;
    }

    public void setSuperchat(Boolean superchat) {
        this.superchat = superchat;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Named get rather than is; an unset flag reads as false.
     */
    public boolean getLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
