/*
 * Carries one page of full achievement tier search results: AchievementTierFullResponse items with
 * the returned count, the server total, the start and limit of the window, and a flag for further
 * results. It declares no interfaces itself, but it overrides describeContents and writeToParcel
 * and supplies a CREATOR, so it goes through Android parcels by way of its parent type. Fields are
 * copied, parcelled, compared and hashed in one order (hasMoreResults, count, items, countTotal,
 * limit, start), after the parent's part.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.support.MachTimer;
import com.altazo.playfield.networkcore.support.bluetoothle.BluetoothLESettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Full achievement tier search response with hasMoreResults.
 *
 */
public class AchievementTierFullSearchResponse extends AltazoResponse
{
	private static final long serialVersionUID = 2026644397522353654L;

	public AchievementTierFullSearchResponse()
	{

	}

	public AchievementTierFullSearchResponse(AchievementTierFullSearchResponse other)
	{
		super(other);
		// Shares other's items list object instead of copying it, so a change made through either
		// response is seen by both.
		this.hasMoreResults = other.hasMoreResults;
		this.count = other.count;
		this.items = other.items;
		this.countTotal = other.countTotal;
		this.limit = other.limit;
		this.start = other.start;
	}

	protected AchievementTierFullSearchResponse(Parcel in)
	{
		super(in);
		// Must mirror writeToParcel field for field; a null written with writeValue reads back as
		// null.
		hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
		count = (Integer) in.readValue(Integer.class.getClassLoader());
		// Each tier is rebuilt through AchievementTierFullResponse.CREATOR, matching the element
		// type that writeTypedList wrote.
		items = in.createTypedArrayList(AchievementTierFullResponse.CREATOR);
		countTotal = (Long) in.readValue(Long.class.getClassLoader());
		limit = (Long) in.readValue(Long.class.getClassLoader());
		start = (Long) in.readValue(Long.class.getClassLoader());
	}

	/**
	 * Must have exactly this name so that Android can recreate instances from a Parcel;
	 * createFromParcel hands off to the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<AchievementTierFullSearchResponse> CREATOR = new Parcelable.Creator<AchievementTierFullSearchResponse>()
	{
		@Override
		public AchievementTierFullSearchResponse createFromParcel(Parcel in)
		{
			return new AchievementTierFullSearchResponse(in);
		}

		@Override
		public AchievementTierFullSearchResponse[] newArray(int size)
		{
			return new AchievementTierFullSearchResponse[size];
		}
	};

	@Override
	public int describeContents()
	{
		// No file descriptors are written, so this returns zero.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeValue(hasMoreResults);
		dest.writeValue(count);
		// Each tier is written through its own writeToParcel, nested inside this parcel between
		// count and countTotal.
		dest.writeTypedList(items);
		dest.writeValue(countTotal);
		dest.writeValue(limit);
		dest.writeValue(start);
	}

	/** The count of items in this response */
	protected Integer count;
	/** The list of items in this response */
	protected List<AchievementTierFullResponse> items = new ArrayList<AchievementTierFullResponse>();
	/** Total number of items available on the server */
	@Since(3.03)
	protected Long countTotal;
	/** Limit of items retrieved */
	@Since(3.03)
	protected Long limit;
	/** Start position of search */
	@Since(3.03)
	protected Long start;
	/** True; if more items exist on the server */
	protected Boolean hasMoreResults;

	@Override
	public boolean equals (Object o) {
		if (this == o) return true;
		if (!(o instanceof AchievementTierFullSearchResponse)) return false;
		// Parent fields are compared first; instanceof accepts subclass instances that match on
		// these fields.
		if (!super.equals(o)) return false;

		AchievementTierFullSearchResponse that = (AchievementTierFullSearchResponse) o;

		if (hasMoreResults != null ? !hasMoreResults.equals(that.hasMoreResults) : that.hasMoreResults != null)
			return false;
		if (count != null ? !count.equals(that.count) : that.count != null) return false;
		if (items != null ? !items.equals(that.items) : that.items != null) return false;
		if (countTotal != null ? !countTotal.equals(that.countTotal) : that.countTotal != null) return false;
		if (limit != null ? !limit.equals(that.limit) : that.limit != null) return false;
		if (start != null ? !start.equals(that.start) : that.start != null) return false;

		return true;
	}

	@Override
	public String toString () {
		return "" + BluetoothLESettings.decode("") + hasMoreResults + MachTimer.decode("") + count
				+ BluetoothLESettings.decode("") + items + MachTimer.decode("") + countTotal
				+ BluetoothLESettings.decode("") + limit + MachTimer.decode("") + start
				+ BluetoothLESettings.decode("") + super.toString();
	}

	@Override
	public int hashCode () {
		int result = super.hashCode();
		// Multiplies by 31 and adds each field's hash, using 0 for nulls. A parent hash of 1 and
		// hasMoreResults false (hash 1237) give 31 + 1237 = 1268.
		result = 31 * result + (hasMoreResults != null ? hasMoreResults.hashCode() : 0);
		result = 31 * result + (count != null ? count.hashCode() : 0);
		result = 31 * result + (items != null ? items.hashCode() : 0);
		result = 31 * result + (countTotal != null ? countTotal.hashCode() : 0);
		result = 31 * result + (limit != null ? limit.hashCode() : 0);
		result = 31 * result + (start != null ? start.hashCode() : 0);
		return result;
	}

	public Integer getCount()
	{
		// Goes through the inherited internalGetCount helper, which the Long getters for
		// countTotal, limit and start also use.
		return internalGetCount(count);
	}

	public void setCount(Integer count)
	{
		this.count = count;
	}

	/**
	 * @return Total available recs on the server
	 */
	public Long getCountTotal ()
	{
		return internalGetCount(countTotal);
	}

	public void setCountTotal (Long countTotal)
	{
		this.countTotal = countTotal;
	}

	/**
	 * @return List of all full achievement tiers
	 */
	public List<AchievementTierFullResponse> getItems()
	{
		// Returned through the inherited internalGetList helper rather than as the raw field.
		return internalGetList(items);
	}

	public void setItems(List<AchievementTierFullResponse> items)
	{
		this.items = items;
	}

	/**
	 * @return Search result count limit
	 */
	public Long getLimit ()
	{
		return internalGetCount(limit);
	}

	public void setLimit (Long limit)
	{
		this.limit = limit;
	}

	/**
	 * @return Start position on the server
	 */
	public Long getStart ()
	{
		return internalGetCount(start);
	}

	public void setStart (Long start)
	{
		this.start = start;
	}

	/**
	 * @return True; if the server has more data available
	 */
	public Boolean hasMoreResults()
	{
		// Read through the inherited internalGetBoolean helper, like the count getters use
		// internalGetCount.
		return internalGetBoolean(hasMoreResults);
	}

	public void setHasMoreResults(Boolean hasMoreResults)
	{
		this.hasMoreResults = hasMoreResults;
	}
}
