/*
 * Holds one page of offers with paging values and a total count. It supports Parcel transfer,
 * value equality, hashing, printing, and lookup of a single offer by its id. writeToParcel and the
 * Parcel constructor move the fields in a fixed order after the base state and must be changed
 * together. Getters pass fields through inherited internalGet helpers, while getOfferById reads
 * the items field directly.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.sdk.data.AltazoTypeToken;
import com.altazo.sdk.helpers.AltazoTaskObjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OfferListResponse extends AltazoResponse implements Serializable, Parcelable {
  private static final long serialVersionUID = 6751370490290405727L;

  public static final Creator<OfferListResponse> CREATOR = new Creator<OfferListResponse>() {
    @Override public OfferListResponse createFromParcel(Parcel p) {
      return new OfferListResponse(p);
    }

    @Override public OfferListResponse[] newArray(int size) {
      return new OfferListResponse[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Field order is hasMoreResults, count, limit, start, items, countTotal. writeTypedList writes
   * -1 for a null list, and createTypedArrayList then returns null on the read side.
   */
  @Override public void writeToParcel(Parcel p, int flags) {
    super.writeToParcel(p, flags);
    p.writeValue(hasMoreResults);
    p.writeValue(count);
    p.writeValue(limit);
    p.writeValue(start);
    p.writeTypedList(items);
    p.writeValue(countTotal);
  }

  /**
   * Mirrors the order in writeToParcel, and each element is rebuilt by OfferResponse.CREATOR.
   * Reading a field out of turn would hand the wrong value to a cast, for example a Boolean into
   * the Integer count.
   */
  protected OfferListResponse(Parcel p) {
    super(p);
    hasMoreResults = (Boolean) p.readValue(Boolean.class.getClassLoader());
    count = (Integer) p.readValue(Integer.class.getClassLoader());
    limit = (Integer) p.readValue(Integer.class.getClassLoader());
    start = (Integer) p.readValue(Integer.class.getClassLoader());
    items = p.createTypedArrayList(OfferResponse.CREATOR);
    countTotal = (Long) p.readValue(Long.class.getClassLoader());
  }

  public OfferListResponse() {
  }

  /**
   * Shallow copy: the new object shares the items list of copy, so changes to one list show in
   * both objects.
   */
  public OfferListResponse(OfferListResponse copy) {
    super(copy);
    hasMoreResults = copy.hasMoreResults;
    count = copy.count;
    limit = copy.limit;
    start = copy.start;
    items = copy.items;
    countTotal = copy.countTotal;
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // The instanceof check admits subclasses, so the outcome rests on super.equals and the six
    // field comparisons below.
    if (!(o instanceof OfferListResponse)) {
      return false;
    }

    if (!super.equals(o)) {
      return false;
    }

    OfferListResponse that = (OfferListResponse) o;

    if (!java.util.Objects.equals(count, that.count)) {
      return false;
    }

    if (!java.util.Objects.equals(countTotal, that.countTotal)) {
      return false;
    }

    if (!java.util.Objects.equals(hasMoreResults, that.hasMoreResults)) {
      return false;
    }

    // items is compared with List.equals, so the same offers in a different order make the two
    // objects unequal.
    if (!java.util.Objects.equals(items, that.items)) {
      return false;
    }

    if (!java.util.Objects.equals(limit, that.limit)) {
      return false;
    }

    if (!java.util.Objects.equals(start, that.start)) {
      return false;
    }

    return true;
  }

  @Override public String toString() {
    return new StringBuilder().insert(0, AltazoTaskObjects.J("")).append(hasMoreResults)
        .append(AltazoTypeToken.J(""))
        .append(count)
        .append(AltazoTaskObjects.J(""))
        .append(limit)
        .append(AltazoTypeToken.J(""))
        .append(start)
        .append(AltazoTaskObjects.J(""))
        .append(items)
        .append(AltazoTypeToken.J(""))
        .append(countTotal)
        .append(AltazoTaskObjects.J(""))
        .append(super.toString())
        .toString();
  }

  /**
   * Covers the same six fields as equals, so equal objects hash alike. A null field adds 0 before
   * the next multiply by 31.
   */
  @Override public int hashCode() {
    int result = super.hashCode();

    result = 31 * result + (count != null ? count.hashCode() : 0);

    result = 31 * result + (countTotal != null ? countTotal.hashCode() : 0);

    result = 31 * result + (hasMoreResults != null ? hasMoreResults.hashCode() : 0);

    result = 31 * result + (items != null ? items.hashCode() : 0);

    result = 31 * result + (limit != null ? limit.hashCode() : 0);

    result = 31 * result + (start != null ? start.hashCode() : 0);

    return result;
  }

  protected Boolean hasMoreResults;

  protected Integer count;

  protected Integer limit;

  protected Integer start;

  @Since(1.2)
  protected Long countTotal;

  protected List<OfferResponse> items = new ArrayList<>();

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

  public List<OfferResponse> getItems() {
    return internalGetList(items);
  }

  public void setItems(List<OfferResponse> items) {
    this.items = items;
  }

  public Integer getLimit() {
    return internalGetCount(limit);
  }

  public void setLimit(Integer limit) {
    this.limit = limit;
  }

  /**
   * Scans the list in order and returns the first item whose getOfferId() equals offerId, so with
   * ids [5, 7, 7] and offerId 7 the second element is returned. Returns null when items is null,
   * empty or has no match.
   */
  public OfferResponse getOfferById(long offerId) {
    if (items != null) {
      for (OfferResponse o : items) {
        if (o.getOfferId() == offerId) {
          return o;
        }
      }
    }
    return null;
  }

  public Integer getStart() {
    return internalGetCount(start);
  }

  public void setStart(Integer start) {
    this.start = start;
  }

  public Boolean hasMoreResults() {
    return internalGetBoolean(hasMoreResults);
  }

  public void setHasMoreResults(Boolean hasMoreResults) {
    this.hasMoreResults = hasMoreResults;
  }
}
