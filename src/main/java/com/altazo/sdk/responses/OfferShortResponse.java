/*
 * Holds an offer's barcode text and type, id, title and external URL on top of the base response;
 * only the two barcode fields have setters. Parcelling writes base state, then each field in a
 * fixed order, encoding the enum by its ordinal. Equality and hashing use only barcodeEntry,
 * barcodeType and offerId.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import com.altazo.sdk.enums.BarCodeType;
import java.io.Serializable;

public class OfferShortResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 6862872528902993115L;

    public static final Parcelable.Creator<OfferShortResponse> CREATOR = new Parcelable.Creator<OfferShortResponse>() {
        public OfferShortResponse createFromParcel(Parcel source) { return new OfferShortResponse(source); }
        public OfferShortResponse[] newArray(int size) { return new OfferShortResponse[size]; }
    };

    protected String barcodeEntry;
    /**
     * Travels in a Parcel as its ordinal, so both ends need the same BarCodeType constant order.
     */
    protected BarCodeType barcodeType;
    protected Long offerId;
    /** As BaseOfferResponse names them: what a list of offers shows and opens. */
    protected String title;
    protected String externalUrl;

    public OfferShortResponse() {
    }

    public OfferShortResponse(OfferShortResponse copy) {
        super(copy);
        this.barcodeEntry = copy.barcodeEntry;
        this.barcodeType = copy.barcodeType;
        this.offerId = copy.offerId;
        this.title = copy.title;
        this.externalUrl = copy.externalUrl;
    }

    protected OfferShortResponse(Parcel in) {
        super(in);
        this.barcodeEntry = in.readString();
        // -1 marks a null type; any other value indexes BarCodeType.values(), for example 2 gives
        // the third constant, and an index out of range throws ArrayIndexOutOfBoundsException.
        int tmpBarcodeType = in.readInt();
        this.barcodeType = tmpBarcodeType == -1 ? null : BarCodeType.values()[tmpBarcodeType];
        this.offerId = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.externalUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.barcodeEntry);
        // Encoding twin of the decode in the Parcel constructor: null becomes -1, anything else
        // its ordinal.
        dest.writeInt(this.barcodeType == null ? -1 : this.barcodeType.ordinal());
        dest.writeValue(this.offerId);
        dest.writeString(this.title);
        dest.writeString(this.externalUrl);
    }

    public String getBarcodeEntry() {
        return internalGetString(barcodeEntry);
    }

    public void setBarcodeEntry(String barcodeEntry) {
        this.barcodeEntry = barcodeEntry;
    }

    public BarCodeType getBarcodeType() {
        // Passes BarCodeType.NULL to internalGetEnum together with the stored value.
        return internalGetEnum(barcodeType, BarCodeType.NULL);
    }

    public void setBarcodeType(BarCodeType barcodeType) {
        // Accepts null, which writeToParcel then encodes as -1.
        this.barcodeType = barcodeType;
    }

    public Long getOfferId() {
        return internalGetId(offerId);
    }

    public String getTitle() {
        return internalGetString(title);
    }

    public String getExternalUrl() {
        return internalGetString(externalUrl);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OfferShortResponse)) return false;
        if (!super.equals(o)) return false;
        OfferShortResponse that = (OfferShortResponse) o;
        // title and externalUrl take no part here, so offers that differ only in those fields
        // compare equal and hash alike.
        return java.util.Objects.equals(barcodeEntry, that.barcodeEntry)
                && java.util.Objects.equals(barcodeType, that.barcodeType)
                && java.util.Objects.equals(offerId, that.offerId);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds in the same three fields as equals, each as 31 * running + field hash, with null
        // adding 0.
        result = 31 * result + (barcodeEntry != null ? barcodeEntry.hashCode() : 0);
        result = 31 * result + (barcodeType != null ? barcodeType.hashCode() : 0);
        result = 31 * result + (offerId != null ? offerId.hashCode() : 0);
        return result;
    }
}
