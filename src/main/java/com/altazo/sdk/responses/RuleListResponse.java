/*
 * Holds a batch of RuleResponse items with a count and a more-results flag on top of the inherited
 * list data, and moves it through Android Parcels or Java serialization. writeToParcel and the
 * Parcel constructor share one order: parent first, then hasMoreResults, count and items. equals
 * and hashCode both include the parent's result, and accessors route through inherited internalGet
 * helpers.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.PFEvent;
import com.altazo.playfield.networkcore.portabledata.PFPortableData;
import com.altazo.sdk.data.GameDataListType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Expected response for the Rule request
 */
public class RuleListResponse extends GameDataListType implements Serializable, Parcelable {

	private static final long serialVersionUID = -8054197773566369607L;

	protected Integer				count;
	/**
	 * Starts as an empty list for the no-argument constructor; the Parcel and copy constructors
	 * replace it, so it can still end up null.
	 */
	protected List<RuleResponse>	items		= new ArrayList<RuleResponse>();
	protected Boolean				hasMoreResults;

	public RuleListResponse() {}
	
	/**
	 * This order differs from field declaration order but must mirror writeToParcel;
	 * createTypedArrayList returns null when a null list was written.
	 */
	protected RuleListResponse(Parcel in) {
		super(in);
		hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
		count = (Integer) in.readValue(Integer.class.getClassLoader());
		items = in.createTypedArrayList(RuleResponse.CREATOR);
	}

	/**
	 * The items list is shared with item, so adding or removing rules through either instance
	 * shows in both.
	 */
	public RuleListResponse(RuleListResponse item) {
		super(item);
		hasMoreResults = item.hasMoreResults;
		count = item.count;
		items = item.items;
	}
	
	public static final Creator<RuleListResponse> CREATOR = new Creator<RuleListResponse>() {
		public RuleListResponse createFromParcel(Parcel source) {
			return new RuleListResponse(source);
		}
		public RuleListResponse[] newArray(int size) {
			return new RuleListResponse[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeValue(hasMoreResults);
		dest.writeValue(count);
		dest.writeTypedList(items);
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// instanceof lets a subclass instance compare equal when the parent's equals and these
		// fields agree.
		if (!(o instanceof RuleListResponse)) return false;
		if (!super.equals(o)) return false;

		RuleListResponse that = (RuleListResponse) o;

		if (count != null ? !count.equals(that.count) : that.count != null)
			return false;
		if (hasMoreResults != null ? !hasMoreResults
				.equals(that.hasMoreResults) : that.hasMoreResults != null)
			return false;
		return items != null ? items.equals(that.items) : that.items == null;
	}

	@Override
	public String toString() {
		return ""
		+PFPortableData.decode("")+hasMoreResults
		+PFEvent.decode("")+count
		+PFPortableData.decode("")+items
		+PFEvent.decode("")+super.toString();
	}
	
	@Override
	public int hashCode() {
		// Starts from the parent's hash, then folds in count, hasMoreResults and items; for
		// example a parent hash of 1 with all three null gives 31*31*31*1 = 29791.
		int result = super.hashCode();
		result = 31 * result + (count != null ? count.hashCode() : 0);
		result = 31 * result + (hasMoreResults != null ? hasMoreResults.hashCode() : 0);
		result = 31 * result + (items != null ? items.hashCode() : 0);
		return result;
	}
	
	// start region: getters and setters
	
	public Integer getCount() {
		return internalGetCount(count);
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public List<RuleResponse> getItems() {
		return internalGetList(items);
	}
	
	public void setItems(List<RuleResponse> items) {
		this.items = items;
	}
	
	/**
	 * Named without a get or is prefix and returns the boxed value from internalGetBoolean.
	 */
	public Boolean hasMoreResults() {
		return internalGetBoolean(hasMoreResults);
	}

	public void setHasMoreResults(Boolean hasMoreResults) {
		this.hasMoreResults = hasMoreResults;
	}
	
	// end region: getters and setters
}
