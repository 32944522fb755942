/*
 * Wraps a location search result, a list of LocationResponse entries plus a count, and moves it
 * through a Parcel or Java serialization, always handling the superclass part before its own two
 * fields.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.comparators.DistanceComparator;
import com.altazo.sdk.helpers.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocationSearchResponse extends AltazoResponse implements Serializable, Parcelable {

	private static final long serialVersionUID = 8544938082996003698L;

	protected Long count;
	/**
	 * Starts as an empty ArrayList, but setLocations, the copy constructor and Parcel reading can
	 * replace it, including with null.
	 */
	protected List<LocationResponse> locations = new ArrayList<LocationResponse>();

	public LocationSearchResponse(){ }

	/**
	 * Reads locations and then count, mirroring writeToParcel's order after the superclass part.
	 */
	protected LocationSearchResponse(Parcel in) {
		super(in);
		locations = in.createTypedArrayList(LocationResponse.CREATOR);
		count = (Long) in.readValue(Long.class.getClassLoader());
	}

	public LocationSearchResponse(LocationSearchResponse other){
		super(other);
		// The list reference is shared with other, not copied.
		this.locations = other.locations;
		this.count = other.count;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(locations);
		dest.writeValue(count);
	}

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<LocationSearchResponse> CREATOR = new Parcelable.Creator<LocationSearchResponse>() {
		@Override
		public LocationSearchResponse createFromParcel(Parcel in) {
			return new LocationSearchResponse(in);
		}

		@Override
		public LocationSearchResponse[] newArray(int size) {
			return new LocationSearchResponse[size];
		}
	};

	public Long getCount() {
		return internalGetCount(count);
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public List<LocationResponse> getLocations() {
		return internalGetList(this.locations);
	}

	public void setLocations(List<LocationResponse> locations) {
		this.locations = locations;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// instanceof here, unlike getClass, lets a subclass instance compare equal when superclass
		// state, count and locations all match.
		if (!(o instanceof LocationSearchResponse)) return false;
		if (!super.equals(o)) return false;

		LocationSearchResponse that = (LocationSearchResponse) o;

		if (count != null ? !count.equals(that.count) : that.count != null) return false;
		return locations != null ? locations.equals(that.locations) : that.locations == null;
	}

	@Override
	public int hashCode() {
		// Starts from super.hashCode, so superclass state affects the hash; with super hash h,
		// count 5 and an empty list (hash 1), the result is (31*h+5)*31+1.
		int result = super.hashCode();
		result = 31 * result + (count != null ? count.hashCode() : 0);
		result = 31 * result + (locations != null ? locations.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Prints locations before count, then the superclass text, each separated by strings
		// returned by decodeString.
		return new StringBuilder(StringHelper.decodeString(""))
				.append(locations)
				.append(DistanceComparator.decodeString(""))
				.append(count)
				.append(StringHelper.decodeString("")).append(super.toString()).toString();
	}
}
