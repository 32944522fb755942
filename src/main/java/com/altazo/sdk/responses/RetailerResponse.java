/*
 * Holds the full retailer record. It adds a billing entity, categories, counts, filters, a manager
 * and a responsible profile to the short retailer fields inherited from RetailerShortResponse.
 * Getters pass each field through an inherited helper instead of returning it directly, and
 * setters store the given value unchanged. For Parcel transport the parent writes its fields
 * first, then this class appends its own six in a fixed order that the Parcel constructor reads
 * back. equals, hashCode and toString each build on the parent's result.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.loader.ResponseWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RetailerResponse extends RetailerShortResponse implements Serializable, Parcelable {
    private static final long serialVersionUID = -6778096247366024956L;

    /**
     * Android calls this to rebuild an instance from a parcel. It delegates to the protected
     * Parcel constructor, which reads the parent's fields before this class's own, matching the
     * order writeToParcel uses.
     */
    public static final Creator<RetailerResponse> CREATOR = new Creator<RetailerResponse>() {

        @Override
        public RetailerResponse createFromParcel(Parcel in) {
            return new RetailerResponse(in);
        }

        @Override
        public RetailerResponse[] newArray(int size) {
            return new RetailerResponse[size];
        }
    };

    protected BillableEntityResponse billableEntity;

    /**
     * Starts as an empty list, so a new object has non-null categories until a setter or parcel
     * read replaces it. A null list written to a parcel reads back as null, not as an empty list.
     */
    protected List<CategoryResponse> categories = new ArrayList<CategoryResponse>();

    protected RetailerCountResponse counts;

    protected List<FilterResponse> filters = new ArrayList<FilterResponse>();

    protected ProfileShortResponse manager;

    protected ProfileShortResponse responsible;

    public BillableEntityResponse getBillableEntity() {
        // Object getters pass the field and its class to the inherited internalGetCustomObj, and
        // list getters use internalGetList. Callers therefore get whatever those helpers produce,
        // which need not be the raw field.
        return internalGetCustomObj(this.billableEntity, BillableEntityResponse.class);
    }

    public List<CategoryResponse> getCategories() {
        return internalGetList(this.categories);
    }

    public RetailerCountResponse getCounts() {
        return internalGetCustomObj(this.counts, RetailerCountResponse.class);
    }

    public List<FilterResponse> getFilters() {
        return internalGetList(this.filters);
    }

    public ProfileShortResponse getManager() {
        return internalGetCustomObj(this.manager, ProfileShortResponse.class);
    }

    public ProfileShortResponse getResponsible() {
        return internalGetCustomObj(this.responsible, ProfileShortResponse.class);
    }

    public RetailerResponse() {
        super();
    }

    /**
     * Shallow copy: the lists and nested objects are the same instances held by source, so adding
     * to a list through one object shows up in the other.
     */
    public RetailerResponse(RetailerResponse source) {
        super(source);

        this.billableEntity = source.billableEntity;
        this.categories = source.categories;
        this.filters = source.filters;
        this.manager = source.manager;
        this.responsible = source.responsible;
        this.counts = source.counts;

    }

    /**
     * Must mirror writeToParcel exactly: super first, then billableEntity, categories, filters,
     * manager, responsible, counts. counts comes last here even though it is declared third.
     * Reordering either side shifts every later read onto the wrong data.
     */
    protected RetailerResponse(Parcel in) {
        super(in);
        this.billableEntity = in.readParcelable(BillableEntityResponse.class.getClassLoader());
        this.categories = in.createTypedArrayList(CategoryResponse.CREATOR);
        this.filters = in.createTypedArrayList(FilterResponse.CREATOR);
        this.manager = in.readParcelable(ProfileShortResponse.class.getClassLoader());
        this.responsible = in.readParcelable(ProfileShortResponse.class.getClassLoader());
        this.counts = in.readParcelable(RetailerCountResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Nested objects are written with flags 0 rather than the flags passed into this method.
        dest.writeParcelable(this.billableEntity, 0);
        dest.writeTypedList(this.categories);
        dest.writeTypedList(this.filters);
        dest.writeParcelable(this.manager, 0);
        dest.writeParcelable(this.responsible, 0);
        dest.writeParcelable(this.counts, 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof RetailerResponse))
            return false;
        // The parent comparison runs first, so two retailers that differ only in an inherited
        // field such as name are unequal before any field here is checked.
        if (!super.equals(o))
            return false;

        RetailerResponse that = (RetailerResponse) o;

        // Each check treats two nulls as equal and a null against a non-null as different. Lists
        // compare element by element through List.equals.
        if (this.billableEntity != null ? !this.billableEntity.equals(that.billableEntity)
                : that.billableEntity != null) {
            return false;
        }
        if (this.categories != null ? !this.categories.equals(that.categories) : that.categories != null) {
            return false;
        }
        if (this.counts != null ? !this.counts.equals(that.counts) : that.counts != null) {
            return false;
        }
        if (this.filters != null ? !this.filters.equals(that.filters) : that.filters != null) {
            return false;
        }
        if (this.manager != null ? !this.manager.equals(that.manager) : that.manager != null) {
            return false;
        }
        if (this.responsible != null ? !this.responsible.equals(that.responsible) : that.responsible != null) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        // Appends, for each field, the string returned by a J call followed by the field's value,
        // and ends with the parent's own toString.
        StringBuilder sb = new StringBuilder();
        sb.append(StringHelper.J("")).append(billableEntity);
        sb.append(ResponseWrapper.J("")).append(categories);
        sb.append(StringHelper.J("")).append(filters);
        sb.append(ResponseWrapper.J("")).append(manager);
        sb.append(StringHelper.J("")).append(responsible);
        sb.append(ResponseWrapper.J("")).append(counts);
        sb.append(StringHelper.J("")).append(super.toString());
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Starts from the parent hash and folds in each field with the multiplier 31, counting
        // null as 0. Example: parent hash 1, null billableEntity and an empty categories list give
        // 1 → 31 → 962, because an empty List hashes to 1. The fields are the same six that equals
        // compares, so equal objects get equal hashes.
        int result = super.hashCode();
        result = 31 * result + (billableEntity != null ? billableEntity.hashCode() : 0);
        result = 31 * result + (categories != null ? categories.hashCode() : 0);
        result = 31 * result + (counts != null ? counts.hashCode() : 0);
        result = 31 * result + (filters != null ? filters.hashCode() : 0);
        result = 31 * result + (manager != null ? manager.hashCode() : 0);
        result = 31 * result + (responsible != null ? responsible.hashCode() : 0);
        return result;
    }

    public void setBillableEntity(BillableEntityResponse billableEntity) {
        this.billableEntity = billableEntity;
    }

    /**
     * Stores the reference as passed, null included. A null list is then written to a parcel as
     * null and matches only another null in equals.
     */
    public void setCategories(List<CategoryResponse> categories) {
        this.categories = categories;
    }

    public void setCounts(RetailerCountResponse counts) {
        this.counts = counts;
    }

    public void setFilters(List<FilterResponse> filters) {
        this.filters = filters;
    }

    public void setManager(ProfileShortResponse manager) {
        this.manager = manager;
    }

    public void setResponsible(ProfileShortResponse responsible) {
        this.responsible = responsible;
    }

}
