/*
 * Carries the short form of an asset on top of AltazoResponse state: id, caption, media type, file
 * name, version data, flag count and four URLs (cover, full, thumbnail and griply). Several
 * getters choose among the cover, full and thumbnail URLs in a fixed order of preference by
 * nesting calls to internalGetString. writeToParcel writes the superclass part and then every
 * field in one fixed order, and the Parcel constructor reads them back in that same order. The
 * media type travels as its enum ordinal, with -1 standing for null. equals and hashCode cover all
 * twelve fields plus the superclass result.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.google.gson.annotations.Until;
import com.altazo.playfield.networkcore.support.TimedObjectHolder;
import com.altazo.sdk.comparators.CompatibilityComparator;
import com.altazo.sdk.enums.MediaType;

import java.io.Serializable;

public class AssetShortResponse extends AltazoResponse implements Serializable, Parcelable {
    /**
     * Android rebuilds instances from a Parcel through this public static CREATOR; newArray only
     * allocates an array whose slots are all null.
     */
    public static final Creator<AssetShortResponse> CREATOR = new Creator<AssetShortResponse>() {
        public AssetShortResponse createFromParcel(Parcel source) {
            return new AssetShortResponse(source);
        }

        public AssetShortResponse[] newArray(int size) {
            return new AssetShortResponse[size];
        }
    };
    private static final long serialVersionUID = -6788077668329976733L;
    protected Long assetId;
    /**
     * Carries both annotations, so when a Gson version is set, Gson handles this field only for
     * versions from 3.13 up to but not including 3.15. Parcelling, equals and hashCode include it
     * regardless of version.
     */
    @Since(value = 3.13)
    @Until(value = 3.15)
    protected String assetVersion;
    protected String caption;
    protected String coverURL;
    /**
     * When a Gson version is set, fileName is handled only from 3.12 on, griplyURL from 3.02,
     * versionCode and versionName from 3.13, and flagCount from 3.15.
     */
    @Since(value = 3.12)
    protected String fileName;
    protected String fullURL;
    @Since(value = 3.02)
    protected String griplyURL;
    protected MediaType mediaType;
    protected String thumbnailURL;
    @Since(value = 3.13)
    protected Integer versionCode;
    @Since(value = 3.13)
    protected String versionName;
    @Since(value = 3.15)
    protected Long flagCount;

    public AssetShortResponse() {
    }

    /**
     * Every field here is a String, a boxed number or an enum constant, so copying the references
     * gives the new instance these values without sharing anything it could change.
     */
    public AssetShortResponse(AssetShortResponse older) {
        super(older);
        this.assetId = older.assetId;
        this.assetVersion = older.assetVersion;
        this.caption = older.caption;
        this.coverURL = older.coverURL;
        this.fileName = older.fileName;
        this.fullURL = older.fullURL;
        this.griplyURL = older.griplyURL;
        this.mediaType = older.mediaType;
        this.thumbnailURL = older.thumbnailURL;
        this.versionCode = older.versionCode;
        this.versionName = older.versionName;
        this.flagCount = older.flagCount;
    }

    /**
     * Must read in exactly the order writeToParcel writes, after super(in) has consumed the
     * superclass part; a change to one side needs the same change on the other.
     */
    protected AssetShortResponse(Parcel in) {
        super(in);
        this.assetId = (Long) in.readValue(Long.class.getClassLoader());
        this.assetVersion = in.readString();
        this.caption = in.readString();
        this.coverURL = in.readString();
        this.fileName = in.readString();
        this.fullURL = in.readString();
        this.griplyURL = in.readString();
        // -1 means null. Any other value is an index into MediaType.values(), so a written ordinal
        // of 2 reads back as values()[2]. This works only while writer and reader share the same
        // order of enum constants.
        int tmpMediaType = in.readInt();
        this.mediaType = tmpMediaType == -1 ? null : MediaType.values()[tmpMediaType];
        this.thumbnailURL = in.readString();
        this.versionCode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.versionName = in.readString();
        this.flagCount = (Long) in.readValue(Long.class.getClassLoader());
    }

    public Long getAssetId() {
        return internalGetId(this.assetId);
    }

    public void setAssetId(Long assetId) {
        this.assetId = assetId;
    }

    public String getAssetVersion() {
        return internalGetString(this.assetVersion);
    }

    public void setAssetVersion(String assetVersion) {
        this.assetVersion = assetVersion;
    }

    public String getCaption() {
        return internalGetString(this.caption);
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCoverURL() {
        return internalGetString(this.coverURL);
    }

    public void setCoverURL(String coverURL) {
        this.coverURL = coverURL;
    }

    /**
     * Prefers coverURL. The fallback passed in is built from fullURL, which in turn falls back to
     * thumbnailURL, or to an empty string when dontUseThumbnail is true.
     */
    public String getCoverURLOrBigger(boolean dontUseThumbnail) {
        // Java evaluates all arguments before the outer call, so internalGetString runs on fullURL
        // and thumbnailURL even when coverURL is the one used.
        return internalGetString(this.coverURL, internalGetString(this.fullURL, dontUseThumbnail ? "" : internalGetString(this.thumbnailURL)));
    }

    /**
     * Mirror of getCoverURLOrBigger: cover first, then thumbnail, then fullURL, or an empty string
     * in place of fullURL when dontUseFullURL is true.
     */
    public String getCoverURLOrSmaller(boolean dontUseFullURL) {
        return internalGetString(this.coverURL, internalGetString(this.thumbnailURL, dontUseFullURL ? "" : internalGetString(this.fullURL)));
    }

    /**
     * Returns the field as stored, without the internalGetString call that the other String
     * getters go through.
     */
    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFullURL() {
        return internalGetString(this.fullURL);
    }

    public void setFullURL(String fullURL) {
        this.fullURL = fullURL;
    }

    /**
     * Same nesting, with no flag: fullURL first, then coverURL, then thumbnailURL.
     */
    public String getFullURLOrSmaller() {
        return internalGetString(this.fullURL, internalGetString(this.coverURL, internalGetString(this.thumbnailURL)));
    }

    public String getGriplyURL() {
        return internalGetString(this.griplyURL);
    }

    public void setGriplyURL(String griplyURL) {
        this.griplyURL = griplyURL;
    }

    public MediaType getMediaType() {
        return internalGetEnum(this.mediaType, MediaType.NULL);
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public String getThumbnailURL() {
        return internalGetString(this.thumbnailURL);
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    /**
     * Same nesting in the opposite direction: thumbnailURL first, then coverURL, then fullURL.
     */
    public String getThumbnailURLOrBigger() {
        return internalGetString(this.thumbnailURL, internalGetString(this.coverURL, internalGetString(this.fullURL)));
    }

    public Integer getVersionCode() {
        return internalGetInteger(this.versionCode);
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return internalGetString(this.versionName);
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public Long getFlagCount() {
        return internalGetCount(this.flagCount);
    }

    public void setFlagCount(Long flagCount) {
        this.flagCount = flagCount;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The superclass part goes first because the Parcel constructor calls super(in) before its own
     * reads; writeValue keeps null boxed numbers null, and writeString does the same for null
     * strings.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.assetId);
        dest.writeString(this.assetVersion);
        dest.writeString(this.caption);
        dest.writeString(this.coverURL);
        dest.writeString(this.fileName);
        dest.writeString(this.fullURL);
        dest.writeString(this.griplyURL);
        // Writes the ordinal as a plain int and uses -1 for null, which pairs with the -1 check in
        // the Parcel constructor.
        dest.writeInt(this.mediaType == null ? -1 : this.mediaType.ordinal());
        dest.writeString(this.thumbnailURL);
        dest.writeValue(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeValue(this.flagCount);
    }

    public boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        // The getClass comparison means an instance of a subclass never equals an
        // AssetShortResponse; the superclass check runs before any field comparison.
        if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }
        AssetShortResponse that = (AssetShortResponse) o;
        if (this.assetId != null) {
            if (!this.assetId.equals(that.assetId)) {
                return false;
            }
        } else if (that.assetId != null) {
            return false;
        }
        if (this.assetVersion != null) {
            if (!this.assetVersion.equals(that.assetVersion)) {
                return false;
            }
        } else if (that.assetVersion != null) {
            return false;
        }
        if (this.caption != null) {
            if (!this.caption.equals(that.caption)) {
                return false;
            }
        } else if (that.caption != null) {
            return false;
        }
        if (this.coverURL != null) {
            if (!this.coverURL.equals(that.coverURL)) {
                return false;
            }
        } else if (that.coverURL != null) {
            return false;
        }
        if (this.fileName != null) {
            if (!this.fileName.equals(that.fileName)) {
                return false;
            }
        } else if (that.fileName != null) {
            return false;
        }
        if (this.fullURL != null) {
            if (!this.fullURL.equals(that.fullURL)) {
                return false;
            }
        } else if (that.fullURL != null) {
            return false;
        }
        if (this.griplyURL != null) {
            if (!this.griplyURL.equals(that.griplyURL)) {
                return false;
            }
        } else if (that.griplyURL != null) {
            return false;
        }
        // Enum constants are single instances, so comparing references is enough, and it also
        // counts two null media types as equal.
        if (this.mediaType != that.mediaType) {
            return false;
        }
        if (this.thumbnailURL != null) {
            if (!this.thumbnailURL.equals(that.thumbnailURL)) {
                return false;
            }
        } else if (that.thumbnailURL != null) {
            return false;
        }
        if (this.versionCode != null) {
            if (!this.versionCode.equals(that.versionCode)) {
                return false;
            }
        } else if (that.versionCode != null) {
            return false;
        }
        if (this.versionName != null) {
            if (!this.versionName.equals(that.versionName)) {
                return false;
            }
        } else if (that.versionName != null) {
            return false;
        }
        // The last field sets the result instead of returning early; when both flagCount values
        // are null, z stays true.
        if (this.flagCount != null) {
            z = this.flagCount.equals(that.flagCount);
        } else if (that.flagCount != null) {
            z = false;
        }
        return z;
    }

    /**
     * Prints the fields in declaration order and ends with the superclass string; each String
     * field is followed by a single quote character, while numbers and mediaType are not.
     */
    public String toString() {
        return new StringBuilder()
                .append(CompatibilityComparator.J(""))
                .append(this.assetId).append(TimedObjectHolder.J(""))
                .append(this.assetVersion).append('\'')
                .append(CompatibilityComparator.J("")).append(this.caption).append('\'')
                .append(TimedObjectHolder.J("")).append(this.coverURL).append('\'')
                .append(CompatibilityComparator.J("")).append(this.fileName)
                .append('\'').append(TimedObjectHolder.J("")).append(this.fullURL)
                .append('\'').append(CompatibilityComparator.J(""))
                .append(this.griplyURL).append('\'').append(TimedObjectHolder.J(""))
                .append(this.mediaType)
                .append(CompatibilityComparator.J(""))
                .append(this.thumbnailURL).append('\'')
                .append(TimedObjectHolder.J("")).append(this.versionCode)
                .append(CompatibilityComparator.J(""))
                .append(this.versionName).append('\'').append(TimedObjectHolder.J(""))
                .append(this.flagCount).append(CompatibilityComparator.J("")).append(super.toString()).toString();
    }

    /**
     * Folds fields in the same order equals checks them, each step computing result * 31 +
     * fieldHash, with 0 for null. Enum hashCode is the identity hash, so the mediaType part, and
     * therefore the result, can differ from one process run to the next.
     */
    public int hashCode() {
        int i = 0;
        int result = ((super.hashCode() * 31) + (this.assetId != null ? this.assetId.hashCode() : 0)) * 31;
        int hashCode = (((((((((((result + (this.assetVersion != null ? this.assetVersion.hashCode() : 0)) * 31) + (this.caption != null ? this.caption.hashCode() : 0)) * 31) + (this.coverURL != null ? this.coverURL.hashCode() : 0)) * 31) + (this.fileName != null ? this.fileName.hashCode() : 0)) * 31) + (this.fullURL != null ? this.fullURL.hashCode() : 0)) * 31) + (this.griplyURL != null ? this.griplyURL.hashCode() : 0)) * 31;
        int result2 = (((hashCode + (this.mediaType != null ? this.mediaType.hashCode() : 0)) * 31) + (this.thumbnailURL != null ? this.thumbnailURL.hashCode() : 0)) * 31;
        int hashCode2 = (result2 + (this.versionCode != null ? this.versionCode.hashCode() : 0)) * 31;
        // A null versionName adds the initial 0 held in i. If super.hashCode() is 0 and every
        // field is null, each step is 0 * 31 + 0, so the result is 0.
        if (this.versionName != null) {
            i = this.versionName.hashCode();
        }
        return ((hashCode2 + i) * 31) + (this.flagCount != null ? this.flagCount.hashCode() : 0);
    }
}
