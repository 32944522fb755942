/*
 * Generic base for paged lists of object-store records, where T is the element type. On top of the
 * base response it carries count, limit, start, hasMoreResults and the item list. It supports
 * Parcel transfer, value equality and hashing. Its static cache helpers forward to inherited
 * overloads, passing this class as the type argument. The Parcel write and read sides move the
 * fields in one fixed order and must be kept in step.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.BuildConfig;
import com.altazo.sdk.api.AltazoApiCall;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class ObjectStoreListResponseBase<T extends ObjectStoreResponseBase> extends AltazoResponse
    implements Serializable, Parcelable {
  private static final long serialVersionUID = -6425155165978369141L;

  /**
   * The creator is raw-typed, so rebuilt objects carry no element type, and the items come back as
   * whatever classes the Parcel held.
   */
  public static final Creator<ObjectStoreListResponseBase> CREATOR = new Creator<ObjectStoreListResponseBase>() {
    @Override public ObjectStoreListResponseBase createFromParcel(Parcel p) {
      return new ObjectStoreListResponseBase(p);
    }

    @Override public ObjectStoreListResponseBase[] newArray(int size) {
      return new ObjectStoreListResponseBase[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Field order after the base state is hasMoreResults, count, limit, start, items. writeList
   * writes each element through Parcel.writeValue, so every element must be a type a Parcel can
   * write.
   */
  @Override public void writeToParcel(Parcel p, int flags) {
    super.writeToParcel(p, flags);
    p.writeValue(count);
    p.writeValue(hasMoreResults);
    p.writeValue(limit);
    p.writeValue(start);
    p.writeList(items);
  }

  /**
   * Reads in the same order as writeToParcel. readArrayList resolves element classes with the
   * loader of ObjectStoreResponseBase and returns a raw ArrayList, which is assigned unchecked to
   * List<T>. A list that was null when written comes back as null.
   */
  protected ObjectStoreListResponseBase(Parcel p) {
    super(p);
    count = (Integer) p.readValue(Integer.class.getClassLoader());
    hasMoreResults = (Boolean) p.readValue(Boolean.class.getClassLoader());
    limit = (Integer) p.readValue(Integer.class.getClassLoader());
    start = (Integer) p.readValue(Integer.class.getClassLoader());
    items = p.readArrayList(ObjectStoreResponseBase.class.getClassLoader());
  }

  public ObjectStoreListResponseBase() {
  }

  /**
   * Shallow copy: the new object shares the items list of copy rather than a duplicate of it.
   */
  public ObjectStoreListResponseBase(ObjectStoreListResponseBase<T> copy) {
    super(copy);
    hasMoreResults = copy.hasMoreResults;
    count = copy.count;
    limit = copy.limit;
    start = copy.start;
    items = copy.items;
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // The instanceof check lets subclass instances through, so the result rests on super.equals
    // and the field comparisons below.
    if (!(o instanceof ObjectStoreListResponseBase)) {
      return false;
    }

    if (!super.equals(o)) {
      return false;
    }

    ObjectStoreListResponseBase that = (ObjectStoreListResponseBase) o;

    if (!java.util.Objects.equals(hasMoreResults, that.hasMoreResults)) {
      return false;
    }

    if (!java.util.Objects.equals(count, that.count)) {
      return false;
    }

    if (!java.util.Objects.equals(limit, that.limit)) {
      return false;
    }

    if (!java.util.Objects.equals(start, that.start)) {
      return false;
    }

    return java.util.Objects.equals(items, that.items);
  }

  @Override public String toString() {
    return new StringBuilder().insert(0, BuildConfig.J("")).append(hasMoreResults)
        .append(AltazoApiCall.J(""))
        .append(count)
        .append(BuildConfig.J(""))
        .append(limit)
        .append(AltazoApiCall.J(""))
        .append(start)
        .append(BuildConfig.J(""))
        .append(items)
        .append(AltazoApiCall.J(""))
        .append(super.toString())
        .toString();
  }

  @Override public int hashCode() {
    int result = super.hashCode();

    result = 31 * result + (hasMoreResults != null ? hasMoreResults.hashCode() : 0);

    result = 31 * result + (count != null ? count.hashCode() : 0);

    result = 31 * result + (limit != null ? limit.hashCode() : 0);

    result = 31 * result + (start != null ? start.hashCode() : 0);

    result = 31 * result + (items != null ? items.hashCode() : 0);

    return result;
  }

  protected Boolean hasMoreResults;

  protected Integer count;

  protected Integer limit;

  protected Integer start;

  /**
   * Has no initializer, so items is null on a freshly built object until setItems or a Parcel read
   * assigns it.
   */
  protected List<T> items;

  public Integer getCount() {
    return internalGetCount(count);
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  public List<T> getItems() {
    return internalGetList(items);
  }

  public void setItems(List<T> items) {
    this.items = items;
  }

  public Integer getLimit() {
    return internalGetCount(limit);
  }

  public void setLimit(Integer limit) {
    this.limit = limit;
  }

  public Integer getStart() {
    return internalGetCount(start);
  }

  public void setStart(Integer start) {
    this.start = start;
  }

  public Boolean isHasMoreResults() {
    return internalGetBoolean(hasMoreResults);
  }

  public void setHasMoreResults(Boolean hasMoreResults) {
    this.hasMoreResults = hasMoreResults;
  }

  /**
   * Forwards to the inherited overload that takes a class literal, passing
   * ObjectStoreListResponseBase.class. The result comes back as the wildcard type
   * ObjectStoreListResponseBase<?>.
   */
  public static ObjectStoreListResponseBase<?> getObject(File cacheDirectory, String fileName) {
    return getObject(cacheDirectory, fileName, ObjectStoreListResponseBase.class);
  }

  public static boolean deleteObject(File cacheDirectory, String fileName) {
    return deleteObject(cacheDirectory, fileName, ObjectStoreListResponseBase.class);
  }

  public static boolean saveObject(ObjectStoreListResponseBase<?> object, File cacheDirectory,
      String fileName) {
    return saveObject(object, cacheDirectory, fileName, ObjectStoreListResponseBase.class);
  }
}
