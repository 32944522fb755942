/*
 * Carries the short form of a vehicle route as nullable boxed fields plus nested program, trip
 * span and vehicle objects, and moves it between components through an Android Parcel or Java
 * serialization. The parent's state is always written and read first, then this class's fields in
 * one fixed order that writeToParcel and the Parcel constructor share, with CREATOR rebuilding
 * instances from that stream. equals and hashCode compare the same fields and treat null as a
 * value of its own. Accessors hand each raw field to an inherited internalGet helper picked by the
 * field's kind.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.portabledata.PFPortableData;
import com.altazo.utils.ThreadPooler;

import java.io.Serializable;

/**
 * Expected response for the short Vehicle route requests
 */
public class RouteShortResponse extends AltazoResponse implements Parcelable, Serializable {

	/**
	 * Pins the serialized form's version, so changing it makes instances serialized earlier fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = -6712608922409810750L;

	/**
	 * Every field is a boxed value or an object reference and can be null, so the Parcel, equals
	 * and hashCode code below handles null for each one.
	 */
	protected Boolean active;
	protected Long approved;
	protected Long completed;
	protected Boolean enableOptimization;
	protected Long id;
	protected String name;
	protected Long optimizedDate;
	protected Long passengersCount;
	protected ProgramResponse program;
	protected Long scheduled;
	protected TripSpanResponse tripSpan;
	protected Boolean validRoute;
	protected VehicleShortResponse vehicle;
	
	public RouteShortResponse() {}
	
	/**
	 * Copies field by field after the parent copy; program, tripSpan and vehicle are shared with
	 * item rather than cloned, so a change made to one of them through either instance shows in
	 * both, and item must not be null.
	 */
	public RouteShortResponse(RouteShortResponse item) {
		super(item);
		active = item.active;
		approved = item.approved;
		completed = item.completed;
		enableOptimization = item.enableOptimization;
		id = item.id;
		name = item.name;
		optimizedDate = item.optimizedDate;
		passengersCount = item.passengersCount;
		program = item.program;
		scheduled = item.scheduled;
		tripSpan = item.tripSpan;
		validRoute = item.validRoute;
		vehicle = item.vehicle;
	}
	
	/**
	 * Must read in exactly the order writeToParcel writes: parent data, then these thirteen
	 * fields; a reordered or one-sided field shifts every later read and gives wrong values or a
	 * ClassCastException.
	 */
	protected RouteShortResponse(Parcel in) {
		super(in);
		// readValue returns null where writeValue stored null, so missing flags and numbers
		// survive the round trip.
		active = (Boolean) in.readValue(Boolean.class.getClassLoader());
		approved = (Long) in.readValue(Long.class.getClassLoader());
		completed = (Long) in.readValue(Long.class.getClassLoader());
		enableOptimization = (Boolean) in.readValue(Boolean.class.getClassLoader());
		id = (Long) in.readValue(Long.class.getClassLoader());
		name = in.readString();
		optimizedDate = (Long) in.readValue(Long.class.getClassLoader());
		passengersCount = (Long) in.readValue(Long.class.getClassLoader());
		// Nested responses are read with their own class loader so the Parcelable class can be
		// found; a null written by writeParcelable comes back as null.
		program = in.readParcelable(ProgramResponse.class.getClassLoader());
		scheduled = (Long) in.readValue(Long.class.getClassLoader());
		tripSpan = (TripSpanResponse) in.readParcelable(TripSpanResponse.class.getClassLoader());
		validRoute = (Boolean) in.readValue(Boolean.class.getClassLoader());
		vehicle = (VehicleShortResponse) in.readParcelable(VehicleShortResponse.class.getClassLoader());
	}
	
	/**
	 * Android uses this to rebuild single instances and arrays from a Parcel; it delegates to the
	 * protected Parcel constructor.
	 */
	public static final Creator<RouteShortResponse> CREATOR = new Creator<RouteShortResponse>() {
		public RouteShortResponse createFromParcel(Parcel source) {
			return new RouteShortResponse (source);
		}
		public RouteShortResponse[] newArray(int size) {
			return new RouteShortResponse[size];
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * This write order is the contract the Parcel constructor depends on, so keep both in step
	 * when adding a field; flags is passed on to the nested Parcelables.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeValue(active);
		dest.writeValue(approved);
		dest.writeValue(completed);
		dest.writeValue(enableOptimization);
		dest.writeValue(id);
		dest.writeString(name);
		dest.writeValue(optimizedDate);
		dest.writeValue(passengersCount);
		dest.writeParcelable(program, flags);
		dest.writeValue(scheduled);
		dest.writeParcelable(tripSpan, flags);
		dest.writeValue(validRoute);
		dest.writeParcelable(vehicle, flags);
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The getClass check means a subclass instance never equals this type, and the parent's
		// equals must agree before any field is compared.
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		RouteShortResponse that = (RouteShortResponse) o;

		// Each check treats two nulls as equal and null against a value as unequal.
		if (active != null ? !active.equals(that.active) : that.active != null) return false;
		if (approved != null ? !approved.equals(that.approved) : that.approved != null) return false;
		if (completed != null ? !completed.equals(that.completed) : that.completed != null) return false;
		if (enableOptimization != null ? !enableOptimization.equals(that.enableOptimization) : that.enableOptimization != null)	return false;
		if (id != null ? !id.equals(that.id) : that.id != null) return false;
		if (name != null ? !name.equals(that.name) : that.name != null) return false;
		if (optimizedDate != null ? !optimizedDate.equals(that.optimizedDate) : that.optimizedDate != null) return false;
		if (passengersCount != null ? !passengersCount.equals(that.passengersCount) : that.passengersCount != null) return false;
		if (program != null ? !program.equals(that.program) : that.program != null)	return false;
		if (scheduled != null ? !scheduled.equals(that.scheduled) : that.scheduled != null) return false;
		if (tripSpan != null ? !tripSpan.equals(that.tripSpan) : that.tripSpan != null) return false;
		if (validRoute != null ? !validRoute.equals(that.validRoute) : that.validRoute != null) return false;
		return vehicle != null ? vehicle.equals(that.vehicle) : that.vehicle == null;
	}

	@Override
	public String toString() {
		// Joins each field's value after the text returned by a decode call, in declaration order,
		// ending with the parent's toString; only name is followed by a closing quote.
		return ""
		+ThreadPooler.decode("")+active
		+PFPortableData.decode("")+approved
		+ThreadPooler.decode("")+completed
		+PFPortableData.decode("")+enableOptimization
		+ThreadPooler.decode("")+id
		+PFPortableData.decode("")+name+'\''
		+ThreadPooler.decode("")+optimizedDate
		+PFPortableData.decode("")+passengersCount
		+ThreadPooler.decode("")+program
		+PFPortableData.decode("")+scheduled
		+ThreadPooler.decode("")+tripSpan
		+PFPortableData.decode("")+validRoute
		+ThreadPooler.decode("")+vehicle
		+PFPortableData.decode("")+super.toString();
	}
	
	@Override
	public int hashCode() {
		// Folds fields in declaration order with the 31 multiplier and 0 for null: with every
		// field null the result is 0, and with only vehicle set it equals vehicle.hashCode()
		// because vehicle is folded last. The parent's hash is not mixed in, which still gives
		// equal objects equal hashes.
		int result = (active != null ? active.hashCode() : 0);
		result = 31 * result + (approved != null ? approved.hashCode() : 0);
		result = 31 * result + (completed != null ? completed.hashCode() : 0);
		result = 31 * result + (enableOptimization != null ? enableOptimization.hashCode() : 0);
		result = 31 * result + (id != null ? id.hashCode() : 0);
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (optimizedDate != null ? optimizedDate.hashCode() : 0);
		result = 31 * result + (passengersCount != null ? passengersCount.hashCode() : 0);
		result = 31 * result + (program != null ? program.hashCode() : 0);
		result = 31 * result + (scheduled != null ? scheduled.hashCode() : 0);
		result = 31 * result + (tripSpan != null ? tripSpan.hashCode() : 0);
		result = 31 * result + (validRoute != null ? validRoute.hashCode() : 0);
		result = 31 * result + (vehicle != null ? vehicle.hashCode() : 0);
		return result;
	}

	// start region: getters and setters

	public Long getApproved() {
		// Getters pass the stored field through inherited internalGet helpers instead of returning
		// it directly, so any null handling comes from those helpers; setters store the argument
		// as given, null included.
		return internalGetLong(approved);
	}

	public void setApproved(Long approved) {
		this.approved = approved;
	}

	public Long getCompleted() {
		return internalGetLong(completed);
	}

	public void setCompleted(Long completed) {
		this.completed = completed;
	}

	public Long getId() {
		// id, optimizedDate and passengersCount go through the Id, Timestamp and Count helpers
		// rather than internalGetLong, so their results are shaped by those helpers.
		return internalGetId(id);
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return internalGetString(name);
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getOptimizedDate() {
		return internalGetTimestamp(optimizedDate);
	}

	public void setOptimizedDate(Long optimizedDate) {
		this.optimizedDate = optimizedDate;
	}

	public Long getPassengersCount() {
		return internalGetCount(passengersCount);
	}

	public void setPassengersCount(Long passengersCount) {
		this.passengersCount = passengersCount;
	}

	public ProgramResponse getProgram() {
		// Nested objects are passed to internalGetCustomObj together with their expected class.
		return internalGetCustomObj(program, ProgramResponse.class);
	}

	public void setProgram(ProgramResponse program) {
		this.program = program;
	}

	public Long getScheduled() {
		return internalGetLong(scheduled);
	}

	public void setScheduled(Long scheduled) {
		this.scheduled = scheduled;
	}

	public TripSpanResponse getTripSpan() {
		return internalGetCustomObj(tripSpan, TripSpanResponse.class);
	}

	public void setTripSpan(TripSpanResponse tripSpan) {
		this.tripSpan = tripSpan;
	}

	public VehicleShortResponse getVehicle() {
		return internalGetCustomObj(vehicle, VehicleShortResponse.class);
	}

	public void setVehicle(VehicleShortResponse vehicle) {
		this.vehicle = vehicle;
	}

	// end region: getters and setters

	// start region: booleans
	public Boolean isActive() {
		// These use the is prefix but return a boxed Boolean, so check for null before unboxing
		// unless internalGetBoolean guarantees a value.
		return internalGetBoolean(active);
	}

	public Boolean isEnableOptimization() {
		return internalGetBoolean(enableOptimization);
	}

	public Boolean isValidRoute() {
		return internalGetBoolean(validRoute);
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public void setEnableOptimization(Boolean enableOptimization) {
		this.enableOptimization = enableOptimization;
	}

	public void setValidRoute(Boolean validRoute) {
		this.validRoute = validRoute;
	}

	// end region: booleans

}
