/*
 * Describes the rating summary for one rated item: its average, count and value, the category, the
 * item's id and type, the item object itself, and display text. Like the other responses, it
 * exposes every field through inherited internalGet helpers and a plain setter. The Parcel
 * constructor and writeToParcel share one fixed field order after the superclass data. That order
 * differs from the one used by hashCode and equals, and only the parcel order matters for a round
 * trip. Because ratable is a bare Object, it is parceled through writeValue and can only hold
 * values Parcel knows how to write.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.api.FieldDetails;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.ClassNameApiMap;

import java.io.Serializable;

public class RatingIndexResponse extends AltazoSimpleResponse implements Serializable, Parcelable {
    private static final long serialVersionUID = 2411857659006500576L;
    protected CategoryResponse category;
    protected Float ratingAverage;
    protected Float value;
    protected ClassNameApiMap ratableType;
    protected Long ratableId;
    protected Long ratingCount;
    protected Long ratingIndexId;
    /**
     * Has no fixed type here, so both parceling and getRatable treat it as a plain Object.
     */
    protected Object ratable;
    protected String display;
    protected String secondaryType;

    public RatingIndexResponse() {
    }

    /**
     * Shallow copy: category and ratable are the same objects as in the source.
     */
    public RatingIndexResponse(final RatingIndexResponse response) {
        super(response);
        this.category = response.category;
        this.ratableType = response.ratableType;
        this.ratingAverage = response.ratingAverage;
        this.value = response.value;
        this.ratableId = response.ratableId;
        this.ratingCount = response.ratingCount;
        this.ratingIndexId = response.ratingIndexId;
        this.ratable = response.ratable;
        this.display = response.display;
        this.secondaryType = response.secondaryType;
    }

    protected RatingIndexResponse(Parcel in) {
        super(in);
        this.category = in.readParcelable(CategoryResponse.class.getClassLoader());
        // ratableType is stored as its ordinal, with -1 for null. The index refers to
        // ClassNameApiMap.values(), so the constant order of that enum is part of the parcel
        // layout.
        int tmpRatableType = in.readInt();
        this.ratableType = tmpRatableType == -1 ? null : ClassNameApiMap.values()[tmpRatableType];
        // Boxed numbers go through readValue so that null stays null; reading with readFloat or
        // readLong would not match what writeValue wrote.
        this.ratingAverage = (Float) in.readValue(Float.class.getClassLoader());
        this.value = (Float) in.readValue(Float.class.getClassLoader());
        this.ratableId = (Long) in.readValue(Long.class.getClassLoader());
        this.ratingCount = (Long) in.readValue(Long.class.getClassLoader());
        this.ratingIndexId = (Long) in.readValue(Long.class.getClassLoader());
        // Uses this class's class loader, so readValue can resolve whatever Parcelable or
        // Serializable class ratable was written as.
        this.ratable = in.readValue(RatingIndexResponse.class.getClassLoader());
        this.display = in.readString();
        this.secondaryType = in.readString();
    }

    public static final Creator<RatingIndexResponse> CREATOR = new Creator<RatingIndexResponse>() {
        @Override
        public RatingIndexResponse createFromParcel(Parcel in) {
            return new RatingIndexResponse(in);
        }

        @Override
        public RatingIndexResponse[] newArray(int size) {
            return new RatingIndexResponse[size];
        }
    };

    @Override
    public int hashCode() {
        // Chains the superclass hash with all ten fields using a factor of 31, putting 0 in place
        // of nulls. The field order differs from equals, but both cover the same set of fields.
        int result = super.hashCode();
        result = 31 * result
                + ( this.category != null ? this.category.hashCode() : 0);
        result = 31 * result
                + ( this.ratingAverage != null ? this.ratingAverage.hashCode() : 0);
        result = 31 * result
                + ( this.value != null ? this.value.hashCode() : 0);
        result = 31 * result
                + ( this.ratingCount != null ? this.ratingCount.hashCode() : 0);
        result = 31 * result
                + ( this.ratingIndexId != null ? this.ratingIndexId.hashCode() : 0);
        result = 31 * result
                + ( this.display != null ? this.display.hashCode() : 0);
        result = 31 * result
                + ( this.ratableType != null ? this.ratableType.hashCode() : 0);
        result = 31 * result
                + ( this.ratableId != null ? this.ratableId.hashCode() : 0);
        result = 31 * result
                + ( this.ratable != null ? this.ratable.hashCode() : 0);
        result = 31 * result
                + ( this.secondaryType != null ? this.secondaryType.hashCode() : 0);
        return result;
    }

    public CategoryResponse getCategory() {
        return internalGetCustomObj(this.category, CategoryResponse.class);
    }

    public void setCategory(CategoryResponse category) {
        this.category = category;
    }

    public String getDisplay() {
        return internalGetString(this.display);
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public Object getRatable() {
        // Passes Object.class as the type, because ratable has no narrower declared type.
        return internalGetCustomObj(this.ratable, Object.class);
    }

    public void setRatable(Object ratable) {
        this.ratable = ratable;
    }

    public Long getRatableId() {
        return internalGetId(this.ratableId);
    }

    public void setRatableId(Long ratableId) {
        this.ratableId = ratableId;
    }

    public ClassNameApiMap getRatableType() {
        // ClassNameApiMap.NULL is the fallback given to internalGetEnum when resolving this field.
        return internalGetEnum(this.ratableType, ClassNameApiMap.NULL);
    }

    public void setRatableType(ClassNameApiMap ratableType) {
        this.ratableType = ratableType;
    }

    public Float getRatingAverage() {
        return internalGetFloat(this.ratingAverage);
    }

    public void setRatingAverage(Float ratingAverage) {
        this.ratingAverage = ratingAverage;
    }

    public Long getRatingCount() {
        // ratingCount goes through internalGetCount, while ratableId and ratingIndexId go through
        // internalGetId, so counts and ids follow separate helpers when unset.
        return internalGetCount(this.ratingCount);
    }

    public void setRatingCount(Long ratingCount) {
        this.ratingCount = ratingCount;
    }

    public Long getRatingIndexId() {
        return internalGetId(this.ratingIndexId);
    }

    public void setRatingIndexId(Long ratingIndexId) {
        this.ratingIndexId = ratingIndexId;
    }

    public String getSecondaryType() {
        return internalGetString(this.secondaryType);
    }

    public void setSecondaryType(String secondaryType) {
        this.secondaryType = secondaryType;
    }

    public Float getValue() {
        return internalGetFloat(this.value);
    }

    public void setValue(Float value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Uses instanceof, so unlike RankPersonalFullResponse, a subclass instance can compare
        // equal if the superclass check and all fields match.
        if (!(obj instanceof RatingIndexResponse)) return false;
        if (!super.equals(obj)) return false;

        RatingIndexResponse responseInput = (RatingIndexResponse) obj;

        if (category != null ? !category.equals(responseInput.category) : responseInput.category != null)
            return false;
        if (ratingAverage != null ? !ratingAverage.equals(responseInput.ratingAverage) : responseInput.ratingAverage != null)
            return false;
        if (value != null ? !value.equals(responseInput.value) : responseInput.value != null)
            return false;
        if (ratingCount != null ? !ratingCount.equals(responseInput.ratingCount) : responseInput.ratingCount != null)
            return false;
        if (ratingIndexId != null ? !ratingIndexId.equals(responseInput.ratingIndexId) : responseInput.ratingIndexId != null)
            return false;
        if (display != null ? !display.equals(responseInput.display) : responseInput.display != null)
            return false;
        // A reference comparison is enough for enum constants and also covers the case where both
        // are null.
        if (ratableType != responseInput.ratableType)
            return false;
        if (ratableId != null ? !ratableId.equals(responseInput.ratableId) : responseInput.ratableId != null)
            return false;
        if (ratable != null ? !ratable.equals(responseInput.ratable) : responseInput.ratable != null)
            return false;
        return secondaryType != null ? secondaryType.equals(responseInput.secondaryType) : responseInput.secondaryType == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written with its class name, so readParcelable in the constructor can locate
        // CategoryResponse's Creator.
        dest.writeParcelable(this.category, 0);
        // Must stay in exactly this position, because the constructor reads the ordinal
        // immediately after the category.
        dest.writeInt(this.ratableType == null ? -1 : this.ratableType.ordinal());
        dest.writeValue(this.ratingAverage);
        dest.writeValue(this.value);
        dest.writeValue(this.ratableId);
        dest.writeValue(this.ratingCount);
        dest.writeValue(this.ratingIndexId);
        // writeValue tags the value with its type. ratable must be null or a type Parcel can
        // write, such as a String, a boxed number, a Parcelable or a Serializable; otherwise this
        // call throws.
        dest.writeValue(this.ratable);
        dest.writeString(this.display);
        dest.writeString(this.secondaryType);
    }

    @Override
    public String toString() {
        // Concatenates each field, preceded by the string a J call returns, alternating between
        // the FieldDetails and AltazoApiCall helpers; display and secondaryType get a trailing
        // single quote.
        return (FieldDetails.J("") + this.category)
                + (AltazoApiCall.J("") + this.ratableType)
                + (FieldDetails.J("") + this.ratingAverage)
                + (AltazoApiCall.J("") + this.value)
                + (FieldDetails.J("") + this.ratableId)
                + (AltazoApiCall.J("") + this.ratingCount)
                + (FieldDetails.J("") + this.ratingIndexId)
                + (AltazoApiCall.J("") + this.ratable)
                + (FieldDetails.J("") + this.display + '\'')
                + (AltazoApiCall.J("") + this.secondaryType + '\'')
                + (FieldDetails.J("") + super.toString());
    }
}
