/*
 * Models a route as an identified entity with a name, owner and driver accounts, a set of
 * timestamps, a polyline string, a confirmation flag and start and end stops. The copy
 * constructor, equals, hashCode, toString and Parcel support each call the base entity's version
 * and then handle these twelve fields in one fixed order. writeToParcel and the Parcel constructor
 * must stay in step, since each field is read back in exactly the order it was written.
 */
package com.altazo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.support.unsigned.UNumber;
import com.altazo.support.unsigned.Unsigned;

import java.util.Date;

public class Route extends AltazoBaseEntity {

    private static final long serialVersionUID = 7843537196219121220L;

    protected String name;
    protected Account owner;
    protected Account driver;
    protected Date scheduled;
    protected Date approved;
    protected Date started;
    protected Date completed;
    protected String polyline;
    /**
     * Boxed, so it may be null as well as true or false; writeValue and readValue keep that third
     * state across a Parcel.
     */
    protected Boolean allShipmentsConfirmed;
    protected Date updated;
    protected Stop startStop;
    protected Stop endStop;

    public Route() { super(); }
    /**
     * Shallow copy: the new route shares the same Account, Stop and Date objects with ref, so
     * changing a Date through one is visible through the other.
     */
    public Route(Route ref) {
        super(ref);
        name = ref.name;
        owner = ref.owner;
        driver = ref.driver;
        scheduled = ref.scheduled;
        approved = ref.approved;
        started = ref.started;
        completed = ref.completed;
        polyline = ref.polyline;
        allShipmentsConfirmed = ref.allShipmentsConfirmed;
        updated = ref.updated;
        startStop = ref.startStop;
        endStop = ref.endStop;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public Account getOwner() { return owner; }
    public void setOwner(Account owner) { this.owner = owner; }

    public Account getDriver() { return driver; }
    public void setDriver(Account driver) { this.driver = driver; }

    public Date getScheduled() { return scheduled; }
    public void setScheduled(Date scheduled) { this.scheduled = scheduled; }

    public Date getApproved() { return approved; }
    public void setApproved(Date approved) { this.approved = approved; }

    public Date getStarted() { return started; }
    public void setStarted(Date started) { this.started = started; }

    public Date getCompleted() { return completed; }
    public void setCompleted(Date completed) { this.completed = completed; }

    public String getPolyline() { return polyline; }
    public void setPolyline(String polyline) { this.polyline = polyline; }

    public Boolean getAllShipmentsConfirmed() { return allShipmentsConfirmed; }
    public void setAllShipmentsConfirmed(Boolean allShipmentsConfirmed) { this.allShipmentsConfirmed = allShipmentsConfirmed; }

    public Stop getStartStop() { return startStop; }
    public void setStartStop(Stop startStop) { this.startStop = startStop; }

    public Stop getEndStop() { return endStop; }
    public void setEndStop(Stop endStop) { this.endStop = endStop; }

    public Date getUpdated() { return updated; }
    public void setUpdated(Date updated) { this.updated = updated; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match means a Route never equals an instance of a subclass or of another
        // entity type, even with the same id and fields.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        Route route = (Route) o;

        // Each field uses the null-safe pattern: two nulls match, null against non-null fails,
        // otherwise the field's own equals decides, and the first mismatch returns false.
        if (name != null ? !name.equals(route.name) : route.name != null) return false;
        if (owner != null ? !owner.equals(route.owner) : route.owner != null) return false;
        if (driver != null ? !driver.equals(route.driver) : route.driver != null) return false;
        if (scheduled != null ? !scheduled.equals(route.scheduled) : route.scheduled != null)
            return false;
        if (approved != null ? !approved.equals(route.approved) : route.approved != null)
            return false;
        if (started != null ? !started.equals(route.started) : route.started != null) return false;
        if (completed != null ? !completed.equals(route.completed) : route.completed != null)
            return false;
        if (polyline != null ? !polyline.equals(route.polyline) : route.polyline != null)
            return false;
        if (allShipmentsConfirmed != null ? !allShipmentsConfirmed.equals(route.allShipmentsConfirmed) : route.allShipmentsConfirmed != null)
            return false;
        if (updated != null ? !updated.equals(route.updated) : route.updated != null) return false;
        if (startStop != null ? !startStop.equals(route.startStop) : route.startStop != null)
            return false;
        return endStop != null ? endStop.equals(route.endStop) : route.endStop == null;

    }

    @Override
    public int hashCode() {
        // Starts from the base hash, which folds in the id, then folds each field in the same
        // order equals checks them, with null adding 0; a field added to equals needs a matching
        // step here so equal routes keep equal hashes.
        int result = super.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (owner != null ? owner.hashCode() : 0);
        result = 31 * result + (driver != null ? driver.hashCode() : 0);
        result = 31 * result + (scheduled != null ? scheduled.hashCode() : 0);
        result = 31 * result + (approved != null ? approved.hashCode() : 0);
        result = 31 * result + (started != null ? started.hashCode() : 0);
        result = 31 * result + (completed != null ? completed.hashCode() : 0);
        result = 31 * result + (polyline != null ? polyline.hashCode() : 0);
        result = 31 * result + (allShipmentsConfirmed != null ? allShipmentsConfirmed.hashCode() : 0);
        result = 31 * result + (updated != null ? updated.hashCode() : 0);
        result = 31 * result + (startStop != null ? startStop.hashCode() : 0);
        result = 31 * result + (endStop != null ? endStop.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Joins each field's value in declaration order and appends super.toString() last, so the
        // id comes at the end; the text between values comes from the decode calls.
        return UNumber.decode("") +
                name + '\'' +
                Unsigned.decode("") + owner +
                UNumber.decode("") + driver +
                Unsigned.decode("") + scheduled +
                UNumber.decode("") + approved +
                Unsigned.decode("") + started +
                UNumber.decode("") + completed +
                Unsigned.decode("") + polyline + '\'' +
                UNumber.decode("") + allShipmentsConfirmed +
                Unsigned.decode("") + updated +
                UNumber.decode("") + startStop +
                Unsigned.decode("") + endStop +
                UNumber.decode("") + super.toString();
    }

    public int describeContents() { return 0; }
    public void writeToParcel(Parcel dest, int flags) {
        // Parent data goes first so the Parcel constructor, which also calls super first, reads
        // the id before these fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeParcelable(this.owner, flags);
        dest.writeParcelable(this.driver, flags);
        // Dates go out as epoch milliseconds, with -1 standing for null; the constructor checks
        // for the same -1 to restore null.
        dest.writeLong(scheduled != null ? scheduled.getTime() : -1);
        dest.writeLong(approved != null ? approved.getTime() : -1);
        dest.writeLong(started != null ? started.getTime() : -1);
        dest.writeLong(completed != null ? completed.getTime() : -1);
        dest.writeString(this.polyline);
        // writeValue keeps a null flag distinct from false.
        dest.writeValue(this.allShipmentsConfirmed);
        dest.writeLong(updated != null ? updated.getTime() : -1);
        // writeParcelable records the object's class along with its contents and accepts null, so
        // a missing stop reads back as null.
        dest.writeParcelable(this.startStop, flags);
        dest.writeParcelable(this.endStop, flags);
    }
    public static final Parcelable.Creator<Route> CREATOR = new Parcelable.Creator<Route>() {
        public Route createFromParcel(Parcel source) { return new Route(source); }
        public Route[] newArray(int size) { return new Route[size]; }
    };
    /**
     * Reads fields in the exact order writeToParcel wrote them; reordering or adding a field on
     * one side only shifts every later read.
     */
    protected Route(Parcel in) {
        super(in);
        this.name = in.readString();
        // The Account class loader lets readParcelable resolve the class name stored by
        // writeParcelable.
        this.owner = in.readParcelable(Account.class.getClassLoader());
        this.driver = in.readParcelable(Account.class.getClassLoader());
        // Example: a scheduled time of 1000 ms was written as 1000 and becomes new Date(1000); a
        // null was written as -1 and stays null.
        long tmpScheduled = in.readLong();
        this.scheduled = tmpScheduled == -1 ? null : new Date(tmpScheduled);
        long tmpApproved = in.readLong();
        this.approved = tmpApproved == -1 ? null : new Date(tmpApproved);
        long tmpStarted = in.readLong();
        this.started = tmpStarted == -1 ? null : new Date(tmpStarted);
        long tmpCompleted = in.readLong();
        this.completed = tmpCompleted == -1 ? null : new Date(tmpCompleted);
        this.polyline = in.readString();
        this.allShipmentsConfirmed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        long tmpUpdated = in.readLong();
        this.updated = tmpUpdated == -1 ? null : new Date(tmpUpdated);
        this.startStop = in.readParcelable(Stop.class.getClassLoader());
        this.endStop = in.readParcelable(Stop.class.getClassLoader());
    }
}
