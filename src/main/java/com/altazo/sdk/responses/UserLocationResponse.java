/*
 * Holds one user's location data on top of the profile fields it inherits: a distance string, a
 * last-update timestamp and a connection object. Instances pass between Android components through
 * writeToParcel and the Parcel constructor. Both must handle the superclass part first and then
 * the three fields in one fixed order. equals and hashCode compare the raw fields, while the
 * getters route each field through inherited helpers before returning it.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.PFLog;
import com.altazo.playfield.session.StopWatch;

import java.io.Serializable;

/**
 * Location of a user, with the distance from the caller and the caller's connection to the user.
 */
public class UserLocationResponse
        extends ProfileInfoResponse
        implements Serializable, Parcelable {

    /**
     * Java serialization checks this value, so changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 7560009187516555933L;

    protected ConnectionResponse connectionToMe;

    protected String distanceFromMe; // calculated

    /**
     * Boxed so it can be null; writeValue and readValue in the parcel code carry that null across
     * intact.
     */
    protected Long locationLastUpdated;

    /**
     * Empty constructor
     */
    public UserLocationResponse() {
        super();
    }

    /*
        ---------------------------------------------------
        CONSTRUCTORS
        ---------------------------------------------------
    */

    /**
     * Copy constructor
     * @param UserLocation cloned UserLocation
     */
    public UserLocationResponse(UserLocationResponse UserLocation) {
        super(UserLocation);
        // These are plain reference assignments, so the copy and the source share the same
        // ConnectionResponse object and a change to it shows in both.
        this.distanceFromMe = UserLocation.distanceFromMe;
        this.locationLastUpdated = UserLocation.locationLastUpdated;
        this.connectionToMe = UserLocation.connectionToMe;
    }

    protected UserLocationResponse(Parcel in) {
        // Reads must follow writeToParcel exactly: superclass data, then distance, timestamp and
        // connection. Reordering either side misreads every later value.
        super(in);
        distanceFromMe = in.readString();
        // readValue gives back null when null was written, so the cast keeps an absent timestamp
        // as null instead of failing.
        locationLastUpdated = (Long) in.readValue(Long.class.getClassLoader());
        connectionToMe = in.readParcelable(ConnectionResponse.class.getClassLoader());
    }

    /*
        ---------------------------------------------------
        PARCELABLE, EQUALS, HASHCODE, TOSTRING
        ---------------------------------------------------
    */

    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the Parcel constructor step for step; flags are passed on so the nested connection
     * is written with the same options.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(distanceFromMe);
        dest.writeValue(locationLastUpdated);
        dest.writeParcelable(connectionToMe, flags);
    }

    /**
     * Appends distance, timestamp and connection in that order, each after a helper-supplied
     * piece, and ends with the superclass text; a null field prints as null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StopWatch.decodeText(""));
        sb.append(distanceFromMe);
        sb.append('\'');
        sb.append(PFLog.decodeString(""));
        sb.append(locationLastUpdated);
        sb.append(StopWatch.decodeText(""));
        sb.append(connectionToMe);
        sb.append(PFLog.decodeString(""));
        sb.append(super.toString());
        return sb.toString();
    }

    /**
     * Only objects of exactly the same runtime class can be equal, so a subclass instance never
     * equals this one. After the superclass check, each field must be null on both sides or equal
     * by its own equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && this.getClass() == o.getClass()) {
            if (!super.equals(o)) {
                return false;
            } else {
                UserLocationResponse that = (UserLocationResponse) o;
                if (null != this.distanceFromMe) {
                    if (!this.distanceFromMe.equals(that.distanceFromMe)) {
                        return false;
                    }
                } else if (null != that.distanceFromMe) {
                    return false;
                }
                if (null != this.locationLastUpdated) {
                    if (!this.locationLastUpdated.equals(that.locationLastUpdated)) {
                        return false;
                    }
                } else if (null != that.locationLastUpdated) {
                    return false;
                }
                if (null != this.connectionToMe) {
                    if (!this.connectionToMe.equals(that.connectionToMe)) {
                        return false;
                    }
                } else if (null != that.connectionToMe) {
                    return false;
                }
                return true;
            }
        } else {
            return false;
        }
    }


    public int hashCode() {
        // Starts from the superclass hash and folds in the same three fields equals compares, so
        // equal objects hash alike; int overflow simply wraps. Example: super hash 1, null
        // distance gives 31, timestamp 5 gives 31*31+5 = 966, null connection gives 29946.
        int displayResults = super.hashCode();
        displayResults = 31 * displayResults + (null != this.distanceFromMe ? this.distanceFromMe.hashCode() : 0);
        displayResults = 31 * displayResults + (null != this.locationLastUpdated ? this.locationLastUpdated.hashCode() : 0);
        displayResults = 31 * displayResults + (null != this.connectionToMe ? this.connectionToMe.hashCode() : 0);
        return displayResults;
    }

    /*
        ---------------------------------------------------
        GETTERS AND SETTERS
        ---------------------------------------------------
    */

    /**
     * Gets the caller's connection to this user.
     *
     * @return possible object is {@link ConnectionResponse}
     */
    public ConnectionResponse getConnectionToMe() {
        // Returns the field through an inherited helper rather than directly; equals, hashCode and
        // the parcel code use the raw field instead.
        return internalGetCustomObj(connectionToMe, ConnectionResponse.class);
    }

    /**
     *
     * @param connectionToMe @see {@link ConnectionResponse}
     */
    public void setConnectionToMe(ConnectionResponse connectionToMe) {
        this.connectionToMe = connectionToMe;
    }

    /**
     * Gets DistanceFromMe
     * @return String
     */
    public String getDistanceFromMe() { return internalGetString(this.distanceFromMe); }

    /**
     * Sets DistanceFromMe
     * @param distanceFromMe String
     */
    public void setDistanceFromMe(String distanceFromMe) { this.distanceFromMe = distanceFromMe; }



    /**
     * Gets the date location was last updated
     * @return Long date
     */
    public Long getLocationLastUpdated() {
        return internalGetTimestamp(locationLastUpdated);
    }

    /**
     * Sets the date location was last updated
     * @param locationLastUpdated Long date
     */
    public void setLocationLastUpdated(Long locationLastUpdated) {
        this.locationLastUpdated = locationLastUpdated;
    }

    /**
     * Required by Parcelable: createFromParcel rebuilds through the protected Parcel constructor,
     * and newArray only allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<UserLocationResponse> CREATOR = new Parcelable.Creator<UserLocationResponse>() {
        @Override
        public UserLocationResponse createFromParcel(Parcel in) {
            return new UserLocationResponse(in);
        }

        @Override
        public UserLocationResponse[] newArray(int size) {
            return new UserLocationResponse[size];
        }
    };
}
