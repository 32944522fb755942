package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.comparators.DistanceComparator;
import com.altazo.sdk.data.AltazoTypeToken;

import java.io.Serializable;

/**
 * This is the pojo to hold the rating information
 * 
 */
public class RatingResponse extends AltazoSimpleResponse implements Serializable, Parcelable
{
    private static final long serialVersionUID = -8827097331558889037L;

    protected CategoryResponse category;
    protected Double latitude;
    protected String locationDescription;
    protected Double longitude;
    protected AccountShortResponse owner;
    protected Long ratingId;
    protected Integer ratingValue;
    protected String display;
    protected String description;
    
    /**
     * Base Constructor
     */
    public RatingResponse()
    {
        super();
    }

    /**
     * Copy Constructor
     * 
     * @param location {@link RatingResponse}
     */
    public RatingResponse(RatingResponse location)
    {
        super(location); // do not forget to populate values in super class
        this.category = location.category;
        this.latitude = location.latitude;
        this.locationDescription = location.locationDescription;
        this.longitude = location.longitude;
        this.owner = location.owner;
        this.ratingId = location.ratingId;
        this.ratingValue = location.ratingValue;
        this.display = location.display;
        this.description = location.description;
    }

    public static final Parcelable.Creator<RatingResponse> CREATOR = new Parcelable.Creator<RatingResponse>()
    {
        @Override
        public RatingResponse createFromParcel(Parcel in)
        {
            return new RatingResponse(in);
        }

        @Override
        public RatingResponse[] newArray(int size)
        {
            return new RatingResponse[size];
        }
    };

    /**
     * Parcel constructor
     * 
     * @param in {@link Parcel}
     */
    protected RatingResponse(Parcel in)
    {
        super(in); // do not forget to populate values in super class - created
                   // from super(Parcel in)
        /* begin populate object: */
        this.category = (CategoryResponse) in.readParcelable(CategoryResponse.class.getClassLoader());
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.locationDescription = in.readString();
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.owner = (AccountShortResponse) in.readParcelable(AccountShortResponse.class.getClassLoader());
        this.ratingId = (Long) in.readValue(Long.class.getClassLoader());
        this.ratingValue = (Integer) in.readValue(Integer.class.getClassLoader());
        this.display = in.readString();
        this.description = in.readString();
        /* end populate object; */
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Write the attributes to the {@link Parcel}
     * 
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel out, int arg1)
    {

        super.writeToParcel(out, arg1);
        /* begin writting value to out parcel: */
        out.writeParcelable(this.category, arg1);
        out.writeValue(this.latitude);
        out.writeString(this.locationDescription);
        out.writeValue(this.longitude);
        out.writeParcelable(this.owner, arg1);
        out.writeValue(this.ratingId);
        out.writeValue(this.ratingValue);
        out.writeString(this.display);
        out.writeString(this.description);
        /* end writing value to out parcel; */
    }

    /**
     * Equal when the other object is of the same class and has the same
     * attribute values.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }
        if (!super.equals(obj)) return false; // check super class equality
        RatingResponse that = (RatingResponse) obj;
        /* begin attributes check of equal/hash code: */
        return (this.category != null ? this.category.equals(that.category) : that.category == null) &&
               (this.latitude != null ? this.latitude.equals(that.latitude) : that.latitude == null) &&
               (this.locationDescription != null ? this.locationDescription.equals(that.locationDescription) : that.locationDescription == null) &&
               (this.longitude != null ? this.longitude.equals(that.longitude) : that.longitude == null) &&
               (this.owner != null ? this.owner.equals(that.owner) : that.owner == null) &&
               (this.ratingId != null ? this.ratingId.equals(that.ratingId) : that.ratingId == null) &&
               (this.ratingValue != null ? this.ratingValue.equals(that.ratingValue) : that.ratingValue == null) &&
               (this.display != null ? this.display.equals(that.display) : that.display == null) &&
               (this.description != null ? this.description.equals(that.description) : that.description == null);
        /* end attributes check for equal/hash code; */
    }

    /**
     * String representation of all the attributes and values.
     */
    @Override
    public String toString()
    {
        return new StringBuilder()
               .append(DistanceComparator.decodeString("")).append(this.category)
               .append(AltazoTypeToken.decodeString("")).append(this.latitude)
               .append(DistanceComparator.decodeString("")).append(this.locationDescription).append('\'')
               .append(AltazoTypeToken.decodeString("")).append(this.longitude)
               .append(DistanceComparator.decodeString("")).append(this.owner)
               .append(AltazoTypeToken.decodeString("")).append(this.ratingId)
               .append(DistanceComparator.decodeString("")).append(this.ratingValue)
               .append(AltazoTypeToken.decodeString("")).append(this.display).append('\'')
               .append(DistanceComparator.decodeString("")).append(this.description).append('\'')
               .append(AltazoTypeToken.decodeString("")).append(super.toString())
               .toString();
    }

    /**
     * Overwrite the logic for generating the hashCode for the
     * {@link RatingResponse}, consistent with the equality check
     */
    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        result = 31 * result + (this.category != null ? this.category.hashCode() : 0);
        result = 31 * result + (this.latitude != null ? this.latitude.hashCode() : 0);
        result = 31 * result + (this.locationDescription != null ? this.locationDescription.hashCode() : 0);
        result = 31 * result + (this.longitude != null ? this.longitude.hashCode() : 0);
        result = 31 * result + (this.owner != null ? this.owner.hashCode() : 0);
        result = 31 * result + (this.ratingId != null ? this.ratingId.hashCode() : 0);
        result = 31 * result + (this.ratingValue != null ? this.ratingValue.hashCode() : 0);
        result = 31 * result + (this.display != null ? this.display.hashCode() : 0);
        result = 31 * result + (this.description != null ? this.description.hashCode() : 0);
        return result;
    }

    /**
     * Return the category attribute
     * 
     * @return {@link CategoryResponse}
     */
    public CategoryResponse getCategory()
    {
        return internalGetCustomObj(category, CategoryResponse.class);
    }

    /**
     * Return the description attribute
     * 
     * @return {@link String}
     */
    public String getDescription()
    {
        return internalGetString(description);
    }

    /**
     * Return the display attribute
     * 
     * @return {@link String}
     */
    public String getDisplay()
    {
        return internalGetString(display);
    }

    /**
     * Return the locationDescription attribute
     * 
     * @return {@link String}
     */
    public String getLocationDescription()
    {
        return internalGetString(locationDescription);
    }

    /**
     * Return the latitude attribute
     * 
     * @return {@link Double}
     */
    public Double getLatitude()
    {
        return internalGetDouble(latitude);
    }

    /**
     * Return the longitude attribute
     * 
     * @return {@link Double}
     */
    public Double getLongitude()
    {
        return internalGetDouble(longitude);
    }

    /**
     * Return the owner attribute
     * 
     * @return {@link AccountShortResponse}
     */
    public AccountShortResponse getOwner()
    {
        return internalGetCustomObj(owner, AccountShortResponse.class);
    }

    /**
     * Return the ratingId attribute
     * 
     * @return {@link Long}
     */
    public Long getRatingId()
    {
        return internalGetId(ratingId);
    }

    /**
     * Return the ratingValue attribute
     * 
     * @return {@link Integer}
     */
    public Integer getRatingValue()
    {
        return internalGetCount(ratingValue);
    }

    /**
     * Set the category attribute
     * 
     * @param - the category attribute value to set
     */
    public void setCategory(CategoryResponse category)
    {
        this.category = category;
    }

    /**
     * Set the description attribute
     * 
     * @param - the description attribute value to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Set the display attribute
     * 
     * @param - the display attribute value to set
     */
    public void setDisplay(String display)
    {
        this.display = display;
    }

    /**
     * Set the latitude attribute
     * 
     * @param - the latitude attribute value to set
     */
    public void setLatitude(Double latitude)
    {
        this.latitude = latitude;
    }

    /**
     * Set the locationDescription attribute
     * 
     * @param - the locationDescription attribute value to set
     */
    public void setLocationDescription(String locationDescription)
    {
        this.locationDescription = locationDescription;
    }

    /**
     * Set the longitude attribute
     * 
     * @param - the longitude attribute value to set
     */
    public void setLongitude(Double longitude)
    {
        this.longitude = longitude;
    }

    /**
     * Set the owner attribute
     * 
     * @param - the owner attribute value to set
     */
    public void setOwner(AccountShortResponse owner)
    {
        this.owner = owner;
    }

    /**
     * Set the ratingId attribute
     * 
     * @param - the ratingId attribute value to set
     */
    public void setRatingId(Long ratingId)
    {
        this.ratingId = ratingId;
    }

    /**
     * Set the ratingValue attribute
     * 
     * @param - the ratingValue attribute value to set
     */
    public void setRatingValue(Integer ratingValue)
    {
        this.ratingValue = ratingValue;
    }
}
