package com.belredex.allysian.live_stream.model;

/**
 * Whether a live stream is running across the experiences (status true) or only in this one.
 */
public class LiveStreamAcrossResponse {
    private boolean status;

    public boolean getStatus() {
        return status;
    }
}
