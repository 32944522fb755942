/*
 * Holds one page of question search results: the QuestionResponse items plus paging counters and a
 * has-more flag. It follows the same pattern as QuestionResponse: a Parcel round-trip with a fixed
 * field order, a shallow copy constructor, getters routed through AltazoResponse helpers, and
 * equals and hashCode over the raw fields.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.PFEvent;
import com.altazo.playfield.networkcore.PFMessageInputStream;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class QuestionSearchResponse extends AltazoResponse implements Serializable, Parcelable {
    /**
     * Android finds this field by name when unparcelling; createFromParcel delegates to the Parcel
     * constructor below.
     */
    public static final Creator<QuestionSearchResponse> CREATOR = new Creator<QuestionSearchResponse>() {
        @Override
        public QuestionSearchResponse createFromParcel(Parcel in) {
            return new QuestionSearchResponse(in);
        }

        @Override
        public QuestionSearchResponse[] newArray(int size) {
            return new QuestionSearchResponse[size];
        }
    };
    private static final long serialVersionUID = -2901393166759311619L;
    protected Integer count;
    @Since(3.03)
    protected Long countTotal;
    protected Boolean hasMoreResults;
    protected List<QuestionResponse> items;
    @Since(3.03)
    protected Long limit;
    @Since(3.03)
    protected Long start;

    /**
     * Reads in writeToParcel's order after the base class data. The empty list assigned first is
     * replaced by createTypedArrayList, which rebuilds each item through QuestionResponse.CREATOR
     * and yields null if null was written, so items can be null after unparcelling.
     */
    protected QuestionSearchResponse(Parcel in) {
        super(in);
        this.items = new ArrayList();
        this.hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.items = in.createTypedArrayList(QuestionResponse.CREATOR);
        this.countTotal = (Long) in.readValue(Long.class.getClassLoader());
        this.limit = (Long) in.readValue(Long.class.getClassLoader());
        this.start = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Starts items as an empty list, so a freshly built response has no items rather than null.
     */
    public QuestionSearchResponse() {
        this.items = new ArrayList();
    }

    /**
     * Shallow copy: the items list itself is shared, so adding an item through either instance
     * shows in both.
     */
    public QuestionSearchResponse(QuestionSearchResponse questionSearchResponse) {
        super(questionSearchResponse);
        this.hasMoreResults = questionSearchResponse.hasMoreResults;
        this.count = questionSearchResponse.count;
        this.items = questionSearchResponse.items;
        this.countTotal = questionSearchResponse.countTotal;
        this.limit = questionSearchResponse.limit;
        this.start = questionSearchResponse.start;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Base data goes first, matching super(in) in the Parcel constructor; writeTypedList writes
     * each QuestionResponse in items through its own writeToParcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.hasMoreResults);
        dest.writeValue(this.count);
        dest.writeTypedList(this.items);
        dest.writeValue(this.countTotal);
        dest.writeValue(this.limit);
        dest.writeValue(this.start);
    }

    /**
     * Uses instanceof, so a subclass instance can equal this one when its fields match, unlike the
     * getClass check in QuestionResponse. items is compared element by element and in order,
     * through QuestionResponse.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QuestionSearchResponse)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        QuestionSearchResponse that = (QuestionSearchResponse) o;
        if (this.hasMoreResults != null ? !this.hasMoreResults.equals(that.hasMoreResults) : that.hasMoreResults != null) {
            return false;
        }
        if (this.count != null ? !this.count.equals(that.count) : that.count != null) {
            return false;
        }
        if (this.items != null ? !this.items.equals(that.items) : that.items != null) {
            return false;
        }
        if (this.countTotal != null ? !this.countTotal.equals(that.countTotal) : that.countTotal != null) {
            return false;
        }
        if (this.limit != null ? !this.limit.equals(that.limit) : that.limit != null) {
            return false;
        }
        return this.start != null ? this.start.equals(that.start) : that.start == null;
    }

    /**
     * Alternates fragments from PFMessageInputStream.J and PFEvent.J with the raw field values and
     * ends with the base toString; items prints each QuestionResponse through its own toString.
     */
    public String toString() {
        return new java.lang.StringBuilder().insert(0, PFMessageInputStream.J("")).append(this.hasMoreResults).append(PFEvent.J("")).append(this.count).append(PFMessageInputStream.J("")).append(this.items).append(PFEvent.J("")).append(this.countTotal).append(PFMessageInputStream.J("")).append(this.limit).append(PFEvent.J("")).append(this.start).append(PFMessageInputStream.J("")).append(super.toString()).toString();
    }

    /**
     * Uses the same 31-based fold over the fields that equals compares, with null counting as 0;
     * the hash of items comes from List.hashCode over each QuestionResponse's hashCode.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.hasMoreResults != null ? this.hasMoreResults.hashCode() : 0);
        result = 31 * result + (this.count != null ? this.count.hashCode() : 0);
        result = 31 * result + (this.items != null ? this.items.hashCode() : 0);
        result = 31 * result + (this.countTotal != null ? this.countTotal.hashCode() : 0);
        result = 31 * result + (this.limit != null ? this.limit.hashCode() : 0);
        result = 31 * result + (this.start != null ? this.start.hashCode() : 0);
        return result;
    }

    public Integer getCount() {
        // count is an Integer handed to internalGetCountInt, while the other counters are Long and
        // use internalGetCountLong.
        return super.internalGetCountInt(new AtomicReference(this.count));
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getCountTotal() {
        return super.internalGetCountLong(new AtomicReference(this.countTotal));
    }

    public void setCountTotal(Long countTotal) {
        this.countTotal = countTotal;
    }

    public List<QuestionResponse> getItems() {
        return (List) super.internalGetList(new AtomicReference(this.items));
    }

    public void setItems(List<QuestionResponse> items) {
        this.items = items;
    }

    public Long getLimit() {
        return super.internalGetCountLong(new AtomicReference(this.limit));
    }

    public void setLimit(Long limit) {
        this.limit = limit;
    }

    public Long getStart() {
        return super.internalGetCountLong(new AtomicReference(this.start));
    }

    public void setStart(Long start) {
        this.start = start;
    }

    /**
     * Shares its name with the field and has no get or is prefix, so bean-style tools looking for
     * getHasMoreResults or isHasMoreResults will not find it.
     */
    public Boolean hasMoreResults() {
        return super.internalGetBoolean(new AtomicReference(this.hasMoreResults));
    }

    public void setHasMoreResults(Boolean hasMoreResults) {
        this.hasMoreResults = hasMoreResults;
    }
}
