/*
 * Models a shipment as an identified entity: a name, owner and rider accounts, pickup and drop-off
 * stops with their time windows, reserved, canceled and confirmed timestamps, and a quantity.
 * Seven getters pass their field through inherited internalGet helpers while the other four return
 * the field as stored; equals and hashCode read the fields directly. Parcel support writes the
 * base entity's data first, then the eleven fields in a fixed order that the Parcel constructor
 * reads back identically.
 */
package com.altazo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.support.wifi.WrappedAddress;
import com.altazo.support.unsigned.UNumber;

import java.util.Date;

public class Shipment extends AltazoBaseEntity {

    private static final long serialVersionUID = 2361067725444723568L;

    protected String name;
    protected Account owner;
    protected Stop pickupStop;
    protected Stop dropOffStop;
    protected Date reserved;
    protected Date canceled;
    protected Date confirmed;
    protected Integer quantity;
    protected DateTimeRange pickupTimeWindow;
    protected DateTimeRange dropOffTimeWindow;
    protected Account rider;

    public Shipment() { super(); }
    /**
     * Shallow copy of all eleven fields plus the base id: Date, Stop, Account and DateTimeRange
     * objects are shared with ref, not duplicated.
     */
    public Shipment(Shipment ref) {
        super(ref);
        name = ref.name;
        owner = ref.owner;
        pickupStop = ref.pickupStop;
        dropOffStop = ref.dropOffStop;
        reserved = ref.reserved;
        canceled = ref.canceled;
        confirmed = ref.confirmed;
        quantity = ref.quantity;
        pickupTimeWindow = ref.pickupTimeWindow;
        dropOffTimeWindow = ref.dropOffTimeWindow;
        rider = ref.rider;
    }

    /**
     * Goes through the inherited internalGetString helper rather than returning name directly;
     * equals, hashCode and toString still use the raw field.
     */
    public String getName() { return internalGetString(name); }
    public void setName(String name) { this.name = name; }

    /**
     * internalGetCustomObj receives the stored value and the expected class; the same helper
     * serves each Account, Stop and DateTimeRange getter here except getRider.
     */
    public Account getOwner() { return internalGetCustomObj(owner, Account.class); }
    public void setOwner(Account owner) { this.owner = owner; }

    public Stop getPickupStop() { return internalGetCustomObj(pickupStop, Stop.class); }
    public void setPickupStop(Stop pickupStop) { this.pickupStop = pickupStop; }

    public Stop getDropOffStop() { return internalGetCustomObj(dropOffStop, Stop.class); }
    public void setDropOffStop(Stop dropOffStop) { this.dropOffStop = dropOffStop; }

    public Date getReserved() { return reserved; }
    public void setReserved(Date reserved) { this.reserved = reserved; }

    public Date getCanceled() { return canceled; }
    public void setCanceled(Date canceled) { this.canceled = canceled; }

    public Date getConfirmed() { return confirmed; }
    public void setConfirmed(Date confirmed) { this.confirmed = confirmed; }

    /**
     * Passes 0 as the second argument to internalGetInteger, while setQuantity stores whatever
     * Integer it is given, including null.
     */
    public Integer getQuantity() { return internalGetInteger(quantity, 0); }
    public void setQuantity(Integer quantity) { this.quantity = quantity; }

    public DateTimeRange getPickupTimeWindow() { return internalGetCustomObj(pickupTimeWindow, DateTimeRange.class); }
    public void setPickupTimeWindow(DateTimeRange pickupTimeWindow) { this.pickupTimeWindow = pickupTimeWindow; }

    public DateTimeRange getDropOffTimeWindow() { return internalGetCustomObj(dropOffTimeWindow, DateTimeRange.class); }
    public void setDropOffTimeWindow(DateTimeRange dropOffTimeWindow) { this.dropOffTimeWindow = dropOffTimeWindow; }

    /**
     * Returns the stored field directly, unlike getOwner.
     */
    public Account getRider() { return rider; }
    public void setRider(Account rider) { this.rider = rider; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class must match exactly; then the base check compares the id and parent state
        // before any shipment field is looked at.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        Shipment shipment = (Shipment) o;

        // Null-safe per field: both null matches, one null fails; quantity is compared as the
        // stored Integer, so null and 0 count as different here.
        if (name != null ? !name.equals(shipment.name) : shipment.name != null) return false;
        if (owner != null ? !owner.equals(shipment.owner) : shipment.owner != null) return false;
        if (pickupStop != null ? !pickupStop.equals(shipment.pickupStop) : shipment.pickupStop != null)
            return false;
        if (dropOffStop != null ? !dropOffStop.equals(shipment.dropOffStop) : shipment.dropOffStop != null)
            return false;
        if (reserved != null ? !reserved.equals(shipment.reserved) : shipment.reserved != null)
            return false;
        if (canceled != null ? !canceled.equals(shipment.canceled) : shipment.canceled != null)
            return false;
        if (confirmed != null ? !confirmed.equals(shipment.confirmed) : shipment.confirmed != null)
            return false;
        if (quantity != null ? !quantity.equals(shipment.quantity) : shipment.quantity != null)
            return false;
        if (pickupTimeWindow != null ? !pickupTimeWindow.equals(shipment.pickupTimeWindow) : shipment.pickupTimeWindow != null)
            return false;
        if (dropOffTimeWindow != null ? !dropOffTimeWindow.equals(shipment.dropOffTimeWindow) : shipment.dropOffTimeWindow != null)
            return false;
        return rider != null ? rider.equals(shipment.rider) : shipment.rider == null;
    }

    @Override
    public int hashCode() {
        // Example: with a base hash of 36, a name whose hashCode is 2 and every other field null,
        // the first step gives 31*36+2 = 1118, and each later null field multiplies by 31 and adds
        // 0.
        int result = super.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (owner != null ? owner.hashCode() : 0);
        result = 31 * result + (pickupStop != null ? pickupStop.hashCode() : 0);
        result = 31 * result + (dropOffStop != null ? dropOffStop.hashCode() : 0);
        result = 31 * result + (reserved != null ? reserved.hashCode() : 0);
        result = 31 * result + (canceled != null ? canceled.hashCode() : 0);
        result = 31 * result + (confirmed != null ? confirmed.hashCode() : 0);
        result = 31 * result + (quantity != null ? quantity.hashCode() : 0);
        result = 31 * result + (pickupTimeWindow != null ? pickupTimeWindow.hashCode() : 0);
        result = 31 * result + (dropOffTimeWindow != null ? dropOffTimeWindow.hashCode() : 0);
        result = 31 * result + (rider != null ? rider.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Unlike Route, this reads id directly instead of appending super.toString(), and ends
        // with a closing brace; the text between values comes from the decode calls.
        return UNumber.decode("") +
                id +
                WrappedAddress.decode("") + name + '\'' +
                UNumber.decode("") + owner +
                WrappedAddress.decode("") + pickupStop +
                UNumber.decode("") + dropOffStop +
                WrappedAddress.decode("") + reserved +
                UNumber.decode("") + canceled +
                WrappedAddress.decode("") + confirmed +
                UNumber.decode("") + quantity +
                WrappedAddress.decode("") + pickupTimeWindow +
                UNumber.decode("") + dropOffTimeWindow +
                WrappedAddress.decode("") + rider +
                '}';
    }

    public int describeContents() { return 0; }
    public void writeToParcel(Parcel dest, int flags) {
        // Base data first, matching super(in) at the top of the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeParcelable(this.owner, flags);
        dest.writeParcelable(this.pickupStop, flags);
        dest.writeParcelable(this.dropOffStop, flags);
        // Null dates are written as -1 and turned back into null on read.
        dest.writeLong(reserved != null ? reserved.getTime() : -1);
        dest.writeLong(canceled != null ? canceled.getTime() : -1);
        dest.writeLong(confirmed != null ? confirmed.getTime() : -1);
        // writeValue keeps a null quantity distinct from 0, which a plain writeInt could not.
        dest.writeValue(this.quantity);
        dest.writeParcelable(this.pickupTimeWindow, flags);
        dest.writeParcelable(this.dropOffTimeWindow, flags);
        dest.writeParcelable(this.rider, flags);
    }
    public static final Parcelable.Creator<Shipment> CREATOR = new Parcelable.Creator<Shipment>() {
        public Shipment createFromParcel(Parcel source) { return new Shipment(source); }
        public Shipment[] newArray(int size) { return new Shipment[size]; }
    };
    /**
     * Must read in writeToParcel's exact order: name, three parcelables, three dates, quantity,
     * two windows, rider; any mismatch misreads every later field.
     */
    protected Shipment(Parcel in) {
        super(in);
        this.name = in.readString();
        this.owner = in.readParcelable(Account.class.getClassLoader());
        this.pickupStop = in.readParcelable(Stop.class.getClassLoader());
        this.dropOffStop = in.readParcelable(Stop.class.getClassLoader());
        long tmpReserved = in.readLong();
        this.reserved = tmpReserved == -1 ? null : new Date(tmpReserved);
        long tmpCanceled = in.readLong();
        this.canceled = tmpCanceled == -1 ? null : new Date(tmpCanceled);
        long tmpConfirmed = in.readLong();
        this.confirmed = tmpConfirmed == -1 ? null : new Date(tmpConfirmed);
        // readValue returns the boxed value or null, matching the writeValue call above.
        this.quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        // The DateTimeRange class loader resolves the class name recorded by writeParcelable.
        this.pickupTimeWindow = in.readParcelable(DateTimeRange.class.getClassLoader());
        this.dropOffTimeWindow = in.readParcelable(DateTimeRange.class.getClassLoader());
        this.rider = in.readParcelable(Account.class.getClassLoader());
    }
}
