/*
 * Holds a list of AssetCollectionResponse items with a count and a more-results flag, on top of
 * the superclass response state. The Parcel constructor and writeToParcel must both handle
 * superclass data first and then hasMoreResults, count and items in that order; Java serialization
 * is a separate route. equals and hashCode cover the same three fields plus the superclass.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.api.FieldDetails;
import com.altazo.sdk.data.AltazoTypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssetCollectionListResponse extends AltazoResponse implements Serializable, Parcelable {
	public static final Creator<AssetCollectionListResponse> CREATOR     = new Creator<AssetCollectionListResponse>() {
		@Override
		public AssetCollectionListResponse createFromParcel(Parcel in) {
			return new AssetCollectionListResponse(in);
		}

		@Override
		public AssetCollectionListResponse[] newArray(int size) {
			return new AssetCollectionListResponse[size];
		}
	};
	private static final long                    serialVersionUID = -2545468293970750155L;
	protected Integer count;
	/**
	 * Starts as an empty list for default-constructed instances; the Parcel constructor and
	 * setItems can replace it, including with null.
	 */
	protected List<AssetCollectionResponse> items = new ArrayList<>();
	protected Boolean hasMoreResults;

	public AssetCollectionListResponse() {
	}

	protected AssetCollectionListResponse(Parcel in) {
		super(in);
		hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
		count = (Integer) in.readValue(Integer.class.getClassLoader());
		// createTypedArrayList returns null when writeTypedList was given null, so items can be
		// null after a round trip despite the initializer.
		items = in.createTypedArrayList(AssetCollectionResponse.CREATOR);
	}

	public AssetCollectionListResponse(AssetCollectionListResponse responseToCopy) {
		super(responseToCopy);
		this.hasMoreResults = responseToCopy.hasMoreResults;
		this.count = responseToCopy.count;
		// Assigns the same list object, so adding or removing items through either instance
		// changes both.
		this.items = responseToCopy.items;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		super.writeToParcel(parcel, i);
		parcel.writeValue(hasMoreResults);
		parcel.writeValue(count);
		parcel.writeTypedList(items);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof AssetCollectionListResponse)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}

		AssetCollectionListResponse that = (AssetCollectionListResponse) o;

		if (count != null ? !count.equals(that.count) : that.count != null) {
			return false;
		}
		if (hasMoreResults != null ? !hasMoreResults.equals(that.hasMoreResults) : that.hasMoreResults != null) {
			return false;
		}
		// List.equals compares elements pairwise in order, so the same items in a different order
		// make two responses unequal.
		if (items != null ? !items.equals(that.items) : that.items != null) {
			return false;
		}

		return true;
	}

	@Override
	public String toString() {
		return new StringBuilder().insert(0, FieldDetails.J(""))
				.append(hasMoreResults).append(AltazoTypeToken.J("")).append(count)
				.append(FieldDetails.J("")).append(items)
				.append(AltazoTypeToken.J("")).append(super.toString()).toString();
	}

	@Override
	public int hashCode() {
		// Follows the field set of equals so equal objects share a hash; null fields add 0 after
		// the multiply by 31.
		int result = super.hashCode();
		result = 31 * result + (count != null ? count.hashCode() : 0);
		result = 31 * result + (hasMoreResults != null ? hasMoreResults.hashCode() : 0);
		result = 31 * result + (items != null ? items.hashCode() : 0);
		return result;
	}

	/* GETTERS and SETTERS */

	public Integer getCount() {
		return internalGetCount(count);
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public List<AssetCollectionResponse> getItems() {
		return internalGetList(items);
	}

	public void setItems(List<AssetCollectionResponse> items) {
		this.items = items;
	}

	public Boolean hasMoreResults() {
		return internalGetBoolean(hasMoreResults, false);
	}

	public void setHasMoreResults(Boolean hasMoreResults) {
		this.hasMoreResults = hasMoreResults;
	}
}
