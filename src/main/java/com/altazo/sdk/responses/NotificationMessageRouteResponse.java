/*
 * Holds one notification routed to an account as a response object that can travel both through
 * Android Parcels and through Java serialization. The protected Parcel constructor, reached
 * through CREATOR, reads the superclass part first and then the thirteen nullable fields in
 * exactly the order writeToParcel writes them, so the two sequences must change together. equals
 * and hashCode build on the superclass result and cover every field. The getters pass each raw
 * field through an inherited internalGet helper instead of returning it directly.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.api.AltazoBaseObject;
import com.altazo.sdk.comparators.DistanceComparator;

import java.io.Serializable;

public class NotificationMessageRouteResponse extends AltazoResponse implements Serializable, Parcelable {
    /**
     * Fixed serial version: instances serialized earlier deserialize only while this value stays
     * the same, otherwise Java serialization throws InvalidClassException.
     */
    private static final long serialVersionUID = 6629045595782199698L;

    /**
     * All fields are boxed so that an absent value can be null; equals, hashCode and the Parcel
     * writes each handle null explicitly for every field.
     */
    protected Long id;
    protected AccountShortResponse participant;
    protected Long contentId;
    protected String contentName;
    protected String contentType;
    protected Long created;
    protected String event;
    protected Boolean hasRead;
    protected String notificationMessage;
    protected Long parentId;
    protected String parentType;
    protected String groupingId;
    protected AccountShortResponse sender;

    /**
     * Shallow copy: participant and sender are the same AccountShortResponse instances as in the
     * source, so a change made through one object's account is seen by the other.
     */
    public NotificationMessageRouteResponse(NotificationMessageRouteResponse copy) {
        super(copy);
        this.id = copy.id;
        this.participant = copy.participant;
        this.contentId = copy.contentId;
        this.contentName = copy.contentName;
        this.contentType = copy.contentType;
        this.created = copy.created;
        this.event = copy.event;
        this.hasRead = copy.hasRead;
        this.notificationMessage = copy.notificationMessage;
        this.parentId = copy.parentId;
        this.parentType = copy.parentType;
        this.groupingId = copy.groupingId;
        this.sender = copy.sender;
    }

    /**
     * Leaves every field null until setters or deserialization fill it.
     */
    public NotificationMessageRouteResponse() {
    }

    /**
     * Must read in the same order writeToParcel writes; readValue gives back null for a null that
     * was written, so nullable fields survive the round trip.
     */
    protected NotificationMessageRouteResponse(Parcel in) {
        super(in);
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        // Nested accounts are restored with AccountShortResponse's class loader, matching
        // writeParcelable in writeToParcel.
        this.participant = (AccountShortResponse) in.readParcelable(AccountShortResponse.class.getClassLoader());
        this.contentId = (Long) in.readValue(Long.class.getClassLoader());
        this.contentName = in.readString();
        this.contentType = in.readString();
        this.created = (Long) in.readValue(Long.class.getClassLoader());
        this.event = in.readString();
        this.hasRead = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.notificationMessage = in.readString();
        this.parentId = (Long) in.readValue(Long.class.getClassLoader());
        this.parentType = in.readString();
        this.groupingId = in.readString();
        this.sender = (AccountShortResponse) in.readParcelable(AccountShortResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass block goes first so that super(in) in the Parcel constructor consumes it
        // before this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.id);
        // The caller's flags are passed on to the nested account so it is written under the same
        // conditions as this object.
        dest.writeParcelable(this.participant, flags);
        dest.writeValue(this.contentId);
        dest.writeString(this.contentName);
        dest.writeString(this.contentType);
        dest.writeValue(this.created);
        dest.writeString(this.event);
        dest.writeValue(this.hasRead);
        dest.writeString(this.notificationMessage);
        dest.writeValue(this.parentId);
        dest.writeString(this.parentType);
        dest.writeString(this.groupingId);
        dest.writeParcelable(this.sender, flags);
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds objects of this
     * class from a Parcel.
     */
    public static final Creator<NotificationMessageRouteResponse> CREATOR = new Creator<NotificationMessageRouteResponse>() {
        @Override
        public NotificationMessageRouteResponse createFromParcel(Parcel source) {
            return new NotificationMessageRouteResponse(source);
        }

        @Override
        public NotificationMessageRouteResponse[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new NotificationMessageRouteResponse[size];
        }
    };

    //############ Object Overrides ############//

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison means an instance of a subclass never equals an instance of this
        // exact class, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        final NotificationMessageRouteResponse that = (NotificationMessageRouteResponse) o;

        // Each field follows one rule: both null counts as equal, exactly one null as unequal,
        // otherwise the values' own equals decides.
        if (this.id != null ? !this.id.equals(that.id) : that.id != null) return false;
        if (this.participant != null ? !this.participant.equals(that.participant) : that.participant != null)
            return false;
        if (this.contentId != null ? !this.contentId.equals(that.contentId) : that.contentId != null) return false;
        if (this.contentName != null ? !this.contentName.equals(that.contentName) : that.contentName != null)
            return false;
        if (this.contentType != null ? !this.contentType.equals(that.contentType) : that.contentType != null)
            return false;
        if (this.created != null ? !this.created.equals(that.created) : that.created != null) return false;
        if (this.event != null ? !this.event.equals(that.event) : that.event != null) return false;
        if (this.hasRead != null ? !this.hasRead.equals(that.hasRead) : that.hasRead != null) return false;
        if (this.notificationMessage != null ? !this.notificationMessage.equals(that.notificationMessage) : that.notificationMessage != null)
            return false;
        if (this.parentId != null ? !this.parentId.equals(that.parentId) : that.parentId != null) return false;
        if (this.parentType != null ? !this.parentType.equals(that.parentType) : that.parentType != null)
            return false;
        if (this.groupingId != null ? !this.groupingId.equals(that.groupingId) : that.groupingId != null) return false;
        // The last field's comparison is returned directly instead of being followed by a separate
        // return true.
        return this.sender != null ? this.sender.equals(that.sender) : that.sender == null;
    }

    @Override
    public int hashCode() {
        // Folds each field into the running value as 31 * result + field hash, with 0 for null;
        // for example, if super.hashCode() is 1 and id is 5L, the result after id is 31 * 1 + 5 =
        // 36.
        int result = super.hashCode();
        result = 31 * result + (this.id != null ? this.id.hashCode() : 0);
        result = 31 * result + (this.participant != null ? this.participant.hashCode() : 0);
        result = 31 * result + (this.contentId != null ? this.contentId.hashCode() : 0);
        result = 31 * result + (this.contentName != null ? this.contentName.hashCode() : 0);
        result = 31 * result + (this.contentType != null ? this.contentType.hashCode() : 0);
        result = 31 * result + (this.created != null ? this.created.hashCode() : 0);
        result = 31 * result + (this.event != null ? this.event.hashCode() : 0);
        result = 31 * result + (this.hasRead != null ? this.hasRead.hashCode() : 0);
        result = 31 * result + (this.notificationMessage != null ? this.notificationMessage.hashCode() : 0);
        result = 31 * result + (this.parentId != null ? this.parentId.hashCode() : 0);
        result = 31 * result + (this.parentType != null ? this.parentType.hashCode() : 0);
        result = 31 * result + (this.groupingId != null ? this.groupingId.hashCode() : 0);
        result = 31 * result + (this.sender != null ? this.sender.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Labels are taken alternately from DistanceComparator.J and AltazoBaseObject.J; String
        // fields get a closing quote and the superclass text comes last.
        return new StringBuilder()
                .insert(0, DistanceComparator.J("")).append(id)
                .append(AltazoBaseObject.J("")).append(participant)
                .append(DistanceComparator.J("")).append(contentId)
                .append(AltazoBaseObject.J("")).append(contentName).append('\'')
                .append(DistanceComparator.J("")).append(contentType).append('\'')
                .append(AltazoBaseObject.J("")).append(created)
                .append(DistanceComparator.J("")).append(event).append('\'')
                .append(AltazoBaseObject.J("")).append(hasRead)
                .append(DistanceComparator.J("")).append(notificationMessage).append('\'')
                .append(AltazoBaseObject.J("")).append(parentId)
                .append(DistanceComparator.J("")).append(parentType).append('\'')
                .append(AltazoBaseObject.J("")).append(groupingId).append('\'')
                .append(DistanceComparator.J("")).append(sender)
                .append(AltazoBaseObject.J("")).append(super.toString()).toString();
    }

    //############ Getters, Setters ###################//

    public Long getContentId() {
        // Goes through internalGetId rather than returning the field, as getId and getParentId do.
        return internalGetId(contentId);
    }

    /**
     * Takes a primitive long, so the stored value is autoboxed and this setter can never put null
     * back, unlike setId, which takes a Long.
     */
    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return internalGetString(contentName);
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentType() {
        return internalGetString(contentType);
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Long getCreated() {
        return internalGetTimestamp(created);
    }

    /**
     * Primitive parameter: once set, created cannot be cleared to null through this method.
     */
    public void setCreated(long created) {
        this.created = created;
    }

    public String getEvent() {
        return internalGetString(event);
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getGroupingId() {
        return internalGetString(groupingId);
    }

    public void setGroupingId(String groupingId) {
        this.groupingId = groupingId;
    }

    public Long getId() {
        return internalGetId(id);
    }

    /**
     * Accepts null, so id can be cleared, unlike contentId and parentId.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getNotificationMessage() {
        return internalGetString(notificationMessage);
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public Long getParentId() {
        return internalGetId(parentId);
    }

    /**
     * Primitive parameter, autoboxed into the Long field, so null cannot be stored through this
     * method.
     */
    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getParentType() {
        return internalGetString(parentType);
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public AccountShortResponse getParticipant() {
        // Passes AccountShortResponse.class so the helper knows the type of the nested account it
        // handles.
        return internalGetCustomObj(participant, AccountShortResponse.class);
    }

    public void setParticipant(AccountShortResponse participant) {
        this.participant = participant;
    }

    public AccountShortResponse getSender() {
        return internalGetCustomObj(sender, AccountShortResponse.class);
    }

    public void setSender(AccountShortResponse sender) {
        this.sender = sender;
    }

    /**
     * Named without a get prefix while its setter is setHasRead; the value comes through
     * internalGetBoolean.
     */
    public Boolean hasRead() {
        return internalGetBoolean(hasRead);
    }

    /**
     * Primitive boolean, so the read flag can be set to true or false but not back to null.
     */
    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }
}
