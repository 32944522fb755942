/*
 * Holds one placement record (height, width, refresh interval, placement id, app name,
 * description, name and an AdSize) and lets it travel between Android components as a Parcel,
 * through Java serialization, or into a new object through the copy constructor. The Parcel
 * constructor and writeToParcel handle the parent's fields first and then this class's fields in
 * one fixed order, so the two must be changed together. Getters pass each stored field through an
 * inherited internalGet helper instead of returning it directly, while setters store the argument
 * unchanged. equals and hashCode use the same eight fields plus the parent's result, so equal
 * objects hash alike.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.PFLog;
import com.altazo.sdk.comparators.DistanceComparator;
import com.altazo.sdk.enums.AdSize;

import java.io.Serializable;

public class PlacementResponse extends AltazoSimpleResponse implements Serializable, Parcelable {

    /** Serial version UID */
    private static final long serialVersionUID = 4410484315162844131L;

    /**
     * Boxed types let each numeric field be null when absent; writeValue records a type tag before
     * the value, so null survives a Parcel round trip.
     */
    protected Integer height;
    protected Integer refreshInterval;
    protected Integer width;
    protected Long placementId;

    protected String appName;
    protected String description;
    protected String name;
    protected AdSize size;

    public PlacementResponse() {}

    /**
     *
     * @param in the parcel
     */
    protected PlacementResponse(Parcel in) {
        // The parent's fields come first here, just as writeToParcel writes the parent before the
        // fields below; changing the order on only one side shifts every later read onto the wrong
        // value.
        super(in);
        height = (Integer) in.readValue(Integer.class.getClassLoader());
        refreshInterval = (Integer) in.readValue(Integer.class.getClassLoader());
        width = (Integer) in.readValue(Integer.class.getClassLoader());
        placementId = (Long) in.readValue(Long.class.getClassLoader());
        appName = in.readString();
        description = in.readString();
        name = in.readString();
        // -1 marks a null size; any other number is an index into AdSize.values(), so 2 becomes
        // the third constant. Reordering or inserting AdSize constants changes which constant a
        // stored index maps to.
        int size_index = in.readInt();
        size = size_index == -1 ? null : AdSize.values()[size_index];

    }

    /**
     *
     * @param response the response
     */
    public PlacementResponse(PlacementResponse response) {
        // Copies field by field; strings and boxed numbers are immutable and enum constants are
        // singletons, so sharing these references cannot let one object's later changes reach the
        // other.
        super(response);

        height = response.height;
        refreshInterval = response.refreshInterval;
        width = response.width;
        placementId = response.placementId;
        appName = response.appName;
        description = response.description;
        name = response.name;
        size = response.size;
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeValue(height);
        out.writeValue(refreshInterval);
        out.writeValue(width);
        out.writeValue(placementId);
        out.writeString(appName);
        out.writeString(description);
        out.writeString(name);
        // An ordinal is never negative, so -1 unambiguously marks a null size for the reading
        // constructor.
        out.writeInt(size == null ? -1 : size.ordinal());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so an instance of a subclass can compare equal to a PlacementResponse
        // when all compared fields match.
        if (!(o instanceof PlacementResponse)) return false;
        if (!super.equals(o)) return false;

        PlacementResponse that = (PlacementResponse) o;

        // Each field is compared null-safely: two nulls match, while one null and one value do
        // not.
        if (appName != null ? !appName.equals(that.appName) : that.appName != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (height != null ? !height.equals(that.height) : that.height != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (placementId != null ? !placementId.equals(that.placementId) : that.placementId != null)
            return false;
        if (refreshInterval != null ? !refreshInterval.equals(that.refreshInterval) : that.refreshInterval != null)
            return false;
        // Enum constants are singletons, so identity comparison is enough and also treats two null
        // sizes as equal.
        if (size != that.size) return false;
        if (width != null ? !width.equals(that.width) : that.width != null) return false;

        return true;
    }

    @Override
    public String toString() {
        // Each field value is preceded by the text returned from decodeString, alternating between
        // two helper classes; string fields get a closing quote, and the parent's toString comes
        // last.
        StringBuilder sb = new StringBuilder("");
        sb.append(DistanceComparator.decodeString("")).append(height);
        sb.append(PFLog.decodeString("")).append(refreshInterval);
        sb.append(DistanceComparator.decodeString("")).append(width);
        sb.append(PFLog.decodeString("")).append(placementId);
        sb.append(DistanceComparator.decodeString("")).append(appName).append('\'');
        sb.append(PFLog.decodeString("")).append(description).append('\'');
        sb.append(DistanceComparator.decodeString("")).append(name).append('\'');
        sb.append(PFLog.decodeString("")).append(size);
        sb.append(DistanceComparator.decodeString("")).append(super.toString());
        return sb.toString();
    }

    /**
     *
     * @return the app name
     */
    public String getAppName() {

        // Returns the field through internalGetString rather than directly, so what callers see,
        // including for a null field, is decided by that shared helper.
        return internalGetString(appName);
    }

    /**
     *
     * @param appName the app name
     */
    public void setAppName(String appName) {

        this.appName = appName;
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
     * @return the height
     */
    public Integer getHeight() {

        return internalGetInteger(height);
    }

    /**
     *
     * @param height the height
     */
    public void setHeight(int height) {

        // Takes a primitive int, so this setter cannot clear height to null; only the constructors
        // can leave it null.
        this.height = height;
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

    /**
     *
     * @return the placement id
     */
    public Long getPlacementId() {

        // Identifiers go through internalGetId, a different helper from the one used for the
        // integer fields.
        return internalGetId(placementId);
    }

    /**
     *
     * @param placementId the placement id
     */
    public void setPlacementId(Long placementId) {

        this.placementId = placementId;
    }

    /**
     *
     * @return the refresh interval
     */
    public Integer getRefreshInterval() {

        return internalGetInteger(refreshInterval);
    }

    /**
     *
     * @param refreshInterval the refresh interval
     */
    public void setRefreshInterval(Integer refreshInterval) {

        this.refreshInterval = refreshInterval;
    }

    /**
     *
     * @return the size
     */
    public AdSize getSize() {

        // Passes AdSize.NULL to internalGetEnum as the second argument, together with the stored
        // size.
        return internalGetEnum(this.size, AdSize.NULL);
    }

    /**
     *
     * @param size the size
     */
    public void setSize(AdSize size) {

        this.size = size;
    }

    /**
     *
     * @return the width
     */
    public Integer getWidth() {

        return internalGetInteger(width);
    }

    /**
     *
     * @param width the width
     */
    public void setWidth(int width) {

        // Like setHeight, a primitive parameter means width cannot be set back to null here.
        this.width = width;
    }

    @Override
    public int hashCode() {
        // Starts from the parent's hash and folds in each field with multiplier 31, using 0 for
        // null; for example, a parent hash of 1 with appName null gives 31 * 1 + 0 = 31 after the
        // first step.
        int result = super.hashCode();
        result = 31 * result + (appName != null ? appName.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (height != null ? height.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (placementId != null ? placementId.hashCode() : 0);
        result = 31 * result + (refreshInterval != null ? refreshInterval.hashCode() : 0);
        result = 31 * result + (size != null ? size.hashCode() : 0);
        result = 31 * result + (width != null ? width.hashCode() : 0);
        return result;
    }

    /** Parcelable Creator */
    public static final Parcelable.Creator<PlacementResponse> CREATOR = new Parcelable.Creator<PlacementResponse>() {

        @Override
        public PlacementResponse createFromParcel(Parcel in) {
            // Android calls this to rebuild an instance from a Parcel filled by writeToParcel.
            return new PlacementResponse(in);
        }

        @Override
        public PlacementResponse[] newArray(int size) {
            // Returns an array of nulls of the requested length, which Parcel uses when reading
            // arrays of this type.
            return new PlacementResponse[size];
        }
    };
}
