/*
 * Carries a list of achievement progress responses next to the superclass data. That one list is
 * parcelled after the superclass portion and is the only field added to equals and hashCode.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.loader.ResponseWrapper;

import java.util.List;

public class AnalyticSummaryResponse
    extends AltazoResponse
    implements Parcelable {


    private static final long serialVersionUID = -4286756090085960314L;

    /**
     * Has no initializer, so it stays null until a setter or the Parcel constructor fills it.
     */
    protected List<AchievementProgressResponse> triggeredAchievements;

    public AnalyticSummaryResponse() {
    }

    /**
     * The clone shares the source's list object.
     */
    public AnalyticSummaryResponse(AnalyticSummaryResponse clone) {
        super(clone);
        this.triggeredAchievements = clone.triggeredAchievements;
    }

    protected AnalyticSummaryResponse(Parcel in) {
        super(in);
        // createTypedArrayList returns null when a null list was written, so a null field
        // round-trips as null.
        triggeredAchievements = in.createTypedArrayList(AchievementProgressResponse.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(triggeredAchievements);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Requires an exact class match, so subclass instances stay unequal to this class.
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;

        AnalyticSummaryResponse that = (AnalyticSummaryResponse) o;

        return triggeredAchievements != null ? triggeredAchievements.equals(that.triggeredAchievements) : that.triggeredAchievements == null;
    }

    @Override
    public String toString() {
        return ResponseWrapper.decodeText("") + triggeredAchievements + ParamBuilder.decodeText("") + super.toString();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (triggeredAchievements != null ? triggeredAchievements.hashCode() : 0);
        return result;
    }

    public List<AchievementProgressResponse> getTriggeredAchievements() {
        // Unlike the album responses, hands the list straight to an internalGetList overload
        // without wrapping it in an AtomicReference.
        return internalGetList(this.triggeredAchievements);
    }

    public void setTriggeredAchievements(List<AchievementProgressResponse> triggeredAchievements) {
        this.triggeredAchievements = triggeredAchievements;
    }

    /**
     * Android rebuilds instances through this public static CREATOR, whose createFromParcel calls
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<AnalyticSummaryResponse> CREATOR =
        new Parcelable.Creator<AnalyticSummaryResponse>() {

            @Override
            public AnalyticSummaryResponse createFromParcel(Parcel source) {
                return new AnalyticSummaryResponse(source);
            }

            @Override
            public AnalyticSummaryResponse[] newArray(int size) {
                return new AnalyticSummaryResponse[size];
            }
        };
}
