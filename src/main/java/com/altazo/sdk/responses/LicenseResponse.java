/*
 * Holds a licence-style record, an expiry timestamp, a nested ModuleListResponse and app key,
 * title and type strings. It moves through Java serialization and Android Parcel, with the
 * superclass written and read first and then the fields in one fixed shared order. Getters return
 * values through base-class helpers, while equals, hashCode and toString use the raw fields
 * together with the superclass.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.support.DataReader;
import com.altazo.sdk.helpers.StringHelper;

import java.io.Serializable;

public class LicenseResponse extends AltazoResponse implements Serializable, Parcelable {

	/**
	 * Fixed stream id for Java serialization. Changing it breaks reading streams written with the
	 * old value.
	 */
	private static final long serialVersionUID = 8062456887176923659L;
	public static final Creator<LicenseResponse> CREATOR = new Creator<LicenseResponse>() {
		@Override
		public LicenseResponse createFromParcel(Parcel source) {
			return new LicenseResponse(source);
		}

		@Override
		public LicenseResponse[] newArray(int size) {
			return new LicenseResponse[size];
		}
	};
	
	protected Long dateExpires;
	protected ModuleListResponse moduleListResponse;
	protected String appKey;
	protected String appTitle;
	protected String appType;
	
	public LicenseResponse()
	{
		super();
	}
	/**
	 * This is a field-by-field copy of references, so the copy and the source share one
	 * ModuleListResponse object.
	 */
	public LicenseResponse(LicenseResponse other) {
		super(other);
		this.dateExpires = other.dateExpires;
		this.moduleListResponse = other.moduleListResponse;
		this.appKey = other.appKey;
		this.appTitle = other.appTitle;
		this.appType = other.appType;
	}
	
	/**
	 * The reads must match writeToParcel exactly: superclass, dateExpires, the module list, then
	 * the three strings.
	 */
	protected LicenseResponse(Parcel in) {
		super(in);
        dateExpires = (Long) in.readValue(Long.class.getClassLoader());
        // readParcelable returns null when a null was written. Otherwise it rebuilds the object
        // through the CREATOR of the class named in the stream, found with this class loader.
        moduleListResponse = in.readParcelable(ModuleListResponse.class.getClassLoader());
		appKey = in.readString();
		appTitle = in.readString();
		appType = in.readString();
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
        dest.writeValue(dateExpires);
        // Writes the class name and then the contents, so the reader can recreate the right type.
        dest.writeParcelable(moduleListResponse, 0);
		dest.writeString(appKey);
		dest.writeString(appTitle);
		dest.writeString(appType);
	}

    @Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// instanceof accepts subclasses, so a subclass instance can compare equal here when its
		// superclass part and these five fields match.
		if (!(o instanceof LicenseResponse)) return false;
		if (!super.equals(o)) return false;

		LicenseResponse that = (LicenseResponse) o;

		if ((appKey != null) ? !appKey.equals(that.appKey) : that.appKey != null) return false;
		if ((appTitle != null) ? !appTitle.equals(that.appTitle) : that.appTitle != null)
			return false;
		if ((appType != null) ? !appType.equals(that.appType) : that.appType != null) return false;
		if ((dateExpires != null) ? !dateExpires.equals(that.dateExpires) : that.dateExpires != null)
			return false;
        return !((moduleListResponse != null) ? !moduleListResponse.equals(that.moduleListResponse) : that.moduleListResponse != null);

    }

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder(StringHelper.J(""));
		sb.append(dateExpires);
    	sb.append(DataReader.J("")).append(moduleListResponse);
		sb.append(StringHelper.J("")).append(appKey).append('\'');
		sb.append(DataReader.J("")).append(appTitle).append('\'');
		sb.append(StringHelper.J("")).append(appType).append('\'');
		sb.append(DataReader.J(""));
		sb.append(super.toString());
		return sb.toString();
	}
	
	/**
	 * Uses the same five fields as equals, in a different order, which still keeps equal objects
	 * hashing equally. A null field counts as 0.
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();
        result = 31 * result + (appKey != null ? appKey.hashCode() : 0);
        result = 31 * result + (appTitle != null ? appTitle.hashCode() : 0);
        result = 31 * result + (appType != null ? appType.hashCode() : 0);
        result = 31 * result + (dateExpires != null ? dateExpires.hashCode() : 0);
        result = 31 * result + (moduleListResponse != null ? moduleListResponse.hashCode() : 0);
		return result;
	}

	public String getAppKey()
	{
		return this.internalGetString(appKey);
	}

	public void setAppKey(String appKey)
	{
		this.appKey = appKey;
	}

	public String getAppTitle()
	{
		return this.internalGetString(appTitle);
	}

	public void setAppTitle(String appTitle)
	{
		this.appTitle = appTitle;
	}

	public String getAppType()
	{
		return this.internalGetString(appType);
	}

	public void setAppType(String appType)
	{
		this.appType = appType;
	}

	public Long getDateExpires()
	{
		return this.internalGetTimestamp(dateExpires);
	}

	public void setDateExpires(Long dateExpires)
	{
		this.dateExpires = dateExpires;
	}

	/**
	 * The object goes through a base-class helper that is also given the expected class, rather
	 * than returning the field directly.
	 */
	public ModuleListResponse getModuleListResponse()
	{
		return this.internalGetCustomObj(moduleListResponse, ModuleListResponse.class);
	}

	public void setModuleListResponse(ModuleListResponse moduleListResponse) {this.moduleListResponse = moduleListResponse;}

}
