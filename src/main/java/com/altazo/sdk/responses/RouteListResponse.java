/*
 * Holds a list of route responses on top of the inherited response data, and moves it between
 * Android components either as a Parcelable or through Java serialization. The parcel constructor
 * reads the base fields first and then the list, in the same order that writeToParcel writes them.
 * Equality, hashing and text output each start from the superclass result and then add the list.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.helpers.AltazoTaskObjects;
import com.altazo.sdk.helpers.StringHelper;

import java.io.Serializable;
import java.util.List;

/**
 * RouteListResponse is the Object that holds a list of RouteResponse followed by AltazoResponse information
 */
public class RouteListResponse extends AltazoResponse implements
		Parcelable, Serializable {
	private static final long serialVersionUID = 288276568341401901L;
	protected List<RouteResponse> items;

	/**
	 * Default constructor 
	 */
	public RouteListResponse() {
	}
	
	/**
	 * Default copy constructor 
	 */
	public RouteListResponse(RouteListResponse obj) {
		super(obj);
		// Only the reference is copied, so the copy and the source share one list, and a change
		// made to it through either object shows in both.
		this.items = obj.items;
	}
	
	

	@Override
	public int describeContents() {
		return 0;
	}

	protected RouteListResponse(Parcel in) {
		super(in);
		// This must run after super(in): the base fields come first in the parcel, and reading
		// them in any other order would misalign every later field.
		this.items = in.createTypedArrayList(RouteResponse.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(this.items);
	}

	public static final Parcelable.Creator<RouteListResponse> CREATOR = new Parcelable.Creator<RouteListResponse>() {
		@Override
		public RouteListResponse createFromParcel(Parcel source) {
			return new RouteListResponse(source);
		}

		@Override
		public RouteListResponse[] newArray(int size) {
			return new RouteListResponse[size];
		}
	};

	public List<RouteResponse> getItems() {
		return internalGetList(items);
	}

	public void setItems(List<RouteResponse> items) {
		this.items = items;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		if (!super.equals(o))
			return false;

		RouteListResponse that = (RouteListResponse) o;

		// Two null lists count as equal; otherwise List.equals compares the elements pairwise, in
		// order.
		return items != null ? items.equals(that.items) : that.items == null;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// A null list adds 0, so the result is 31 times the superclass hash.
		result = 31 * result + (items != null ? items.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return new StringBuilder().insert(0, AltazoTaskObjects.J("")).append(items)
				.append(StringHelper.J("")).append(super.toString()).toString();
	}
	
}
