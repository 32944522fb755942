package com.belredex.allysian.data.api.models.selfiecontest;

import com.belredex.allysian.data.entities.UserEntity;

/**
 * A photo in a selfie contest, with its author and votes.
 */
public class SelfieContestPhoto {
    public String id;
    public UserEntity user;
    public int votes;
    public boolean voted;
}
