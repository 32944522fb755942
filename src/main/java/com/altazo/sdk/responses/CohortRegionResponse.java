/*
 * Holds one region entry of a cohort: a nested region object, a dwell time in seconds and an order
 * index, layered on the fields kept by AltazoSimpleResponse. It can be built empty, copied from
 * another instance, or rebuilt from an Android Parcel. The parcel constructor reads the base
 * fields first, then region, dwellSecs and orderIndex, in the same order that writeToParcel writes
 * them. equals and hashCode cover the same three fields on top of the superclass result.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.PFLogListener;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.responsesJackson.RegionResponse;

public class CohortRegionResponse extends AltazoSimpleResponse {

    private static final long serialVersionUID = -4195797657067896531L;

    /**
     * Gson's Since annotation leaves these fields out whenever Gson is set to a version below
     * 3.16.
     */
    @Since(3.16)
    protected RegionResponse region;
    @Since(3.16)
    protected Integer dwellSecs;
    @Since(3.16)
    protected Integer orderIndex;

    /**
     * Shallow copy: the region reference is shared with the source, so changing that
     * RegionResponse object shows through both instances.
     */
    public CohortRegionResponse(CohortRegionResponse source) {
        super(source);
        this.region = source.region;
        this.dwellSecs = source.dwellSecs;
        this.orderIndex = source.orderIndex;
    }

    public CohortRegionResponse() {
    }

    /**
     * The base class reads its own fields first, so this order has to match writeToParcel exactly,
     * or each later value is read from the wrong slot.
     */
    protected CohortRegionResponse(Parcel in) {
        super(in);
        region = in.readParcelable(RegionResponse.class.getClassLoader());
        // readValue returns null when writeValue was given null, so an absent dwell time or index
        // comes back as null rather than zero.
        dwellSecs = (Integer) in.readValue(Integer.class.getClassLoader());
        orderIndex = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, matching the superclass read at the start of the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(region, flags);
        dest.writeValue(dwellSecs);
        dest.writeValue(orderIndex);
    }

    public static final Parcelable.Creator<CohortRegionResponse> CREATOR = new Parcelable.Creator<CohortRegionResponse>() {

        @Override
        public CohortRegionResponse createFromParcel(Parcel in) {
            return new CohortRegionResponse(in);
        }

        @Override
        public CohortRegionResponse[] newArray(int size) {
            return new CohortRegionResponse[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain CohortRegionResponse, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        CohortRegionResponse that = (CohortRegionResponse) o;

        if (region != null ? !region.equals(that.region) : that.region != null)
            return false;
        if (dwellSecs != null ? !dwellSecs.equals(that.dwellSecs) : that.dwellSecs != null)
            return false;
        return orderIndex != null ? orderIndex.equals(that.orderIndex) : that.orderIndex == null;

    }

    @Override
    public String toString() {
        // Field values are appended in a fixed order, region, dwellSecs, orderIndex, between
        // helper-supplied separators, followed by the superclass text.
        return new StringBuilder().insert(0, PFLogListener.J("")).append(region)
                .append(StringHelper.J("")).append(dwellSecs)
                .append(PFLogListener.J("")).append(orderIndex).append(StringHelper.J(""))
                .append(super.toString()).toString();
    }
    
	/**setter/getters**/
	public Integer getDwellSecs() {
		return internalGetInteger(dwellSecs);
	}
	public void setDwellSecs(Integer value) {
		dwellSecs = value;
	}
	
	
	public Integer getOrderIndex() {
		// Unlike getDwellSecs, this passes -1 as a second argument to the inherited helper.
		return internalGetInteger(orderIndex, -1);
	}
	public void setOrderIndex(Integer value) {
		orderIndex = value;
	}
	
	public RegionResponse getRegion() {
		return internalGetCustomObj(region,RegionResponse.class);
	}
	public void setRegion(RegionResponse value) {
		this.region = value;
	}

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each step multiplies by 31 and adds the field hash, using 0 for null, so fields that are
        // equal in equals produce equal hashes.
        result = 31 * result + (region != null ? region.hashCode() : 0);
        result = 31 * result + (dwellSecs != null ? dwellSecs.hashCode() : 0);
        result = 31 * result + (orderIndex != null ? orderIndex.hashCode() : 0);
        return result;
    }
}
