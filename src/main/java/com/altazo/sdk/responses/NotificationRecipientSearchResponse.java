/*
 * Holds one page of notification-recipient search results together with its paging values. The
 * object can cross Android process boundaries through a Parcel, and can be compared, hashed and
 * printed. writeToParcel and the Parcel constructor move the base state first and then each field
 * in one fixed order, so the two must always be changed together. Getters pass each field through
 * an inherited internalGet helper, while setters store the value unchanged.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.support.unsigned.Unsigned;

import java.util.ArrayList;
import java.util.List;

public class NotificationRecipientSearchResponse extends AltazoResponse {
  private static final long serialVersionUID = -1006623106118908557L;

  /**
   * Android rebuilds instances from a Parcel through this field, which a Parcelable class must
   * expose as a public static field named CREATOR.
   */
  public static final Parcelable.Creator<NotificationRecipientSearchResponse> CREATOR = new Parcelable.Creator<NotificationRecipientSearchResponse>() {
    @Override public NotificationRecipientSearchResponse createFromParcel(Parcel p) {
      return new NotificationRecipientSearchResponse(p);
    }

    @Override public NotificationRecipientSearchResponse[] newArray(int size) {
      return new NotificationRecipientSearchResponse[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Field order after the base state is count, items, countTotal, hasMoreResults, limit, start.
   * writeValue accepts null boxed values, so unset fields come back as null after the round trip.
   */
  @Override public void writeToParcel(Parcel p, int flags) {
    super.writeToParcel(p, flags);
    p.writeValue(count);
    p.writeTypedList(items);
    p.writeValue(countTotal);
    p.writeValue(hasMoreResults);
    p.writeValue(limit);
    p.writeValue(start);
  }

  /**
   * Reads in exactly the order writeToParcel used. If the order shifted, a Long or Boolean would
   * land in the Integer cast for count and throw ClassCastException. createTypedArrayList rebuilds
   * each element through NotificationRecipientResponse.CREATOR.
   */
  protected NotificationRecipientSearchResponse(Parcel p) {
    super(p);
    count = (Integer) p.readValue(Integer.class.getClassLoader());
    items = p.createTypedArrayList(NotificationRecipientResponse.CREATOR);
    countTotal = (Long) p.readValue(Long.class.getClassLoader());
    hasMoreResults = (Boolean) p.readValue(Boolean.class.getClassLoader());
    limit = (Long) p.readValue(Long.class.getClassLoader());
    start = (Long) p.readValue(Long.class.getClassLoader());
  }

  public NotificationRecipientSearchResponse() {
  }

  /**
   * Shallow copy: items refers to the same list object as in copy, so adding to one object's list
   * changes the other's as well.
   */
  public NotificationRecipientSearchResponse(NotificationRecipientSearchResponse copy) {
    super(copy);
    count = copy.count;
    items = copy.items;
    countTotal = copy.countTotal;
    hasMoreResults = copy.hasMoreResults;
    limit = copy.limit;
    start = copy.start;
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // Because this compares getClass(), an instance of a subclass never equals an instance of this
    // class, even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    if (!super.equals(o)) {
      return false;
    }

    NotificationRecipientSearchResponse that = (NotificationRecipientSearchResponse) o;

    if (!java.util.Objects.equals(count, that.count)) {
      return false;
    }

    if (!java.util.Objects.equals(items, that.items)) {
      return false;
    }

    if (!java.util.Objects.equals(countTotal, that.countTotal)) {
      return false;
    }

    if (!java.util.Objects.equals(hasMoreResults, that.hasMoreResults)) {
      return false;
    }

    if (!java.util.Objects.equals(limit, that.limit)) {
      return false;
    }

    return java.util.Objects.equals(start, that.start);
  }

  @Override public String toString() {
    return new StringBuilder().insert(0, Unsigned.J("")).append(count)
        .append(ParamBuilder.J(""))
        .append(items)
        .append(Unsigned.J(""))
        .append(countTotal)
        .append(ParamBuilder.J(""))
        .append(hasMoreResults)
        .append(Unsigned.J(""))
        .append(limit)
        .append(ParamBuilder.J(""))
        .append(start)
        .append(Unsigned.J(""))
        .append(super.toString())
        .toString();
  }

  /**
   * Folds each field into the base hash with the multiplier 31, and a null field counts as 0. With
   * a base hash of 0, count 1 and every other field null, the result is 1 × 31^5 = 28629151.
   */
  @Override public int hashCode() {
    int result = super.hashCode();

    result = 31 * result + (count != null ? count.hashCode() : 0);

    result = 31 * result + (items != null ? items.hashCode() : 0);

    result = 31 * result + (countTotal != null ? countTotal.hashCode() : 0);

    result = 31 * result + (hasMoreResults != null ? hasMoreResults.hashCode() : 0);

    result = 31 * result + (limit != null ? limit.hashCode() : 0);

    result = 31 * result + (start != null ? start.hashCode() : 0);

    return result;
  }

  protected Integer count;

  @Since(3.03)
  protected Long countTotal;

  /**
   * Starts as an empty list, so a fresh object has non-null items until setItems or a Parcel read
   * stores null here.
   */
  protected List<NotificationRecipientResponse> items = new ArrayList<>();

  @Since(3.03)
  protected Long limit;

  @Since(3.03)
  protected Long start;

  protected Boolean hasMoreResults;

  public Integer getCount() {
    return internalGetCount(count);
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  public Long getCountTotal() {
    return internalGetCount(countTotal);
  }

  public void setCountTotal(Long countTotal) {
    this.countTotal = countTotal;
  }

  public List<NotificationRecipientResponse> getItems() {
    return internalGetList(items);
  }

  public void setItems(List<NotificationRecipientResponse> items) {
    this.items = items;
  }

  public Long getLimit() {
    return internalGetCount(limit);
  }

  public void setLimit(Long limit) {
    this.limit = limit;
  }

  public Long getStart() {
    return internalGetCount(start);
  }

  public void setStart(Long start) {
    this.start = start;
  }

  public Boolean hasMoreResults() {
    return internalGetBoolean(hasMoreResults);
  }

  public void setHasMoreResults(Boolean hasMoreResults) {
    this.hasMoreResults = hasMoreResults;
  }
}
