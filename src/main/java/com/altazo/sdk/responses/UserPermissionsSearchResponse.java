/*
 * Holds one page of permission search results: a count, a more-results flag and a list of
 * UserPermissionsResponse items, on top of the AltazoResponse base state. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, base state first. Each getter
 * passes its raw field through a base-class internalGet helper rather than returning it directly.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

public class UserPermissionsSearchResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 2293938341680744046L;

    public static final Parcelable.Creator<UserPermissionsSearchResponse> CREATOR = new Parcelable.Creator<UserPermissionsSearchResponse>() {
        public UserPermissionsSearchResponse createFromParcel(Parcel source) { return new UserPermissionsSearchResponse(source); }
        public UserPermissionsSearchResponse[] newArray(int size) { return new UserPermissionsSearchResponse[size]; }
    };

    /**
     * The boxed types let an absent value stay null rather than 0 or false, and
     * writeValue/readValue carry that null across a parcel.
     */
    protected Integer count;
    protected Boolean hasMoreResults;
    protected List<UserPermissionsResponse> items;

    public UserPermissionsSearchResponse() {
    }

    public UserPermissionsSearchResponse(UserPermissionsSearchResponse copy) {
        super(copy);
        this.count = copy.count;
        this.hasMoreResults = copy.hasMoreResults;
        // This is a shallow copy: both objects share one list, so editing its contents through
        // either one shows in the other.
        this.items = copy.items;
    }

    protected UserPermissionsSearchResponse(Parcel in) {
        super(in);
        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // This read must follow the two readValue calls to mirror writeToParcel. A list written as
        // null by writeTypedList comes back as null here.
        this.items = in.createTypedArrayList(UserPermissionsResponse.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.count);
        dest.writeValue(this.hasMoreResults);
        dest.writeTypedList(this.items);
    }

    public Integer getCount() {
        return internalGetCount(count);
    }

    public Boolean hasMoreResults() {
        return internalGetBoolean(hasMoreResults);
    }

    public List<UserPermissionsResponse> getItems() {
        return internalGetList(items);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserPermissionsSearchResponse)) return false;
        if (!super.equals(o)) return false;
        UserPermissionsSearchResponse that = (UserPermissionsSearchResponse) o;
        // Objects.equals treats two null fields as equal, so two empty responses with equal base
        // state match.
        return java.util.Objects.equals(count, that.count)
                && java.util.Objects.equals(hasMoreResults, that.hasMoreResults)
                && java.util.Objects.equals(items, that.items);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each step uses the usual 31-multiplier mix. For example, a base hash of 7 and a count of
        // 3 give 31*7+3 = 220, and a true flag then gives 31*220+1231 = 8051.
        result = 31 * result + (count != null ? count.hashCode() : 0);
        result = 31 * result + (hasMoreResults != null ? hasMoreResults.hashCode() : 0);
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }
}
