/*
 * Carries a report result: column descriptions, rows given as name-to-value maps, per-key
 * BigDecimal summations, a count and the query name. Parcel support writes these in one fixed
 * order after the superclass part, and the parcel constructor reads them back in that order.
 * Columns nest through ReportTypeResponse.CREATOR, rows go through the Parcel list methods, and
 * summations are flattened to a size followed by key/value pairs. Most getters pass through
 * superclass helpers, but getSummations returns its field unchanged.
 */
package com.altazo.sdk.responses;

import com.altazo.playfield.networkcore.support.TimedObjectHolder;
import com.altazo.sdk.comparators.CompatibilityComparator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportResponse
    extends AltazoResponse
    implements android.os.Parcelable, java.io.Serializable
{

    private static final long serialVersionUID = 1658209328256091432L;
    public static final android.os.Parcelable.Creator<com.altazo.sdk.responses.ReportResponse> CREATOR = new android.os.Parcelable.Creator<com.altazo.sdk.responses.ReportResponse>() {


        public com.altazo.sdk.responses.ReportResponse createFromParcel(android.os.Parcel in) {
            return new com.altazo.sdk.responses.ReportResponse(in);
        }

        public com.altazo.sdk.responses.ReportResponse[] newArray(int size) {
            return new com.altazo.sdk.responses.ReportResponse[size] ;
        }

    }
    ;
    protected List<com.altazo.sdk.responses.ReportTypeResponse> columns;
    protected Long count;
    protected String queryName;
    /**
     * Row values are plain Objects written through writeList, so each value must be a type the
     * Parcel value methods can write.
     */
    protected List<Map<String, Object>> rows;
    protected Map<String, BigDecimal> summations;

    /**
     * Copies references, so the new object shares the columns, rows and summations collections
     * with the source; changing one collection changes it for both.
     */
    public ReportResponse(com.altazo.sdk.responses.ReportResponse reportResponse) {
        super(reportResponse);
        this.columns = reportResponse.columns;
        this.rows = reportResponse.rows;
        this.summations = reportResponse.summations;
        this.count = reportResponse.count;
        this.queryName = reportResponse.queryName;
    }

    public ReportResponse() {
    }

    /**
     * Reads in the exact order writeToParcel writes: columns, count, queryName, rows, then the
     * summation entries.
     */
    protected ReportResponse(android.os.Parcel in) {
        super(in);
        this.columns = in.createTypedArrayList(com.altazo.sdk.responses.ReportTypeResponse.CREATOR);
        this.count = ((Long) in.readValue(Long.class.getClassLoader()));
        this.queryName = ((String) in.readString());
        this.rows = new ArrayList<Map<String, Object>>();
        // readList appends into a list that already exists, which is why rows is allocated just
        // before.
        in.readList(this.rows, (Map.class.getClassLoader()));
        // A null map was written as size 0, so it comes back here as an empty HashMap rather than
        // null. A map {a=1.5} is written as 1, "a", 1.5 and read back as a one-entry map.
        int summationsSize = in.readInt();
        this.summations = new HashMap<String, BigDecimal>(summationsSize);
        for (int i = 0; (i<summationsSize); i ++) {
            String key = ((String) in.readString());
            // Matches the writeSerializable call on the write side; BigDecimal is Serializable,
            // which is what makes this pairing work.
            BigDecimal value = ((BigDecimal) in.readSerializable());
            this.summations.put(key, value);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Summations come last, after the superclass, columns, count, queryName and rows, matching the
     * read order.
     */
    public void writeToParcel(android.os.Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(columns);
        dest.writeValue(count);
        dest.writeString(queryName);
        dest.writeList(rows);
        // missing summations are written as an empty map
        dest.writeInt((summations == null)? 0 : summations.size());
        if (summations != null) {
            // Entries are written in the map's own iteration order; the reader puts them into a
            // HashMap, so that order is not kept.
            for (Map.Entry<String, BigDecimal> entry: summations.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeSerializable(entry.getValue());
            }
        }
    }

    /**
     * Rows compare through List.equals and then Map.equals for each row; summations use Map.equals
     * with BigDecimal.equals, which also checks scale, so 1.0 and 1.00 make two maps unequal.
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
        com.altazo.sdk.responses.ReportResponse that = ((com.altazo.sdk.responses.ReportResponse) o);
        if (this.columns == null) {
            if (that.columns!= null) {
                return false;
            }
        } else {
            if (!this.columns.equals(that.columns)) {
                return false;
            }
        }
        if (this.count == null) {
            if (that.count!= null) {
                return false;
            }
        } else {
            if (!this.count.equals(that.count)) {
                return false;
            }
        }
        if (this.queryName == null) {
            if (that.queryName!= null) {
                return false;
            }
        } else {
            if (!this.queryName.equals(that.queryName)) {
                return false;
            }
        }
        if (this.rows == null) {
            if (that.rows!= null) {
                return false;
            }
        } else {
            if (!this.rows.equals(that.rows)) {
                return false;
            }
        }
        if (this.summations == null) {
            if (that.summations!= null) {
                return false;
            }
        } else {
            if (!this.summations.equals(that.summations)) {
                return false;
            }
        }
        return true;
    }

    public String toString() {
        return new StringBuilder().insert(0, TimedObjectHolder.J("")).append(columns).append(CompatibilityComparator.J("")).append(count).append(TimedObjectHolder.J("")).append(queryName).append('\'').append(CompatibilityComparator.J("")).append(rows).append(TimedObjectHolder.J("")).append(summations).append(CompatibilityComparator.J("")).append(super.toString()).toString();
    }

    /**
     * Seeds from super.hashCode() and folds the five fields with 31 * result + fieldHash, null
     * counting as 0; list and map hashes walk every element and entry.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = ((31 * result)+((this.columns == null)? 0 :this.columns.hashCode()));
        result = ((31 * result)+((this.count == null)? 0 :this.count.hashCode()));
        result = ((31 * result)+((this.queryName == null)? 0 :this.queryName.hashCode()));
        result = ((31 * result)+((this.rows == null)? 0 :this.rows.hashCode()));
        result = ((31 * result)+((this.summations == null)? 0 :this.summations.hashCode()));
        return result;
    }

    public List<com.altazo.sdk.responses.ReportTypeResponse> getColumns() {
        return internalGetList(columns);
    }

    public void setColumns(List<com.altazo.sdk.responses.ReportTypeResponse> columns) {
        this.columns = columns;
    }

    public Long getCount() {
        return internalGetCount(count);
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public String getQueryName() {
        return internalGetString(queryName);
    }

    public void setQueryName(String queryName) {
        this.queryName = queryName;
    }

    public List<Map<String, Object>> getRows() {
        return internalGetList(rows);
    }

    public void setRows(List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    /**
     * Returns the stored map itself, which can be null, without going through an internal helper
     * like the other getters.
     */
    public Map<String, BigDecimal> getSummations() {
        return summations;
    }

    public void setSummations(Map<String, BigDecimal> summations) {
        this.summations = summations;
    }

}
