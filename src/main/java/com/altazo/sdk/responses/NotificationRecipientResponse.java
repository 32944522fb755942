/*
 * Extends the short account response with per-application details: an app name, an application id
 * and four Boolean flags (hasApns, hasEmail, hasGcm, hasSms). The Parcel constructor reads the
 * superclass part and then the six fields in the exact order writeToParcel emits them, the four
 * flags, then applicationId, then appName, which is not declaration order; both methods must
 * change together. equals, hashCode and toString each start from the superclass result.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.support.bluetoothle.BluetoothLESettings;
import com.altazo.sdk.helpers.JsonHelp;

import java.io.Serializable;

public class NotificationRecipientResponse extends AccountShortResponse implements Serializable, Parcelable {
    /**
     * Instances serialized earlier deserialize only while this value is unchanged.
     */
    private static final long serialVersionUID = -2189976003751385019L;

    protected String appName;
    protected Long applicationId;
    protected Boolean hasApns;
    protected Boolean hasEmail;
    protected Boolean hasGcm;
    protected Boolean hasSms;

    /**
     * super(copy) copies the account part first; the six fields here are then copied by reference.
     */
    public NotificationRecipientResponse(NotificationRecipientResponse copy) {
        super(copy);
        this.appName = copy.appName;
        this.applicationId = copy.applicationId;
        this.hasApns = copy.hasApns;
        this.hasEmail = copy.hasEmail;
        this.hasGcm = copy.hasGcm;
        this.hasSms = copy.hasSms;
    }

    /**
     * Leaves all six fields null.
     */
    public NotificationRecipientResponse() {
    }

    /**
     * Reads in the same order writeToParcel writes; readValue restores a written null, so unset
     * flags stay null after the round trip.
     */
    protected NotificationRecipientResponse(Parcel in) {
        super(in);
        this.hasApns = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hasEmail = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hasGcm = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hasSms = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.applicationId = (Long) in.readValue(Long.class.getClassLoader());
        this.appName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data first, matching the super(in) call at the start of the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.hasApns);
        dest.writeValue(this.hasEmail);
        dest.writeValue(this.hasGcm);
        dest.writeValue(this.hasSms);
        dest.writeValue(this.applicationId);
        dest.writeString(this.appName);
    }

    /**
     * Android looks up this field by name to rebuild instances from a Parcel.
     */
    public static final Creator<NotificationRecipientResponse> CREATOR = new Creator<NotificationRecipientResponse>() {
        @Override
        public NotificationRecipientResponse createFromParcel(Parcel source) {
            return new NotificationRecipientResponse(source);
        }

        @Override
        public NotificationRecipientResponse[] newArray(int size) {
            return new NotificationRecipientResponse[size];
        }
    };

    //############ Object Overrides ############//

    @Override
    public String toString() {
        // Labels alternate between BluetoothLESettings.J and JsonHelp.J; appName gets a closing
        // quote and the superclass text is appended last.
        return new StringBuilder()
                .insert(0, BluetoothLESettings.J("")).append(hasApns)
                .append(JsonHelp.J("")).append(hasEmail)
                .append(BluetoothLESettings.J("")).append(hasGcm)
                .append(JsonHelp.J("")).append(hasSms)
                .append(BluetoothLESettings.J("")).append(applicationId)
                .append(JsonHelp.J("")).append(appName).append('\'')
                .append(BluetoothLESettings.J("")).append(super.toString()).toString();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mixes applicationId before appName, unlike equals; order does not matter for
        // consistency, since equal objects still produce equal hashes.
        result = 31 * result + (applicationId != null ? applicationId.hashCode() : 0);
        result = 31 * result + (appName != null ? appName.hashCode() : 0);
        result = 31 * result + (hasApns != null ? hasApns.hashCode() : 0);
        result = 31 * result + (hasEmail != null ? hasEmail.hashCode() : 0);
        result = 31 * result + (hasGcm != null ? hasGcm.hashCode() : 0);
        result = 31 * result + (hasSms != null ? hasSms.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof accepts any subtype of this class, so the class check here is looser than a
        // getClass comparison.
        if (!(o instanceof NotificationRecipientResponse)) return false;
        // Account fields from the superclass must match before the six fields here are compared.
        if (!super.equals(o)) return false;

        NotificationRecipientResponse that = (NotificationRecipientResponse) o;

        // Both null counts as equal, one null as unequal, otherwise equals decides.
        if (appName != null ? !appName.equals(that.appName) : that.appName != null) return false;
        if (applicationId != null ? !applicationId.equals(that.applicationId) : that.applicationId != null)
            return false;
        if (hasApns != null ? !hasApns.equals(that.hasApns) : that.hasApns != null) return false;
        if (hasEmail != null ? !hasEmail.equals(that.hasEmail) : that.hasEmail != null) return false;
        if (hasGcm != null ? !hasGcm.equals(that.hasGcm) : that.hasGcm != null) return false;
        if (hasSms != null ? !hasSms.equals(that.hasSms) : that.hasSms != null) return false;

        // Reached only when every field has matched.
        return true;
    }

    //############ Getters, Setters ###################//

    public String getAppName() {
        return internalGetString(appName);
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Long getApplicationId() {
        // Goes through internalGetId, like the other id getters in this package, rather than
        // returning the field directly.
        return internalGetId(applicationId);
    }

    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * The flag getters use internalGetBoolean instead of returning the raw, possibly null, field.
     */
    public Boolean hasApns() {
        return internalGetBoolean(hasApns);
    }

    public Boolean hasEmail() {
        return internalGetBoolean(hasEmail);
    }

    public Boolean hasGcm() {
        return internalGetBoolean(hasGcm);
    }

    public Boolean hasSms() {
        return internalGetBoolean(hasSms);
    }

    /**
     * Primitive parameter, so this flag can be set to true or false but never back to null.
     */
    public void setHasApns(boolean hasApns) {
        this.hasApns = hasApns;
    }

    public void setHasEmail(boolean hasEmail) {
        this.hasEmail = hasEmail;
    }

    /**
     * The only flag setter that takes a Boolean, so hasGcm is the only flag that can be reset to
     * null after being set.
     */
    public void setHasGcm(Boolean hasGcm) {
        this.hasGcm = hasGcm;
    }

    public void setHasSms(boolean hasSms) {
        this.hasSms = hasSms;
    }
}
