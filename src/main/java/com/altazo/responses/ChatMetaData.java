package com.altazo.responses;

import com.altazo.sdk.enums.AudienceOperator;

/**
 * The metaData of a chat album: how the chat's audiences combine into its members.
 */
public class ChatMetaData {

    private AudienceOperator audienceOperator;

    public AudienceOperator getAudienceOperator() {
        return audienceOperator;
    }

    public void setAudienceOperator(AudienceOperator audienceOperator) {
        this.audienceOperator = audienceOperator;
    }
}
