package com.belredex.allysian.data.api.models;

/**
 * Unseen counts shown as badges on the channels and training tabs.
 */
public class GetBadgeResponse {
    public Badge channels;
    public Badge training;

    public static class Badge {
        public int text;
    }
}
