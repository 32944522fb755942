/*
 * Holds one location as it appears on a route: postal address, coordinates, contact phone,
 * comments, usage figures and links to partner, retailer, program, territory and picture objects.
 * Instances can move between Android components as a Parcelable, where the Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, each after the superclass part, and
 * they can also be Java-serialized. Getters pass the raw fields through inherited internalGet
 * helpers, while setters store values unchanged. equals and hashCode cover every field declared
 * here, and toString lists those fields followed by the superclass text.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.PFMessageInputStream;
import com.altazo.sdk.comparators.CompatibilityComparator;

import java.io.Serializable;
import java.util.List;

public class LocationRouteResponse extends AltazoSimpleResponse implements Parcelable, Serializable {
	/**
	 * Fixed so that Java serialization does not derive a version from the class shape; change it
	 * only when previously serialized instances must stop being readable.
	 */
	private static final long serialVersionUID = -7645305306231350926L;

	/**
	 * Every field is a boxed or reference type, so each can be null; the Parcel code, equals and
	 * hashCode all treat null as a distinct value.
	 */
	protected Boolean active;
    protected String address;
    protected String businesPhone;
    protected String city;
    /**
     * setComments and the copy constructor keep the caller's list reference rather than copying
     * it, so later changes to that list show up here.
     */
    protected List<NoteResponse> comments;
    protected Long commentsCount;
    protected Boolean destination;
    protected String groupingId;
    protected Double latitude;
    protected String locationDescription;
    protected Long locationId;
    protected String locationName;
    protected Double longitude;
    protected String name;
    protected PartnerLocationResponse partnerLocation;
    protected AssetShortResponse picture;
    protected ProgramResponse program;
    protected RetailerLocationResponse retailerLocation;
    protected String state;
    protected TerritoryResponse territory;
    protected String timeFramesAllowed;
    protected Long usageCount;
    protected String zipcode;

    /**
     * Leaves every field declared here null until the setters fill them.
     */
    public LocationRouteResponse() {
    }

    /**
     * Shallow copy: the superclass copy runs first, then each reference is assigned, so the
     * comments list and nested response objects are shared with other, and mutating them through
     * either instance affects both.
     */
    public LocationRouteResponse(LocationRouteResponse other) {
		super(other);
		this.active = other.active;
		this.address = other.address;
		this.businesPhone = other.businesPhone;
		this.city = other.city;
		this.comments = other.comments;
		this.commentsCount = other.commentsCount;
		this.destination = other.destination;
		this.groupingId = other.groupingId;
		this.latitude = other.latitude;
		this.locationDescription = other.locationDescription;
		this.locationId = other.locationId;
		this.locationName = other.locationName;
		this.longitude = other.longitude;
		this.name = other.name;
		this.partnerLocation = other.partnerLocation;
		this.picture = other.picture;
		this.program = other.program;
		this.retailerLocation = other.retailerLocation;
		this.state = other.state;
		this.territory = other.territory;
		this.timeFramesAllowed = other.timeFramesAllowed;
		this.usageCount = other.usageCount;
		this.zipcode = other.zipcode;
    }

    /**
     * Restores an instance written by writeToParcel; the superclass part must be read first, then
     * each field in the same order and with the matching read method, otherwise every later field
     * would be decoded from the wrong bytes.
     */
    protected LocationRouteResponse(Parcel in) {
        super(in);
        // readValue is used for the boxed Boolean, Long and Double fields because it stores a type
        // tag with each value, so a null written by writeValue comes back as null.
        active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        address = in.readString();
        businesPhone = in.readString();
        city = in.readString();
        // Paired with writeTypedList; each element is rebuilt through NoteResponse.CREATOR, and a
        // list written as null comes back as null.
        comments = in.createTypedArrayList(NoteResponse.CREATOR);
        commentsCount = (Long) in.readValue(Long.class.getClassLoader());
        destination = (Boolean) in.readValue(Boolean.class.getClassLoader());
        groupingId = in.readString();
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        locationDescription = in.readString();
        locationId = (Long) in.readValue(Long.class.getClassLoader());
        locationName = in.readString();
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        name = in.readString();
        // Each nested response is read with its own class's loader so its CREATOR can be found; a
        // null written by writeParcelable comes back as null.
        partnerLocation =(PartnerLocationResponse) in.readParcelable(PartnerLocationResponse.class.getClassLoader());
        picture =(AssetShortResponse) in.readParcelable(AssetShortResponse.class.getClassLoader());
        program =(ProgramResponse) in.readParcelable(ProgramResponse.class.getClassLoader());
        retailerLocation =(RetailerLocationResponse) in.readParcelable(RetailerLocationResponse.class.getClassLoader());
        state = in.readString();
        territory = (TerritoryResponse) in.readParcelable(TerritoryResponse.class.getClassLoader());
        timeFramesAllowed = in.readString();
        usageCount = (Long) in.readValue(Long.class.getClassLoader());
        zipcode = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first, matching the Parcel constructor; any field added to this
        // class needs a write here and a read in the constructor at the same position.
        super.writeToParcel(dest, flags);
        dest.writeValue(active);
        dest.writeString(address);
        dest.writeString(businesPhone);
        dest.writeString(city);
        dest.writeTypedList(comments);
        dest.writeValue(commentsCount);
        dest.writeValue(destination);
        dest.writeString(groupingId);
        dest.writeValue(latitude);
        dest.writeString(locationDescription);
        dest.writeValue(locationId);
        dest.writeString(locationName);
        dest.writeValue(longitude);
        dest.writeString(name);
        // flags are passed on so nested Parcelables see the same write context as this object.
        dest.writeParcelable(partnerLocation, flags);
        dest.writeParcelable(picture, flags);
        dest.writeParcelable(program, flags);
        dest.writeParcelable(retailerLocation, flags);
        dest.writeString(state);
        dest.writeParcelable(territory, flags);
        dest.writeString(timeFramesAllowed);
        dest.writeValue(usageCount);
        dest.writeString(zipcode);
    }

    public String getAddress() {
        // Each getter hands its field to an inherited internalGet helper chosen by type, and what
        // is returned for a null field is decided by that helper, not here.
        return internalGetString(this.address);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusinesPhone() {
        return internalGetString(this.businesPhone);
    }

    public void setBusinesPhone(String businesPhone) {
        this.businesPhone = businesPhone;
    }

    public String getCity() {
        return internalGetString(this.city);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<NoteResponse> getComments() {
        return internalGetList(this.comments);
    }

    public void setComments(List<NoteResponse> comments) {
        this.comments = comments;
    }

    public Long getCommentsCount() {
        // commentsCount and usageCount both go through internalGetCount, whereas locationId goes
        // through internalGetId.
        return internalGetCount(this.commentsCount);
    }

    public void setCommentsCount(Long commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getGroupingId() {
        return internalGetString(this.groupingId);
    }

    public void setGroupingId(String groupingId) {
        this.groupingId = groupingId;
    }

    public Double getLatitude() {
        return internalGetDouble(this.latitude);
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getLocationDescription() {
        return internalGetString(this.locationDescription);
    }

    public void setLocationDescription(String locationDescription) {
        this.locationDescription = locationDescription;
    }

    public Long getLocationId() {
        return internalGetId(this.locationId);
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return internalGetString(this.locationName);
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public Double getLongitude() {
        return internalGetDouble(this.longitude);
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return internalGetString(this.name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public PartnerLocationResponse getPartnerLocation() {
        // Nested objects pass their class along with the field to internalGetCustomObj, the same
        // pattern used for picture, program, retailerLocation and territory.
        return internalGetCustomObj(partnerLocation, PartnerLocationResponse.class);
    }

    public void setPartnerLocation(PartnerLocationResponse partnerLocation) {
        this.partnerLocation = partnerLocation;
    }

    public AssetShortResponse getPicture() {
        return internalGetCustomObj(this.picture, AssetShortResponse.class);
    }

    public void setPicture(AssetShortResponse picture) {
        this.picture = picture;
    }

    public ProgramResponse getProgram() {
        return internalGetCustomObj(this.program, ProgramResponse.class);
    }

    public void setProgram(ProgramResponse program) {
        this.program = program;
    }

    public RetailerLocationResponse getRetailerLocation() {
        return internalGetCustomObj(this.retailerLocation, RetailerLocationResponse.class);
    }

    public void setRetailerLocation(RetailerLocationResponse retailerLocation) {
        this.retailerLocation = retailerLocation;
    }

    public String getState() {
        return internalGetString(this.state);
    }

    public void setState(String state) {
        this.state = state;
    }

    public TerritoryResponse getTerritory() {
        return internalGetCustomObj(this.territory, TerritoryResponse.class);
    }

    public void setTerritory(TerritoryResponse territory) {
        this.territory = territory;
    }

    public String getTimeFramesAllowed() {
        return internalGetString(this.timeFramesAllowed);
    }

    public void setTimeFramesAllowed(String timeFramesAllowed) {
        this.timeFramesAllowed = timeFramesAllowed;
    }

    public Long getUsageCount() {
        return internalGetCount(this.usageCount);
    }

    public void setUsageCount(Long usageCount) {
        this.usageCount = usageCount;
    }

    public String getZipcode() {
        return internalGetString(this.zipcode);
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public boolean equals(Object o) {
        // A class match through getClass means a subclass instance is never equal to a plain
        // LocationRouteResponse, which keeps equals symmetric; superclass state is compared before
        // any field here.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        LocationRouteResponse that = (LocationRouteResponse) o;

        // Each check treats two nulls as equal and null against non-null as different; comments is
        // compared element by element in order through List.equals.
        if (active != null ? !active.equals(that.active) : that.active != null) return false;
        if (address != null ? !address.equals(that.address) : that.address != null) return false;
        if (businesPhone != null ? !businesPhone.equals(that.businesPhone) : that.businesPhone != null)
            return false;
        if (city != null ? !city.equals(that.city) : that.city != null) return false;
        if (comments != null ? !comments.equals(that.comments) : that.comments != null)
            return false;
        if (commentsCount != null ? !commentsCount.equals(that.commentsCount) : that.commentsCount != null)
            return false;
        if (destination != null ? !destination.equals(that.destination) : that.destination != null)
            return false;
        if (groupingId != null ? !groupingId.equals(that.groupingId) : that.groupingId != null)
            return false;
        // Double.equals compares bit patterns, so 0.0 and -0.0 are unequal and NaN equals NaN,
        // unlike ==.
        if (latitude != null ? !latitude.equals(that.latitude) : that.latitude != null)
            return false;
        if (locationDescription != null ? !locationDescription.equals(that.locationDescription) : that.locationDescription != null)
            return false;
        if (locationId != null ? !locationId.equals(that.locationId) : that.locationId != null)
            return false;
        if (locationName != null ? !locationName.equals(that.locationName) : that.locationName != null)
            return false;
        if (longitude != null ? !longitude.equals(that.longitude) : that.longitude != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (partnerLocation != null ? !partnerLocation.equals(that.partnerLocation) : that.partnerLocation != null)
            return false;
        if (picture != null ? !picture.equals(that.picture) : that.picture != null) return false;
        if (program != null ? !program.equals(that.program) : that.program != null) return false;
        if (retailerLocation != null ? !retailerLocation.equals(that.retailerLocation) : that.retailerLocation != null)
            return false;
        if (state != null ? !state.equals(that.state) : that.state != null) return false;
        if (territory != null ? !territory.equals(that.territory) : that.territory != null)
            return false;
        if (timeFramesAllowed != null ? !timeFramesAllowed.equals(that.timeFramesAllowed) : that.timeFramesAllowed != null)
            return false;
        if (usageCount != null ? !usageCount.equals(that.usageCount) : that.usageCount != null)
            return false;
        // The last field returns its comparison directly instead of another early false.
        return zipcode != null ? zipcode.equals(that.zipcode) : that.zipcode == null;

    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals, in the same order, with a multiplier of 31 and 0 for
        // null. Superclass state is left out, and equal objects still get equal hashes because
        // equals requires all of these fields to match. Example: with only active set to true
        // (Boolean hash 1231) and the rest null, the result is 1231 multiplied by 31 twenty-two
        // times, wrapping on int overflow.
        int result = active != null ? active.hashCode() : 0;
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (businesPhone != null ? businesPhone.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (comments != null ? comments.hashCode() : 0);
        result = 31 * result + (commentsCount != null ? commentsCount.hashCode() : 0);
        result = 31 * result + (destination != null ? destination.hashCode() : 0);
        result = 31 * result + (groupingId != null ? groupingId.hashCode() : 0);
        // Double.hashCode is derived from the bit pattern, so it stays consistent with
        // Double.equals above.
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (locationDescription != null ? locationDescription.hashCode() : 0);
        result = 31 * result + (locationId != null ? locationId.hashCode() : 0);
        result = 31 * result + (locationName != null ? locationName.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (partnerLocation != null ? partnerLocation.hashCode() : 0);
        result = 31 * result + (picture != null ? picture.hashCode() : 0);
        result = 31 * result + (program != null ? program.hashCode() : 0);
        result = 31 * result + (retailerLocation != null ? retailerLocation.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (territory != null ? territory.hashCode() : 0);
        result = 31 * result + (timeFramesAllowed != null ? timeFramesAllowed.hashCode() : 0);
        result = 31 * result + (usageCount != null ? usageCount.hashCode() : 0);
        result = 31 * result + (zipcode != null ? zipcode.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Appends every field in declaration order between strings returned by decodeString, adds
        // a single quote after each String field, and ends with super.toString(); the comments
        // list and nested objects contribute their own toString output.
        return new StringBuilder(PFMessageInputStream.decodeString(""))
                .append(active)
                .append(CompatibilityComparator.decodeString(""))
                .append(address)
                .append('\'')
                .append(PFMessageInputStream.decodeString(""))
                .append(businesPhone).append('\'')
                .append(CompatibilityComparator.decodeString(""))
                .append(city).append('\'')
                .append(PFMessageInputStream.decodeString(""))
                .append(comments)
                .append(CompatibilityComparator.decodeString(""))
                .append(commentsCount)
                .append(PFMessageInputStream.decodeString(""))
                .append(destination)
                .append(CompatibilityComparator.decodeString(""))
                .append(groupingId).append('\'')
                .append(PFMessageInputStream.decodeString(""))
                .append(latitude)
                .append(CompatibilityComparator.decodeString(""))
                .append(locationDescription).append('\'')
                .append(PFMessageInputStream.decodeString(""))
                .append(locationId)
                .append(CompatibilityComparator.decodeString(""))
                .append(locationName).append('\'')
                .append(PFMessageInputStream.decodeString(""))
                .append(longitude)
                .append(CompatibilityComparator.decodeString(""))
                .append(name).append('\'')
                .append(PFMessageInputStream.decodeString(""))
                .append(partnerLocation)
                .append(CompatibilityComparator.decodeString(""))
                .append(picture)
                .append(PFMessageInputStream.decodeString(""))
                .append(program)
                .append(CompatibilityComparator.decodeString(""))
                .append(retailerLocation)
                .append(PFMessageInputStream.decodeString(""))
                .append(state).append('\'')
                .append(CompatibilityComparator.decodeString(""))
                .append(territory)
                .append(PFMessageInputStream.decodeString(""))
                .append(timeFramesAllowed).append('\'')
                .append(CompatibilityComparator.decodeString(""))
                .append(usageCount)
                .append(PFMessageInputStream.decodeString(""))
                .append(zipcode).append('\'')
                .append(CompatibilityComparator.decodeString(""))
                .append(super.toString()).toString();
    }

    /**
     * Android looks up this public static field by name to rebuild instances; createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<LocationRouteResponse> CREATOR = new Parcelable.Creator<LocationRouteResponse>() {
        @Override
        public LocationRouteResponse createFromParcel(Parcel in) {
            return new LocationRouteResponse(in);
        }

        @Override
        public LocationRouteResponse[] newArray(int size) {
            return new LocationRouteResponse[size];
        }
    };

	/**
	 * isDestination and isActive return a boxed Boolean through internalGetBoolean, so despite the
	 * boolean-style names the result is an object, not a primitive.
	 */
	public Boolean isDestination() {
		return internalGetBoolean(destination);
	}

	public Boolean isActive() {
		return internalGetBoolean(active);
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public void setDestination(Boolean destination) {
		this.destination = destination;
	}
}
