/*
 * Holds a list of RankListResponse entries on top of the base AltazoResponse data, and moves both
 * between Android components through Parcel. Parcel is read by position, so writeToParcel and the
 * Parcel constructor must both handle the superclass part first and the list second.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.PFLog;
import com.altazo.playfield.networkcore.support.TimedObjectHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankFullResponse extends AltazoResponse implements Serializable, Parcelable {
    private static final long serialVersionUID = -8542646451532513444L;
    /**
     * Starts as an empty list for the no-argument constructor, but the setter and the Parcel
     * constructor can still leave it null.
     */
    protected List<RankListResponse> rankings = new ArrayList<RankListResponse>();

    public RankFullResponse() {
    }

    public RankFullResponse(RankFullResponse response) {
        super(response);
        // Shares the source's list reference, so changes to either object's list show in both.
        this.rankings = response.rankings;
    }

    protected RankFullResponse(Parcel in) {
        super(in);
        this.rankings = in.createTypedArrayList(RankListResponse.CREATOR);
    }

    @Override
    public int hashCode() {
        // Mixes the superclass hash with the list's hash, using 0 when the list is null; this
        // matches equals, which treats two null lists as equal.
        return 31 * super.hashCode()
                + ( this.rankings != null ? this.rankings.hashCode() : 0);
    }

    public List<RankListResponse> getRankings() {
        // Passes the field through the inherited internalGetList helper instead of returning it
        // directly.
        return internalGetList(this.rankings);
    }

    public void setRankings(final List<RankListResponse> rankings) {
        this.rankings = rankings;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RankFullResponse)) return false;
        if (!super.equals(obj)) return false;

        RankFullResponse other = (RankFullResponse) obj;
        return (this.rankings != null ? this.rankings.equals(other.rankings) : other.rankings == null);
    }

    @Override
    public String toString() {
        return (TimedObjectHolder.J("") + this.rankings)
                + (PFLog.J("") + super.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.rankings);
    }

    public static final Creator<RankFullResponse> CREATOR = new Creator<RankFullResponse>() {
        @Override
        public RankFullResponse createFromParcel(Parcel source) {
            return new RankFullResponse(source);
        }

        @Override
        public RankFullResponse[] newArray(int size) {
            return new RankFullResponse[size];
        }
    };

}
