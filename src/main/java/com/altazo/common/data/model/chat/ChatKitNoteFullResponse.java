package com.altazo.common.data.model.chat;

import android.text.TextUtils;

import com.altazo.sdk.enums.MediaType;
import com.altazo.sdk.responses.AssetFullResponse;
import com.altazo.sdk.responses.NoteFullResponse;
import com.belredex.allysian.utils.NavigationDLHelper;
import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.Locale;

/**
 * A chat note as a ChatKit message: its comment is the text, its first attached asset the media
 * (image, GIF, video or audio clip).
 */
public class ChatKitNoteFullResponse extends NoteFullResponse implements IMessage {

    public ChatKitNoteFullResponse(NoteFullResponse note) {
        super(note);
    }

    /** The account that wrote the note (its owner), else the one that uploaded its media; null when neither is known. */
    @Override
    public String getAuthorId() {
        if (getOwner() != null && getOwner().getAccountId() != null) {
            return getOwner().getAccountId().toString();
        }
        AssetFullResponse asset = getAttachedAsset();
        if (asset == null || asset.getUploader() == null || asset.getUploader().getAccountId() == null) {
            return null;
        }
        return asset.getUploader().getAccountId().toString();
    }

    @Override
    public String getText() {
        return getComment();
    }

    protected AssetFullResponse getAttachedAsset() {
        return getAttachedAssets() == null || getAttachedAssets().isEmpty() ? null : getAttachedAssets().get(0);
    }

    private MediaType getAttachedType() {
        AssetFullResponse asset = getAttachedAsset();
        if (asset == null) {
            return null;
        }
        return asset.getAttachedMediaType() != null ? asset.getAttachedMediaType() : asset.getMediaType();
    }

    public String getAttachedAssetURL() {
        AssetFullResponse asset = getAttachedAsset();
        if (asset == null) {
            return null;
        }
        return asset.getAttachedAssetURL() != null ? asset.getAttachedAssetURL() : asset.getFullURL();
    }

    public boolean hasAttachedVideoClip() {
        return getAttachedType() == MediaType.VIDEO && !TextUtils.isEmpty(getAttachedAssetURL());
    }

    public boolean hasAttachedAudioClip() {
        return getAttachedType() == MediaType.AUDIO && !TextUtils.isEmpty(getAttachedAssetURL());
    }

    public String getImageUrl() {
        AssetFullResponse asset = getAttachedAsset();
        return asset == null ? null : asset.getFullURL();
    }

    public boolean hasImage() {
        return !TextUtils.isEmpty(getImageUrl());
    }

    public boolean isGif() {
        return hasImage() && getImageUrl().toLowerCase(Locale.ROOT).endsWith(".gif");
    }

    /**
     * A note that shares content (ShareChatModel's comment) is the content's deep link: the holders open it on a
     * tap and show the content's caption instead of the link.
     */
    public boolean isDeepLinkItem() {
        return NavigationDLHelper.isDlObject(getText());
    }

    /** What the row shows: a shared content's caption, else the note's text. */
    public String getShownText() {
        return isDeepLinkItem() && !TextUtils.isEmpty(getLocationDescription()) ? getLocationDescription() : getText();
    }

    // A note carries no contact, file, location or activity part: these stay false.

    public boolean hasAttachedContact() {
        return false;
    }

    public boolean hasAttachedFile() {
        return false;
    }

    public boolean hasAttachedLocation() {
        return false;
    }

    public boolean isActivityVideo() {
        return false;
    }

    public boolean isActivityItem() {
        return false;
    }

    public String getActivityId() {
        return null;
    }
}
