package com.belredex.allysian.live_stream.model;

/**
 * Socket event: a live stream started or stopped.
 */
public class LiveStreamEvent {
    public String video_id;
    public String experience;
}
