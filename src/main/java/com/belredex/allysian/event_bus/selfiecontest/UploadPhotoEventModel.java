package com.belredex.allysian.event_bus.selfiecontest;

import com.belredex.allysian.data.api.models.selfiecontest.SelfieContestPhoto;

/**
 * Socket event: a photo was uploaded to the selfie contest with this id.
 */
public class UploadPhotoEventModel {
    public String id;
    public SelfieContestPhoto photo;
}
