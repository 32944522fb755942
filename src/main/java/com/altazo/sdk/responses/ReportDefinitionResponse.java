/*
 * Models one report definition (column names, data source, display and native-SQL flags, id, query
 * text and query name) and carries it through Android parcels, Java serialization and Gson. The
 * parcel constructor lets the superclass read its own part first, then reads fields in exactly the
 * order writeToParcel writes them, so the two must always change together.
 * ReportDefinitionSearchResponse rebuilds its item list through CREATOR, which makes this layout
 * part of that class's parcel format as well. Getters pass raw fields through superclass helpers,
 * while setters store whatever they are given, null included.
 */
package com.altazo.sdk.responses;

import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.api.AltazoBaseObject;

public class ReportDefinitionResponse
    extends AltazoSimpleResponse
    implements android.os.Parcelable, java.io.Serializable
{

    private static final long serialVersionUID = -2111727932423889186L;
    /**
     * Android looks this static field up by name to rebuild instances; createFromParcel hands the
     * parcel to the protected parcel constructor, and newArray only allocates an array whose slots
     * start as null.
     */
    public static final android.os.Parcelable.Creator<com.altazo.sdk.responses.ReportDefinitionResponse> CREATOR = new android.os.Parcelable.Creator<com.altazo.sdk.responses.ReportDefinitionResponse>() {


        public com.altazo.sdk.responses.ReportDefinitionResponse createFromParcel(android.os.Parcel in) {
            return new com.altazo.sdk.responses.ReportDefinitionResponse(in);
        }

        public com.altazo.sdk.responses.ReportDefinitionResponse[] newArray(int size) {
            return new com.altazo.sdk.responses.ReportDefinitionResponse[size] ;
        }

    }
    ;
    /**
     * Kept as a single String; nothing in this class splits it into separate names.
     */
    protected String columnNames;
    @com.google.gson.annotations.Since(3.15)
    protected String dataSource;
    @com.google.gson.annotations.Since(3.15)
    protected Boolean display;
    protected String displayName;
    @com.google.gson.annotations.Since(3.15)
    protected Long id;
    @com.google.gson.annotations.Since(3.15)
    protected Boolean nativeSql;
    @com.google.gson.annotations.Since(3.15)
    protected String query;
    protected String queryName;

    public ReportDefinitionResponse() {
    }

    /**
     * The superclass copies its state first, then each field is copied; String, Boolean and Long
     * are immutable, so the new object shares no mutable state of its own with the source.
     */
    public ReportDefinitionResponse(com.altazo.sdk.responses.ReportDefinitionResponse reportDefinition) {
        super(reportDefinition);
        this.columnNames = reportDefinition.columnNames;
        this.dataSource = reportDefinition.dataSource;
        this.display = reportDefinition.display;
        this.displayName = reportDefinition.displayName;
        this.id = reportDefinition.id;
        this.nativeSql = reportDefinition.nativeSql;
        this.query = reportDefinition.query;
        this.queryName = reportDefinition.queryName;
    }

    /**
     * Must mirror writeToParcel step for step; readValue returns null where a null was written, so
     * an absent flag or id comes back as null rather than false or 0.
     */
    protected ReportDefinitionResponse(android.os.Parcel in) {
        super(in);
        this.columnNames = ((String) in.readString());
        this.dataSource = ((String) in.readString());
        this.display = ((Boolean) in.readValue(Boolean.class.getClassLoader()));
        this.displayName = ((String) in.readString());
        this.id = ((Long) in.readValue(Long.class.getClassLoader()));
        this.nativeSql = ((Boolean) in.readValue(Boolean.class.getClassLoader()));
        this.query = ((String) in.readString());
        this.queryName = ((String) in.readString());
    }

    /**
     * Returns 0 because no field here holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Superclass data goes first because the parcel constructor calls super(in) before reading
     * anything else; Boolean and Long go through writeValue, which writes a type tag and accepts
     * null, while the String fields use writeString.
     */
    public void writeToParcel(android.os.Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(columnNames);
        dest.writeString(dataSource);
        dest.writeValue(display);
        dest.writeString(displayName);
        dest.writeValue(id);
        dest.writeValue(nativeSql);
        dest.writeString(query);
        dest.writeString(queryName);
    }

    /**
     * Every getter in this class routes its field through an internal superclass helper instead of
     * returning it directly; the matching setter stores the raw value.
     */
    public String getColumnNames() {
        return internalGetString(columnNames);
    }

    public void setColumnNames(String columnNames) {
        this.columnNames = columnNames;
    }

    public String getDataSource() {
        return internalGetString(dataSource);
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getDisplayName() {
        return internalGetString(displayName);
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The id goes through internalGetId rather than the string or boolean helpers used elsewhere.
     */
    public Long getId() {
        return internalGetId(id);
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuery() {
        return internalGetString(query);
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getQueryName() {
        return internalGetString(queryName);
    }

    public void setQueryName(String queryName) {
        this.queryName = queryName;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a base instance;
     * after super.equals passes, each of the eight fields is compared null-safely, and two nulls
     * count as equal.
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
        com.altazo.sdk.responses.ReportDefinitionResponse that = ((com.altazo.sdk.responses.ReportDefinitionResponse) o);
        if (this.columnNames == null) {
            if (that.columnNames!= null) {
                return false;
            }
        } else {
            if (!this.columnNames.equals(that.columnNames)) {
                return false;
            }
        }
        if (this.dataSource == null) {
            if (that.dataSource!= null) {
                return false;
            }
        } else {
            if (!this.dataSource.equals(that.dataSource)) {
                return false;
            }
        }
        if (this.display == null) {
            if (that.display!= null) {
                return false;
            }
        } else {
            if (!this.display.equals(that.display)) {
                return false;
            }
        }
        if (this.displayName == null) {
            if (that.displayName!= null) {
                return false;
            }
        } else {
            if (!this.displayName.equals(that.displayName)) {
                return false;
            }
        }
        if (this.id == null) {
            if (that.id!= null) {
                return false;
            }
        } else {
            if (!this.id.equals(that.id)) {
                return false;
            }
        }
        if (this.nativeSql == null) {
            if (that.nativeSql!= null) {
                return false;
            }
        } else {
            if (!this.nativeSql.equals(that.nativeSql)) {
                return false;
            }
        }
        if (this.query == null) {
            if (that.query!= null) {
                return false;
            }
        } else {
            if (!this.query.equals(that.query)) {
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
        return true;
    }

    /**
     * Starts at 0, so only the eight fields declared here feed the hash; objects that equals
     * accepts still hash alike, because equals compares at least these fields. Each step computes
     * 31 * result + fieldHash, with null as 0; with only queryName set to "a", the result is 97,
     * the hash of "a".
     */
    public int hashCode() {
        int result = 0;
        result = ((31 * result)+((this.columnNames == null)? 0 :this.columnNames.hashCode()));
        result = ((31 * result)+((this.dataSource == null)? 0 :this.dataSource.hashCode()));
        result = ((31 * result)+((this.display == null)? 0 :this.display.hashCode()));
        result = ((31 * result)+((this.displayName == null)? 0 :this.displayName.hashCode()));
        result = ((31 * result)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((31 * result)+((this.nativeSql == null)? 0 :this.nativeSql.hashCode()));
        result = ((31 * result)+((this.query == null)? 0 :this.query.hashCode()));
        result = ((31 * result)+((this.queryName == null)? 0 :this.queryName.hashCode()));
        return result;
    }

    /**
     * Alternates field values with the strings returned by AltazoBaseObject.J and AltazoApiCall.J,
     * closes String values with an apostrophe, and appends the superclass string last.
     */
    public String toString() {
        return new StringBuilder().insert(0, AltazoBaseObject.J("")).append(columnNames).append('\'').append(AltazoApiCall.J("")).append(dataSource).append('\'').append(AltazoBaseObject.J("")).append(display).append(AltazoApiCall.J("")).append(displayName).append('\'').append(AltazoBaseObject.J("")).append(id).append(AltazoApiCall.J("")).append(nativeSql).append(AltazoBaseObject.J("")).append(query).append('\'').append(AltazoApiCall.J("")).append(queryName).append('\'').append(AltazoBaseObject.J("")).append(super.toString()).toString();
    }

    /**
     * Returns a primitive boolean, while isNativeSql returns a boxed Boolean, although both are
     * built from internalGetBoolean.
     */
    public boolean isDisplay() {
        return internalGetBoolean(display);
    }

    public void setDisplay(Boolean display) {
        this.display = display;
    }

    public Boolean isNativeSql() {
        return internalGetBoolean(nativeSql);
    }

    public void setNativeSql(Boolean nativeSql) {
        this.nativeSql = nativeSql;
    }

}
