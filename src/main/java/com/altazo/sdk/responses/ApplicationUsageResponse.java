/*
 * Carries fifteen nullable, boxed fields on top of the superclass response state: a billable
 * entity, a balance, an application id, an invoice timestamp, several max limits and several
 * totals. Instances move between Android components through the Parcel constructor and
 * writeToParcel, which must both handle superclass data first and then every field in one fixed
 * order. Java serialization is a separate route to the same state. equals and hashCode cover the
 * same fifteen fields plus the superclass, so equal objects hash alike, while getters pass each
 * field through a superclass helper chosen by its kind.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.data.AltazoKeys;
import com.altazo.support.unsigned.Unsigned;

import java.io.Serializable;

/**
 * Parcelable and Serializable are independent paths: a new field is picked up by Java
 * serialization automatically unless marked transient, but must be added by hand to both the
 * Parcel constructor and writeToParcel at matching positions.
 */
public class ApplicationUsageResponse extends AltazoSimpleResponse implements Serializable, Parcelable {
	/**
	 * Android looks up this public static field named CREATOR to rebuild instances from a Parcel,
	 * so renaming it or making it non-public breaks unmarshalling.
	 */
	public static final Creator<ApplicationUsageResponse> CREATOR = new Creator<ApplicationUsageResponse>() {
		@Override
		public ApplicationUsageResponse createFromParcel(Parcel in) {
			return new ApplicationUsageResponse(in);
		}

		@Override
		public ApplicationUsageResponse[] newArray(int size) {
			return new ApplicationUsageResponse[size];
		}
	};
	/**
	 * Fixed stream version for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize.
	 */
	private static final long serialVersionUID = 5661806437903214644L;
	/**
	 * All fields are boxed so null can stand for an absent value; writeValue/readValue and the
	 * null checks in equals and hashCode carry that null through unchanged.
	 */
	protected BillableEntityResponse billableEntity;
	protected Double                 balance;
	protected Long                   applicationId;
	protected Long                   invoiceDate;
	protected Long                   maxCoupons;
	protected Long                   maxEvents;
	protected Long                   maxLocations;
	protected Long                   maxMedia;
	protected Long                   maxMissions;
	protected Long                   maxProducts;
	protected Long                   maxVouchers;
	protected Long                   totalDataStorage;
	protected Long                   totalMediaStorage;
	protected Long                   totalNotifications;
	protected Long                   totalRequests;

	/**
	 * Leaves every field null until the setters fill them.
	 */
	public ApplicationUsageResponse() {
	}

	/**
	 * Copies references, not contents: billableEntity ends up shared, so changes made through one
	 * copy's entity show in the other, while the boxed numbers are immutable. A null argument
	 * throws NullPointerException.
	 */
	public ApplicationUsageResponse(ApplicationUsageResponse responseToCopy) {
		super(responseToCopy);
		this.billableEntity = responseToCopy.billableEntity;
		this.balance = responseToCopy.balance;
		this.applicationId = responseToCopy.applicationId;
		this.invoiceDate = responseToCopy.invoiceDate;
		this.maxCoupons = responseToCopy.maxCoupons;
		this.maxEvents = responseToCopy.maxEvents;
		this.maxLocations = responseToCopy.maxLocations;
		this.maxMedia = responseToCopy.maxMedia;
		this.maxMissions = responseToCopy.maxMissions;
		this.maxProducts = responseToCopy.maxProducts;
		this.maxVouchers = responseToCopy.maxVouchers;
		this.totalDataStorage = responseToCopy.totalDataStorage;
		this.totalMediaStorage = responseToCopy.totalMediaStorage;
		this.totalNotifications = responseToCopy.totalNotifications;
		this.totalRequests = responseToCopy.totalRequests;
	}

	/**
	 * Reads must mirror writeToParcel exactly: superclass first, then billableEntity, balance,
	 * applicationId, invoiceDate, the seven max fields and the four totals. Swapping two reads of
	 * the same type, such as maxCoupons and maxEvents, would not fail but would silently swap
	 * their values.
	 */
	protected ApplicationUsageResponse(Parcel in) {
		super(in);
		// readParcelable needs a class loader that can see BillableEntityResponse to instantiate
		// it; an entity written as null reads back as null.
		billableEntity = in.readParcelable(BillableEntityResponse.class.getClassLoader());
		// readValue returns the null or the boxed value that writeValue tagged and stored, so the
		// cast holds only while the writer keeps the same type at this position.
		balance = (Double) in.readValue(Double.class.getClassLoader());
		applicationId = (Long) in.readValue(Long.class.getClassLoader());
		invoiceDate = (Long) in.readValue(Long.class.getClassLoader());
		maxCoupons = (Long) in.readValue(Long.class.getClassLoader());
		maxEvents = (Long) in.readValue(Long.class.getClassLoader());
		maxLocations = (Long) in.readValue(Long.class.getClassLoader());
		maxMedia = (Long) in.readValue(Long.class.getClassLoader());
		maxMissions = (Long) in.readValue(Long.class.getClassLoader());
		maxProducts = (Long) in.readValue(Long.class.getClassLoader());
		maxVouchers = (Long) in.readValue(Long.class.getClassLoader());
		totalDataStorage = (Long) in.readValue(Long.class.getClassLoader());
		totalMediaStorage = (Long) in.readValue(Long.class.getClassLoader());
		totalNotifications = (Long) in.readValue(Long.class.getClassLoader());
		totalRequests = (Long) in.readValue(Long.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		// 0 declares that the flattened contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The superclass writes first, matching the super(in) call that starts the Parcel
		// constructor.
		super.writeToParcel(parcel, i);
		// The entity is written with flags 0 rather than the incoming flags i.
		parcel.writeParcelable(billableEntity, 0);
		parcel.writeValue(balance);
		parcel.writeValue(applicationId);
		parcel.writeValue(invoiceDate);
		parcel.writeValue(maxCoupons);
		parcel.writeValue(maxEvents);
		parcel.writeValue(maxLocations);
		parcel.writeValue(maxMedia);
		parcel.writeValue(maxMissions);
		parcel.writeValue(maxProducts);
		parcel.writeValue(maxVouchers);
		parcel.writeValue(totalDataStorage);
		parcel.writeValue(totalMediaStorage);
		parcel.writeValue(totalNotifications);
		parcel.writeValue(totalRequests);
	}

	@Override
	public boolean equals(Object o) {
		// instanceof rejects null and lets subclass instances compare equal when all of these
		// fields match.
		if (this == o) {
			return true;
		}
		if (!(o instanceof ApplicationUsageResponse)) {
			return false;
		}
		// Superclass state must match too; hashCode starts from super.hashCode() for the same
		// reason.
		if (!super.equals(o)) {
			return false;
		}

		ApplicationUsageResponse that = (ApplicationUsageResponse) o;

		// Each check treats two nulls as equal and null against non-null as different; every field
		// below follows the same pattern.
		if (applicationId != null ? !applicationId.equals(that.applicationId) : that.applicationId != null) {
			return false;
		}
		// Double.equals compares bit patterns, so two NaN balances are equal while 0.0 and -0.0
		// are not.
		if (balance != null ? !balance.equals(that.balance) : that.balance != null) {
			return false;
		}
		if (billableEntity != null ? !billableEntity.equals(that.billableEntity) : that.billableEntity != null) {
			return false;
		}
		if (invoiceDate != null ? !invoiceDate.equals(that.invoiceDate) : that.invoiceDate != null) {
			return false;
		}
		if (maxCoupons != null ? !maxCoupons.equals(that.maxCoupons) : that.maxCoupons != null) {
			return false;
		}
		if (maxEvents != null ? !maxEvents.equals(that.maxEvents) : that.maxEvents != null) {
			return false;
		}
		if (maxLocations != null ? !maxLocations.equals(that.maxLocations) : that.maxLocations != null) {
			return false;
		}
		if (maxMedia != null ? !maxMedia.equals(that.maxMedia) : that.maxMedia != null) {
			return false;
		}
		if (maxMissions != null ? !maxMissions.equals(that.maxMissions) : that.maxMissions != null) {
			return false;
		}
		if (maxProducts != null ? !maxProducts.equals(that.maxProducts) : that.maxProducts != null) {
			return false;
		}
		if (maxVouchers != null ? !maxVouchers.equals(that.maxVouchers) : that.maxVouchers != null) {
			return false;
		}
		if (totalDataStorage != null ? !totalDataStorage.equals(that.totalDataStorage) : that.totalDataStorage != null) {
			return false;
		}
		if (totalMediaStorage != null ? !totalMediaStorage.equals(that.totalMediaStorage) : that.totalMediaStorage != null) {
			return false;
		}
		if (totalNotifications != null ? !totalNotifications.equals(that.totalNotifications) : that.totalNotifications != null) {
			return false;
		}
		if (totalRequests != null ? !totalRequests.equals(that.totalRequests) : that.totalRequests != null) {
			return false;
		}

		return true;
	}

	@Override
	public String toString() {
		// Appends each field in parcel order, each preceded by the string returned from a helper
		// call, and ends with the superclass text; null fields print as "null", and insert at
		// index 0 of an empty builder acts as a plain append.
		return new StringBuilder().insert(0, Unsigned.J(""))
				.append(billableEntity).append(AltazoKeys.J("")).append(balance)
				.append(Unsigned.J("")).append(applicationId)
				.append(AltazoKeys.J("")).append(invoiceDate)
				.append(Unsigned.J("")).append(maxCoupons)
				.append(AltazoKeys.J("")).append(maxEvents)
				.append(Unsigned.J("")).append(maxLocations)
				.append(AltazoKeys.J("")).append(maxMedia)
				.append(Unsigned.J("")).append(maxMissions)
				.append(AltazoKeys.J("")).append(maxProducts)
				.append(Unsigned.J("")).append(maxVouchers)
				.append(AltazoKeys.J("")).append(totalDataStorage)
				.append(Unsigned.J("")).append(totalMediaStorage)
				.append(AltazoKeys.J("")).append(totalNotifications)
				.append(Unsigned.J("")).append(totalRequests)
				.append(AltazoKeys.J("")).append(super.toString()).toString();
	}

	/* GETTERS and SETTERS */

	public Long getApplicationId() {
		// Reads go through superclass helpers picked per field kind (id, double, custom object,
		// timestamp, long), while every setter stores its argument as is with no check.
		return internalGetId(applicationId);
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public Double getBalance() {
		return internalGetDouble(balance);
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public BillableEntityResponse getBillableEntity() {
		// Unlike the other getters, this helper is also handed the target class.
		return internalGetCustomObj(billableEntity, BillableEntityResponse.class);
	}

	public void setBillableEntity(BillableEntityResponse billableEntity) {
		this.billableEntity = billableEntity;
	}

	public Long getInvoiceDate() {
		return internalGetTimestamp(invoiceDate);
	}

	public void setInvoiceDate(Long invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public Long getMaxCoupons() {
		return internalGetLong(maxCoupons);
	}

	public void setMaxCoupons(Long maxCoupons) {
		this.maxCoupons = maxCoupons;
	}

	public Long getMaxEvents() {
		return internalGetLong(maxEvents);
	}

	public void setMaxEvents(Long maxEvents) {
		this.maxEvents = maxEvents;
	}

	public Long getMaxLocations() {
		return internalGetLong(maxLocations);
	}

	public void setMaxLocations(Long maxLocations) {
		this.maxLocations = maxLocations;
	}

	public Long getMaxMedia() {
		return internalGetLong(maxMedia);
	}

	public void setMaxMedia(Long maxMedia) {
		this.maxMedia = maxMedia;
	}

	public Long getMaxMissions() {
		return internalGetLong(maxMissions);
	}

	public void setMaxMissions(Long maxMissions) {
		this.maxMissions = maxMissions;
	}

	public Long getMaxProducts() {
		return internalGetLong(maxProducts);
	}

	public void setMaxProducts(Long maxProducts) {
		this.maxProducts = maxProducts;
	}

	public Long getMaxVouchers() {
		return internalGetLong(maxVouchers);
	}

	public void setMaxVouchers(Long maxVouchers) {
		this.maxVouchers = maxVouchers;
	}

	public Long getTotalDataStorage() {
		return internalGetLong(totalDataStorage);
	}

	public void setTotalDataStorage(Long totalDataStorage) {
		this.totalDataStorage = totalDataStorage;
	}

	public Long getTotalMediaStorage() {
		return internalGetLong(totalMediaStorage);
	}

	public void setTotalMediaStorage(Long totalMediaStorage) {
		this.totalMediaStorage = totalMediaStorage;
	}

	public Long getTotalNotifications() {
		return internalGetLong(totalNotifications);
	}

	public void setTotalNotifications(Long totalNotifications) {
		this.totalNotifications = totalNotifications;
	}

	public Long getTotalRequests() {
		return internalGetLong(totalRequests);
	}

	public void setTotalRequests(Long totalRequests) {
		this.totalRequests = totalRequests;
	}

	@Override
	public int hashCode() {
		// Mixes in the same fields equals compares, starting from the superclass hash: each step
		// multiplies by 31 and adds the field's hash, or 0 for null, with int overflow wrapping
		// silently. Example: super hash 1 and applicationId 5L give 31*1+5 = 36 before balance is
		// added.
		int result = super.hashCode();
		result = 31 * result + (applicationId != null ? applicationId.hashCode() : 0);
		result = 31 * result + (balance != null ? balance.hashCode() : 0);
		result = 31 * result + (billableEntity != null ? billableEntity.hashCode() : 0);
		result = 31 * result + (invoiceDate != null ? invoiceDate.hashCode() : 0);
		result = 31 * result + (maxCoupons != null ? maxCoupons.hashCode() : 0);
		result = 31 * result + (maxEvents != null ? maxEvents.hashCode() : 0);
		result = 31 * result + (maxLocations != null ? maxLocations.hashCode() : 0);
		result = 31 * result + (maxMedia != null ? maxMedia.hashCode() : 0);
		result = 31 * result + (maxMissions != null ? maxMissions.hashCode() : 0);
		result = 31 * result + (maxProducts != null ? maxProducts.hashCode() : 0);
		result = 31 * result + (maxVouchers != null ? maxVouchers.hashCode() : 0);
		result = 31 * result + (totalDataStorage != null ? totalDataStorage.hashCode() : 0);
		result = 31 * result + (totalMediaStorage != null ? totalMediaStorage.hashCode() : 0);
		result = 31 * result + (totalNotifications != null ? totalNotifications.hashCode() : 0);
		result = 31 * result + (totalRequests != null ? totalRequests.hashCode() : 0);
		return result;
	}
}
