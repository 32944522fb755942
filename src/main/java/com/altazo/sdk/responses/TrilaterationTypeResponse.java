/*
 * Adds one key string to AltazoDataObject, and supports copying, a round trip through an Android
 * Parcel, value equality and a text form. The Parcel constructor reads the key right after the
 * superclass's part, matching the order writeToParcel writes it. equals and hashCode both combine
 * the superclass's result with the key.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.support.TimedObjectHolder;
import com.altazo.sdk.data.AltazoDataObject;
import com.altazo.sdk.loader.ResponseWrapper;

public class TrilaterationTypeResponse extends AltazoDataObject {

    private static final long serialVersionUID = 4586410920350083708L;

    public static final Parcelable.Creator<TrilaterationTypeResponse> CREATOR = new Parcelable.Creator<TrilaterationTypeResponse>() {
        @Override
        public TrilaterationTypeResponse createFromParcel(Parcel source) {
            return new TrilaterationTypeResponse(source);
        }

        @Override
        public TrilaterationTypeResponse[] newArray(int size) {
            return new TrilaterationTypeResponse[size];
        }
    };

    protected String key;

    /**
     * Only the key reference is copied. Strings are immutable, so the copy and the source cannot
     * affect each other through it.
     */
    public TrilaterationTypeResponse(TrilaterationTypeResponse other) {
        super(other);
        this.key = other.key;
    }

    public TrilaterationTypeResponse() {
    }

    protected TrilaterationTypeResponse(Parcel in) {
        super(in);
        this.key = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null and readString returns it as null, so an unset key survives the
     * round trip.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.key);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.key != null ? this.key.hashCode() : 0);
        return result;
    }

    public boolean equals(Object o) {
        if(this == o)
            return true;
        if(o == null || getClass() != o.getClass())
            return false;
        if(!super.equals(o))
            return false;
        TrilaterationTypeResponse that = (TrilaterationTypeResponse)o;
        return this.key != null?this.key.equals(that.key):that.key == null;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(TimedObjectHolder.J(""));
        stringBuilder.append(this.key);
        stringBuilder.append('\'');
        stringBuilder.append(ResponseWrapper.J(""));
        stringBuilder.append(super.toString());
        return stringBuilder.toString();
    }

    /**
     * A null key reaches callers only through internalGetString, so that helper decides what they
     * see. setKey stores null as is.
     */
    public String getKey() {
        return super.internalGetString(this.key);
    }

    public void setKey(String key) {
        this.key = key;
    }
}
