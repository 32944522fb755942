/*
 * Holds the employee-specific fields of an account response (app info, employer, delegate access,
 * position, locations and assigned device) on top of the inherited account data. Instances are
 * filled by Gson from the fields, moved between Android components as a Parcel, or copied with the
 * copy constructor. The Parcel constructor and writeToParcel must handle the fields in the same
 * order, with the superclass data first. Getters route each raw field through an inherited helper,
 * while equals, hashCode, toString and parceling use the raw fields directly.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.PFLogListener;
import com.altazo.sdk.exceptions.AltazoException;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This class represents the additional properties returned for an employee account.
 *
 */
public class EmployeeResponse extends AccountResponse implements Serializable, Parcelable {
    /**
     * Fixed so Java serialization of this class stays compatible while the UID is unchanged;
     * changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 8487651398231445664L;

    /**
     * Required by the Parcelable contract; createFromParcel hands off to the protected Parcel
     * constructor, and newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator<EmployeeResponse> CREATOR = new Parcelable.Creator<EmployeeResponse>() {
        @Override
        public EmployeeResponse createFromParcel(Parcel source) {
            return new EmployeeResponse(source);
        }

        @Override
        public EmployeeResponse[] newArray(int size) {
            return new EmployeeResponse[size];
        }
    };

    @Since(3.15)
    protected AppInfoResponse appInfo;
    @Since(3.16)
    protected AccountMiniResponse employer;
    @Since(3.15)
    protected Boolean hasDelegateAccess;
    @Since(3.15)
    protected Double latitude;
    protected Integer locationCount;
    @Since(3.15)
    protected Long locationLastUpdated;
    protected List<RetailerLocationShortResponse> locations;
    @Since(3.15)
    protected Double longitude;
    @Since(3.16)
    protected String assignedDeviceId;

    public EmployeeResponse() {

    }

    /**
     * Shallow copy: the list and the nested response objects are assigned by reference, so
     * changing an element of locations through the copy also changes it in the source.
     */
    public EmployeeResponse(final EmployeeResponse other) {
        super(other);

        this.appInfo = other.appInfo;
        this.employer = other.employer;
        this.hasDelegateAccess = other.hasDelegateAccess;
        this.latitude = other.latitude;
        this.locationCount = other.locationCount;
        this.locationLastUpdated = other.locationLastUpdated;
        this.locations = other.locations;
        this.longitude = other.longitude;
        this.assignedDeviceId = other.assignedDeviceId;
    }

    /**
     * Rebuilds an instance from a Parcel made by writeToParcel; the superclass reads its part
     * first, then the fields come back in exactly the order they were written, and any reordering
     * here shifts every later read onto the wrong value.
     */
    protected EmployeeResponse(final Parcel in) {
        super(in);

        // writeTypedList records a null list specially, so createTypedArrayList returns null here
        // rather than an empty list when locations was null.
        this.locations = in.createTypedArrayList(RetailerLocationShortResponse.CREATOR);
        // readValue pairs with writeValue, which stores a type tag, so a null Boolean, Double,
        // Long or Integer survives the round trip as null.
        this.hasDelegateAccess = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.locationLastUpdated = (Long) in.readValue(Long.class.getClassLoader());
        // The nested objects go through writeParcelable, which records the concrete class name, so
        // a class loader that can find that class is needed to rebuild them.
        this.appInfo = in.readParcelable(AppInfoResponse.class.getClassLoader());
        this.locationCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.employer = in.readParcelable(AccountMiniResponse.class.getClassLoader());
        this.assignedDeviceId = in.readString();
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The superclass writes first because the Parcel constructor calls super(in) before
        // reading any field of this class.
        super.writeToParcel(dest, flags);

        // Order: locations, hasDelegateAccess, latitude, longitude, locationLastUpdated, appInfo,
        // locationCount, employer, assignedDeviceId; it must stay identical to the reads in the
        // Parcel constructor.
        dest.writeTypedList(this.locations);
        dest.writeValue(this.hasDelegateAccess);
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        dest.writeValue(this.locationLastUpdated);
        dest.writeParcelable(this.appInfo, flags);
        dest.writeValue(this.locationCount);
        dest.writeParcelable(this.employer, flags);
        dest.writeString(this.assignedDeviceId);
    }

    @Override
    public boolean equals(final Object o) {
        if(this == o) return true;
        // The exact-class test means an instance of a subclass never equals an EmployeeResponse,
        // even when every field matches.
        if(o == null || getClass() != o.getClass()) return false;

        // The inherited account fields must match before any employee field is compared.
        if(!super.equals(o)) return false;

        final EmployeeResponse employeeResponse = (EmployeeResponse) o;

        // Each check treats two nulls as equal and a null against a non-null as unequal, and
        // returns false at the first difference.
        if(!(appInfo != null ? appInfo.equals(employeeResponse.appInfo) : employeeResponse.appInfo == null)) return false;
        if(!(employer != null ? employer.equals(employeeResponse.employer) : employeeResponse.employer == null)) return false;
        if(!(hasDelegateAccess != null ? hasDelegateAccess.equals(employeeResponse.hasDelegateAccess) : employeeResponse.hasDelegateAccess == null))
            return false;
        if(!(latitude != null ? latitude.equals(employeeResponse.latitude) : employeeResponse.latitude == null))
            return false;
        if(!(locationCount != null ? locationCount.equals(employeeResponse.locationCount) : employeeResponse.locationCount == null))
            return false;
        if(!(locationLastUpdated != null ? locationLastUpdated.equals(employeeResponse.locationLastUpdated) : employeeResponse.locationLastUpdated == null))
            return false;
        // List equality compares elements in order, so the same locations in a different order
        // make two responses unequal.
        if(!(locations != null ? locations.equals(employeeResponse.locations) : employeeResponse.locations == null))
            return false;
        if(!(longitude != null ? longitude.equals(employeeResponse.longitude) : employeeResponse.longitude == null))
            return false;
        return assignedDeviceId != null ? assignedDeviceId.equals(employeeResponse.assignedDeviceId) : employeeResponse.assignedDeviceId == null;

    }

    @Override
    public String toString() {
        // Builds the text from the employee fields in a fixed order, with separator text from
        // decodeString helpers between them, and the superclass text appended last.
        final StringBuilder sb = new StringBuilder();
        sb.insert(0, PFLogListener.decodeString(""));
        sb.append(appInfo);
        sb.append(AltazoException.decodeString(""));
        sb.append(employer);
        sb.append(PFLogListener.decodeString(""));
        sb.append(hasDelegateAccess);
        sb.append(AltazoException.decodeString(""));
        sb.append(latitude);
        sb.append(PFLogListener.decodeString(""));
        sb.append(locationCount);
        sb.append(AltazoException.decodeString(""));
        sb.append(locationLastUpdated);
        sb.append(PFLogListener.decodeString(""));
        sb.append(locations);
        sb.append(AltazoException.decodeString(""));
        sb.append(longitude);
        sb.append(PFLogListener.decodeString(""));
        sb.append(assignedDeviceId).append('\'');
        sb.append(AltazoException.decodeString(""));
        // The inherited account description comes after every employee field.
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and folds in each field as 31 * result + fieldHash, with
        // 0 for null; if super.hashCode() gives h and all nine fields are null, the result is
        // h·31^9 with int overflow wrapping.
        int result = super.hashCode();
        result = 31 * result + (appInfo != null ? appInfo.hashCode() : 0);
        result = 31 * result + (employer != null ? employer.hashCode() : 0);
        result = 31 * result + (hasDelegateAccess != null ? hasDelegateAccess.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (locationCount != null ? locationCount.hashCode() : 0);
        result = 31 * result + (locationLastUpdated != null ? locationLastUpdated.hashCode() : 0);
        result = 31 * result + (locations != null ? locations.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (assignedDeviceId != null ? assignedDeviceId.hashCode() : 0);
        return result;
    }

    /**
     * @return the appInfo
     */
    public AppInfoResponse getAppInfo() {
        // A fresh AtomicReference holding the current value is handed to the inherited helper on
        // each call, so anything the helper stores into that reference never reaches the field.
        return internalGetCustomObj(new AtomicReference<>(appInfo), AppInfoResponse.class);
    }

    /**
     * @param appInfo the appInfo to set
     */
    public void setAppInfo(AppInfoResponse appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * @return the employer
     */
    public AccountMiniResponse getEmployer() {
        return internalGetCustomObj(new AtomicReference<>(employer), AccountMiniResponse.class);
    }

    /**
     * @param employer the employer to set
     */
    public void setEmployer(AccountMiniResponse employer) {
        this.employer = employer;
    }

    /**
     * @return the hasDelegateAccess
     */
    public Boolean getHasDelegateAccess() {
        return internalGetBoolean(new AtomicReference<>(hasDelegateAccess));
    }

    /**
     * @param hasDelegateAccess the hasDelegateAccess to set
     */
    public void setHasDelegateAccess(Boolean hasDelegateAccess) {
        this.hasDelegateAccess = hasDelegateAccess;
    }

    /**
     * @return the latitude
     */
    public Double getLatitude() {
        // Besides the field, -1.0 is passed to the inherited double helper; getLongitude does the
        // same.
        return internalGetDouble(new AtomicReference<>(latitude), -1.0);
    }

    /**
     * @param latitude the latitude to set
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * @return the locationCount
     */
    public Integer getLocationCount() {
        // Goes through the inherited count helper rather than returning locationCount directly, so
        // the result can differ from the raw field that equals and parceling use.
        return internalGetCountInt(new AtomicReference<>(locationCount));
    }

    /**
     * @param locationCount the locationCount to set
     */
    public void setLocationCount(Integer locationCount) {
        this.locationCount = locationCount;
    }

    /**
     * @return the locationLastUpdated
     */
    public Long getLocationLastUpdated() {
        // locationLastUpdated is read through the inherited timestamp helper.
        return internalGetTimestamp(new AtomicReference<>(locationLastUpdated));
    }

    /**
     * @param locationLastUpdated the locationLastUpdated to set
     */
    public void setLocationLastUpdated(Long locationLastUpdated) {
        this.locationLastUpdated = locationLastUpdated;
    }

    /**
     * @return the locations
     */
    public List<RetailerLocationShortResponse> getLocations() {
        // The list is passed to the inherited list helper, wrapped in a new AtomicReference.
        return internalGetList(new AtomicReference<>(locations));
    }

    /**
     * @param locations the locations to set
     */
    public void setLocations(List<RetailerLocationShortResponse> locations) {
        this.locations = locations;
    }

    /**
     * @return the longitude
     */
    public Double getLongitude() {
        return internalGetDouble(new AtomicReference<>(longitude), -1.0);
    }

    /**
     * @param longitude the longitude to set
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * @return the assignedDeviceId
     */
    public String getAssignedDeviceId() {
        // The device id is read through the inherited string helper, wrapped in a new
        // AtomicReference like the other getters.
        return internalGetString(new AtomicReference<>(assignedDeviceId));
    }

    /**
     * @param assignedDeviceId the assignedDeviceId to set
     */
    public void setAssignedDeviceId(String assignedDeviceId) {
        this.assignedDeviceId = assignedDeviceId;
    }
}
