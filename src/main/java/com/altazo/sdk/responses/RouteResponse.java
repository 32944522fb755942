/*
 * Describes a route with its related objects: notes, passengers, directions, driver and concierge
 * accounts, promo code, retailer location, image, and several string and numeric fields. It
 * extends RouteShortResponse, and every method calls the superclass first and then handles the
 * fields declared here. Parceling depends on one fixed field order, shared by writeToParcel and
 * the parcel constructor. Getters pass each field through an inherited internalGet helper that
 * matches its kind (list, count, long, string, boolean or custom object), while setters store the
 * value as given. equals and hashCode cover all eighteen fields declared here.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.PFEvent;
import com.altazo.sdk.helpers.AltazoTaskObjects;

import java.io.Serializable;
import java.util.List;

/**
 * RouteResponse is the Object that holds a Route information plus associated objects information
 */
public class RouteResponse extends RouteShortResponse implements Parcelable,
		Serializable {
	private static final long serialVersionUID = 7574860410430081080L;

	/**
	 * Every field is a boxed or reference type, so null is a valid state for each one, and equals,
	 * hashCode and parceling all handle null.
	 */
	protected AccountShortResponse concierge;
	protected Long availableSeats;
	protected Boolean featured;
	protected List<DirectionRouteResponse> directions;
	/**
	 * The two count fields are stored apart from their lists and are never derived from them, so a
	 * count can differ from the size of its list.
	 */
	protected Long directionsCount;
	protected AccountShortResponse driver;
	protected String glympseToken;
	protected AssetShortResponse image;
	protected String multiPolyline;
	protected List<NoteResponse> notes;
	protected Long notesCount;
	protected List<PassengerResponse> passengers;
	protected String polyline;
	protected PromoCodeResponse promoCode;
	protected RetailerLocationResponse retailerLocation;
	protected String stops;
	protected Long started;
	protected String timeZone;

	/**
	 * Default copy constructor 
	 */
	public RouteResponse(RouteResponse obj) {
		// This is a shallow copy: lists and nested response objects are shared by reference with
		// the source, so changing them through one object affects the other.
		super(obj);
		this.started = obj.started;
		this.notes = obj.notes;
		this.notesCount = obj.notesCount;
		this.passengers = obj.passengers;
		this.directions = obj.directions;
		this.directionsCount = obj.directionsCount;
		this.polyline = obj.polyline;
		this.multiPolyline = obj.multiPolyline;
		this.glympseToken = obj.glympseToken;
		this.stops = obj.stops;
		this.retailerLocation = obj.retailerLocation;
		this.promoCode = obj.promoCode;
		this.driver = obj.driver;
		this.concierge = obj.concierge;
		this.featured = obj.featured;
		this.availableSeats = obj.availableSeats;
		this.image = obj.image;
		this.timeZone = obj.timeZone;
	}
	
	/**
	 * Default constructor 
	 */
	public RouteResponse() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	protected RouteResponse(Parcel in) {
		super(in);
		// Boxed numbers and booleans go through readValue/writeValue, which record a type tag with
		// the value, so a null Long or Boolean survives the round trip.
		this.started = (Long) in.readValue(Long.class.getClassLoader());
		// The reads must follow exactly the order used in writeToParcel (started, notes,
		// notesCount, passengers, directions, directionsCount, the four strings, the four
		// parcelables, featured, availableSeats, image, timeZone); inserting or swapping one field
		// on only one side shifts everything after it.
		this.notes = in.createTypedArrayList(NoteResponse.CREATOR);
		this.notesCount = (Long) in.readValue(Long.class.getClassLoader());
		this.passengers = in.createTypedArrayList(PassengerResponse.CREATOR);
		this.directions = in.createTypedArrayList(DirectionRouteResponse.CREATOR);
		this.directionsCount = (Long) in.readValue(Long.class.getClassLoader());
		this.polyline = in.readString();
		this.multiPolyline = in.readString();
		this.glympseToken = in.readString();
		this.stops = in.readString();
		// readParcelable is given each nested type's own class loader so it can rebuild that type;
		// a null that writeParcelable wrote comes back as null.
		this.retailerLocation = in.readParcelable(RetailerLocationResponse.class
				.getClassLoader());
		this.promoCode = in.readParcelable(PromoCodeResponse.class
				.getClassLoader());
		// driver and concierge have the same type, so only their order in the parcel tells them
		// apart.
		this.driver = in.readParcelable(AccountShortResponse.class
				.getClassLoader());
		this.concierge = in.readParcelable(AccountShortResponse.class
				.getClassLoader());
		this.featured = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.availableSeats = (Long) in.readValue(Long.class.getClassLoader());
		this.image = in.readParcelable(AssetShortResponse.class.getClassLoader());
		this.timeZone = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// These writes follow super.writeToParcel so that the base fields sit at the front of the
		// parcel, where the superclass parcel constructor expects them.
		dest.writeValue(this.started);
		dest.writeTypedList(this.notes);
		dest.writeValue(this.notesCount);
		dest.writeTypedList(this.passengers);
		dest.writeTypedList(this.directions);
		dest.writeValue(this.directionsCount);
		dest.writeString(this.polyline);
		dest.writeString(this.multiPolyline);
		dest.writeString(this.glympseToken);
		dest.writeString(this.stops);
		// The caller's flags are passed on to each nested parcelable.
		dest.writeParcelable(this.retailerLocation, flags);
		dest.writeParcelable(this.promoCode, flags);
		dest.writeParcelable(this.driver, flags);
		dest.writeParcelable(this.concierge, flags);
		dest.writeValue(this.featured);
		dest.writeValue(this.availableSeats);
		dest.writeParcelable(this.image, flags);
		dest.writeString(this.timeZone);
	}

	public static final Parcelable.Creator<RouteResponse> CREATOR = new Parcelable.Creator<RouteResponse>() {
		@Override
		public RouteResponse createFromParcel(Parcel source) {
			return new RouteResponse(source);
		}

		@Override
		public RouteResponse[] newArray(int size) {
			return new RouteResponse[size];
		}
	};

	
	public Long getStarted() {
		// started and availableSeats go through internalGetLong, while notesCount and
		// directionsCount go through internalGetCount, so the two kinds of Long field may be
		// returned differently.
		return internalGetLong(started);
	}

	public void setStarted(Long started) {
		this.started = started;
	}

	public List<NoteResponse> getNotes() {
		return internalGetList(notes);
	}

	public void setNotes(List<NoteResponse> notes) {
		this.notes = notes;
	}

	public List<PassengerResponse> getPassengers() {
		return internalGetList(passengers);
	}

	public void setPassengers(List<PassengerResponse> passengers) {
		this.passengers = passengers;
	}
	
	public Long getNotesCount() {
		return internalGetCount(notesCount);
	}

	public void setNotesCount(Long notesCount) {
		this.notesCount = notesCount;
	}

	public List<DirectionRouteResponse> getDirections() {
		return internalGetList(directions);
	}

	public void setDirections(List<DirectionRouteResponse> directions) {
		this.directions = directions;
	}

	public Long getDirectionsCount() {
		return internalGetCount(directionsCount);
	}

	public void setDirectionsCount(Long directionsCount) {
		this.directionsCount = directionsCount;
	}

	public String getPolyline() {
		return internalGetString(polyline);
	}

	public String getMultiPolyline() {
		return internalGetString(multiPolyline);
	}

	public void setMultiPolyline(String multiPolyline) {
		this.multiPolyline = multiPolyline;
	}

	public String getGlympseToken() {
		return internalGetString(glympseToken);
	}

	public void setGlympseToken(String glympseToken) {
		this.glympseToken = glympseToken;
	}

	public void setPolyline(String polyline) {
		this.polyline = polyline;
	}

	public String getStops() {
		return internalGetString(stops);
	}

	public void setStops(String stops) {
		this.stops = stops;
	}

	public RetailerLocationResponse getRetailerLocation() {
		// Custom-object getters pass the expected class along with the field to the shared helper.
		return internalGetCustomObj(retailerLocation, RetailerLocationResponse.class);
	}

	public void setRetailerLocation(
			RetailerLocationResponse retailerLocation) {
		this.retailerLocation = retailerLocation;
	}
	
	public PromoCodeResponse getPromoCode() {
		return internalGetCustomObj(promoCode, PromoCodeResponse.class);
	}

	public void setPromoCode(PromoCodeResponse promoCode) {
		this.promoCode = promoCode;
	}

	public AccountShortResponse getDriver() {
		return internalGetCustomObj(driver, AccountShortResponse.class);
	}

	public void setDriver(AccountShortResponse driver) {
		this.driver = driver;
	}

	public AccountShortResponse getConcierge() {
		return internalGetCustomObj(concierge, AccountShortResponse.class);
	}

	public void setConcierge(AccountShortResponse concierge) {
		this.concierge = concierge;
	}

	/**
	 * Uses the isX form and returns a boxed Boolean taken from internalGetBoolean instead of
	 * reading the field directly.
	 */
	public Boolean isFeatured() {
		return internalGetBoolean(featured);
	}

	public void setFeatured(Boolean featured) {
		this.featured = featured;
	}

	public Long getAvailableSeats() {
		return internalGetLong(availableSeats);
	}

	public void setAvailableSeats(Long availableSeats) {
		this.availableSeats = availableSeats;
	}

	public AssetShortResponse getImage() {
		return internalGetCustomObj(image, AssetShortResponse.class);
	}

	public void setImage(AssetShortResponse image) {
		this.image = image;
	}

	public String getTimeZone() {
		return internalGetString(timeZone);
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// getClass() is compared instead of instanceof, so a RouteResponse never equals an
		// instance of a subclass, even when the fields match.
		if (o == null || getClass() != o.getClass())
			return false;
		if (!super.equals(o))
			return false;

		RouteResponse that = (RouteResponse) o;

		// Each check treats two nulls as equal and a null and a non-null as different; the first
		// field that differs ends the comparison.
		if (started != null ? !started.equals(that.started) : that.started != null)
			return false;
		if (notes != null ? !notes.equals(that.notes) : that.notes != null)
			return false;
		if (notesCount != null ? !notesCount.equals(that.notesCount) : that.notesCount != null)
			return false;
		if (passengers != null ? !passengers.equals(that.passengers) : that.passengers != null)
			return false;
		if (directions != null ? !directions.equals(that.directions) : that.directions != null)
			return false;
		if (directionsCount != null ? !directionsCount.equals(that.directionsCount) : that.directionsCount != null)
			return false;
		if (polyline != null ? !polyline.equals(that.polyline) : that.polyline != null)
			return false;
		if (multiPolyline != null ? !multiPolyline.equals(that.multiPolyline) : that.multiPolyline != null)
			return false;
		if (glympseToken != null ? !glympseToken.equals(that.glympseToken) : that.glympseToken != null)
			return false;
		if (stops != null ? !stops.equals(that.stops) : that.stops != null)
			return false;
		if (retailerLocation != null ? !retailerLocation.equals(that.retailerLocation) : that.retailerLocation != null)
			return false;
		if (promoCode != null ? !promoCode.equals(that.promoCode) : that.promoCode != null)
			return false;
		if (driver != null ? !driver.equals(that.driver) : that.driver != null)
			return false;
		if (concierge != null ? !concierge.equals(that.concierge) : that.concierge != null)
			return false;
		if (featured != null ? !featured.equals(that.featured) : that.featured != null)
			return false;
		if (availableSeats != null ? !availableSeats.equals(that.availableSeats) : that.availableSeats != null)
			return false;
		if (image != null ? !image.equals(that.image) : that.image != null)
			return false;
		// timeZone is checked last, and its result becomes the answer once every earlier field has
		// matched.
		return timeZone != null ? timeZone.equals(that.timeZone) : that.timeZone == null;

	}

	@Override
	public int hashCode() {
		// Each field follows the usual 31-multiplier scheme: for a superclass hash of 1 and
		// started null, the result becomes 31*1+0 = 31, and the next field is added to 31*31.
		int result = super.hashCode();
		result = 31 * result + (started != null ? started.hashCode() : 0);
		result = 31 * result + (notes != null ? notes.hashCode() : 0);
		result = 31 * result + (notesCount != null ? notesCount.hashCode() : 0);
		result = 31 * result + (passengers != null ? passengers.hashCode() : 0);
		result = 31 * result + (directions != null ? directions.hashCode() : 0);
		result = 31 * result + (directionsCount != null ? directionsCount.hashCode() : 0);
		result = 31 * result + (polyline != null ? polyline.hashCode() : 0);
		result = 31 * result + (multiPolyline != null ? multiPolyline.hashCode() : 0);
		result = 31 * result + (glympseToken != null ? glympseToken.hashCode() : 0);
		result = 31 * result + (stops != null ? stops.hashCode() : 0);
		result = 31 * result + (retailerLocation != null ? retailerLocation.hashCode() : 0);
		result = 31 * result + (promoCode != null ? promoCode.hashCode() : 0);
		result = 31 * result + (driver != null ? driver.hashCode() : 0);
		result = 31 * result + (concierge != null ? concierge.hashCode() : 0);
		result = 31 * result + (featured != null ? featured.hashCode() : 0);
		result = 31 * result + (availableSeats != null ? availableSeats.hashCode() : 0);
		result = 31 * result + (image != null ? image.hashCode() : 0);
		// The fields are hashed in the same order and set as equals compares them, so equal
		// objects give equal hashes.
		result = 31 * result + (timeZone != null ? timeZone.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Label text comes from J calls that alternate between two helper classes; polyline,
		// multiPolyline, glympseToken and timeZone are each followed by a single-quote character,
		// and the superclass text is appended at the end.
		return new StringBuilder().insert(0, PFEvent.J("")).append(started)
				.append(AltazoTaskObjects.J("")).append(notes).append(PFEvent.J(""))
				.append(notesCount).append(AltazoTaskObjects.J("")).append(passengers)
				.append(PFEvent.J("")).append(directions)
				.append(AltazoTaskObjects.J("")).append(directionsCount)
				.append(PFEvent.J("")).append(polyline).append('\'')
				.append(AltazoTaskObjects.J("")).append(multiPolyline).append('\'')
				.append(PFEvent.J("")).append(glympseToken).append('\'')
				.append(AltazoTaskObjects.J("")).append(stops)
				.append(PFEvent.J("")).append(retailerLocation)
				.append(AltazoTaskObjects.J("")).append(promoCode).append(PFEvent.J(""))
				.append(driver).append(AltazoTaskObjects.J("")).append(concierge)
				.append(PFEvent.J("")).append(featured)
				.append(AltazoTaskObjects.J("")).append(availableSeats)
				.append(PFEvent.J("")).append(image)
				.append(AltazoTaskObjects.J("")).append(timeZone).append('\'')
				.append(PFEvent.J("")).append(super.toString()).toString();
	}
}
