/*
 * Describes an asset with its album id, an attached asset URL, the attached media type and the
 * uploading account, on top of the fields inherited from AssetShortResponse. Data moves in through
 * the copy or Parcel constructor. It moves out through writeToParcel and the getters, which hand
 * each field to an inherited helper. The enum is parceled by ordinal rather than by name.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import com.altazo.sdk.enums.MediaType;
import java.io.Serializable;

public class AssetResponse extends AssetShortResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7558788350264180788L;

    public static final Parcelable.Creator<AssetResponse> CREATOR = new Parcelable.Creator<AssetResponse>() {
        public AssetResponse createFromParcel(Parcel source) { return new AssetResponse(source); }
        public AssetResponse[] newArray(int size) { return new AssetResponse[size]; }
    };

    protected Long albumId;
    protected String attachedAssetURL;
    protected MediaType attachedMediaType;
    protected AccountShortResponse uploader;

    public AssetResponse() {
    }

    public AssetResponse(AssetResponse copy) {
        super(copy);
        this.albumId = copy.albumId;
        this.attachedAssetURL = copy.attachedAssetURL;
        this.attachedMediaType = copy.attachedMediaType;
        // A reference copy: the new object shares the same AccountShortResponse as the source.
        this.uploader = copy.uploader;
    }

    protected AssetResponse(Parcel in) {
        super(in);
        this.albumId = (Long) in.readValue(Long.class.getClassLoader());
        this.attachedAssetURL = in.readString();
        // -1 marks a null media type; any other value indexes MediaType.values(), so an ordinal of
        // 2 read back gives the third declared constant. Reordering MediaType's constants changes
        // which constant a given ordinal maps to.
        int tmpAttachedMediaType = in.readInt();
        this.attachedMediaType = tmpAttachedMediaType == -1 ? null : MediaType.values()[tmpAttachedMediaType];
        // Read last because writeToParcel writes uploader last.
        this.uploader = in.readParcelable(AccountShortResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.albumId);
        dest.writeString(this.attachedAssetURL);
        // Mirrors the reader: a null media type is written as -1, otherwise its ordinal() is
        // written.
        dest.writeInt(this.attachedMediaType == null ? -1 : this.attachedMediaType.ordinal());
        dest.writeParcelable(this.uploader, flags);
    }

    public Long getAlbumId() {
        return internalGetId(albumId);
    }

    public String getAttachedAssetURL() {
        return internalGetString(attachedAssetURL);
    }

    public MediaType getAttachedMediaType() {
        // Hands MediaType.NULL to the helper along with the stored value.
        return internalGetEnum(attachedMediaType, MediaType.NULL);
    }

    public AccountShortResponse getUploader() {
        return internalGetCustomObj(uploader, AccountShortResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AssetResponse)) return false;
        if (!super.equals(o)) return false;
        AssetResponse that = (AssetResponse) o;
        return java.util.Objects.equals(albumId, that.albumId)
                && java.util.Objects.equals(attachedAssetURL, that.attachedAssetURL)
                && java.util.Objects.equals(attachedMediaType, that.attachedMediaType)
                && java.util.Objects.equals(uploader, that.uploader);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (albumId != null ? albumId.hashCode() : 0);
        result = 31 * result + (attachedAssetURL != null ? attachedAssetURL.hashCode() : 0);
        // Enum hashCode is identity-based, so this term can differ between JVM runs. Equality is
        // unaffected.
        result = 31 * result + (attachedMediaType != null ? attachedMediaType.hashCode() : 0);
        result = 31 * result + (uploader != null ? uploader.hashCode() : 0);
        return result;
    }
}
