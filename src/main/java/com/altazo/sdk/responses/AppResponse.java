/*
 * Holds the message list, mission list and user profile returned for an application, on top of the
 * data kept by AltazoResponse. Instances travel between Android components as a Parcelable.
 * writeToParcel writes the parent's data and then the three child objects. The Parcel constructor
 * reads them back in exactly that order, so the two methods must always change together. equals
 * and hashCode both cover the parent's state plus the same three fields.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.session.StopWatch;
import com.altazo.support.unsigned.Unsigned;

import java.io.Serializable;

/**
 * Response with application details: messages, missions and the user profile.
 *
 */
public class AppResponse extends AltazoResponse  implements Serializable, Parcelable
{
    private static final long serialVersionUID = 8144023521850327016L;

    /**
     * Android looks up this static field to rebuild instances from a Parcel; it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<AppResponse> CREATOR = new Creator<AppResponse>() {
        @Override
        public AppResponse createFromParcel(Parcel in) {
            return new AppResponse(in);
        }

        @Override
        public AppResponse[] newArray(int size) {
            return new AppResponse[size];
        }
    };
    protected MessageListResponse messages;
    protected MissionListResponse missions;
	protected ProfileResponse profile;

    public AppResponse()
    {

    }


    /**
     * Copies references, not contents, so the copy shares the same message, mission and profile
     * objects with another.
     */
    public AppResponse(AppResponse another)
    {
        super(another);
        messages = another.messages;
        missions = another.missions;
		profile = another.profile;
    }


    /**
     * The read order must mirror writeToParcel exactly; reading profile before missions, for
     * example, would misalign the stream.
     */
    protected AppResponse(Parcel in) {
        super(in);
        messages = in.readParcelable(MessageListResponse.class.getClassLoader());
        missions = in.readParcelable(MissionListResponse.class.getClassLoader());
        profile = in.readParcelable(ProfileResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the child's class name so readParcelable can recreate it, and a
        // null child is read back as null.
        dest.writeParcelable(messages, 0);
        dest.writeParcelable(missions, 0);
        dest.writeParcelable(profile, 0);
    }

    @Override
    public String toString() {
        return new StringBuilder().insert(0, Unsigned.J("")).append(messages)
                .append(StopWatch.J("")).append(missions).append(Unsigned.J(""))
                .append(profile).append(StopWatch.J("")).append(super.toString()).toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets a subclass instance pass this check, unlike a getClass comparison;
        // super.equals still has the final say on the parent's fields.
        if (!(o instanceof AppResponse)) return false;
        if (!super.equals(o)) return false;

        AppResponse that = (AppResponse) o;

        if (messages != null ? !messages.equals(that.messages) : that.messages != null)
            return false;
        if (missions != null ? !missions.equals(that.missions) : that.missions != null)
            return false;
		if (profile != null? !profile.equals(that.profile) : that.profile != null)
			return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the parent's hash and folds in each field with multiplier 31, counting null
        // as 0, so objects equal under equals get equal hashes.
        int result = super.hashCode();
        result = 31 * result + (messages != null ? messages.hashCode() : 0);
        result = 31 * result + (missions != null ? missions.hashCode() : 0);
		result = 31 * result + (profile != null ? profile.hashCode() : 0);
        return result;
    }

    /**
     * @return The message list found in the application
     */
    public MessageListResponse getMessages()
    {
        return internalGetCustomObj(messages, MessageListResponse.class);
    }

    public void setMessages(MessageListResponse messages) {
        this.messages = messages;
    }

    /**
     * @return the mission list found in the application
     */
    public MissionListResponse getMissions()
    {
        return internalGetCustomObj(missions, MissionListResponse.class);
    }

    public void setMissions(MissionListResponse missions) {
        this.missions = missions;
    }

	/**
	 * @return the user profile info pertaining to the application
	 */
	public ProfileResponse getProfile()
	{
		return internalGetCustomObj(profile, ProfileResponse.class);
	}

    public void setProfile(ProfileResponse profile) {
        this.profile = profile;
    }
}
