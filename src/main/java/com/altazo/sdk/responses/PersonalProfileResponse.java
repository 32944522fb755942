/*
 * Carries a user's profile attributes and match preferences as a response object that can move
 * between Android components through a Parcel or through Java serialization. Twenty-five nullable
 * fields sit on top of the state held by AltazoResponse. The copy constructor, the Parcel
 * constructor, writeToParcel, equals, hashCode and toString each call their superclass counterpart
 * and handle those same twenty-five fields. Reading from a Parcel must follow exactly the order
 * writeToParcel uses, so those two methods form a matched pair. Getters pass each field through an
 * inherited internalGet helper, while setters store values directly.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.session.StopWatch;
import com.altazo.sdk.data.AltazoTypeToken;
import com.altazo.sdk.enums.AudienceGender;

import java.io.Serializable;

/**
 * Holds the user's personal information
 * 
 */
public class PersonalProfileResponse extends AltazoResponse implements Serializable, Parcelable
{
    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized under
     * the current value fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -1968481487550157206L;
    
    /**
     * All profile fields use reference types so that null can stand for a value the response did
     * not carry. The Parcel code, equals and hashCode below all handle null explicitly for that
     * reason.
     */
    protected String bodyType;
    
    protected String children;
    
    protected String companionship;
    
    /**
     * Stored, copied and compared independently of companionship, so nothing in this class keeps
     * the two values in agreement.
     */
    protected Integer companionshipIndex;
    
    protected String drink;
    
    protected String education;
    
    protected Integer educationIndex;
    
    protected String ethnicity;
    
    protected String height;
    
    protected Integer heightIndex;
    
    protected String hometown; 
        
    protected String maritalStatus;
    
    /**
     * Boxed so it can be null; in a Parcel it travels through writeValue and readValue, which
     * preserve null.
     */
    protected Long birthday;
    
    protected String preferredBodyType;
    
    protected String preferredEducation;
    
    protected Integer preferredEducationIndex;
    
    protected String preferredEthnicity;
    
    /**
     * The only enum field; in a Parcel it is written as its ordinal, with -1 marking null.
     */
    protected AudienceGender preferredGender;
    
    /**
     * The only Double field, and the first value written to a Parcel after the superclass state.
     */
    protected Double preferredLocationRange; 
    
    protected Integer preferredMaxAge;
    
    protected Integer preferredMaxHeight;
    
    protected Integer preferredMinAge;
    
    protected Integer preferredMinHeight;
    
    protected String religion;
    
    protected String smoke;
    
    /**
     * Constructor
     */
    public PersonalProfileResponse()
    {
    }
    
    /**
     * Copy Constructor
     * @param rhs The instance whose contents must be copied into this instance
     */
    public PersonalProfileResponse(PersonalProfileResponse rhs)
    {
        // Superclass state is copied first, then all twenty-five fields are assigned by reference.
        // Because String, the boxed numbers and enum constants are immutable, the two objects
        // never share mutable state through these fields.
        super(rhs);
        this.companionship = rhs.companionship;
        this.companionshipIndex = rhs.companionshipIndex;
        this.drink = rhs.drink;
        this.education = rhs.education;
        this.educationIndex = rhs.educationIndex;
        this.ethnicity = rhs.ethnicity;
        this.height = rhs.height;
        this.heightIndex = rhs.heightIndex;
        this.hometown = rhs.hometown; 
        this.maritalStatus = rhs.maritalStatus;
        this.birthday = rhs.birthday;
        this.bodyType = rhs.bodyType;
        this.children = rhs.children;
        this.preferredBodyType = rhs.preferredBodyType;
        this.preferredEducation = rhs.preferredEducation;
        this.preferredEducationIndex = rhs.preferredEducationIndex;
        this.preferredEthnicity = rhs.preferredEthnicity;
        this.preferredGender = rhs.preferredGender;
        this.preferredLocationRange = rhs.preferredLocationRange; 
        this.preferredMaxAge = rhs.preferredMaxAge;
        this.preferredMaxHeight = rhs.preferredMaxHeight;
        this.preferredMinAge = rhs.preferredMinAge;
        this.preferredMinHeight = rhs.preferredMinHeight;
        this.religion = rhs.religion;
        this.smoke = rhs.smoke;
    }
    
    /**
     * Constructor 
     * @param in a Parcel to construct the object from
     */
    protected PersonalProfileResponse(Parcel in)
    {
        // The superclass state must be read first because writeToParcel writes it first. The reads
        // below mirror writeToParcel value for value, so reordering, adding or removing a value on
        // only one side shifts every later read.
        super(in);
        // readValue returns the boxed value, or null where writeValue recorded null, so the cast
        // keeps absent numbers absent.
        this.preferredLocationRange = (Double)in.readValue(Double.class.getClassLoader());
        this.companionshipIndex = (Integer)in.readValue(Integer.class.getClassLoader());
        this.educationIndex = (Integer)in.readValue(Integer.class.getClassLoader());
        this.heightIndex = (Integer)in.readValue(Integer.class.getClassLoader());
        this.preferredEducationIndex = (Integer)in.readValue(Integer.class.getClassLoader());
        this.preferredMaxAge = (Integer)in.readValue(Integer.class.getClassLoader());
        this.preferredMaxHeight = (Integer)in.readValue(Integer.class.getClassLoader());
        this.preferredMinAge = (Integer)in.readValue(Integer.class.getClassLoader());
        this.preferredMinHeight = (Integer)in.readValue(Integer.class.getClassLoader());
        // birthday is the last boxed value and comes just before the strings, matching its
        // position in writeToParcel.
        this.birthday = (Long)in.readValue(Long.class.getClassLoader());
        // readString yields null wherever writeString was given null, so absent strings survive
        // the round trip.
        this.bodyType = in.readString();
        this.children = in.readString();
        this.companionship = in.readString();
        this.drink= in.readString();
        this.education = in.readString();
        this.ethnicity = in.readString();
        this.height = in.readString();
        this.hometown= in.readString();
        this.maritalStatus = in.readString();
        this.preferredBodyType = in.readString();
        this.preferredEducation = in.readString();
        this.preferredEthnicity = in.readString();
        this.religion = in.readString();
        this.smoke = in.readString();
        // Gender arrives as an ordinal int; -1 is the marker writeToParcel uses for null.
        int tmpPreferredGender = in.readInt();
        if (tmpPreferredGender != -1)
        {
            // Indexes values() by ordinal, so the writer and reader must share the same
            // AudienceGender constant order. An out-of-range number throws
            // ArrayIndexOutOfBoundsException. Example: a sender that wrote ordinal 1 gets back
            // values()[1].
            this.preferredGender = AudienceGender.values()[tmpPreferredGender];
        }
        else
        {
            this.preferredGender = null;
        }
    }
    
    @Override
    public int describeContents() 
    {
        // No file descriptors are written into the Parcel, so no special content flags are
        // reported.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Superclass state goes first so the Parcel constructor can read it back through super(in)
        // before reading the fields below.
        super.writeToParcel(dest, flags);
        // writeValue tags each boxed number with its type and records null, which is why the
        // matching reads cast the result of readValue.
        dest.writeValue(this.preferredLocationRange);
        dest.writeValue(this.companionshipIndex);
        dest.writeValue(this.educationIndex);
        dest.writeValue(this.heightIndex);
        dest.writeValue(this.preferredEducationIndex);
        dest.writeValue(this.preferredMaxAge);
        dest.writeValue(this.preferredMaxHeight);
        dest.writeValue(this.preferredMinAge);
        dest.writeValue(this.preferredMinHeight);
        dest.writeValue(this.birthday);
        // Strings follow the numbers in a fixed order, bodyType through smoke, and the constructor
        // reads them in that same order.
        dest.writeString(this.bodyType);
        dest.writeString(this.children);
        dest.writeString(this.companionship);
        dest.writeString(this.drink);
        dest.writeString(this.education);
        dest.writeString(this.ethnicity);
        dest.writeString(this.height);
        dest.writeString(this.hometown);
        dest.writeString(this.maritalStatus);
        dest.writeString(this.preferredBodyType);
        dest.writeString(this.preferredEducation);
        dest.writeString(this.preferredEthnicity);
        dest.writeString(this.religion);
        dest.writeString(this.smoke);
        // Example: a null preferredGender writes -1, and a constant with ordinal 2 writes 2. The
        // Parcel constructor turns -1 back into null.
        dest.writeInt(this.preferredGender == null? -1 : this.preferredGender.ordinal());
    }

    
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        // instanceof also admits subclasses, and it yields false for null before any cast happens.
        if (!(o instanceof PersonalProfileResponse))
        {
            return false;
        }

        // Superclass fields must match before any field declared here is checked.
        if (!super.equals(o))
        {
            return false;
        }

        PersonalProfileResponse that = (PersonalProfileResponse)o;

        // Each check treats two nulls as equal and a null against a value as different, then falls
        // through to the next field. The first mismatch ends the comparison.
        if (this.birthday != null ? !this.birthday.equals(that.birthday) : that.birthday != null)
        {
            return false;
        }
        if (this.bodyType != null ? !this.bodyType.equals(that.bodyType) : that.bodyType != null)
        {
            return false;
        }
        if (this.children != null ? !this.children.equals(that.children) : that.children != null)
        {
            return false;
        }
        if (this.companionship != null ? !this.companionship.equals(that.companionship) : that.companionship != null)
        {
            return false;
        }
        if (this.companionshipIndex != null ? !this.companionshipIndex.equals(that.companionshipIndex) : that.companionshipIndex != null)
        {
            return false;
        }
        if (this.drink != null ? !this.drink.equals(that.drink) : that.drink != null)
        {
            return false;
        }
        if (this.education != null ? !this.education.equals(that.education) : that.education != null)
        {
            return false;
        }
        if (this.educationIndex != null ? !this.educationIndex.equals(that.educationIndex) : that.educationIndex != null)
        {
            return false;
        }
        if (this.ethnicity != null ? !this.ethnicity.equals(that.ethnicity) : that.ethnicity != null)
        {
            return false;
        }
        if (this.height != null ? !this.height.equals(that.height) : that.height != null)
        {
            return false;
        }
        if (this.heightIndex != null ? !this.heightIndex.equals(that.heightIndex) : that.heightIndex != null)
        {
            return false;
        }
        if (this.hometown != null ? !this.hometown.equals(that.hometown) : that.hometown != null)
        {
            return false;
        }
        if (this.maritalStatus != null ? !this.maritalStatus.equals(that.maritalStatus) : that.maritalStatus != null)
        {
            return false;
        }
        if (this.preferredBodyType != null ? !this.preferredBodyType.equals(that.preferredBodyType) : that.preferredBodyType != null)
        {
            return false;
        }
        if (this.preferredEducation != null ? !this.preferredEducation.equals(that.preferredEducation) : that.preferredEducation != null)
        {
            return false;
        }
        if (this.preferredEducationIndex != null ? !this.preferredEducationIndex.equals(that.preferredEducationIndex) : that.preferredEducationIndex != null)
        {
            return false;
        }
        if (this.preferredEthnicity != null ? !this.preferredEthnicity.equals(that.preferredEthnicity) : that.preferredEthnicity != null)
        {
            return false;
        }
        // Enum constants are singletons, so reference comparison is equality, and it also covers
        // null on either side.
        if (this.preferredGender != that.preferredGender)
        {
            return false;
        }
        if (this.preferredLocationRange != null ? !this.preferredLocationRange.equals(that.preferredLocationRange) : that.preferredLocationRange != null)
        {
            return false;
        }
        if (this.preferredMaxAge != null ? !this.preferredMaxAge.equals(that.preferredMaxAge) : that.preferredMaxAge != null)
        {
            return false;
        }
        if (this.preferredMaxHeight != null ? !this.preferredMaxHeight.equals(that.preferredMaxHeight) : that.preferredMaxHeight != null)
        {
            return false;
        }
        if (this.preferredMinAge != null ? !this.preferredMinAge.equals(that.preferredMinAge) : that.preferredMinAge != null)
        {
            return false;
        }
        if (this.preferredMinHeight != null ? !this.preferredMinHeight.equals(that.preferredMinHeight) : that.preferredMinHeight != null)
        {
            return false;
        }
        if (this.religion != null ? !this.religion.equals(that.religion) : that.religion != null)
        {
            return false;
        }
        if (this.smoke != null ? !this.smoke.equals(that.smoke) : that.smoke != null)
        {
            return false;
        }

        // Reached only when the superclass state and all twenty-five fields match.
        return true;
    }
    
    @Override
    public String toString()
    {
        // Builds the text from label pieces returned by AltazoTypeToken.J and StopWatch.J, used
        // alternately and each followed by a field value. String fields are followed by a single
        // quote character, null values print as null, and the superclass text comes last.
        return new StringBuilder()
                .insert(0, AltazoTypeToken.J(""))
                .append(this.preferredLocationRange).append(StopWatch.J(""))
                .append(this.companionshipIndex).append(AltazoTypeToken.J("")).append(this.educationIndex)
                .append(StopWatch.J("")).append(this.heightIndex)
                .append(AltazoTypeToken.J("")).append(this.preferredEducationIndex)
                .append(StopWatch.J("")).append(this.preferredMaxAge)
                .append(AltazoTypeToken.J("")).append(this.preferredMaxHeight)
                .append(StopWatch.J("")).append(this.preferredMinAge)
                .append(AltazoTypeToken.J("")).append(this.preferredMinHeight)
                .append(StopWatch.J("")).append(this.birthday)
                .append(AltazoTypeToken.J("")).append(this.bodyType).append('\'')
                .append(StopWatch.J("")).append(this.children).append('\'')
                .append(AltazoTypeToken.J("")).append(this.companionship).append('\'')
                .append(StopWatch.J("")).append(this.drink).append('\'')
                .append(AltazoTypeToken.J("")).append(this.education).append('\'')
                .append(StopWatch.J("")).append(this.ethnicity).append('\'')
                .append(AltazoTypeToken.J("")).append(this.height).append('\'')
                .append(StopWatch.J("")).append(this.hometown).append('\'')
                .append(AltazoTypeToken.J("")).append(this.maritalStatus).append('\'')
                .append(StopWatch.J("")).append(this.preferredBodyType).append('\'')
                .append(AltazoTypeToken.J("")).append(this.preferredEducation).append('\'')
                .append(StopWatch.J("")).append(this.preferredEthnicity).append('\'')
                .append(AltazoTypeToken.J("")).append(this.religion).append('\'')
                .append(StopWatch.J("")).append(this.smoke).append('\'')
                .append(AltazoTypeToken.J("")).append(this.preferredGender).append(StopWatch.J(""))
                .append(super.toString()).toString();
    }

    @Override
    public int hashCode()
    {
        // Starts from the superclass hash and folds in the same twenty-five fields that equals
        // compares, so equal objects always give equal hashes; a null field contributes 0.
        // Example: with a superclass hash of 1 and a null birthday, the first step gives 31 * 1 +
        // 0 = 31. Overflow wraps silently, as int arithmetic does.
        int result = super.hashCode();
        result = 31 * result + (this.birthday != null ? this.birthday.hashCode() : 0);
        result = 31 * result + (this.bodyType != null ? this.bodyType.hashCode() : 0);
        result = 31 * result + (this.children != null ? this.children.hashCode() : 0);
        result = 31 * result + (this.companionship != null ? this.companionship.hashCode() : 0);
        result = 31 * result + (this.companionshipIndex != null ? this.companionshipIndex.hashCode() : 0);
        result = 31 * result + (this.drink != null ? this.drink.hashCode() : 0);
        result = 31 * result + (this.education != null ? this.education.hashCode() : 0);
        result = 31 * result + (this.educationIndex != null ? this.educationIndex.hashCode() : 0);
        result = 31 * result + (this.ethnicity != null ? this.ethnicity.hashCode() : 0);
        result = 31 * result + (this.height != null ? this.height.hashCode() : 0);
        result = 31 * result + (this.heightIndex != null ? this.heightIndex.hashCode() : 0);
        result = 31 * result + (this.hometown != null ? this.hometown.hashCode() : 0);
        result = 31 * result + (this.maritalStatus != null ? this.maritalStatus.hashCode() : 0);
        result = 31 * result + (this.preferredBodyType != null ? this.preferredBodyType.hashCode() : 0);
        result = 31 * result + (this.preferredEducation != null ? this.preferredEducation.hashCode() : 0);
        result = 31 * result + (this.preferredEducationIndex != null ? this.preferredEducationIndex.hashCode() : 0);
        result = 31 * result + (this.preferredEthnicity != null ? this.preferredEthnicity.hashCode() : 0);
        // Enum hashCode is identity-based, so this contribution can differ between runs of the
        // program while staying consistent within one run.
        result = 31 * result + (this.preferredGender != null ? this.preferredGender.hashCode() : 0);
        result = 31 * result + (this.preferredLocationRange != null ? this.preferredLocationRange.hashCode() : 0);
        result = 31 * result + (this.preferredMaxAge != null ? this.preferredMaxAge.hashCode() : 0);
        result = 31 * result + (this.preferredMaxHeight != null ? this.preferredMaxHeight.hashCode() : 0);
        result = 31 * result + (this.preferredMinAge != null ? this.preferredMinAge.hashCode() : 0);
        result = 31 * result + (this.preferredMinHeight != null ? this.preferredMinHeight.hashCode() : 0);
        result = 31 * result + (this.religion != null ? this.religion.hashCode() : 0);
        result = 31 * result + (this.smoke != null ? this.smoke.hashCode() : 0);
        return result;
    }

    /**
     * Creator implementation
     */
    public static final Parcelable.Creator<PersonalProfileResponse> CREATOR = new Parcelable.Creator<PersonalProfileResponse>() 
    {
        @Override
        public PersonalProfileResponse createFromParcel(Parcel source)
        {   
            // Android looks up this public static CREATOR field by name when rebuilding instances,
            // and unmarshalling goes through the protected Parcel constructor.
            return new PersonalProfileResponse(source);
        }

        @Override
        public PersonalProfileResponse[] newArray(int size)
        {
            // Returns an array of nulls of the requested size, as the Parcelable contract for
            // typed arrays expects.
            return new PersonalProfileResponse[size];
        }

    };
    
    /**
     * Get user's birthday
     * @return the birthday
     */
    public Long getBirthday()
    {
        // The stored value goes through the inherited internalGetLong helper instead of being
        // returned directly. Every getter in this class follows the same pattern, using the helper
        // for its type.
        return this.internalGetLong(this.birthday);
    }
    
    /**
     * Set the birthday 
     * @param birthday the birthday
     */
    public void setBirthday(Long birthday)
    {
        // Stores the value as given, null included; none of the setters validate their input.
        this.birthday = birthday;
    }

    /**
     * Get body type 
     * @return the body type
     */
    public String getBodyType()
    {
        // String getters use internalGetString, so whatever that helper does to a null or empty
        // field applies uniformly to all fourteen string fields.
        return this.internalGetString(this.bodyType);
    }

    public void setBodyType(String bodyType)
    {
        this.bodyType = bodyType;
    }

    public String getChildren()
    {
        return this.internalGetString(this.children);
    }

    public void setChildren(String children)
    {
        this.children = children;
    }

    public String getCompanionship()
    {
        return this.internalGetString(this.companionship);
    }

    public void setCompanionship(String companionship)
    {
        this.companionship = companionship;
    }

    public Integer getCompanionshipIndex()
    {
        return this.internalGetInteger(this.companionshipIndex);
    }

    /**
     * Takes a primitive int, so this setter cannot clear the field to null; the value is
     * autoboxed. setPreferredLocationRange, setPreferredMaxAge and setPreferredMinAge work the
     * same way, while the other numeric setters accept null.
     */
    public void setCompanionshipIndex(int companionshipIndex)
    {
        this.companionshipIndex = companionshipIndex;
    }

    public String getDrink()
    {
        return this.internalGetString(this.drink);
    }

    public void setDrink(String drink)
    {
        this.drink = drink;
    }

    public String getEducation()
    {
        return this.internalGetString(this.education);
    }

    public void setEducation(String education)
    {
        this.education = education;
    }

    public Integer getEducationIndex()
    {
        return this.internalGetInteger(this.educationIndex);
    }

    /**
     * Accepts a boxed Integer, so unlike setCompanionshipIndex it can reset the field to null.
     */
    public void setEducationIndex(Integer educationIndex)
    {
        this.educationIndex = educationIndex;
    }

    public String getEthnicity()
    {
        return this.internalGetString(this.ethnicity);
    }

    public void setEthnicity(String ethnicity)
    {
        this.ethnicity = ethnicity;
    }

    public String getHeight()
    {
        return this.internalGetString(this.height);
    }

    public void setHeight(String height)
    {
        this.height = height;
    }

    public Integer getHeightIndex()
    {
        return this.internalGetInteger(this.heightIndex);
    }

    public void setHeightIndex(Integer heightIndex)
    {
        this.heightIndex = heightIndex;
    }

    public String getHometown()
    {
        return this.internalGetString(this.hometown);
    }

    public void setHometown(String hometown)
    {
        this.hometown = hometown;
    }

    public String getMaritalStatus()
    {
        return this.internalGetString(this.maritalStatus);
    }

    public void setMaritalStatus(String maritalStatus)
    {
        this.maritalStatus = maritalStatus;
    }

    public String getPreferredBodyType()
    {
        return this.internalGetString(this.preferredBodyType);
    }

    public void setPreferredBodyType(String preferredBodyType)
    {
        this.preferredBodyType = preferredBodyType;
    }

    public String getPreferredEducation()
    {
        return this.internalGetString(this.preferredEducation);
    }

    public void setPreferredEducation(String preferredEducation)
    {
        this.preferredEducation = preferredEducation;
    }

    public Integer getPreferredEducationIndex()
    {
        return this.internalGetInteger(this.preferredEducationIndex);
    }

    public void setPreferredEducationIndex(Integer preferredEducationIndex)
    {
        this.preferredEducationIndex = preferredEducationIndex;
    }

    public String getPreferredEthnicity()
    {
        return this.internalGetString(this.preferredEthnicity);
    }

    public void setPreferredEthnicity(String preferredEthnicity)
    {
        this.preferredEthnicity = preferredEthnicity;
    }

    public AudienceGender getPreferredGender()
    {
        // Unlike the other getters, this one passes AudienceGender.NULL to the helper along with
        // the field, and internalGetEnum decides which of the two is returned.
        return this.internalGetEnum(this.preferredGender, AudienceGender.NULL);
    }

    public void setPreferredGender(AudienceGender preferredGender)
    {
        this.preferredGender = preferredGender;
    }

    public Double getPreferredLocationRange()
    {
        return this.internalGetDouble(this.preferredLocationRange);
    }

    /**
     * With a primitive double parameter, the field can only be given a number here, never set back
     * to null.
     */
    public void setPreferredLocationRange(double preferredLocationRange)
    {
        this.preferredLocationRange = preferredLocationRange;
    }

    public Integer getPreferredMaxAge()
    {
        return this.internalGetInteger(this.preferredMaxAge);
    }

    /**
     * With a primitive int parameter, null cannot be stored. Nothing checks this value against
     * preferredMinAge.
     */
    public void setPreferredMaxAge(int preferredMaxAge)
    {
        this.preferredMaxAge = preferredMaxAge;
    }

    public Integer getPreferredMaxHeight()
    {
        return this.internalGetInteger(this.preferredMaxHeight);
    }

    /**
     * Accepts null, unlike setPreferredMaxAge, and nothing checks the value against
     * preferredMinHeight.
     */
    public void setPreferredMaxHeight(Integer preferredMaxHeight)
    {
        this.preferredMaxHeight = preferredMaxHeight;
    }

    public Integer getPreferredMinAge()
    {
        return this.internalGetInteger(this.preferredMinAge);
    }

    /**
     * With a primitive int parameter, null cannot be stored, and no ordering against
     * preferredMaxAge is enforced.
     */
    public void setPreferredMinAge(int preferredMinAge)
    {
        this.preferredMinAge = preferredMinAge;
    }

    public Integer getPreferredMinHeight()
    {
        return this.internalGetInteger(this.preferredMinHeight);
    }

    /**
     * Accepts null; no range or ordering check against preferredMaxHeight takes place.
     */
    public void setPreferredMinHeight(Integer preferredMinHeight)
    {
        this.preferredMinHeight = preferredMinHeight;
    }

    public String getReligion()
    {
        return this.internalGetString(this.religion);
    }

    public void setReligion(String religion)
    {
        this.religion = religion;
    }

    public String getSmoke()
    {
        return this.internalGetString(this.smoke);
    }

    /**
     * Like every other setter, it stores the reference without trimming or checking the text.
     */
    public void setSmoke(String smoke)
    {
        this.smoke = smoke;
    }
}
