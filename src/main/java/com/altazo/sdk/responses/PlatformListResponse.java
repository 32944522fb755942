/*
 * Wraps a list of PlatformResponse entries so that the whole list can travel as one Parcel or
 * serialized object. writeToParcel writes the parent's fields and then the list, and the Parcel
 * constructor reads them back in the same order, rebuilding each element with
 * PlatformResponse.CREATOR. equals, hashCode and the copy constructor all work on this one list
 * field plus whatever the parent contributes.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.portabledata.PortableDataWriter;
import com.altazo.sdk.comparators.DistanceComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlatformListResponse extends AltazoSimpleResponse implements Serializable, Parcelable {

    /** Serial version UID */
    private static final long serialVersionUID = 1046094710679739511L;

    protected List<PlatformResponse> platforms = new ArrayList<>();

    public PlatformListResponse() {}

    /**
     *
     * @param in the parcel
     */
    protected PlatformListResponse(Parcel in) {
        super(in);
        // Must follow super(in) because writeToParcel writes the list after the parent's fields; a
        // list written as null is read back as null.
        platforms = in.createTypedArrayList(PlatformResponse.CREATOR);
    }

    /**
     *
     * @param platformListResponse the platform list response
     */
    public PlatformListResponse(PlatformListResponse platformListResponse) {
        super(platformListResponse);

        // Shares the list object with the source, so changes to one response's list show in the
        // other.
        this.platforms = platformListResponse.platforms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeTypedList(platforms);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlatformListResponse)) return false;
        if (!super.equals(o)) return false;

        PlatformListResponse that = (PlatformListResponse) o;

        // Compares elements in order with PlatformResponse.equals; two null lists are equal.
        return platforms != null ? platforms.equals(that.platforms) : that.platforms == null;

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("");
        sb.append(DistanceComparator.decodeString("")).append(platforms);
        sb.append(PortableDataWriter.decodeString("")).append(super.toString());
        return sb.toString();
    }

    /**
     *
     * @return the platforms
     */
    public List<PlatformResponse> getPlatforms() {

        // Returns the list through internalGetList, not the raw field, so what a null list yields
        // is up to that helper.
        return internalGetList(platforms);
    }

    /**
     *
     * @param platforms the platforms
     */
    public void setPlatforms(List<PlatformResponse> platforms) {

        this.platforms = platforms;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the list's ordered element hash into the parent's with multiplier 31, using 0 for
        // a null list, matching what equals compares.
        result = 31 * result + (platforms != null ? platforms.hashCode() : 0);
        return result;
    }

    /** Parcelable Creator */
    public static final Parcelable.Creator<PlatformListResponse> CREATOR = new Parcelable.Creator<PlatformListResponse>() {

        @Override
        public PlatformListResponse createFromParcel(Parcel in) {
            return new PlatformListResponse(in);
        }

        @Override
        public PlatformListResponse[] newArray(int size) {
            return new PlatformListResponse[size];
        }
    };
}
