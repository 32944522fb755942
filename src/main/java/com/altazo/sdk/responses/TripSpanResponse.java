/*
 * Holds a route id with span, start and end values as public nullable Longs on top of
 * AltazoResponse. It supports copying, a round trip through an Android Parcel, value equality and
 * a text form. Because the fields are public, callers can set them directly as well as through the
 * setters. The Parcel constructor reads routeId, span, start and end in the order writeToParcel
 * writes them. The getters route the fields through different AltazoResponse helpers.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.PFMessageInputStream;
import com.altazo.sdk.api.AltazoBaseObject;

import java.io.Serializable;

public class TripSpanResponse extends AltazoResponse implements Parcelable, Serializable {

    private static final long serialVersionUID = -4634741780830681745L;
    public static final Parcelable.Creator<TripSpanResponse> CREATOR = new Parcelable.Creator<TripSpanResponse>() {
        @Override
        public TripSpanResponse createFromParcel(Parcel source) {
            return new TripSpanResponse(source);
        }

        @Override
        public TripSpanResponse[] newArray(int size) {
            return new TripSpanResponse[size];
        }
    };

    /**
     * Public fields can be written directly, bypassing the setters. Neither path checks the values
     * it stores.
     */
    public Long end;

    public Long routeId;

    public Long span;

    public Long start;

    public TripSpanResponse() {
    }

    /**
     * All four fields are immutable Long references, so the copy shares nothing that either object
     * can change.
     */
    public TripSpanResponse(TripSpanResponse other) {
        super(other);
        this.routeId = other.routeId;
        this.span = other.span;
        this.start = other.start;
        this.end = other.end;
    }

    /**
     * The reads must match writeToParcel after the superclass part: routeId, span, start, end.
     * readValue restores a written null as null.
     */
    protected TripSpanResponse(Parcel in) {
        super(in);
        this.routeId = (Long)in.readValue(Long.class.getClassLoader());
        this.span = (Long)in.readValue(Long.class.getClassLoader());
        this.start = (Long)in.readValue(Long.class.getClassLoader());
        this.end = (Long)in.readValue(Long.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.routeId);
        dest.writeValue(this.span);
        dest.writeValue(this.start);
        dest.writeValue(this.end);
    }

    /**
     * The same-class check keeps subclass instances unequal to this type. The superclass must
     * agree before the four Longs are compared with null-aware equals.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        if (!super.equals(o))
            return false;
        TripSpanResponse that = (TripSpanResponse)o;
        if (this.routeId != null ? !this.routeId.equals(that.routeId) : that.routeId != null)
            return false;
        if (this.span != null ? !this.span.equals(that.span) : that.span != null)
            return false;
        if (this.start != null ? !this.start.equals(that.start) : that.start != null)
            return false;
        return this.end != null ? this.end.equals(that.end) : that.end == null;
    }

    /**
     * Appends routeId, span, start and end with the results of J calls between them, then the
     * superclass text. A null field prints as "null".
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AltazoBaseObject.J(""));
        stringBuilder.append(this.routeId);
        stringBuilder.append(PFMessageInputStream.J(""));
        stringBuilder.append(this.span);
        stringBuilder.append(AltazoBaseObject.J(""));
        stringBuilder.append(this.start);
        stringBuilder.append(PFMessageInputStream.J(""));
        stringBuilder.append(this.end);
        stringBuilder.append(AltazoBaseObject.J(""));
        stringBuilder.append(super.toString());
        return stringBuilder.toString();
    }

    /**
     * Built from the four fields only, without super.hashCode. equals also requires these four
     * fields to match, so equal objects still share a hash. Objects that differ only in superclass
     * state get the same hash.
     */
    public int hashCode() {
        int result = this.routeId != null ? this.routeId.hashCode() : 0;
        result = 31 * result + (this.span != null ? this.span.hashCode() : 0);
        result = 31 * result + (this.start != null ? this.start.hashCode() : 0);
        result = 31 * result + (this.end != null ? this.end.hashCode() : 0);
        return result;
    }

    /**
     * end and span use internalGetLong, routeId uses internalGetId and start uses
     * internalGetCount, so each field's null handling is set by a different helper.
     */
    public Long getEnd() {
        return super.internalGetLong(this.end);
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public Long getRouteId() {
        return super.internalGetId(this.routeId);
    }

    public void setRouteId(Long routeId) {
        this.routeId = routeId;
    }

    public Long getSpan() {
        return super.internalGetLong(this.span);
    }

    public void setSpan(Long span) {
        this.span = span;
    }

    public Long getStart() {
        return super.internalGetCount(this.start);
    }

    public void setStart(Long start) {
        this.start = start;
    }
}
