package com.belredex.allysian.domain.repository;

/**
 * Channels of the app's server. Channel lists and posts now come from the platform albums, so the
 * screens holding it ask it for nothing.
 */
public interface ChannelRepository {
}
