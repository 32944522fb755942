/*
 * Holds one page of notification results (a count, the items and whether more results exist) and
 * moves it between Android components as a Parcel or through Java serialization. writeToParcel and
 * the protected Parcel constructor must keep the same field order, and each item is parcelled
 * through NotificationMessageResponse.CREATOR. The getters pass fields through inherited
 * internalGet helpers, while equals and hashCode use the raw fields.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.data.AltazoKeys;
import com.altazo.sdk.data.AltazoTypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationMessageRouteListResponse extends AltazoResponse implements Serializable, Parcelable {

  private static final long serialVersionUID = 618322643265371067L;

  protected Integer count;
  /**
   * Starts as an empty list for the no-argument constructor, but setItems, the copy constructor
   * and the Parcel constructor can replace it, including with null.
   */
  protected List<NotificationMessageResponse> items = new ArrayList<>();
  protected Boolean hasMoreResults;

  public NotificationMessageRouteListResponse() {
    super();
  }

  protected NotificationMessageRouteListResponse(Parcel in) {
    super(in);
    // The order here is hasMoreResults, count, items rather than declaration order, and it must
    // match writeToParcel.
    this.hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.count = (Integer) in.readValue(Integer.class.getClassLoader());
    // createTypedArrayList returns null when a null list was written, so items can be null after a
    // round trip.
    this.items = in.createTypedArrayList(NotificationMessageResponse.CREATOR);
  }

  public NotificationMessageRouteListResponse(NotificationMessageRouteListResponse notificationMessageRouteListResponse) {
    super(notificationMessageRouteListResponse);
    this.hasMoreResults = notificationMessageRouteListResponse.hasMoreResults;
    this.count = notificationMessageRouteListResponse.count;
    // The list is shared, not copied: adding or removing items through one response changes the
    // other.
    this.items = notificationMessageRouteListResponse.items;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeValue(this.hasMoreResults);
    dest.writeValue(this.count);
    // Writes each item through its own writeToParcel.
    dest.writeTypedList(this.items);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // instanceof lets a subclass instance pass this check, whereas
    // NotificationMessageResponse.equals requires the exact class.
    if (!(o instanceof NotificationMessageRouteListResponse)) return false;
    if (!super.equals(o)) return false;

    NotificationMessageRouteListResponse that = (NotificationMessageRouteListResponse) o;

    if (count != null ? !count.equals(that.count) : that.count != null) return false;
    if (hasMoreResults != null ? !hasMoreResults.equals(that.hasMoreResults) : that.hasMoreResults != null)
      return false;
    return !(items != null ? !items.equals(that.items) : that.items != null);

  }

  @Override
  public int hashCode() {
    // Example: with super.hashCode() at 0, count 5, hasMoreResults null and an empty items list
    // (hash 1), the steps give 5, then 155, then 4806.
    int result = super.hashCode();
    result = 31 * result + (count != null ? count.hashCode() : 0);
    result = 31 * result + (hasMoreResults != null ? hasMoreResults.hashCode() : 0);
    result = 31 * result + (items != null ? items.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Alternates pieces from AltazoTypeToken.J and AltazoKeys.J with the field values and ends
    // with the superclass text.
    return AltazoTypeToken.J("") +
        hasMoreResults +
        AltazoKeys.J("") + count +
        AltazoTypeToken.J("") + items +
        AltazoKeys.J("") + super.toString();
  }

  public Integer getCount() {
    return internalGetCount(count);
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  public List<NotificationMessageResponse> getItems() {
    // Goes through internalGetList rather than returning the field, so how a null list reaches
    // callers is up to that helper.
    return internalGetList(items);
  }

  public void setItems(List<NotificationMessageResponse> items) {
    this.items = items;
  }

  public Boolean hasMoreResults() {
    return internalGetBoolean(hasMoreResults);
  }

  public void setHasMoreResults(Boolean hasMoreResults) {
    this.hasMoreResults = hasMoreResults;
  }

  public static final Creator<NotificationMessageRouteListResponse> CREATOR = new Creator<NotificationMessageRouteListResponse>() {
    @Override
    public NotificationMessageRouteListResponse createFromParcel(Parcel in) {
      return new NotificationMessageRouteListResponse(in);
    }

    @Override
    public NotificationMessageRouteListResponse[] newArray(int size) {
      return new NotificationMessageRouteListResponse[size];
    }
  };
}
