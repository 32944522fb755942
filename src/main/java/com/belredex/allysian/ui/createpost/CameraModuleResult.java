/*
 * Carries the composer's two files and its caption across an Intent as a Parcelable. Files travel
 * as absolute path strings, and the reading side builds new File objects for the same paths. A
 * null file or caption comes back as null.
 */
package com.belredex.allysian.ui.createpost;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * What the composer hands back instead of posting ("return_result" post type): the captured file,
 * the attached file (recorded audio note or video) and the caption. Files may be null.
 */
public class CameraModuleResult implements Parcelable {

    public final File resultFile;
    public final File attachedResultFile;
    public final String caption;

    public CameraModuleResult(File resultFile, File attachedResultFile, String caption) {
        this.resultFile = resultFile;
        this.attachedResultFile = attachedResultFile;
        this.caption = caption;
    }

    /**
     * Reads in the order writeToParcel writes: result path, attached path, then caption. Changing
     * one order without the other mixes up the fields.
     */
    protected CameraModuleResult(Parcel in) {
        String resultPath = in.readString();
        String attachedPath = in.readString();
        resultFile = resultPath == null ? null : new File(resultPath);
        attachedResultFile = attachedPath == null ? null : new File(attachedPath);
        caption = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, which is how a missing file
        // stays missing.
        dest.writeString(resultFile == null ? null : resultFile.getAbsolutePath());
        dest.writeString(attachedResultFile == null ? null : attachedResultFile.getAbsolutePath());
        dest.writeString(caption);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR so Android can rebuild the object, or an array of them,
     * from a Parcel.
     */
    public static final Creator<CameraModuleResult> CREATOR = new Creator<CameraModuleResult>() {
        @Override
        public CameraModuleResult createFromParcel(Parcel in) {
            return new CameraModuleResult(in);
        }

        @Override
        public CameraModuleResult[] newArray(int size) {
            return new CameraModuleResult[size];
        }
    };
}
