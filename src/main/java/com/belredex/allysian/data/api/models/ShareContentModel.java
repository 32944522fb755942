/*
 * Holds the body that ServerAPI.shareContentModel posts; the nested builder fills it by chained
 * setter calls, and build() returns it.
 */
package com.belredex.allysian.data.api.models;

/**
 * A share reported to the server: who shared, how many, what kind, and where to.
 */
public class ShareContentModel {
    public String user_id;
    public int share_number;
    public String share_type;
    public String destination;

    /**
     * Each setter writes into one shared model and returns the builder. build() returns that same
     * object, so later setter calls still change it. Unset fields stay null, and share_number
     * stays 0.
     */
    public static class ShareContentBuilder {
        private final ShareContentModel model = new ShareContentModel();

        public ShareContentBuilder userId(String userId) {
            model.user_id = userId;
            return this;
        }

        public ShareContentBuilder shareNumber(int shareNumber) {
            model.share_number = shareNumber;
            return this;
        }

        public ShareContentBuilder shareType(String shareType) {
            model.share_type = shareType;
            return this;
        }

        public ShareContentBuilder destination(String destination) {
            model.destination = destination;
            return this;
        }

        public ShareContentModel build() {
            return model;
        }
    }
}
