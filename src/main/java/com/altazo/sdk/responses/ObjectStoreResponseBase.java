/*
 * Base record for object-store entries, holding an object id and created and updated strings on
 * top of the base response. It can be written to and rebuilt from a Parcel, compared by value,
 * hashed and printed. Its static cache helpers forward to inherited overloads, passing this class
 * as the type. The Parcel writer and reader must keep the same field order.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.PFMessageInputStream;
import com.altazo.sdk.api.FieldDetails;

import java.io.File;

public class ObjectStoreResponseBase extends AltazoResponse implements Parcelable {
  private static final long serialVersionUID = -1384732301170194324L;

  public static final Creator<ObjectStoreResponseBase> CREATOR = new Creator<ObjectStoreResponseBase>() {
    @Override public ObjectStoreResponseBase createFromParcel(Parcel p) {
      return new ObjectStoreResponseBase(p);
    }

    @Override public ObjectStoreResponseBase[] newArray(int size) {
      return new ObjectStoreResponseBase[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Field order is created, objectId, updated. writeString accepts null, and readString returns it
   * as null.
   */
  @Override public void writeToParcel(Parcel p, int flags) {
    super.writeToParcel(p, flags);
    p.writeString(created);
    p.writeString(objectId);
    p.writeString(updated);
  }

  /**
   * Reads in the write order. All three fields are strings, so swapping two of these lines would
   * make no cast fail but would silently exchange values such as created and updated.
   */
  protected ObjectStoreResponseBase(Parcel p) {
    super(p);
    created = p.readString();
    objectId = p.readString();
    updated = p.readString();
  }

  public ObjectStoreResponseBase() {
  }

  public ObjectStoreResponseBase(ObjectStoreResponseBase copy) {
    super(copy);
    created = copy.created;
    objectId = copy.objectId;
    updated = copy.updated;
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // The instanceof check admits subclasses, so a subclass instance can equal this one when
    // super.equals passes and the three strings match.
    if (!(o instanceof ObjectStoreResponseBase)) {
      return false;
    }

    if (!super.equals(o)) {
      return false;
    }

    ObjectStoreResponseBase that = (ObjectStoreResponseBase) o;

    if (!java.util.Objects.equals(objectId, that.objectId)) {
      return false;
    }

    if (!java.util.Objects.equals(created, that.created)) {
      return false;
    }

    return java.util.Objects.equals(updated, that.updated);
  }

  /**
   * Each string field is followed by an appended single-quote character, and super.toString()
   * comes last.
   */
  @Override public String toString() {
    return new StringBuilder().insert(0, PFMessageInputStream.J("")).append(objectId)
        .append('\'')
        .append(FieldDetails.J(""))
        .append(created)
        .append('\'')
        .append(PFMessageInputStream.J(""))
        .append(updated)
        .append('\'')
        .append(FieldDetails.J(""))
        .append(super.toString())
        .toString();
  }

  /**
   * Hashes objectId, created and updated, the same fields equals compares. For example, a base
   * hash of 0, an objectId of "a" (hash 97) and the rest null give 97 × 31 × 31 = 93217.
   */
  @Override public int hashCode() {
    int result = super.hashCode();

    result = 31 * result + (objectId != null ? objectId.hashCode() : 0);

    result = 31 * result + (created != null ? created.hashCode() : 0);

    result = 31 * result + (updated != null ? updated.hashCode() : 0);

    return result;
  }

  protected String objectId;

  protected String updated;

  protected String created;

  public String getCreated() {
    return internalGetString(created);
  }

  public void setCreated(String created) {
    this.created = created;
  }

  public String getObjectId() {
    return internalGetString(objectId);
  }

  public void setObjectId(String objectId) {
    this.objectId = objectId;
  }

  public String getUpdated() {
    return internalGetString(updated);
  }

  public void setUpdated(String updated) {
    this.updated = updated;
  }

  /**
   * Forwards to the inherited overload with ObjectStoreResponseBase.class as the type; the two
   * helpers below do the same.
   */
  public static ObjectStoreResponseBase getObject(File cacheDirectory, String fileName) {
    return getObject(cacheDirectory, fileName, ObjectStoreResponseBase.class);
  }

  public static boolean deleteObject(File cacheDirectory, String fileName) {
    return deleteObject(cacheDirectory, fileName, ObjectStoreResponseBase.class);
  }

  public static boolean saveObject(ObjectStoreResponseBase object, File cacheDirectory,
      String fileName) {
    return saveObject(object, cacheDirectory, fileName, ObjectStoreResponseBase.class);
  }
}
