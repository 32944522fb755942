/*
 * Holds one application configuration record (id, created and updated values, version string, JSON
 * text and JSON URL) on top of the fields AltazoResponse keeps, and moves it through Android's
 * Parcel. The Parcel constructor reads these six fields in exactly the order writeToParcel writes
 * them, after the superclass has handled its own part, so the two methods must change together.
 * The copy constructor, equals, hashCode and toString all cover the same six fields, and equals,
 * hashCode and toString defer to the superclass first. Getters pass each raw field through an
 * AltazoResponse helper picked by its kind (id, timestamp or string) instead of returning it
 * directly.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.support.DataReader;
import com.altazo.sdk.data.AltazoTypeToken;

public class ApplicationConfigResponse extends AltazoResponse {
    private static final long serialVersionUID = -3480727236717370463L;

    //region - constructors

    protected ApplicationConfigResponse(Parcel in) {
        // The superclass must consume its share of the parcel first. The Longs are then read with
        // readValue, which gives back null when null was written, and the strings with readString,
        // in the same order writeToParcel uses; reordering either side misaligns every later
        // field.
        super(in);
        configId = (Long) in.readValue(Long.class.getClassLoader());
        created = (Long) in.readValue(Long.class.getClassLoader());
        updated = (Long) in.readValue(Long.class.getClassLoader());
        configVersion = in.readString();
        configJson = in.readString();
        configJsonURL = in.readString();
    }

    /**
     * Android's Parcel machinery uses this creator to rebuild single instances and arrays, and
     * ApplicationConfigSearchResponse passes it to createTypedArrayList to rebuild its item list.
     */
    public static final Parcelable.Creator<ApplicationConfigResponse> CREATOR = new Parcelable.Creator<ApplicationConfigResponse>() {
        @Override
        public ApplicationConfigResponse createFromParcel( Parcel in ) {
            return new ApplicationConfigResponse(in);
        }

        @Override
        public ApplicationConfigResponse[] newArray( int size ) {
            return new ApplicationConfigResponse[size];
        }
    };

    public ApplicationConfigResponse() { super(); }

    //endregion

    //region - fields
    protected Long configId;
    protected Long created;
    protected Long updated;
    protected String configVersion;
    protected String configJson;
    protected String configJsonURL;
    //endregion

    //region - copy constructor

    public ApplicationConfigResponse( ApplicationConfigResponse application ) {
        super(application);
        this.configId = application.configId;
        this.created = application.created;
        this.updated = application.updated;
        this.configVersion = application.configVersion;
        this.configJson = application.configJson;
        this.configJsonURL = application.configJsonURL;
    }

    //endregion

    //region - Object methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue writes a type tag before each Long, so a null field survives the round trip
        // as null instead of needing a primitive value.
        dest.writeValue(configId);
        dest.writeValue(created);
        dest.writeValue(updated);
        dest.writeString( configVersion );
        dest.writeString( configJson );
        dest.writeString( configJsonURL );
    }

    @Override
    public boolean equals( final Object obj ) {
        if( this == obj ) {
            return true;
        }
        // Comparing getClass() instead of using instanceof means an instance of a subclass never
        // equals an instance of this class, which keeps equals symmetric.
        if( obj == null || getClass() != obj.getClass() ) {
            return false;
        }
        if( !super.equals(obj) ) {
            return false;
        }

        final ApplicationConfigResponse that = (ApplicationConfigResponse) obj;

        // Each field is compared null-safely: two nulls match, while null against a value does
        // not.
        if( configId != null ? !configId.equals( that.configId ) : that.configId != null ) {
            return false;
        }
        if( created != null ? !created.equals( that.created ) : that.created != null ) {
            return false;
        }
        if( updated != null ? !updated.equals( that.updated ) : that.updated != null ) {
            return false;
        }
        if( configVersion != null ? !configVersion.equals( that.configVersion ) : that.configVersion != null ) {
            return false;
        }
        if( configJson != null ? !configJson.equals( that.configJson ) : that.configJson != null ) {
            return false;
        }
        if( configJsonURL != null ? !configJsonURL.equals( that.configJsonURL ) : that.configJsonURL != null ) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        // Builds the text by putting each field after the result of a J call on an empty string,
        // alternating between two helper classes. Each string field is followed by an apostrophe,
        // and the superclass's text comes last.
        return AltazoTypeToken.J( "" ) + configId +
            DataReader.J( "" ) + created +
            AltazoTypeToken.J( "" ) + updated +
            DataReader.J( "" ) + configVersion + '\'' +
            AltazoTypeToken.J( "" ) + configJson + '\'' +
            DataReader.J( "" ) + configJsonURL + '\'' +
            AltazoTypeToken.J( "" ) + super.toString();
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and folds in each field with the multiplier 31, counting
        // null as 0, so objects that are equal get the same hash. With a superclass hash of 1 and
        // all six fields null, the result is 31^6 = 887503681; larger values wrap around in int
        // arithmetic.
        int result = super.hashCode();
        result = 31 * result + (configId != null ? configId.hashCode() : 0);
        result = 31 * result + (created != null ? created.hashCode() : 0);
        result = 31 * result + (updated != null ? updated.hashCode() : 0);
        result = 31 * result + (configVersion != null ? configVersion.hashCode() : 0);
        result = 31 * result + (configJson != null ? configJson.hashCode() : 0);
        result = 31 * result + (configJsonURL != null ? configJsonURL.hashCode() : 0);
        return result;
    }

    //endregion

    //region - Getter/Setter methods

    public Long getConfigId() {
        // Getters return the field after it passes through the superclass helper for its kind,
        // while setters store the argument unchanged, null included.
        return internalGetId(configId);
    }

    public void setConfigId( Long configId ) {
        this.configId = configId;
    }

    public String getConfigJson() {
        return internalGetString(configJson);
    }

    public void setConfigJson( String configJson ) {
        this.configJson = configJson;
    }

    public String getConfigJsonURL() {
        return internalGetString(configJsonURL);
    }

    public void setConfigJsonURL( String configJsonURL ) {
        this.configJsonURL = configJsonURL;
    }

    public String getConfigVersion() {
        return internalGetString(configVersion);
    }

    public void setConfigVersion( String configVersion ) {
        this.configVersion = configVersion;
    }

    public Long getCreated() {
        // Both timestamps go through internalGetTimestamp rather than internalGetId, even though
        // all three fields are Long.
        return internalGetTimestamp(created);
    }

    public void setCreated( Long created ) {
        this.created = created;
    }

    public Long getUpdated() {
        return internalGetTimestamp(updated);
    }

    public void setUpdated( Long updated ) {
        this.updated = updated;
    }
    //endregion
}
