/*
 * Holds one platform entry (active flag, device id, minimum, maximum, description, display text,
 * download URL and name) that can travel as a Parcel, through Java serialization, or be duplicated
 * with the copy constructor. Parceling writes the parent first, then the four boxed values, then
 * the four strings, and the Parcel constructor reads them back in that exact order, which differs
 * from the field declaration order. Getters pass each field through an inherited internalGet
 * helper, while setters store arguments unchanged. equals and hashCode cover the same eight fields
 * plus the parent's result.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.PFMessageOutputStream;
import com.altazo.playfield.networkcore.support.bluetoothle.BluetoothLESettings;

import java.io.Serializable;

public class PlatformResponse extends AltazoSimpleResponse implements Serializable, Parcelable {

    /** Serial version UID */
    private static final long serialVersionUID = -7609628807373476073L;

    /**
     * Boxed types let each value be null when absent; readValue and writeValue carry that null
     * through a parcel.
     */
    protected Boolean active;
    protected String description;
    protected Long deviceId;
    protected String display;
    protected String downloadUrl;
    protected Long maximum;
    protected Long minimum;
    protected String name;

    public PlatformResponse() {}

    /**
     *
     * @param in the parcel
     */
    protected PlatformResponse(Parcel in) {

        super(in);

        // Boxed values come first and strings after, mirroring writeToParcel; reading in
        // declaration order instead would put values into the wrong fields.
        active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        deviceId = (Long) in.readValue(Long.class.getClassLoader());
        maximum = (Long) in.readValue(Long.class.getClassLoader());
        minimum = (Long) in.readValue(Long.class.getClassLoader());
        description = in.readString();
        display = in.readString();
        downloadUrl = in.readString();
        name = in.readString();
    }

    /**
     *
     * @param resp the response
     */
    public PlatformResponse(PlatformResponse resp) {
        super(resp);
        // Strings and boxed values are immutable, so copying references gives an independent copy
        // of this class's fields.
        active = resp.active;
        deviceId = resp.deviceId;
        maximum = resp.maximum;
        minimum = resp.minimum;
        description = resp.description;
        display = resp.display;
        downloadUrl = resp.downloadUrl;
        name = resp.name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        super.writeToParcel(out, flags);
        // Same order as the Parcel constructor: active, deviceId, maximum, minimum, then
        // description, display, downloadUrl and name.
        out.writeValue(active);
        out.writeValue(deviceId);
        out.writeValue(maximum);
        out.writeValue(minimum);
        out.writeString(description);
        out.writeString(display);
        out.writeString(downloadUrl);
        out.writeString(name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a subclass instance can compare equal when all compared fields
        // match.
        if (!(o instanceof PlatformResponse)) return false;
        if (!super.equals(o)) return false;

        PlatformResponse that = (PlatformResponse) o;

        // Each field is compared null-safely: two nulls match, while one null and one value do
        // not.
        if (active != null ? !active.equals(that.active) : that.active != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (deviceId != null ? !deviceId.equals(that.deviceId) : that.deviceId != null)
            return false;
        if (display != null ? !display.equals(that.display) : that.display != null) return false;
        if (downloadUrl != null ? !downloadUrl.equals(that.downloadUrl) : that.downloadUrl != null)
            return false;
        if (maximum != null ? !maximum.equals(that.maximum) : that.maximum != null) return false;
        if (minimum != null ? !minimum.equals(that.minimum) : that.minimum != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public String toString() {
        // Each field value follows text returned by decodeString, alternating between two helper
        // classes; string fields get a closing quote, and the parent's toString ends the text.
        StringBuilder sb = new StringBuilder("");
        sb.append(PFMessageOutputStream.decodeString("")).append(active);
        sb.append(BluetoothLESettings.decodeString("")).append(deviceId);
        sb.append(PFMessageOutputStream.decodeString("")).append(maximum);
        sb.append(BluetoothLESettings.decodeString("")).append(minimum);
        sb.append(PFMessageOutputStream.decodeString("")).append(description).append('\'');
        sb.append(BluetoothLESettings.decodeString("")).append(display).append('\'');
        sb.append(PFMessageOutputStream.decodeString("")).append(downloadUrl).append('\'');
        sb.append(BluetoothLESettings.decodeString("")).append(name).append('\'');
        sb.append(PFMessageOutputStream.decodeString("")).append(super.toString());
        return sb.toString();
    }

    /**
     *
     * @return the description
     */
    public String getDescription() {

        return internalGetString(description);
    }

    /**
     *
     * @param description the description
     */
    public void setDescription(String description) {

        this.description = description;
    }

    /**
     *
     * @return the device id
     */
    public Long getDeviceId() {

        // The device id goes through internalGetId, while minimum and maximum use internalGetLong,
        // so the two kinds of Long are handled by different helpers.
        return internalGetId(deviceId);
    }

    /**
     *
     * @param deviceId the device id
     */
    public void setDeviceId(Long deviceId) {

        this.deviceId = deviceId;
    }

    /**
     *
     * @return the display
     */
    public String getDisplay() {

        return internalGetString(display);
    }

    /**
     *
     * @param display the display
     */
    public void setDisplay(String display) {

        this.display = display;
    }

    /**
     *
     * @return the download url
     */
    public String getDownloadUrl() {

        return internalGetString(downloadUrl);
    }

    /**
     *
     * @param downloadUrl the download url
     */
    public void setDownloadUrl(String downloadUrl) {

        this.downloadUrl = downloadUrl;
    }

    /**
     *
     * @return the maximum
     */
    public Long getMaximum() {

        // Returns the maximum through internalGetLong; nothing here checks it against minimum.
        return internalGetLong(maximum);
    }

    /**
     *
     * @param maximum the maximum
     */
    public void setMaximum(Long maximum) {

        this.maximum = maximum;
    }

    /**
     *
     * @return the minimum
     */
    public Long getMinimum() {

        return internalGetLong(minimum);
    }

    /**
     *
     * @param minimum the minimum
     */
    public void setMinimum(Long minimum) {

        this.minimum = minimum;
    }

    /**
     *
     * @return the name
     */
    public String getName() {

        return internalGetString(name);
    }

    /**
     *
     * @param name the name
     */
    public void setName(String name) {

        this.name = name;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Starts from the parent's hash and folds in each field with multiplier 31, using 0 for
        // null; for example, a parent hash of 2 with active true gives 31 * 2 +
        // Boolean.TRUE.hashCode() = 62 + 1231 = 1293.
        result = 31 * result + (active != null ? active.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (deviceId != null ? deviceId.hashCode() : 0);
        result = 31 * result + (display != null ? display.hashCode() : 0);
        result = 31 * result + (downloadUrl != null ? downloadUrl.hashCode() : 0);
        result = 31 * result + (maximum != null ? maximum.hashCode() : 0);
        result = 31 * result + (minimum != null ? minimum.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    /**
     *
     * @return the active
     */
    public Boolean isActive() {

        // Returns a boxed Boolean from internalGetBoolean, so unboxing it directly depends on what
        // that helper yields for an unset flag.
        return internalGetBoolean(active);
    }

    /**
     *
     * @param active the active
     */
    public void setActive(boolean active) {

        // Takes a primitive boolean, so this setter cannot reset active to null; only the
        // constructors can leave it null.
        this.active = active;
    }

    /** Parcelable Creator */
    public static final Parcelable.Creator<PlatformResponse> CREATOR = new Parcelable.Creator<PlatformResponse>() {

        @Override
        public PlatformResponse createFromParcel(Parcel in) {
            // Android calls this to rebuild an instance from a Parcel filled by writeToParcel.
            return new PlatformResponse(in);
        }

        @Override
        public PlatformResponse[] newArray(int size) {
            // Returns an array of nulls of the requested length, which Parcel uses when reading
            // arrays of this type.
            return new PlatformResponse[size];
        }
    };
}
