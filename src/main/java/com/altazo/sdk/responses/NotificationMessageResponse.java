/*
 * Holds one notification record returned by the service and lets it move between Android
 * components as a Parcel or through Java serialization. A Parcel round trip goes through
 * writeToParcel and the protected Parcel constructor, which must handle the same fields in the
 * same order after the superclass part. CREATOR is what Android calls to rebuild instances. The
 * getters do not return fields directly but pass each through an inherited internalGet helper
 * chosen by kind (string, id, timestamp, boolean, custom object), while equals, hashCode and the
 * copy constructor work on the raw fields.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.portabledata.PortableDataWriter;

import java.io.Serializable;

public class NotificationMessageResponse extends AltazoResponse implements Serializable, Parcelable {
  /**
   * Identifies the serialized form; changing it makes instances serialized under the old value
   * fail to deserialize with InvalidClassException.
   */
  private static final long serialVersionUID = -5590031279234650006L;

  protected String actionCategory;
  protected Long contentId;
  protected String contentName;
  protected String contentType;
  protected String coverURL;
  protected Long created;
  protected String event;
  protected Boolean hasRead;
  protected String notificationMessage;
  protected Long notificationMessageId;
  protected Long parentId;
  protected String parentType;
  protected AccountShortResponse sender;
  protected String thumbnailURL;

  /**
   * Under Gson's Since annotation, this field is skipped when the Gson instance is built with a
   * version below 3.15 and included at 3.15 or above, or when no version is set.
   */
  @Since(3.15)
  protected String conduit;

  /**
   * Follows the same Gson version rule as conduit.
   */
  @Since(3.15)
  protected String deepLinkURI;

  public NotificationMessageResponse() {
    super();
  }

  /**
   * Shallow copy: strings and boxed numbers are immutable, but sender is the same
   * AccountShortResponse object, so changing it through either copy affects both.
   */
  public NotificationMessageResponse(NotificationMessageResponse notificationMessageResponse) {
    super(notificationMessageResponse);
    this.actionCategory = notificationMessageResponse.actionCategory;
    this.conduit = notificationMessageResponse.conduit;
    this.contentId = notificationMessageResponse.contentId;
    this.contentName = notificationMessageResponse.contentName;
    this.contentType = notificationMessageResponse.contentType;
    this.coverURL = notificationMessageResponse.coverURL;
    this.created = notificationMessageResponse.created;
    this.event = notificationMessageResponse.event;
    this.hasRead = notificationMessageResponse.hasRead;
    this.notificationMessage = notificationMessageResponse.notificationMessage;
    this.notificationMessageId = notificationMessageResponse.notificationMessageId;
    this.parentId = notificationMessageResponse.parentId;
    this.parentType = notificationMessageResponse.parentType;
    this.sender = notificationMessageResponse.sender;
    this.thumbnailURL = notificationMessageResponse.thumbnailURL;
    this.deepLinkURI = notificationMessageResponse.deepLinkURI;
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them, superclass part first; reordering
   * or adding a field in one place but not the other shifts every later read onto the wrong value.
   */
  protected NotificationMessageResponse(Parcel in) {
    super(in);
    this.actionCategory = in.readString();
    this.conduit = in.readString();
    // readValue restores the Long or null that writeValue stored, so a missing id comes back as
    // null rather than 0.
    this.contentId = (Long) in.readValue(Long.class.getClassLoader());
    this.contentName = in.readString();
    this.contentType = in.readString();
    this.coverURL = in.readString();
    this.created = (Long) in.readValue(Long.class.getClassLoader());
    this.event = in.readString();
    this.hasRead = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.notificationMessage = in.readString();
    this.notificationMessageId = (Long) in.readValue(Long.class.getClassLoader());
    this.parentId = (Long) in.readValue(Long.class.getClassLoader());
    this.parentType = in.readString();
    // Rebuilds the sender with AccountShortResponse's class loader, or yields null when a null
    // sender was written.
    this.sender = in.readParcelable(AccountShortResponse.class.getClassLoader());
    this.thumbnailURL = in.readString();
    this.deepLinkURI = in.readString();
  }

  @Override
  public int describeContents() {
    // Zero because nothing written here holds a file descriptor.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Superclass data goes first so that super(in) in the Parcel constructor reads it back before
    // this class's fields.
    super.writeToParcel(dest, flags);
    dest.writeString(this.actionCategory);
    dest.writeString(this.conduit);
    dest.writeValue(this.contentId);
    dest.writeString(this.contentName);
    dest.writeString(this.contentType);
    dest.writeString(this.coverURL);
    dest.writeValue(this.created);
    dest.writeString(this.event);
    dest.writeValue(this.hasRead);
    dest.writeString(this.notificationMessage);
    dest.writeValue(this.notificationMessageId);
    dest.writeValue(this.parentId);
    dest.writeString(this.parentType);
    // Passes flags on so the sender is written under the same rules as this object.
    dest.writeParcelable(this.sender, flags);
    dest.writeString(this.thumbnailURL);
    dest.writeString(this.deepLinkURI);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The getClass comparison means a subclass instance never equals a
    // NotificationMessageResponse, which keeps equals symmetric across the hierarchy.
    if (o == null || getClass() != o.getClass()) return false;
    // Superclass fields are compared first, and a mismatch there ends the check.
    if (!super.equals(o)) return false;

    NotificationMessageResponse that = (NotificationMessageResponse) o;

    // Each field is compared null-safely: both null counts as equal, while one null and one set
    // counts as different.
    if (actionCategory != null ? !actionCategory.equals(that.actionCategory) : that.actionCategory != null)
      return false;
    if (conduit != null ? !conduit.equals(that.conduit) : that.conduit != null) return false;
    if (contentId != null ? !contentId.equals(that.contentId) : that.contentId != null)
      return false;
    if (contentName != null ? !contentName.equals(that.contentName) : that.contentName != null)
      return false;
    if (contentType != null ? !contentType.equals(that.contentType) : that.contentType != null)
      return false;
    if (coverURL != null ? !coverURL.equals(that.coverURL) : that.coverURL != null) return false;
    if (created != null ? !created.equals(that.created) : that.created != null) return false;
    if (event != null ? !event.equals(that.event) : that.event != null) return false;
    if (hasRead != null ? !hasRead.equals(that.hasRead) : that.hasRead != null) return false;
    if (notificationMessage != null ? !notificationMessage.equals(that.notificationMessage) : that.notificationMessage != null)
      return false;
    if (notificationMessageId != null ? !notificationMessageId.equals(that.notificationMessageId) : that.notificationMessageId != null)
      return false;
    if (parentId != null ? !parentId.equals(that.parentId) : that.parentId != null) return false;
    if (parentType != null ? !parentType.equals(that.parentType) : that.parentType != null)
      return false;
    if (sender != null ? !sender.equals(that.sender) : that.sender != null) return false;
    if (thumbnailURL != null ? !thumbnailURL.equals(that.thumbnailURL) : that.thumbnailURL != null)
      return false;
    return deepLinkURI != null ? deepLinkURI.equals(that.deepLinkURI) : that.deepLinkURI == null;

  }

  @Override
  public int hashCode() {
    // Starts from the superclass hash and folds in every field that equals compares, in the same
    // order, multiplying by 31 at each step; a null field adds 0 and int overflow wraps. For
    // example, with super.hashCode() at 0 and only deepLinkURI set to "a" (hash 97), every earlier
    // step stays 0 and the result is 97.
    int result = super.hashCode();
    result = 31 * result + (actionCategory != null ? actionCategory.hashCode() : 0);
    result = 31 * result + (conduit != null ? conduit.hashCode() : 0);
    result = 31 * result + (contentId != null ? contentId.hashCode() : 0);
    result = 31 * result + (contentName != null ? contentName.hashCode() : 0);
    result = 31 * result + (contentType != null ? contentType.hashCode() : 0);
    result = 31 * result + (coverURL != null ? coverURL.hashCode() : 0);
    result = 31 * result + (created != null ? created.hashCode() : 0);
    result = 31 * result + (event != null ? event.hashCode() : 0);
    result = 31 * result + (hasRead != null ? hasRead.hashCode() : 0);
    result = 31 * result + (notificationMessage != null ? notificationMessage.hashCode() : 0);
    result = 31 * result + (notificationMessageId != null ? notificationMessageId.hashCode() : 0);
    result = 31 * result + (parentId != null ? parentId.hashCode() : 0);
    result = 31 * result + (parentType != null ? parentType.hashCode() : 0);
    result = 31 * result + (sender != null ? sender.hashCode() : 0);
    result = 31 * result + (thumbnailURL != null ? thumbnailURL.hashCode() : 0);
    result = 31 * result + (deepLinkURI != null ? deepLinkURI.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Joins, for each field, a piece returned by PortableDataWriter.J with the field's value, adds
    // a quote after each string field, and ends with the superclass text; a null field prints as
    // null.
    return PortableDataWriter.J("") +
        actionCategory + '\'' +
        PortableDataWriter.J("") + conduit + '\'' +
        PortableDataWriter.J("") + contentId +
        PortableDataWriter.J("") + contentName + '\'' +
        PortableDataWriter.J("") + contentType + '\'' +
        PortableDataWriter.J("") + coverURL + '\'' +
        PortableDataWriter.J("") + created +
        PortableDataWriter.J("") + event + '\'' +
        PortableDataWriter.J("") + hasRead +
        PortableDataWriter.J("") + notificationMessage + '\'' +
        PortableDataWriter.J("") + notificationMessageId +
        PortableDataWriter.J("") + parentId +
        PortableDataWriter.J("") + parentType + '\'' +
        PortableDataWriter.J("") + sender +
        PortableDataWriter.J("") + thumbnailURL + '\'' +
        PortableDataWriter.J("") + deepLinkURI + '\'' +
        PortableDataWriter.J("") + super.toString();
  }

  public String getActionCategory() {
    // Goes through the inherited helper instead of returning the field, so callers see whatever
    // that helper makes of a null or raw value, while equals and hashCode still use the raw field.
    return internalGetString(actionCategory);
  }

  public void setActionCategory(String actionCategory) {
    this.actionCategory = actionCategory;
  }

  public String getConduit() {
    return internalGetString(conduit);
  }

  public void setConduit(String conduit) {
    this.conduit = conduit;
  }

  public Long getContentId() {
    // Ids go through internalGetId, a different helper from the one the string fields use.
    return internalGetId(contentId);
  }

  public void setContentId(Long contentId) {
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

  public String getCoverURL() {
    return internalGetString(coverURL);
  }

  public void setCoverURL(String coverURL) {
    this.coverURL = coverURL;
  }

  public Long getCreated() {
    // created is read through the timestamp helper, not the id helper, even though both are Long.
    return internalGetTimestamp(created);
  }

  public void setCreated(Long created) {
    this.created = created;
  }

  public String getDeepLinkURI() {
    return internalGetString(deepLinkURI);
  }

  public void setDeepLinkURI(String deepLinkURI) {
    this.deepLinkURI = deepLinkURI;
  }

  public String getEvent() {
    return internalGetString(event);
  }

  public void setEvent(String event) {
    this.event = event;
  }

  public String getNotificationMessage() {
    return internalGetString(notificationMessage);
  }

  public void setNotificationMessage(String notificationMessage) {
    this.notificationMessage = notificationMessage;
  }

  public Long getNotificationMessageId() {
    return internalGetId(notificationMessageId);
  }

  public void setNotificationMessageId(Long notificationMessageId) {
    this.notificationMessageId = notificationMessageId;
  }

  public Long getParentId() {
    return internalGetId(parentId);
  }

  public void setParentId(Long parentId) {
    this.parentId = parentId;
  }

  public String getParentType() {
    return internalGetString(parentType);
  }

  public void setParentType(String parentType) {
    this.parentType = parentType;
  }

  public AccountShortResponse getSender() {
    // The class argument lets the inherited helper handle the sender by its type.
    return internalGetCustomObj(sender, AccountShortResponse.class);
  }

  public void setSender(AccountShortResponse sender) {
    this.sender = sender;
  }

  public String getThumbnailURL() {
    return internalGetString(thumbnailURL);
  }

  public void setThumbnailURL(String thumbnailURL) {
    this.thumbnailURL = thumbnailURL;
  }

  public Boolean hasRead() {
    // Reads through internalGetBoolean, so the null case of the boxed field is left to that
    // helper.
    return internalGetBoolean(hasRead);
  }

  public void setHasRead(Boolean hasRead) {
    this.hasRead = hasRead;
  }

  /**
   * Android looks up this public static field by the name CREATOR to rebuild parcelled instances;
   * it delegates to the protected Parcel constructor.
   */
  public static final Creator<NotificationMessageResponse> CREATOR = new Creator<NotificationMessageResponse>() {
    @Override
    public NotificationMessageResponse createFromParcel(Parcel in) {
      return new NotificationMessageResponse(in);
    }

    @Override
    public NotificationMessageResponse[] newArray(int size) {
      // Parcel uses this when it reads arrays; the slots start as null.
      return new NotificationMessageResponse[size];
    }
  };
}
