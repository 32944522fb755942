/*
 * Holds one page of completable-action search results: the item list plus count, countTotal,
 * hasMoreResults, limit and start. An instance is filled by setters, by Gson, by the copy
 * constructor or from an Android Parcel, and the items travel through the Parcel as a typed list
 * built by CompletableActionResponse.CREATOR. The Parcel constructor reads fields in the same
 * order writeToParcel writes them, after the AltazoResponse part. equals and hashCode include the
 * items, so two pages match only when their lists match element by element.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.exceptions.AltazoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompletableActionSearchResponse extends AltazoResponse implements Serializable, Parcelable {

	private static final long serialVersionUID = 4351205715951104756L;
	protected Integer count;
	/**
	 * Starts as an empty list, so a default-constructed instance has a list rather than null. The
	 * Parcel constructor and setItems replace this list.
	 */
	protected List<CompletableActionResponse> items = new ArrayList<CompletableActionResponse>();
	/**
	 * Gson skips the fields marked Since(3.03) when it is set to an older version, while count,
	 * items and hasMoreResults are always included.
	 */
	@Since(3.03)
	protected Long countTotal;
	protected Boolean hasMoreResults;
	@Since(3.03)
	protected Long limit;
	@Since(3.03)
	protected Long start;

	public CompletableActionSearchResponse(CompletableActionSearchResponse source) {
		super(source);
		this.count = source.count;
		// The items list is shared, not copied, so adding or removing entries through one instance
		// changes the other.
		this.items = source.items;
		this.countTotal = source.countTotal;
		this.hasMoreResults = source.hasMoreResults;
		this.limit = source.limit;
		this.start = source.start;
	}

	public CompletableActionSearchResponse() {
	}

	protected CompletableActionSearchResponse(Parcel in) {
		super(in);
		count = (Integer) in.readValue(Integer.class.getClassLoader());
		// Reads the list written by writeTypedList, building each element with
		// CompletableActionResponse.CREATOR. A list written as null comes back as null, not as an
		// empty list.
		items = in.createTypedArrayList(CompletableActionResponse.CREATOR);
		countTotal = (Long) in.readValue(Long.class.getClassLoader());
		hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
		limit = (Long) in.readValue(Long.class.getClassLoader());
		start = (Long) in.readValue(Long.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeValue(count);
		// writeTypedList calls each element's writeToParcel in turn, so every item's field order
		// must stay in step with its own Parcel constructor.
		dest.writeTypedList(items);
		dest.writeValue(countTotal);
		dest.writeValue(hasMoreResults);
		dest.writeValue(limit);
		dest.writeValue(start);
	}

	public static final Creator<CompletableActionSearchResponse> CREATOR = new Creator<CompletableActionSearchResponse>() {
		@Override
		public CompletableActionSearchResponse createFromParcel(Parcel in) {
			return new CompletableActionSearchResponse(in);
		}

		@Override
		public CompletableActionSearchResponse[] newArray(int size) {
			return new CompletableActionSearchResponse[size];
		}
	};

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		CompletableActionSearchResponse that = (CompletableActionSearchResponse) o;

		if (count != null ? !count.equals(that.count) : that.count != null) return false;
		// List equality compares elements in order with CompletableActionResponse.equals, so the
		// same items in a different order do not match.
		if (items != null ? !items.equals(that.items) : that.items != null) return false;
		if (countTotal != null ? !countTotal.equals(that.countTotal) : that.countTotal != null)
			return false;
		if (hasMoreResults != null ? !hasMoreResults.equals(that.hasMoreResults) : that.hasMoreResults != null)
			return false;
		if (limit != null ? !limit.equals(that.limit) : that.limit != null) return false;
		return start != null ? start.equals(that.start) : that.start == null;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (count != null ? count.hashCode() : 0);
		// The list hash depends on every element's hashCode, so changing the shared list after the
		// object is placed in a hash-based collection changes its hash.
		result = 31 * result + (items != null ? items.hashCode() : 0);
		result = 31 * result + (countTotal != null ? countTotal.hashCode() : 0);
		result = 31 * result + (hasMoreResults != null ? hasMoreResults.hashCode() : 0);
		result = 31 * result + (limit != null ? limit.hashCode() : 0);
		result = 31 * result + (start != null ? start.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// The output order is count, countTotal, hasMoreResults, items, limit, start, which is not
		// the order the fields are declared in.
		return new StringBuilder()
				.insert(0, AltazoException.J(""))
				.append(count).append(ParamBuilder.J(""))
				.append(countTotal)
				.append(AltazoException.J(""))
				.append(hasMoreResults).append(ParamBuilder.J("")).append(items)
				.append(AltazoException.J("")).append(limit)
				.append(ParamBuilder.J("")).append(start).append(AltazoException.J(""))
				.append(super.toString()).toString();
	}
	
	/**setter/getters**/
	/**Record count **/
	public Integer getCount() {
		return internalGetCount(count);

	}
	/**Record count **/
	public void setCount(Integer value) {
		count = value;
	}
	
	/**Total Records Available **/
	public Long getCountTotal() {
		// The same internalGetCount helper is called with a Long here and with an Integer in
		// getCount.
		return internalGetCount(countTotal);

	}
	/**Total Records Available **/
	public void setCountTotal(Long value) {
		countTotal = value;
	}
	
	/**List of CompletableActionResponse **/
	public List<CompletableActionResponse> getItems() {
		return internalGetList(items);
	}
	/**List of CompletableActionResponse **/
	public void setItems(List<CompletableActionResponse> value) {
		items = value;
	}
	
	/**Number of records limit set on search **/
	public Long getLimit() {
		return internalGetCount(limit);
	}
	/**Number of records limit set on search **/
	public void setLimit(Long value) {
		limit = value;
	}
	
	/**Record start for search **/
	public Long getStart() {
		return internalGetCount(start);
	}
	/**Record start for search **/
	public void setStart(Long value) {
		start = value;
	}
	
	/**More records flag **/
	public Boolean hasMoreResults() {
		return internalGetBoolean(hasMoreResults);

	}
	/**More records flag **/
	public void setHasMoreResults(Boolean value) {
		hasMoreResults = value;
	}

}
