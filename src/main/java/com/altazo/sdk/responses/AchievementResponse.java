/*
 * Holds one achievement together with its list of tiers, adding the tier list on top of the fields
 * inherited from AchievementShortResponse. The tiers go into Android parcels after the parent's
 * fields. They are also handled in equals, hashCode and toString after the parent's part.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.PFEvent;
import com.altazo.sdk.helpers.JsonHelp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Achievement response. This object contains single achievement info along
 * with a list of tier details. This object effectively returns ONE achievement
 * object.
 */
public class AchievementResponse extends AchievementShortResponse implements Serializable, Parcelable
{
	private static final long serialVersionUID = -6407884706997007196L;

	/**
	 * @return List of all the tiers for this achievement
	 */
	public List<AchievementTierResponse> getTiers()
	{
		return internalGetList(tiers);
	}

	public void setTiers(List<AchievementTierResponse> tiers)
	{
		this.tiers = tiers;
	}

	@Override
	public String toString()
	{
		return "" + PFEvent.decode("") + tiers + JsonHelp.decode("") + super.toString();
	}

	/**
	 * Starts as an empty list, but setTiers, the copy constructor and unparceling can each replace
	 * it, possibly with null. The copy constructor makes both objects share this same list object.
	 */
	protected List<AchievementTierResponse> tiers = new ArrayList<AchievementTierResponse>();

	public AchievementResponse()
	{

	}

	public AchievementResponse(AchievementResponse other)
	{
		super(other);
		this.tiers = other.tiers;
	}

	protected AchievementResponse(Parcel in)
	{
		super(in);
		// Must read the tiers at the same point where writeToParcel writes them, which is after
		// the parent's fields.
		tiers = in.createTypedArrayList(AchievementTierResponse.CREATOR);
	}

	public static final Creator<AchievementResponse> CREATOR = new Creator<AchievementResponse>()
	{
		@Override
		public AchievementResponse createFromParcel(Parcel in)
		{
			return new AchievementResponse(in);
		}

		@Override
		public AchievementResponse[] newArray(int size)
		{
			return new AchievementResponse[size];
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeTypedList(tiers);
	}

	@Override
	public boolean equals (Object o) {
		if (this == o) return true;
		if (!(o instanceof AchievementResponse)) return false;
		if (!super.equals(o)) return false;

		AchievementResponse that = (AchievementResponse) o;

		if (tiers != null ? !tiers.equals(that.tiers) : that.tiers != null) return false;

		return true;
	}

	@Override
	public int hashCode () {
		int result = super.hashCode();
		// An empty tier list hashes to 1, so with a parent hash of 1 the result is 31 * 1 + 1 =
		// 32; a null list adds 0.
		result = 31 * result + (tiers != null ? tiers.hashCode() : 0);
		return result;
	}
}
