/*
 * Holds one set of report definition search results: the matching items, the counters count and
 * countTotal, the start and limit values, and a flag telling whether more results exist. The
 * parcel constructor reads the superclass part first, then the fields in the same order
 * writeToParcel writes them. Items are written and rebuilt element by element through
 * ReportDefinitionResponse's own parcel methods, so that class's layout sits inside this one.
 * Getters route raw fields through superclass helpers; setters store values unchanged.
 */
package com.altazo.sdk.responses;

import com.altazo.playfield.networkcore.PFLog;
import com.altazo.sdk.helpers.AltazoTaskObjects;

import java.util.ArrayList;
import java.util.List;

public class ReportDefinitionSearchResponse
    extends AltazoResponse
    implements android.os.Parcelable, java.io.Serializable
{

    private static final long serialVersionUID = -6944979978557553693L;
    public static final android.os.Parcelable.Creator<com.altazo.sdk.responses.ReportDefinitionSearchResponse> CREATOR = new android.os.Parcelable.Creator<com.altazo.sdk.responses.ReportDefinitionSearchResponse>() {


        public com.altazo.sdk.responses.ReportDefinitionSearchResponse createFromParcel(android.os.Parcel in) {
            return new com.altazo.sdk.responses.ReportDefinitionSearchResponse(in);
        }

        public com.altazo.sdk.responses.ReportDefinitionSearchResponse[] newArray(int size) {
            return new com.altazo.sdk.responses.ReportDefinitionSearchResponse[size] ;
        }

    }
    ;
    protected Integer count;
    /**
     * Starts as an empty list, so a freshly built instance has no null list; the parcel and copy
     * constructors and setItems replace it, and setItems also accepts null.
     */
    protected List<com.altazo.sdk.responses.ReportDefinitionResponse> items = new ArrayList<com.altazo.sdk.responses.ReportDefinitionResponse>();
    @com.google.gson.annotations.Since(3.03)
    protected Long countTotal;
    protected Boolean hasMoreResults;
    @com.google.gson.annotations.Since(3.03)
    protected Long limit;
    @com.google.gson.annotations.Since(3.03)
    protected Long start;

    public ReportDefinitionSearchResponse() {
    }

    /**
     * createTypedArrayList builds each element through ReportDefinitionResponse.CREATOR; the boxed
     * counters and the flag come back through readValue and may be null.
     */
    protected ReportDefinitionSearchResponse(android.os.Parcel in) {
        super(in);
        this.count = ((Integer) in.readValue(Integer.class.getClassLoader()));
        this.items = in.createTypedArrayList(com.altazo.sdk.responses.ReportDefinitionResponse.CREATOR);
        this.countTotal = ((Long) in.readValue(Long.class.getClassLoader()));
        this.hasMoreResults = ((Boolean) in.readValue(Boolean.class.getClassLoader()));
        this.limit = ((Long) in.readValue(Long.class.getClassLoader()));
        this.start = ((Long) in.readValue(Long.class.getClassLoader()));
    }

    /**
     * The copy points at the same items list as the source, so entries added or removed through
     * either object appear in both; the boxed fields are immutable.
     */
    public ReportDefinitionSearchResponse(com.altazo.sdk.responses.ReportDefinitionSearchResponse reportDefinitionSearchResponse) {
        super(reportDefinitionSearchResponse);
        this.count = reportDefinitionSearchResponse.count;
        this.items = reportDefinitionSearchResponse.items;
        this.countTotal = reportDefinitionSearchResponse.countTotal;
        this.hasMoreResults = reportDefinitionSearchResponse.hasMoreResults;
        this.limit = reportDefinitionSearchResponse.limit;
        this.start = reportDefinitionSearchResponse.start;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList calls each element's writeToParcel in turn and writes a marker for a null
     * list, which createTypedArrayList reads back as null, so a null items field survives the
     * round trip.
     */
    public void writeToParcel(android.os.Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(count);
        dest.writeTypedList(items);
        dest.writeValue(countTotal);
        dest.writeValue(hasMoreResults);
        dest.writeValue(limit);
        dest.writeValue(start);
    }

    /**
     * Items are compared with List.equals, meaning same size, same order and each pair equal under
     * ReportDefinitionResponse.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass()!= o.getClass())) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        com.altazo.sdk.responses.ReportDefinitionSearchResponse that = ((com.altazo.sdk.responses.ReportDefinitionSearchResponse) o);
        if (this.count == null) {
            if (that.count!= null) {
                return false;
            }
        } else {
            if (!this.count.equals(that.count)) {
                return false;
            }
        }
        if (this.items == null) {
            if (that.items!= null) {
                return false;
            }
        } else {
            if (!this.items.equals(that.items)) {
                return false;
            }
        }
        if (this.countTotal == null) {
            if (that.countTotal!= null) {
                return false;
            }
        } else {
            if (!this.countTotal.equals(that.countTotal)) {
                return false;
            }
        }
        if (this.hasMoreResults == null) {
            if (that.hasMoreResults!= null) {
                return false;
            }
        } else {
            if (!this.hasMoreResults.equals(that.hasMoreResults)) {
                return false;
            }
        }
        if (this.limit == null) {
            if (that.limit!= null) {
                return false;
            }
        } else {
            if (!this.limit.equals(that.limit)) {
                return false;
            }
        }
        if (this.start == null) {
            if (that.start!= null) {
                return false;
            }
        } else {
            if (!this.start.equals(that.start)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Interleaves the field values with strings from AltazoTaskObjects.J and PFLog.J; items print
     * through the list's own toString, which calls each element's toString.
     */
    public String toString() {
        return new StringBuilder().insert(0, AltazoTaskObjects.J("")).append(count).append(PFLog.J("")).append(items).append(AltazoTaskObjects.J("")).append(countTotal).append(PFLog.J("")).append(hasMoreResults).append(AltazoTaskObjects.J("")).append(limit).append(PFLog.J("")).append(start).append(AltazoTaskObjects.J("")).append(super.toString()).toString();
    }

    /**
     * Seeds from super.hashCode(), then folds the six fields with 31 * result + fieldHash, null
     * counting as 0; the items list contributes List.hashCode, which walks every element. With a
     * superclass hash of 0 and only start = 5L set, the result is 5.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = ((31 * result)+((this.count == null)? 0 :this.count.hashCode()));
        result = ((31 * result)+((this.items == null)? 0 :this.items.hashCode()));
        result = ((31 * result)+((this.countTotal == null)? 0 :this.countTotal.hashCode()));
        result = ((31 * result)+((this.hasMoreResults == null)? 0 :this.hasMoreResults.hashCode()));
        result = ((31 * result)+((this.limit == null)? 0 :this.limit.hashCode()));
        result = ((31 * result)+((this.start == null)? 0 :this.start.hashCode()));
        return result;
    }

    /**
     * The same helper name serves both this Integer and the Long counters below, so the superclass
     * must offer it for both types.
     */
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

    public List<com.altazo.sdk.responses.ReportDefinitionResponse> getItems() {
        return internalGetList(items);
    }

    public void setItems(List<com.altazo.sdk.responses.ReportDefinitionResponse> items) {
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

    /**
     * The method shares the field's name; Java allows this because fields and methods live in
     * separate namespaces.
     */
    public Boolean hasMoreResults() {
        return internalGetBoolean(hasMoreResults);
    }

    public void setHasMoreResults(Boolean hasMoreResults) {
        this.hasMoreResults = hasMoreResults;
    }

}
