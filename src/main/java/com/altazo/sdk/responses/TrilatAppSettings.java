/*
 * Holds a set of trilateration settings as nullable boxed fields on top of AltazoDataObject, and
 * supports copying, a round trip through an Android Parcel, value equality and a text form. The
 * no-arg constructor gives every field a value, while the Parcel and copy constructors take values
 * from their source, so a null can survive those two paths. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, after the superclass's own part. hashCode,
 * equals and toString each cover all eight fields. Getters pass each raw field to an internalGet
 * helper of the superclass instead of returning it directly.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.support.MachTimer;
import com.altazo.sdk.data.AltazoDataObject;
import com.altazo.sdk.data.AltazoTypeToken;
import com.altazo.sdk.enums.TrilatProcessingType;

public class TrilatAppSettings extends AltazoDataObject {

    /**
     * A fixed serialVersionUID lets Java serialization accept streams written by other builds of
     * this class, as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -6235756520173695242L;

    /**
     * Android calls CREATOR to rebuild instances from a Parcel: createFromParcel delegates to the
     * protected Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<TrilatAppSettings> CREATOR = new Parcelable.Creator<TrilatAppSettings>() {
        @Override
        public TrilatAppSettings createFromParcel(Parcel source) {
            return new TrilatAppSettings(source);
        }

        @Override
        public TrilatAppSettings[] newArray(int size) {
            return new TrilatAppSettings[size];
        }
    };
    /**
     * All eight settings are boxed, so each can hold null. Only the no-arg and copy constructors
     * assign starting values; the Parcel constructor restores exactly what was written, nulls
     * included.
     */
    protected Boolean enableCustomRegionMatching;
    protected Boolean enableOutsideAdjustments;
    protected Boolean enableQuadrantDetection;
    protected Integer maxSampleSize;
    protected Double  minRSSI;
    protected TrilatProcessingType processingType;
    protected Integer rollingAverageInterval;
    protected Integer rollingAverageMinimumLocationOccurences;

    /**
     * Every field gets a non-null value here, so a fresh object has no unset settings. The
     * superclass's no-arg constructor runs implicitly first. The FINGERPRINT set here is the same
     * constant that getProcessingType passes to its helper.
     */
    public TrilatAppSettings() {
        this.enableCustomRegionMatching = Boolean.valueOf(false);
        this.enableOutsideAdjustments = Boolean.valueOf(true);
        this.enableQuadrantDetection = Boolean.valueOf(false);
        this.maxSampleSize = Integer.valueOf(60);
        this.minRSSI = Double.valueOf(-255.0D);
        this.processingType = TrilatProcessingType.FINGERPRINT;
        this.rollingAverageInterval = Integer.valueOf(0);
        this.rollingAverageMinimumLocationOccurences = Integer.valueOf(0);
    }

    /**
     * Reads values in the exact order writeToParcel wrote them: the superclass part, the three
     * Booleans, maxSampleSize, minRSSI, the processing-type int, then the two rolling-average
     * Integers. Moving any one read shifts every value after it.
     */
    protected TrilatAppSettings(Parcel in)  {
        super(in);
        this.enableCustomRegionMatching = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.enableOutsideAdjustments = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.enableQuadrantDetection = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.maxSampleSize = (Integer)in.readValue(Integer.class.getClassLoader());
        this.minRSSI = (Double)in.readValue(Double.class.getClassLoader());
        // The type travels as its ordinal, with -1 meaning null, so a written -1 reads back as
        // null. An ordinal at or past values().length throws ArrayIndexOutOfBoundsException.
        // Reordering the enum's constants changes which type an already-written ordinal maps to.
        int tmpProcessingType = in.readInt();
        this.processingType = tmpProcessingType == -1 ? null : TrilatProcessingType.values()[tmpProcessingType];
        this.rollingAverageInterval = (Integer)in.readValue(Integer.class.getClassLoader());
        this.rollingAverageMinimumLocationOccurences = (Integer)in.readValue(Integer.class.getClassLoader());
    }

    /**
     * The defaults set first are all overwritten from other, so the copy matches other field for
     * field, and a null in other stays null here. All the values are immutable wrappers or an
     * enum, so sharing the references lets neither object change the other.
     */
    public TrilatAppSettings(TrilatAppSettings other) {
        super(other);
        this.enableCustomRegionMatching = Boolean.valueOf(false);
        this.enableOutsideAdjustments = Boolean.valueOf(true);
        this.enableQuadrantDetection = Boolean.valueOf(false);
        this.maxSampleSize = Integer.valueOf(60);
        this.minRSSI = Double.valueOf(-255.0D);
        this.processingType = TrilatProcessingType.FINGERPRINT;
        this.rollingAverageInterval = Integer.valueOf(0);
        this.rollingAverageMinimumLocationOccurences = Integer.valueOf(0);
        this.processingType = other.processingType;
        this.maxSampleSize = other.maxSampleSize;
        this.minRSSI = other.minRSSI;
        this.enableOutsideAdjustments = other.enableOutsideAdjustments;
        this.enableQuadrantDetection = other.enableQuadrantDetection;
        this.enableCustomRegionMatching = other.enableCustomRegionMatching;
        this.rollingAverageInterval = other.rollingAverageInterval;
        this.rollingAverageMinimumLocationOccurences = other.rollingAverageMinimumLocationOccurences;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * writeValue stores a type tag with each wrapper, so a null field round-trips as null. The
     * enum is written as a plain int instead. The order of the writes here is the contract that
     * the Parcel constructor reads back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.enableCustomRegionMatching);
        dest.writeValue(this.enableOutsideAdjustments);
        dest.writeValue(this.enableQuadrantDetection);
        dest.writeValue(this.maxSampleSize);
        dest.writeValue(this.minRSSI);
        dest.writeInt(this.processingType == null ? -1 : this.processingType.ordinal());
        dest.writeValue(this.rollingAverageInterval);
        dest.writeValue(this.rollingAverageMinimumLocationOccurences);
    }

    /**
     * Starts from the superclass hash and folds in each field with the multiply-by-31 step, using
     * 0 for null. It covers the same fields that equals compares, so equal objects always get
     * equal hashes.
     */
    public int hashCode() {
        int hashCode = super.hashCode();
        hashCode = 31 * hashCode + (this.enableCustomRegionMatching != null ? this.enableCustomRegionMatching.hashCode() : 0);
        hashCode = 31 * hashCode + (this.enableOutsideAdjustments != null ? this.enableOutsideAdjustments.hashCode() : 0);
        hashCode = 31 * hashCode + (this.enableQuadrantDetection != null ? this.enableQuadrantDetection.hashCode() : 0);
        hashCode = 31 * hashCode + (this.maxSampleSize != null ? this.maxSampleSize.hashCode() : 0);
        hashCode = 31 * hashCode + (this.minRSSI != null ? this.minRSSI.hashCode() : 0);
        hashCode = 31 * hashCode + (this.processingType != null ? this.processingType.hashCode() : 0);
        hashCode = 31 * hashCode + (this.rollingAverageInterval != null ? this.rollingAverageInterval.hashCode() : 0);
        hashCode = 31 * hashCode + (this.rollingAverageMinimumLocationOccurences != null ? this.rollingAverageMinimumLocationOccurences.hashCode() : 0);
        return hashCode;
    }

    /**
     * Requires the exact same runtime class, so an instance of a subclass never equals a
     * TrilatAppSettings. The superclass state must also match before each setting is compared with
     * null-aware equality.
     */
    public boolean equals(Object o) {
        if(this == o)
            return true;
        if(o == null || getClass() != o.getClass())
            return false;
        if(!super.equals(o))
            return false;
        TrilatAppSettings that = (TrilatAppSettings)o;
        if(this.enableCustomRegionMatching != null?!this.enableCustomRegionMatching.equals(that.enableCustomRegionMatching):that.enableCustomRegionMatching != null)
            return false;
        if(this.enableOutsideAdjustments != null?!this.enableOutsideAdjustments.equals(that.enableOutsideAdjustments):that.enableOutsideAdjustments != null)
            return false;
        if(this.enableQuadrantDetection != null?!this.enableQuadrantDetection.equals(that.enableQuadrantDetection):that.enableQuadrantDetection != null)
            return false;
        if(this.maxSampleSize != null?!this.maxSampleSize.equals(that.maxSampleSize):that.maxSampleSize != null)
            return false;
        // Double.equals compares bit patterns, so 0.0 and -0.0 count as different here, while NaN
        // equals NaN.
        if(this.minRSSI != null?!this.minRSSI.equals(that.minRSSI):that.minRSSI != null)
            return false;
        // processingType is an enum, so comparing references is enough, and two nulls count as
        // equal.
        if(this.processingType != that.processingType)
            return false;
        if(this.rollingAverageInterval != null?!this.rollingAverageInterval.equals(that.rollingAverageInterval):that.rollingAverageInterval != null)
            return false;
        return this.rollingAverageMinimumLocationOccurences != null?this.rollingAverageMinimumLocationOccurences.equals(that.rollingAverageMinimumLocationOccurences):that.rollingAverageMinimumLocationOccurences == null;
    }

    /**
     * Appends the eight field values in declaration order, with the results of J calls between
     * them, and ends with the superclass's text. StringBuilder.append prints a null field as
     * "null".
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AltazoTypeToken.J(""));
        stringBuilder.append(this.enableCustomRegionMatching);
        stringBuilder.append(MachTimer.J(""));
        stringBuilder.append(this.enableOutsideAdjustments);
        stringBuilder.append(AltazoTypeToken.J(""));
        stringBuilder.append(this.enableQuadrantDetection);
        stringBuilder.append(MachTimer.J(""));
        stringBuilder.append(this.maxSampleSize);
        stringBuilder.append(AltazoTypeToken.J(""));
        stringBuilder.append(this.minRSSI);
        stringBuilder.append(MachTimer.J(""));
        stringBuilder.append(this.processingType);
        stringBuilder.append(AltazoTypeToken.J(""));
        stringBuilder.append(this.rollingAverageInterval);
        stringBuilder.append(MachTimer.J(""));
        stringBuilder.append(this.rollingAverageMinimumLocationOccurences);
        stringBuilder.append(AltazoTypeToken.J(""));
        stringBuilder.append(super.toString());
        return stringBuilder.toString();
    }

    /**
     * Each getter passes the raw field to a superclass helper, so what a caller sees for a null
     * field is decided there and not here. Each setter stores its argument as given, null
     * included, with no range check.
     */
    public Boolean getEnableCustomRegionMatching() {
        return super.internalGetBoolean(this.enableCustomRegionMatching);
    }

    public void setEnableCustomRegionMatching(Boolean enableCustomRegionMatching) {
        this.enableCustomRegionMatching = enableCustomRegionMatching;
    }

    public Boolean getEnableOutsideAdjustments() {
        return super.internalGetBoolean(this.enableOutsideAdjustments);
    }

    public void setEnableOutsideAdjustments(Boolean enableOutsideAdjustments) {
        this.enableOutsideAdjustments = enableOutsideAdjustments;
    }

    public Boolean getEnableQuadrantDetection() {
        return super.internalGetBoolean(this.enableQuadrantDetection);
    }

    public void setEnableQuadrantDetection(Boolean enableQuadrantDetection) {
        this.enableQuadrantDetection = enableQuadrantDetection;
    }

    public Integer getMaxSampleSize() {
        return super.internalGetInteger(this.maxSampleSize);
    }

    public void setMaxSampleSize(Integer maxSampleSize) {
        this.maxSampleSize = maxSampleSize;
    }

    public Double getMinRSSI() {
        return super.internalGetDouble(this.minRSSI);
    }

    public void setMinRSSI(Double minRSSI) {
        this.minRSSI = minRSSI;
    }

    /**
     * Unlike the other getters, this one also hands the helper FINGERPRINT, the value the no-arg
     * constructor assigns.
     */
    public TrilatProcessingType getProcessingType() {
        return super.internalGetEnum(this.processingType, TrilatProcessingType.FINGERPRINT);
    }

    public void setProcessingType(TrilatProcessingType processingType) {
        this.processingType = processingType;
    }

    public Integer getRollingAverageInterval() {
        return super.internalGetInteger(this.rollingAverageInterval);
    }

    public void setRollingAverageInterval(Integer rollingAverageInterval) {
        this.rollingAverageInterval = rollingAverageInterval;
    }

    public Integer getRollingAverageMinimumLocationOccurences() {
        return super.internalGetInteger(this.rollingAverageMinimumLocationOccurences);
    }

    public void setRollingAverageMinimumLocationOccurences(Integer rollingAverageMinimumLocationOccurences) {
        this.rollingAverageMinimumLocationOccurences = rollingAverageMinimumLocationOccurences;
    }
}
