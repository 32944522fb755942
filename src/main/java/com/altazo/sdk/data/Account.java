/*
 * Holds a user account: username and name fields on top of the AltazoBaseEntity state. getFullName
 * builds a display name from the first and last names and falls back to the username. equals and
 * hashCode use the same four fields plus the superclass result, so they stay consistent. The
 * object travels through a Parcel with its fields written and read back in one fixed order, after
 * the superclass part.
 */
package com.altazo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.altazo.playfield.networkcore.PFEvent;
import com.altazo.support.unsigned.UNumber;

public class Account extends AltazoBaseEntity {

    private static final long serialVersionUID = 184471386127719466L;

    public Account() {

    }

    /**
     * Copies the superclass state through super(source), then the four string fields by reference.
     */
    public Account(Account source) {
        super(source);

        username = source.username;
        firstName = source.firstName;
        lastName = source.lastName;
        picture = source.picture;
    }

    protected String username;
    public String getUsername() {
        // Only the username getter goes through internalGetString; the other three getters return
        // the raw field.
        return internalGetString(username);
    }
    public void setUsername(String value) {
        username = value;
    }

    protected String firstName;
    public String getFirstName() {
        return firstName;
    }
    public void setFirstName(String value) {
        firstName = value;
    }

    protected String lastName;
    public String getLastName() {
        return lastName;
    }
    public void setLastName(String value) {
        lastName = value;
    }

    protected String picture;
    public String getPicture() {
        return picture;
    }
    public void setPicture(String value) {
        picture = value;
    }

    /**
     * Appends the first name, then a separator and the last name, but only when both names are
     * non-empty. For example, "Ann" and null give "Ann". If both names are empty it appends the
     * raw username field, and a null username then yields the text "null".
     */
    public String getFullName() {
        StringBuilder ret = new StringBuilder();
        if (!TextUtils.isEmpty(firstName)) {
            ret.append(firstName);
        }
        if (!TextUtils.isEmpty(lastName)) {
            if (ret.length() > 0) {
                ret.append(UNumber.decodeString(""));
            }
            ret.append(lastName);
        }
        if (ret.length() == 0) {
            ret.append(username);
        }
        return ret.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test lets subclass instances compare equal to an Account, as long as
        // super.equals and all four fields agree.
        if (!(o instanceof Account)) return false;
        if (!super.equals(o)) return false;

        Account account = (Account) o;

        if (username != null ? !username.equals(account.username) : account.username != null) return false;
        if (firstName != null ? !firstName.equals(account.firstName) : account.firstName != null) return false;
        if (lastName != null ? !lastName.equals(account.lastName) : account.lastName != null) return false;
        return picture != null ? picture.equals(account.picture) : account.picture == null;
    }

    @Override
    public int hashCode() {
        // Starts from super.hashCode() and folds in the same four fields that equals compares,
        // with null counting as 0.
        int result = super.hashCode();
        result = 31 * result + (username != null ? username.hashCode() : 0);
        result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + (picture != null ? picture.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder()
                .append(PFEvent.decodeString(""))
                .append(id)
                .append(UNumber.decodeString(""))
                .append(username)
                .append('\'')
                .append(PFEvent.decodeString(""))
                .append(firstName)
                .append('\'')
                .append(UNumber.decodeString(""))
                .append(lastName)
                .append('\'')
                .append(PFEvent.decodeString(""))
                .append(picture)
                .append('\'')
                .append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first and the four strings follow. Account(Parcel) must read them
        // back in exactly this order, or the fields are swapped.
        super.writeToParcel(dest, flags);
        dest.writeString(username);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(picture);

    }

    /**
     * Android uses CREATOR to rebuild Account objects and arrays from a Parcel through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<Account> CREATOR = new Parcelable.Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    protected Account(Parcel in) {
        // super(in) must consume the superclass part before the four strings, mirroring
        // writeToParcel.
        super(in);

        username = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        picture = in.readString();
    }
}
