/*
 * Adds a list of short audience entries to the scheduled notification response, carried through
 * Parcels after the parent's data and included in equals, hashCode and toString.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.api.FieldDetails;
import com.altazo.support.unsigned.UNumber;

import java.util.List;

/**
 * Expected response for the ScheduledNotification requests
 */
public class ScheduledNotificationFullResponse extends ScheduledNotificationResponse implements Parcelable {

	private static final long serialVersionUID = -2037325293712572568L;

	protected List<AudienceShortResponse> audiences;

	public ScheduledNotificationFullResponse() {}
	
	/**
	 * audiences is shared by reference with item, not copied.
	 */
	public ScheduledNotificationFullResponse(ScheduledNotificationFullResponse item) {
		super(item);
		audiences = item.audiences;
	}
	
	/**
	 * Reads the audience list after the parent's fields, mirroring writeToParcel; a null list
	 * written with writeTypedList comes back as null.
	 */
	protected ScheduledNotificationFullResponse(Parcel in) {
		super(in);
		audiences = in.createTypedArrayList(AudienceShortResponse.CREATOR);
	}
	
	public static final Creator<ScheduledNotificationFullResponse> CREATOR = new Creator<ScheduledNotificationFullResponse>() {
		public ScheduledNotificationFullResponse createFromParcel(Parcel source) {
			return new ScheduledNotificationFullResponse (source);
		}
		public ScheduledNotificationFullResponse[] newArray(int size) {
			return new ScheduledNotificationFullResponse[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(audiences);
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Requires an exact class match, then the parent's equality, then equal audiences, where
		// null equals only null.
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		ScheduledNotificationFullResponse that = (ScheduledNotificationFullResponse) o;

		return audiences != null ? audiences.equals(that.audiences) : that.audiences == null;
	}

	@Override
	public String toString() {
		return ""
		+FieldDetails.decode("")+audiences
		+UNumber.decode("")+super.toString();
	}
	
	@Override
	public int hashCode() {
		// Parent hash times 31 plus the list hash, or plus 0 when audiences is null; a parent hash
		// of 2 with a null list gives 62.
		int result = super.hashCode();
		result = 31 * result + (audiences != null ? audiences.hashCode() : 0);
		return result;
	}
	
	// start region: getters and setters

	public List<AudienceShortResponse> getAudiences() {
		return internalGetList(audiences);
	}

	public void setAudiences(List<AudienceShortResponse> audiences) {
		this.audiences = audiences;
	}
	
	// end region: getters and setters
}
