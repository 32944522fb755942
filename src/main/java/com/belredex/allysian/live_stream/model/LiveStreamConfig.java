package com.belredex.allysian.live_stream.model;

/**
 * Socket event: the live stream configuration was added or changed.
 */
public class LiveStreamConfig {
    public String id;
    public String experience;
}
