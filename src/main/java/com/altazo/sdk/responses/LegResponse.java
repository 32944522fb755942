/*
 * Holds a record with start and end coordinates and altitudes, start, end and creation times,
 * distance, duration, an ordered list of StepResponse steps, and account, device, tag and type
 * fields. It can travel through Java serialization and Android Parcel. The Parcel constructor
 * reads the superclass part first and then each field in exactly the order writeToParcel writes
 * them, so the two methods must change together. Setters store values unchanged, while getters
 * route each field through a base-class helper picked by its kind. equals, hashCode and toString
 * work on the raw fields and also include the superclass.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.BuildConfig;
import com.altazo.sdk.api.AltazoApiCall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LegResponse extends AltazoResponse implements Serializable, Parcelable
{

	/**
	 * Fixed stream id for Java serialization. Changing it makes streams written with the old id
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -929407045383003501L;
	/**
	 * Android finds this factory through the public static field named CREATOR when it rebuilds a
	 * LegResponse from a Parcel, so the field name must stay as it is.
	 */
	public static final Creator<LegResponse> CREATOR = new Creator<LegResponse>()
	{
		@Override
		public LegResponse createFromParcel(Parcel source)
		{return new LegResponse(source);}

		@Override
		public LegResponse[] newArray(int size)
		{return new LegResponse[size];}
	};
	protected Long accountId;
	protected String appKey;
	protected Long created;
	protected String deviceId;
	protected String deviceSignature;
	protected Double distance;
	protected Long duration;
	protected Long endDate;
	protected Double endLatitude;
	protected Double endLongitude;
    protected Double endAltitude;
	protected Long parentAccountId;
	protected Long startDate;
	protected Double startLatitude;
	protected Double startLongitude;
    protected Double startAltitude;
	/**
	 * Starts as an empty list only when built with the no-arg constructor. setSteps(null), the
	 * copy constructor or unparcelling a null list can leave it null, which is why addStep checks
	 * for null.
	 */
	protected List<StepResponse> steps = new ArrayList<>();
	protected String tags;
	protected String type;

	public LegResponse()
	{
	}

	/**
	 * The read order must mirror writeToParcel, superclass first. Swapping two reads of the same
	 * kind, such as endLatitude and endLongitude, would silently exchange their values instead of
	 * failing.
	 */
	protected LegResponse(Parcel in)
	{
		super(in);
		// readValue keeps the type tag written by writeValue, so a null boxed value comes back as
		// null rather than 0.
		accountId = (Long) in.readValue(Long.class.getClassLoader());
		appKey = in.readString();
		created = (Long) in.readValue(Long.class.getClassLoader());
		deviceId = in.readString();
		deviceSignature = in.readString();
		distance = (Double) in.readValue(Double.class.getClassLoader());
		duration = (Long) in.readValue(Long.class.getClassLoader());
		endDate = (Long) in.readValue(Long.class.getClassLoader());
		endLatitude = (Double) in.readValue(Double.class.getClassLoader());
		endLongitude = (Double) in.readValue(Double.class.getClassLoader());
        endAltitude = (Double) in.readValue(Double.class.getClassLoader());
		parentAccountId = (Long) in.readValue(Long.class.getClassLoader());
		startDate = (Long) in.readValue(Long.class.getClassLoader());
		startLatitude = (Double) in.readValue(Double.class.getClassLoader());
		startLongitude = (Double) in.readValue(Double.class.getClassLoader());
        startAltitude = (Double) in.readValue(Double.class.getClassLoader());
		// Returns null when writeTypedList was given a null list. Otherwise it returns a new list
		// holding the steps in their original order.
		steps = in.createTypedArrayList(StepResponse.CREATOR);
		tags = in.readString();
		type = in.readString();
	}

	/**
	 * This is a field-by-field copy of references. The new object and the source share the same
	 * steps list, so addStep on either one is visible through both.
	 */
	public LegResponse(LegResponse other)
	{
		super(other);
		this.accountId = other.accountId;
		this.appKey = other.appKey;
		this.created = other.created;
		this.deviceId = other.deviceId;
		this.deviceSignature = other.deviceSignature;
		this.distance = other.distance;
		this.duration = other.duration;
		this.endDate = other.endDate;
		this.endLatitude = other.endLatitude;
		this.endLongitude = other.endLongitude;
        this.endAltitude = other.endAltitude;
		this.parentAccountId = other.parentAccountId;
		this.startDate = other.startDate;
		this.startLatitude = other.startLatitude;
		this.startLongitude = other.startLongitude;
        this.startAltitude = other.startAltitude;
		this.steps = other.steps;
		this.tags = other.tags;
		this.type = other.type;
	}

	/**
	 * The value comes from the base-class id helper, not the raw field. equals and hashCode still
	 * compare the raw field.
	 */
	public Long getAccountId()
	{
		return internalGetId(accountId);
	}

	public void setAccountId(Long accountId)
	{
		this.accountId = accountId;
	}

	public String getAppKey()
	{
		return internalGetString(appKey);
	}

	public void setAppKey(String appKey)
	{
		this.appKey = appKey;
	}

	/**
	 * Creation, start and end times all go through the same base-class timestamp helper.
	 */
	public Long getCreated()
	{
		return internalGetTimestamp(created);
	}

	public void setCreated(Long created)
	{
		this.created = created;
	}

	public String getDeviceId()
	{
		return internalGetString(deviceId);
	}

	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}


	public String getDeviceSignature()
	{
		return internalGetString(deviceSignature);
	}

	public void setDeviceSignature(String deviceSignature)
	{
		this.deviceSignature = deviceSignature;
	}

	public Double getDistance()
	{
		return internalGetDouble(distance);
	}

	public void setDistance(Double distance)
	{
		this.distance = distance;
	}

	public Long getDuration()
	{
		return internalGetLong(duration);
	}

	public void setDuration(Long duration)
	{
		this.duration = duration;
	}

	public Long getEndDate()
	{
		return internalGetTimestamp(endDate);
	}

	public void setEndDate(Long endDate)
	{
		this.endDate = endDate;
	}

	public Double getEndLatitude()
	{
		return internalGetDouble(endLatitude);
	}

	public void setEndLatitude(Double endLatitude)
	{
		this.endLatitude = endLatitude;
	}

	public Double getEndLongitude()
	{
		return internalGetDouble(endLongitude);
	}

	public void setEndLongitude(Double endLongitude)
	{
		this.endLongitude = endLongitude;
	}

	public Double getEndAltitude() {
        return internalGetDouble(endAltitude);
    }

    public void setEndAltitude(Double endAltitude) {
        this.endAltitude = endAltitude;
    }

	public Long getParentAccountId()
	{
		return internalGetId(parentAccountId);
	}

	public void setParentAccountId(Long parentAccountId)
	{
		this.parentAccountId = parentAccountId;
	}

	public Long getStartDate()
	{
		return internalGetTimestamp(startDate);
	}

	public void setStartDate(Long startDate)
	{
		this.startDate = startDate;
	}

	public Double getStartLatitude()
	{
		return internalGetDouble(startLatitude);
	}

	public void setStartLatitude(Double startLatitude)
	{
		this.startLatitude = startLatitude;
	}

	public Double getStartLongitude()
	{
		return internalGetDouble(startLongitude);
	}

	public void setStartLongitude(Double startLongitude)
	{
		this.startLongitude = startLongitude;
	}

    public Double getStartAltitude() {
        return internalGetDouble(startAltitude);
    }

    public void setStartAltitude(Double startAltitude) {
        this.startAltitude = startAltitude;
    }

	/**
	 * The list passes through the base-class list helper. Whether callers get the stored list
	 * itself depends on that helper, so setSteps is the certain way to replace it.
	 */
	public List<StepResponse> getSteps()
	{
		return internalGetList(this.steps);
	}

	public void setSteps(List<StepResponse> steps)
	{
		this.steps = steps;
	}

	/**
	 * Creates the list lazily if it was nulled, so adding a step never fails on a null list. Steps
	 * are appended in call order.
	 */
	public void addStep(StepResponse step)
	{
		if (this.steps == null) {this.steps = new ArrayList<>();}
		this.steps.add(step);
	}

	public String getTags()
	{
		return internalGetString(tags);
	}

	public void setTags(String tags)
	{
		this.tags = tags;
	}

	public String getType()
	{
		return internalGetString(type);
	}

	public void setType(String type)
	{
		this.type = type;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Writes the superclass part first and then every field in the same order the Parcel
	 * constructor reads them. Boxed numbers use writeValue so nulls survive the round trip.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeValue(accountId);
		dest.writeString(appKey);
		dest.writeValue(created);
		dest.writeString(deviceId);
		dest.writeString(deviceSignature);
		dest.writeValue(distance);
		dest.writeValue(duration);
		dest.writeValue(endDate);
		dest.writeValue(endLatitude);
		dest.writeValue(endLongitude);
        dest.writeValue(endAltitude);
		dest.writeValue(parentAccountId);
		dest.writeValue(startDate);
		dest.writeValue(startLatitude);
		dest.writeValue(startLongitude);
        dest.writeValue(startAltitude);
		// writeTypedList writes each StepResponse through its own writeToParcel. A null list is
		// marked so the reader gets null back.
		dest.writeTypedList(steps);
		dest.writeString(tags);
		dest.writeString(type);
	}

	/**
	 * The getClass check means an instance of a subclass never equals a plain LegResponse.
	 * Double.equals compares bit patterns, so 0.0 and -0.0 differ while two NaN values match.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		LegResponse that = (LegResponse) o;

		if (accountId != null ? !accountId.equals(that.accountId) : that.accountId != null) return false;
		if (appKey != null ? !appKey.equals(that.appKey) : that.appKey != null) return false;
		if (created != null ? !created.equals(that.created) : that.created != null) return false;
		if (deviceId != null ? !deviceId.equals(that.deviceId) : that.deviceId != null)
			return false;
		if (deviceSignature != null ? !deviceSignature.equals(that.deviceSignature) : that.deviceSignature != null)
			return false;
		if (distance != null ? !distance.equals(that.distance) : that.distance != null)
			return false;
		if (duration != null ? !duration.equals(that.duration) : that.duration != null)
			return false;
		if (endDate != null ? !endDate.equals(that.endDate) : that.endDate != null) return false;
		if (endLatitude != null ? !endLatitude.equals(that.endLatitude) : that.endLatitude != null)
			return false;
		if (endLongitude != null ? !endLongitude.equals(that.endLongitude) : that.endLongitude != null)
			return false;
        if (endAltitude != null ? !endAltitude.equals(that.endAltitude) : that.endAltitude != null)
            return false;
		if (parentAccountId != null ? !parentAccountId.equals(that.parentAccountId) : that.parentAccountId != null)
			return false;
		if (startDate != null ? !startDate.equals(that.startDate) : that.startDate != null)
			return false;
		if (startLatitude != null ? !startLatitude.equals(that.startLatitude) : that.startLatitude != null)
			return false;
		if (startLongitude != null ? !startLongitude.equals(that.startLongitude) : that.startLongitude != null)
			return false;
        if (startAltitude != null ? !startAltitude.equals(that.startAltitude) : that.startAltitude != null)
            return false;
		// List.equals compares the steps pairwise in order, so the same steps in a different order
		// make the objects unequal.
		if (steps != null ? !steps.equals(that.steps) : that.steps != null) return false;
		if (tags != null ? !tags.equals(that.tags) : that.tags != null) return false;
		return !(type != null ? !type.equals(that.type) : that.type != null);
	}

	/**
	 * Appends each raw field in declaration order, each one preceded by a label from the helper
	 * calls, and quotes the string fields. It then appends the superclass text last.
	 */
	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder(BuildConfig.J(""));
		sb.append(accountId);
		sb.append(AltazoApiCall.J("")).append(appKey).append('\'');
		sb.append(BuildConfig.J("")).append(created);
		sb.append(AltazoApiCall.J("")).append(deviceId).append('\'');
		sb.append(BuildConfig.J("")).append(deviceSignature).append('\'');
		sb.append(AltazoApiCall.J("")).append(distance);
		sb.append(BuildConfig.J("")).append(duration);
		sb.append(AltazoApiCall.J("")).append(endDate);
		sb.append(BuildConfig.J("")).append(endLatitude);
		sb.append(AltazoApiCall.J("")).append(endLongitude);
        sb.append(BuildConfig.J("")).append(endAltitude);
		sb.append(AltazoApiCall.J("")).append(parentAccountId);
		sb.append(BuildConfig.J("")).append(startDate);
		sb.append(AltazoApiCall.J("")).append(startLatitude);
		sb.append(BuildConfig.J("")).append(startLongitude);
        sb.append(AltazoApiCall.J("")).append(startAltitude);
		sb.append(BuildConfig.J("")).append(steps);
		sb.append(AltazoApiCall.J("")).append(tags).append('\'');
		sb.append(BuildConfig.J("")).append(type).append('\'');
		sb.append(AltazoApiCall.J(""));
		sb.append(super.toString());
		return sb.toString();

	}

	/**
	 * Each field is folded in as result = 31 * result + fieldHash, with a null field counting as
	 * 0. For example, a superclass hash of 5 followed by a null accountId gives 155. These are the
	 * same fields equals compares, so equal objects get equal hashes.
	 */
	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		result = 31 * result + (accountId != null ? accountId.hashCode() : 0);
		result = 31 * result + (appKey != null ? appKey.hashCode() : 0);
		result = 31 * result + (created != null ? created.hashCode() : 0);
		result = 31 * result + (deviceId != null ? deviceId.hashCode() : 0);
		result = 31 * result + (deviceSignature != null ? deviceSignature.hashCode() : 0);
		result = 31 * result + (distance != null ? distance.hashCode() : 0);
		result = 31 * result + (duration != null ? duration.hashCode() : 0);
		result = 31 * result + (endDate != null ? endDate.hashCode() : 0);
		result = 31 * result + (endLatitude != null ? endLatitude.hashCode() : 0);
		result = 31 * result + (endLongitude != null ? endLongitude.hashCode() : 0);
        result = 31 * result + (endAltitude != null ? endAltitude.hashCode() : 0);
		result = 31 * result + (parentAccountId != null ? parentAccountId.hashCode() : 0);
		result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
		result = 31 * result + (startLatitude != null ? startLatitude.hashCode() : 0);
		result = 31 * result + (startLongitude != null ? startLongitude.hashCode() : 0);
        result = 31 * result + (startAltitude != null ? startAltitude.hashCode() : 0);
		result = 31 * result + (steps != null ? steps.hashCode() : 0);
		result = 31 * result + (tags != null ? tags.hashCode() : 0);
		result = 31 * result + (type != null ? type.hashCode() : 0);
		return result;
	}
}
