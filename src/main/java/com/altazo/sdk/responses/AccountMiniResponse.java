/*
 * Holds a compact account record (id, type, display text, location text, username) that can be
 * passed between Android components as a Parcel, stored and loaded through the inherited static
 * file helpers, and compared by value. The Parcel constructor and writeToParcel must handle the
 * superclass part first and then the five fields in one shared order. Getters do not return the
 * raw fields: each passes its field through an inherited internalGet helper. Setters store values
 * unchanged, so what a getter returns depends on those helpers as well as on the field.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.AccountType;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

public class AccountMiniResponse extends AltazoSimpleResponse
            implements Serializable, Parcelable {

    /**
     * Java serialization checks this value when reading; changing it makes streams written with
     * the old value fail to load as this class.
     */
    private static final long serialVersionUID = 402162053447806753L;

    @Override
    public int describeContents() {
        // Zero means the parcelled form carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up a public static field with exactly this name to rebuild instances from a
     * Parcel; newArray only allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<AccountMiniResponse> CREATOR = new Parcelable.Creator<AccountMiniResponse>() {
        @Override
        public AccountMiniResponse createFromParcel(Parcel source) {
            return new AccountMiniResponse(source);
        }

        @Override
        public AccountMiniResponse[] newArray(int size) {
            return new AccountMiniResponse[size];
        }
    };

    public AccountMiniResponse() {
    }

    /**
     * Copies field references after the superclass copy; the Long and String values are immutable,
     * so a later setter call on either instance does not change the other.
     */
    public AccountMiniResponse(AccountMiniResponse parentClassObj) {
        super(parentClassObj);

        this.accountId = parentClassObj.accountId;
        this.accountType = parentClassObj.accountType;
        this.display = parentClassObj.display;
        this.locationDisplay = parentClassObj.locationDisplay;
        this.username = parentClassObj.username;

    }

    /**
     * Reads the superclass part first, then the five fields in exactly the order writeToParcel
     * writes them; readValue brings a null id back as null, and readString does the same for
     * strings.
     */
    protected AccountMiniResponse(Parcel source) {
        super(source);

        this.accountId = (Long) source.readValue(Long.class.getClassLoader());
        this.accountType = source.readString(); // as String
        this.display = source.readString();
        this.locationDisplay = source.readString();
        this.username = source.readString();

    }

    //***************************************************************
    // Object serialization
    //***************************************************************
    public static boolean saveObject(AccountMiniResponse sObj, File fileDir, String fileName) {
        // The class token tells the shared superclass helper which type it is handling; getObject
        // and deleteObject below pass the same token.
        return AltazoSimpleResponse.saveObject(sObj, fileDir, fileName, AccountMiniResponse.class);
    }

    public static AccountMiniResponse getObject(File fileDir, String fileName) {
        // The unqualified call resolves to the inherited three-argument getObject, not to this
        // two-argument overload, so it does not recurse.
        return getObject(fileDir, fileName, AccountMiniResponse.class);
    }

    public static boolean deleteObject(File fileDir, String fileName) {
        return AltazoSimpleResponse.deleteObject(fileDir, fileName, AccountMiniResponse.class);
    }

    //***************************************************************
    // Data members
    //***************************************************************
    protected Long accountId;
    @Since(1.6)
    protected String accountType; // enum, default=NULL
    protected String display;
    protected String locationDisplay;
    protected String username;

    //***************************************************************
    // Methods
    //***************************************************************

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first so that the Parcel constructor, which calls super(source)
        // before anything else, reads them back in step.
        super.writeToParcel(dest, flags);

        // writeValue writes a type tag with the value, so a null accountId can be read back; the
        // order of these five writes is the contract with the Parcel constructor.
        dest.writeValue(this.accountId);
        dest.writeString(this.accountType);
        dest.writeString(this.display);
        dest.writeString(this.locationDisplay);
        dest.writeString(this.username);

    }

    @Override
    public String toString() {
        // Joins each field value with text returned by J and ends with the superclass text; a null
        // field appears as the word null through string concatenation.
        return AltazoApiCall.J("")
                + accountId
                + AltazoApiCall.J("")
                + accountType + '\''
                + AltazoApiCall.J("")
                + display + '\''
                + AltazoApiCall.J("")
                + locationDisplay + '\''
                + AltazoApiCall.J("")
                + username + '\''
                + AltazoApiCall.J("")
                + super.toString();
    }

    // returns true if obj is an AccountMiniResponse with all the same values
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AccountMiniResponse)) return false;
        // The instanceof check lets an instance of a subclass through, and superclass fields are
        // compared before any field here.
        if (!super.equals(obj)) return false;

        AccountMiniResponse that = (AccountMiniResponse) obj;

        // Each check treats two nulls as equal and a null against a non-null value as different.
        if (accountId != null ? !accountId.equals(that.accountId) : that.accountId != null)
            return false;
        if (accountType != null ? !accountType.equals(that.accountType) : that.accountType != null)
            return false;
        if (display != null ? !display.equals(that.display) : that.display != null)
            return false;
        if (locationDisplay != null ? !locationDisplay.equals(that.locationDisplay) : that.locationDisplay != null)
            return false;
        if (username != null ? !username.equals(that.username) : that.username != null)
            return false;

        return true;
    }

    // returns a hash code for this object, based on the values
    @Override
    public int hashCode() {
        // Starts from the superclass hash and folds in each field as 31 * result + fieldHash, with
        // a null field adding 0. For example, with a superclass hash of 1, accountId 5 and all
        // other fields null: 31 + 5 = 36, then 36 * 31^4 = 36 * 923521 = 33246756. Overflow wraps
        // silently in int arithmetic.
        int result = super.hashCode();
        result = 31 * result + (accountId != null ? accountId.hashCode() : 0);
        result = 31 * result + (accountType != null ? accountType.hashCode() : 0);
        result = 31 * result + (display != null ? display.hashCode() : 0);
        result = 31 * result + (locationDisplay != null ? locationDisplay.hashCode() : 0);
        result = 31 * result + (username != null ? username.hashCode() : 0);

        return result;
    }

    public Long getAccountId() {
        // Wraps the field in a fresh AtomicReference on every call, so anything internalGetId
        // stores in that reference never reaches accountId.
        return internalGetId(new AtomicReference<Long>(accountId));
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }


    public AccountType getAccountType() {
        // Derives the enum from the string getter rather than from the field, so both getters
        // share its handling. valueOfOrNull parses that text, and AccountType.NULL is passed to
        // internalGetEnum as the alternative value.
        return internalGetEnum(AccountType.valueOfOrNull(getAccountTypeString()), AccountType.NULL);
    }

    public String getAccountTypeString() {
        // Passes the text form of AccountType.NULL to internalGetString as the second argument,
        // alongside the wrapped field.
        return internalGetString(new AtomicReference<String>(accountType), AccountType.NULL.toString());
    }

    public void setAccountType(String accountType) {
        // Stores any string without checking it; whether it matches an AccountType constant only
        // matters when getAccountType parses it.
        this.accountType = accountType;
    }


    public String getDisplay() {
        return internalGetString(new AtomicReference<String>(display));
    }

    public void setDisplay(String display) {
        this.display = display;
    }


    public String getLocationDisplay() {
        return internalGetString(new AtomicReference<String>(locationDisplay));
    }

    public void setLocationDisplay(String locationDisplay) {
        this.locationDisplay = locationDisplay;
    }


    public String getUsername() {
        return internalGetString(new AtomicReference<String>(username));
    }

    public void setUsername(String username) {
        this.username = username;
    }


}
