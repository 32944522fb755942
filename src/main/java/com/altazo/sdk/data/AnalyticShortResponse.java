/*
 * Holds one analytics event: a tag, a description and a millisecond timestamp, carried through
 * copy, Parcel and Java serialization. Getters replace null with "" or 0 through the base helpers,
 * while equals and hashCode use the raw fields, so a null tag and an empty tag give unequal
 * objects whose getTag results match.
 */
package com.altazo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AnalyticShortResponse extends AltazoDataObject implements Serializable, Parcelable {

    private static final long serialVersionUID = 8352411398835655485L;

    public static final Parcelable.Creator<AnalyticShortResponse> CREATOR = new Parcelable.Creator<AnalyticShortResponse>() {
        public AnalyticShortResponse createFromParcel(Parcel source) { return new AnalyticShortResponse(source); }
        public AnalyticShortResponse[] newArray(int size) { return new AnalyticShortResponse[size]; }
    };

    protected String tag;
    protected String description;
    protected Long dateTime;

    public AnalyticShortResponse() {
    }

    /** An event of the given tag, now. */
    public AnalyticShortResponse(String tag, String description) {
        this.tag = tag;
        this.description = description;
        // Stamped from System.currentTimeMillis when this constructor runs; the no-argument
        // constructor leaves dateTime null.
        this.dateTime = System.currentTimeMillis();
    }

    public AnalyticShortResponse(AnalyticShortResponse copy) {
        super(copy);
        this.tag = copy.tag;
        this.description = copy.description;
        this.dateTime = copy.dateTime;
    }

    protected AnalyticShortResponse(Parcel in) {
        super(in);
        // Reads in the order writeToParcel writes: tag, description, dateTime; the base reads
        // nothing before them.
        this.tag = in.readString();
        this.description = in.readString();
        // readValue pairs with writeValue so a null dateTime comes back as null instead of failing
        // to unbox.
        this.dateTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.tag);
        dest.writeString(this.description);
        dest.writeValue(this.dateTime);
    }

    public String getTag() {
        return internalGetString(tag);
    }

    public String getDescription() {
        return internalGetString(description);
    }

    /**
     * Example: an object built with no arguments returns 0 here, not null.
     */
    public Long getDateTime() {
        return internalGetLong(dateTime);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AnalyticShortResponse)) return false;
        if (!super.equals(o)) return false;
        AnalyticShortResponse that = (AnalyticShortResponse) o;
        return java.util.Objects.equals(tag, that.tag) && java.util.Objects.equals(description, that.description)
                && java.util.Objects.equals(dateTime, that.dateTime);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Objects.hash hashes null fields as 0, so unset fields still give a stable value.
        result = 31 * result + java.util.Objects.hash(tag, description, dateTime);
        return result;
    }
}
