/*
 * Holds one asset response with the note id, notable id and notable type it belongs to, all as
 * public mutable fields.
 */
package com.belredex.allysian.ui.chat_v3.models;

import com.altazo.sdk.responses.AssetFullResponse;

public class ChatMediaAdapterModel {
    public AssetFullResponse assetFullResponse;
    /**
     * These are boxed Longs, so either id can be null; the constructor stores the values as given
     * without checking them.
     */
    public Long noteId,notableId;
    public String notableType;

    public ChatMediaAdapterModel(AssetFullResponse assetFullResponse, Long noteId, Long notableId, String notableType) {
        this.assetFullResponse = assetFullResponse;
        this.noteId = noteId;
        this.notableId = notableId;
        this.notableType = notableType;
    }
}
