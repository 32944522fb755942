/*
 * Holds a short summary of an application on top of AltazoResponse's fields: id, key, title,
 * current build and API versions, an active flag, and icon and logo assets. It is sent through
 * Android's Parcel, and the Parcel constructor reads back exactly the sequence writeToParcel
 * produces after the superclass part. The icon and logo are AssetShortResponse parcelables nested
 * inside the same parcel. equals, hashCode and toString each cover all eight fields, and each
 * getter passes its field through a kind-specific AltazoResponse helper.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.sdk.helpers.AltazoTaskObjects;
import com.altazo.sdk.loader.ResponseWrapper;

import java.io.Serializable;

public class ApplicationMiniResponse extends AltazoResponse implements Serializable, Parcelable {
    private static final long serialVersionUID = -3349852695517200626L;

    //region - constructors

    protected ApplicationMiniResponse( Parcel in ) {
        super(in);
        // The primitive active travels as a single byte: writeToParcel writes 1 or 0, and any
        // non-zero byte reads back as true.
        active = in.readByte() != (byte)0;
        // readParcelable is given AssetShortResponse's class loader so it can find that class's
        // CREATOR, and the nested asset comes back null when null was written.
        appIcon = in.readParcelable(AssetShortResponse.class.getClassLoader());
        appKey = in.readString();
        appLogo = in.readParcelable(AssetShortResponse.class.getClassLoader());
        applicationId = (Long) in.readValue(Long.class.getClassLoader());
        currentApiVersion = in.readString();
        currentBuildVersion = in.readString();
        title = in.readString();
    }

    /**
     * Android's Parcel machinery uses this creator to rebuild instances and arrays of this class
     * from a parcel.
     */
    public static final Creator<ApplicationMiniResponse> CREATOR = new Creator<ApplicationMiniResponse>() {
        @Override
        public ApplicationMiniResponse createFromParcel( Parcel in ) {
            return new ApplicationMiniResponse(in);
        }

        @Override
        public ApplicationMiniResponse[] newArray( int size ) {
            return new ApplicationMiniResponse[size];
        }
    };

    public ApplicationMiniResponse() { super(); }

    //endregion

    //region - fields

    protected AssetShortResponse appIcon;
    protected String appKey;
    protected AssetShortResponse appLogo;
    protected Long applicationId;
    protected String currentApiVersion;
    protected String currentBuildVersion;
    protected String title;

    /**
     * A Gson instance set to a version below 3.03 skips active, which then keeps the Java default
     * of false.
     */
    @Since( 3.03 )
    protected boolean active;
    //endregion

    //region - copy constructor

    public ApplicationMiniResponse( ApplicationMiniResponse application ) {
        super(application);

        // The asset fields are copied by reference, so both objects point at the same
        // AssetShortResponse instances, and a change made inside one asset shows through both.
        this.active = application.active;
        this.appIcon = application.appIcon;
        this.appKey = application.appKey;
        this.appLogo = application.appLogo;
        this.applicationId = application.applicationId;
        this.currentApiVersion = application.currentApiVersion;
        this.currentBuildVersion = application.currentBuildVersion;
        this.title = application.title;
    }

    //endregion

    //region - Object methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // The write order is superclass, active, appIcon, appKey, appLogo, applicationId,
        // currentApiVersion, currentBuildVersion, title. The Parcel constructor reads in that same
        // order, and any mismatch shifts every later field.
        super.writeToParcel(dest, flags);
        dest.writeByte(active ? ((byte)1) : ((byte)0));
        // writeParcelable records the asset's class name ahead of its data so readParcelable can
        // locate the matching CREATOR; a null asset is written as a marker.
        dest.writeParcelable( appIcon, 0 );
        dest.writeString( appKey );
        dest.writeParcelable( appLogo, 0 );
        dest.writeValue(applicationId);
        dest.writeString( currentApiVersion );
        dest.writeString( currentBuildVersion );
        dest.writeString( title );
    }

    @Override
    public boolean equals( final Object obj ) {
        if( this == obj ) {
            return true;
        }
        if( obj == null || getClass() != obj.getClass() ) {
            return false;
        }
        if( !super.equals( obj ) ) {
            return false;
        }
        final ApplicationMiniResponse that = (ApplicationMiniResponse) obj;
        // The primitive active is compared with != first, and the object fields follow
        // null-safely; the two assets depend on AssetShortResponse.equals.
        if( active != that.active ) {
            return false;
        }
        if( applicationId != null ? !applicationId.equals(that.applicationId) : that.applicationId != null ) {
            return false;
        }
        if( appKey != null ? !appKey.equals(that.appKey) : that.appKey != null ) {
            return false;
        }
        if( title != null ? !title.equals(that.title) : that.title != null ) {
            return false;
        }
        if( currentBuildVersion != null ? !currentBuildVersion.equals(that.currentBuildVersion) : that.currentBuildVersion != null ) {
            return false;
        }
        if( currentApiVersion != null ? !currentApiVersion.equals(that.currentApiVersion) : that.currentApiVersion != null ) {
            return false;
        }
        if( appIcon != null ? !appIcon.equals( that.appIcon ) : that.appIcon != null ) {
            return false;
        }
        return appLogo != null ? appLogo.equals( that.appLogo ) : that.appLogo == null;
    }

    @Override
    public String toString() {
        // Each field follows the result of a J call on an empty string, alternating between two
        // helper classes. The string fields are each followed by an apostrophe, the assets print
        // through their own toString, and the superclass's text is appended last.
        return ResponseWrapper.J( "" ) + applicationId +
            AltazoTaskObjects.J( "" ) + appKey + '\'' +
            ResponseWrapper.J( "" ) + title + '\'' +
            AltazoTaskObjects.J( "" ) + currentBuildVersion + '\'' +
            ResponseWrapper.J( "" ) + currentApiVersion + '\'' +
            AltazoTaskObjects.J( "" ) + appIcon +
            ResponseWrapper.J( "" ) + appLogo +
            AltazoTaskObjects.J( "" ) + active +
            ResponseWrapper.J( "" ) + super.toString();
    }

    @Override
    public int hashCode() {
        // Folds in the same eight fields as equals, using 31 as the multiplier and 0 for null,
        // with active adding 1 or 0 as the last step. For example, with a superclass hash of 0,
        // all object fields null and active true, every step leaves 0 until the final step gives
        // 0*31+1 = 1; with active false the result is 0.
        int result = super.hashCode();
        result = 31 * result + (applicationId != null ? applicationId.hashCode() : 0);
        result = 31 * result + (appKey != null ? appKey.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (currentBuildVersion != null ? currentBuildVersion.hashCode() : 0);
        result = 31 * result + (currentApiVersion != null ? currentApiVersion.hashCode() : 0);
        result = 31 * result + (appIcon != null ? appIcon.hashCode() : 0);
        result = 31 * result + (appLogo != null ? appLogo.hashCode() : 0);
        result = 31 * result + (active ? 1 : 0);
        return result;
    }

    //endregion

    //region - Getter/Setter methods

    public AssetShortResponse getAppIcon() {
        // Both asset getters go through internalGetCustomObj and pass AssetShortResponse.class as
        // the type token.
        return internalGetCustomObj(appIcon, AssetShortResponse.class);
    }

    public void setAppIcon( final AssetShortResponse appIcon ) {
        this.appIcon = appIcon;
    }

    public String getAppKey() {
        return internalGetString(appKey);
    }

    public void setAppKey( final String appKey ) {
        this.appKey = appKey;
    }

    public AssetShortResponse getAppLogo() {
        return internalGetCustomObj(appLogo, AssetShortResponse.class);
    }

    public void setAppLogo( final AssetShortResponse appLogo ) {
        this.appLogo = appLogo;
    }

    public Long getApplicationId() {
        // The id goes through internalGetId, while the four string fields go through
        // internalGetString.
        return internalGetId(applicationId);
    }

    public void setApplicationId( final Long applicationId ) {
        this.applicationId = applicationId;
    }

    public String getCurrentApiVersion() {
        return internalGetString(currentApiVersion);
    }

    public void setCurrentApiVersion( final String currentApiVersion ) {
        this.currentApiVersion = currentApiVersion;
    }

    public String getCurrentBuildVersion() {
        return internalGetString(currentBuildVersion);
    }

    public void setCurrentBuildVersion( final String currentBuildVersion ) {
        this.currentBuildVersion = currentBuildVersion;
    }

    public String getTitle() {
        return internalGetString(title);
    }

    public void setTitle( final String title ) {
        this.title = title;
    }

    /**
     * The primitive field is boxed to be passed to internalGetBoolean, and the method returns a
     * Boolean rather than a primitive boolean.
     */
    public Boolean isActive() {
        return internalGetBoolean(active);
    }

    public void setActive( Boolean active ) {
        this.active = active;
    }
    //endregion
}
