/*
 * Describes one action taken on a completable object: its action text, the action and object IDs,
 * the object type, created and updated timestamps, metadata and a notification count. It can be
 * copied field by field or sent through an Android Parcel. writeToParcel and the Parcel
 * constructor both handle the superclass part first and then the eight fields in one shared order.
 * Getters pass each field through an inherited internalGet helper chosen by the kind of value, and
 * setters store what they are given.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.session.StopWatch;
import com.altazo.sdk.data.AltazoTypeToken;

public class CompletableActionResponse extends AltazoSimpleResponse implements Parcelable {

	/**
	 * All fields use boxed or reference types, so null can stand for a value the response did not
	 * carry, and writeValue/readValue and writeString/readString keep that null through a Parcel.
	 */
	protected String action;
	protected Long completableActionId;
	protected Long completableId;
	protected String completableType;
	protected Long createdDate;
	protected String metaData;
	protected Long updatedDate;
	protected Integer notificationCount;

	public CompletableActionResponse() {
	}

	/**
	 * Copies every field reference from the source. The values are strings and boxed numbers,
	 * which cannot be changed, so the copy does not share any mutable state with the source.
	 */
	public CompletableActionResponse(CompletableActionResponse source) {
		super(source);
		this.action = source.action;
		this.completableActionId = source.completableActionId;
		this.completableId = source.completableId;
		this.completableType = source.completableType;
		this.createdDate = source.createdDate;
		this.metaData = source.metaData;
		this.updatedDate = source.updatedDate;
		this.notificationCount = source.notificationCount;
	}

	/**
	 * The order here must match writeToParcel: action, completableActionId, completableId,
	 * completableType, createdDate, metaData, updatedDate, notificationCount. If either side is
	 * reordered on its own, values land in the wrong fields or the casts fail.
	 */
	protected CompletableActionResponse(Parcel in) {
		super(in);
		action = in.readString();
		completableActionId = (Long) in.readValue(Long.class.getClassLoader());
		completableId = (Long) in.readValue(Long.class.getClassLoader());
		completableType = in.readString();
		createdDate = (Long) in.readValue(Long.class.getClassLoader());
		metaData = in.readString();
		updatedDate = (Long) in.readValue(Long.class.getClassLoader());
		notificationCount = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The superclass goes first so that the superclass part of the Parcel constructor consumes
		// its own data before the fields below are read.
		super.writeToParcel(dest, flags);
		dest.writeString(action);
		dest.writeValue(completableActionId);
		dest.writeValue(completableId);
		dest.writeString(completableType);
		dest.writeValue(createdDate);
		dest.writeString(metaData);
		dest.writeValue(updatedDate);
		dest.writeValue(notificationCount);
	}

	/**
	 * Android uses CREATOR to rebuild instances from a Parcel, and CompletableActionSearchResponse
	 * also uses it to read its typed item list.
	 */
	public static final Creator<CompletableActionResponse> CREATOR = new Creator<CompletableActionResponse>() {

		@Override
		public CompletableActionResponse createFromParcel(Parcel in) {
			return new CompletableActionResponse(in);
		}

		@Override
		public CompletableActionResponse[] newArray(int size) {
			return new CompletableActionResponse[size];
		}
	};

	@Override
	public String toString() {
		// The three string fields, action, completableType and metaData, are each followed by a
		// single-quote character, and the superclass text comes last.
		return new StringBuilder().insert(0, StopWatch.J(""))
				.append(action).append('\'').append(AltazoTypeToken.J(""))
				.append(completableActionId).append(StopWatch.J(""))
				.append(completableId).append(AltazoTypeToken.J("")).append(completableType)
				.append('\'').append(StopWatch.J("")).append(createdDate)
				.append(AltazoTypeToken.J("")).append(metaData).append('\'')
				.append(StopWatch.J("")).append(updatedDate)
				.append(AltazoTypeToken.J("")).append(notificationCount)
				.append(StopWatch.J("")).append(super.toString()).toString();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Using getClass keeps equals symmetric across subclasses, because an instance of a
		// subclass is never equal to a base instance.
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		CompletableActionResponse that = (CompletableActionResponse) o;

		if (action != null ? !action.equals(that.action) : that.action != null) return false;
		if (completableActionId != null ? !completableActionId.equals(that.completableActionId) : that.completableActionId != null)
			return false;
		if (completableId != null ? !completableId.equals(that.completableId) : that.completableId != null)
			return false;
		if (completableType != null ? !completableType.equals(that.completableType) : that.completableType != null)
			return false;
		if (createdDate != null ? !createdDate.equals(that.createdDate) : that.createdDate != null)
			return false;
		if (metaData != null ? !metaData.equals(that.metaData) : that.metaData != null)
			return false;
		if (updatedDate != null ? !updatedDate.equals(that.updatedDate) : that.updatedDate != null)
			return false;
		// The last field's result is returned directly, so two instances are equal only when every
		// field matches, and two nulls count as a match.
		return notificationCount != null ? notificationCount.equals(that.notificationCount) : that.notificationCount == null;
	}

	@Override
	public int hashCode() {
		// Starts from the superclass hash and folds in the eight fields in declaration order. If
		// all eight are null, the result is super.hashCode() multiplied by 31 eight times.
		int result = super.hashCode();
		result = 31 * result + (action != null ? action.hashCode() : 0);
		result = 31 * result + (completableActionId != null ? completableActionId.hashCode() : 0);
		result = 31 * result + (completableId != null ? completableId.hashCode() : 0);
		result = 31 * result + (completableType != null ? completableType.hashCode() : 0);
		result = 31 * result + (createdDate != null ? createdDate.hashCode() : 0);
		result = 31 * result + (metaData != null ? metaData.hashCode() : 0);
		result = 31 * result + (updatedDate != null ? updatedDate.hashCode() : 0);
		result = 31 * result + (notificationCount != null ? notificationCount.hashCode() : 0);
		return result;
	}


	/**setter/getters**/

	/**Action to be performed**/
	public String getAction() {
		return internalGetString(action);
	}

	/**Action to be performed**/
	public void setAction(String value) {
		action = value;
	}

	/**ID of the completable action **/
	public Long getCompletableActionId() {
		// Goes through the inherited internalGetId helper rather than returning the field
		// directly, as getCompletableId does too.
		return internalGetId(completableActionId);
	}

	/**ID of the completable action **/
	public void setCompletableActionId(Long value) {
		completableActionId = value;
	}

	/**ID of the completable object **/
	public Long getCompletableId() {
		return internalGetId(completableId);
	}

	/**ID of the completable object **/
	public void setCompletableId(Long value) {
		completableId = value;
	}

	/**Type of the completable object **/
	public String getCompletableType() {
		return internalGetString(completableType);
	}

	/**Type of the completable object **/
	public void setCompletableType(String value) {
		completableType = value;
	}

	/**Created date **/
	public Long getCreatedDate() {
		// Both timestamp getters use internalGetTimestamp, so created and updated dates are read
		// the same way.
		return internalGetTimestamp(createdDate);
	}

	/**Created date **/
	public void setCreatedDate(Long value) {
		createdDate = value;
	}

	/**Meta Data **/
	public String getMetaData() {
		return internalGetString(metaData);
	}

	/**Meta Data **/
	public void setMetaData(String value) {
		metaData = value;
	}

	/**Number of users notified about the action **/
	public Integer getNotificationCount() {
		// Uses internalGetCount, the same helper that CompletableActionSearchResponse uses for its
		// count, limit and start fields.
		return internalGetCount(notificationCount);
	}

	/**Number of users notified about the action **/
	public void setNotificationCount(Integer value) {
		notificationCount = value;
	}

	/**Time updated **/
	public Long getUpdatedDate() {
		return internalGetTimestamp(updatedDate);
	}

	/**Time updated **/
	public void setUpdatedDate(Long value) {
		// Like every setter here, it stores the value as given, null included, with no check.
		updatedDate = value;
	}
}
