/*
 * Holds the full detail of one offer: address, audience, limit, pricing, retailer, redemption and
 * display fields layered on top of the short offer form it extends. The same fields travel three
 * ways. Gson includes or drops them according to the Since and Until annotations, Android parcels
 * flatten them in writeToParcel and rebuild them in the Parcel constructor, and equals and
 * hashCode compare them. The parcel writer and reader must visit the fields in exactly the same
 * order, each after the superclass part. Every getter wraps its field in a new AtomicReference and
 * returns what an internalGet helper inherited from OfferShortResponse yields for it.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.google.gson.annotations.Until;
import com.altazo.playfield.networkcore.portabledata.PortableDataWriter;
import com.altazo.playfield.networkcore.support.MachTimer;
import com.altazo.sdk.enums.BarCodeType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Every field here is a boxed value, a String or a List, so the parcel, equals and hashCode code
 * treats null as a distinct value rather than as zero or empty.
 */
public class OfferResponse
extends OfferShortResponse implements Serializable, Parcelable {

	/**
	 * Fixes the stream identity for Java serialization; changing it makes objects serialized
	 * earlier fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 8660437779018606949L;

	/**
	 * Android finds this public static field by the name CREATOR when unparcelling; it delegates
	 * to the protected Parcel constructor, so that constructor must stay in step with
	 * writeToParcel.
	 */
	public static final Parcelable.Creator<OfferResponse> CREATOR = new Parcelable.Creator<OfferResponse>() {
		@Override
		public OfferResponse createFromParcel(Parcel source) {
			return new OfferResponse(source);
		}

		@Override
		public OfferResponse[] newArray(int size) {
			// Returns an array of the requested size filled with nulls, as the Parcelable contract
			// expects.
			return new OfferResponse[size];
		}
	};
	
	protected String address;

	/**
	 * Since sets the lowest Gson version, chosen with GsonBuilder.setVersion, at which this field
	 * is serialized or read; a Gson with no version set includes it whatever the number.
	 */
	@Since(3.03)
	protected Integer audienceCount;

	@Since(3.03)
	protected List<AudienceResponse> audiences = new ArrayList<AudienceResponse>();

	@Since(3.04)
	protected Integer availableLimit;
	
	@Since(3.04)
	protected Integer availableLimitPerUser;
	
	@Since(3.03)
	protected List<CategoryResponse> categories = new ArrayList<CategoryResponse>();

	protected String details;

	protected Double discountPercentage;
	
	@Since(3.03)
	protected List<FilterResponse> filters = new ArrayList<FilterResponse>();
	
	protected String finePrint;
	
	@Since(3.15)
	protected List<AudienceResponse> offerAudiences = new ArrayList<>();

	@Since(3.04)
	protected List<OfferShortResponse> offerLocations = new ArrayList<OfferShortResponse>();

	@Since(3.04)
	protected Double paymentFees;

	/**
	 * Until gives the Gson version from which the field is dropped: a Gson set to version 3.20 or
	 * higher skips it, while one set to 3.19 still includes it. The field is still parcelled,
	 * copied, compared and hashed.
	 */
	@Deprecated
	@Until(3.20)
	protected Integer purchaseLimit;
	
	@Deprecated
	@Until(3.20)
	protected Integer purchaseLimitPerUser;
	
	@Deprecated
	@Until(3.20)
	protected Integer purchasesRemaining;

	@Since(3.03)
	protected String qrCodeUrl;

	protected String redemptionCode;

	@Deprecated
	@Until(3.20)
	protected Integer redemptionLimit;

	protected Integer redemptionStatus;

	@Deprecated
	@Until(3.20)
	protected Integer redemptionsRemaining;
	
	@Since(3.04)
	protected String retailerName;

	@Since(3.03)
	protected String retailerPhoneNumber;
	
	@Since(3.03)
	protected Boolean showRedeemed;
	
	@Since(3.03)
	protected Boolean showRemaining;

	@Since(3.04)
	protected Long ticketPrice;
	
	@Since(3.15)
	protected String ticketPriceType;
	
	@Since(3.15)
	protected List<AudienceResponse> transactionAudiences = new ArrayList<>();
	
	@Deprecated
	@Until(3.20)
	protected Integer userRedemptionLimit;
	
	@Since(3.04)
	protected Integer usesRemaining;
	
	@Deprecated
	@Until(3.20)
	protected Double voucherPrice;
	
	@Since(3.03)
	protected Integer walletCount;

	/*
	 * Constructors
	 */
	public OfferResponse() {
		// Lists keep their empty defaults; every other field here starts as null.
		super();
	}

	/**
	 * Reads in exactly the order writeToParcel writes, after super(source) consumes the superclass
	 * part. Moving, adding or dropping one read without the matching write shifts every later
	 * field, yielding wrong values or a ClassCastException on the casts below.
	 */
	protected OfferResponse(Parcel source) {
		super(source);
		address = source.readString();
		// readValue returns null when writeValue recorded null, so nullable boxed fields survive
		// the round trip; the class loader argument is what readValue uses to resolve the stored
		// class.
		audienceCount = (Integer) source.readValue(Integer.class.getClassLoader());
		// createTypedArrayList returns null when writeTypedList was handed a null list, otherwise
		// a new ArrayList whose elements come from the given CREATOR.
		audiences = source.createTypedArrayList(AudienceResponse.CREATOR);
		availableLimit = (Integer) source.readValue(Integer.class.getClassLoader());
		availableLimitPerUser = (Integer) source.readValue(Integer.class.getClassLoader());
		categories = source.createTypedArrayList(CategoryResponse.CREATOR);
		details = source.readString();
		discountPercentage = (Double) source.readValue(Double.class.getClassLoader());
		filters = source.createTypedArrayList(FilterResponse.CREATOR);
		finePrint = source.readString();
		offerLocations = source.createTypedArrayList(OfferShortResponse.CREATOR);
		paymentFees = (Double) source.readValue(Double.class.getClassLoader());
		purchaseLimit = (Integer) source.readValue(Integer.class.getClassLoader());
		purchaseLimitPerUser = (Integer) source.readValue(Integer.class.getClassLoader());
		purchasesRemaining = (Integer) source.readValue(Integer.class.getClassLoader());
		qrCodeUrl = source.readString();
		redemptionCode = source.readString();
		redemptionLimit = (Integer) source.readValue(Integer.class.getClassLoader());
		redemptionStatus = (Integer) source.readValue(Integer.class.getClassLoader());
		redemptionsRemaining = (Integer) source.readValue(Integer.class.getClassLoader());
		retailerName = source.readString();
		retailerPhoneNumber = source.readString();
		showRedeemed = (Boolean) source.readValue(Boolean.class.getClassLoader());
		showRemaining = (Boolean) source.readValue(Boolean.class.getClassLoader());
		ticketPrice = (Long) source.readValue(Long.class.getClassLoader());
		ticketPriceType = source.readString();
		// transactionAudiences is read before offerAudiences, matching the write order rather than
		// the order of the field declarations.
		transactionAudiences = source.createTypedArrayList(AudienceResponse.CREATOR);
		offerAudiences = source.createTypedArrayList(AudienceResponse.CREATOR);
		userRedemptionLimit = (Integer) source.readValue(Integer.class.getClassLoader());
		usesRemaining = (Integer) source.readValue(Integer.class.getClassLoader());
		voucherPrice = (Double) source.readValue(Double.class.getClassLoader());
		walletCount = (Integer) source.readValue(Integer.class.getClassLoader());
	}

	/**
	 * Copies the superclass part first, then each field. Lists are assigned by reference, so this
	 * object and copyTarget share the same list instances and a change to one list shows in both.
	 * copyTarget is dereferenced here, so it must be non-null.
	 */
	public OfferResponse(OfferResponse copyTarget) {
		super(copyTarget);
		this.address = copyTarget.address;
		this.audienceCount = copyTarget.audienceCount;
		this.audiences = copyTarget.audiences;
		this.availableLimit = copyTarget.availableLimit;
		this.availableLimitPerUser = copyTarget.availableLimitPerUser;
		this.categories = copyTarget.categories;
		this.details = copyTarget.details;
		this.discountPercentage = copyTarget.discountPercentage;
		this.filters = copyTarget.filters;
		this.finePrint = copyTarget.finePrint;
		this.offerLocations = copyTarget.offerLocations;
		this.paymentFees = copyTarget.paymentFees;
		this.purchaseLimit = copyTarget.purchaseLimit;
		this.purchaseLimitPerUser = copyTarget.purchaseLimitPerUser;
		this.purchasesRemaining = copyTarget.purchasesRemaining;
		this.qrCodeUrl = copyTarget.qrCodeUrl;
		this.redemptionCode = copyTarget.redemptionCode;
		this.redemptionLimit = copyTarget.redemptionLimit;
		this.redemptionStatus = copyTarget.redemptionStatus;
		this.redemptionsRemaining = copyTarget.redemptionsRemaining;
		this.retailerName = copyTarget.retailerName;
		this.retailerPhoneNumber = copyTarget.retailerPhoneNumber;
		this.showRedeemed = copyTarget.showRedeemed;
		this.showRemaining = copyTarget.showRemaining;
		this.ticketPrice = copyTarget.ticketPrice;
		this.ticketPriceType = copyTarget.ticketPriceType;
		this.transactionAudiences = copyTarget.transactionAudiences;
		this.offerAudiences = copyTarget.offerAudiences;
		this.userRedemptionLimit = copyTarget.userRedemptionLimit;
		this.usesRemaining = copyTarget.usesRemaining;
		this.voucherPrice = copyTarget.voucherPrice;
		this.walletCount = copyTarget.walletCount;
	}
	
	/*
	 * Object
	 */
	@Override
	public int describeContents() {
		// Zero tells Android the parcel holds no file descriptors or other special objects.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The superclass part goes first so that super(source) in the Parcel constructor finds it
		// at the start of the data.
		super.writeToParcel(dest, flags);
		// writeString and writeValue both accept null and record it, letting the reader restore
		// null instead of a default such as 0 or false.
		dest.writeString(address);
		dest.writeValue(audienceCount);
		// writeTypedList records a marker for a null list, and otherwise the size followed by each
		// element written through its own writeToParcel.
		dest.writeTypedList(audiences);
		dest.writeValue(availableLimit);
		dest.writeValue(availableLimitPerUser);
		dest.writeTypedList(categories);
		dest.writeString(details);
		dest.writeValue(discountPercentage);
		dest.writeTypedList(filters);
		dest.writeString(finePrint);
		dest.writeTypedList(offerLocations);
		dest.writeValue(paymentFees);
		dest.writeValue(purchaseLimit);
		dest.writeValue(purchaseLimitPerUser);
		dest.writeValue(purchasesRemaining);
		dest.writeString(qrCodeUrl);
		dest.writeString(redemptionCode);
		dest.writeValue(redemptionLimit);
		dest.writeValue(redemptionStatus);
		dest.writeValue(redemptionsRemaining);
		dest.writeString(retailerName);
		dest.writeString(retailerPhoneNumber);
		dest.writeValue(showRedeemed);
		dest.writeValue(showRemaining);
		dest.writeValue(ticketPrice);
		dest.writeString(ticketPriceType);
		// These two lists are written in this order and read back in the same order, so any edit
		// must move both sides together.
		dest.writeTypedList(transactionAudiences);
		dest.writeTypedList(offerAudiences);
		dest.writeValue(userRedemptionLimit);
		dest.writeValue(usesRemaining);
		dest.writeValue(voucherPrice);
		dest.writeValue(walletCount);
	}

	@Override
	public boolean equals(Object o) {
		// The same instance is equal without comparing any fields.
		if (this == o) return true;
		// getClass rather than instanceof means a subclass instance never equals a plain
		// OfferResponse, which keeps equals symmetric between the two.
		if (o == null || getClass() != o.getClass()) return false;
		// Superclass fields are compared first, so a difference there ends the check before any
		// field here is read.
		if (!super.equals(o)) return false;

		OfferResponse that = (OfferResponse) o;

		// Each test counts two nulls as equal and null against non-null as different. Double
		// fields go through Double.equals, so 0.0 and -0.0 differ while NaN equals NaN.
		if (address != null ? !address.equals(that.address) : that.address != null) return false;
		if (audienceCount != null ? !audienceCount.equals(that.audienceCount) : that.audienceCount != null)
			return false;
		// List.equals compares elements pairwise in order, so the same audiences in another order
		// make the two objects unequal.
		if (audiences != null ? !audiences.equals(that.audiences) : that.audiences != null) return false;
		if (availableLimit != null ? !availableLimit.equals(that.availableLimit) : that.availableLimit != null)
			return false;
		if (availableLimitPerUser != null ? !availableLimitPerUser.equals(that.availableLimitPerUser) : that.availableLimitPerUser != null)
			return false;
		if (categories != null ? !categories.equals(that.categories) : that.categories != null) return false;
		if (details != null ? !details.equals(that.details) : that.details != null) return false;
		if (discountPercentage != null ? !discountPercentage.equals(that.discountPercentage) : that.discountPercentage != null)
			return false;
		if (filters != null ? !filters.equals(that.filters) : that.filters != null) return false;
		if (finePrint != null ? !finePrint.equals(that.finePrint) : that.finePrint != null) return false;
		if (offerLocations != null ? !offerLocations.equals(that.offerLocations) : that.offerLocations != null)
			return false;
		if (paymentFees != null ? !paymentFees.equals(that.paymentFees) : that.paymentFees != null) return false;
		if (purchaseLimit != null ? !purchaseLimit.equals(that.purchaseLimit) : that.purchaseLimit != null)
			return false;
		if (purchaseLimitPerUser != null ? !purchaseLimitPerUser.equals(that.purchaseLimitPerUser) : that.purchaseLimitPerUser != null)
			return false;
		if (purchasesRemaining != null ? !purchasesRemaining.equals(that.purchasesRemaining) : that.purchasesRemaining != null)
			return false;
		if (qrCodeUrl != null ? !qrCodeUrl.equals(that.qrCodeUrl) : that.qrCodeUrl != null) return false;
		if (redemptionCode != null ? !redemptionCode.equals(that.redemptionCode) : that.redemptionCode != null)
			return false;
		if (redemptionLimit != null ? !redemptionLimit.equals(that.redemptionLimit) : that.redemptionLimit != null)
			return false;
		if (redemptionStatus != null ? !redemptionStatus.equals(that.redemptionStatus) : that.redemptionStatus != null)
			return false;
		if (redemptionsRemaining != null ? !redemptionsRemaining.equals(that.redemptionsRemaining) : that.redemptionsRemaining != null)
			return false;
		if (retailerName != null ? !retailerName.equals(that.retailerName) : that.retailerName != null) return false;
		if (retailerPhoneNumber != null ? !retailerPhoneNumber.equals(that.retailerPhoneNumber) : that.retailerPhoneNumber != null)
			return false;
		if (showRedeemed != null ? !showRedeemed.equals(that.showRedeemed) : that.showRedeemed != null)
			return false;
		if (showRemaining != null ? !showRemaining.equals(that.showRemaining) : that.showRemaining != null)
			return false;
		if (ticketPrice != null ? !ticketPrice.equals(that.ticketPrice) : that.ticketPrice != null) return false;
		if (ticketPriceType != null ? !ticketPriceType.equals(that.ticketPriceType) : that.ticketPriceType != null)
			return false;
		if (transactionAudiences != null ? !transactionAudiences.equals(that.transactionAudiences) : that.transactionAudiences != null)
			return false;
		if (userRedemptionLimit != null ? !userRedemptionLimit.equals(that.userRedemptionLimit) : that.userRedemptionLimit != null)
			return false;
		if (usesRemaining != null ? !usesRemaining.equals(that.usesRemaining) : that.usesRemaining != null)
			return false;
		if (voucherPrice != null ? !voucherPrice.equals(that.voucherPrice) : that.voucherPrice != null)
			return false;
		if (walletCount != null ? !walletCount.equals(that.walletCount) : that.walletCount != null) return false;
		// The last field's comparison is returned directly instead of through another early exit.
		return offerAudiences != null ? offerAudiences.equals(that.offerAudiences) : that.offerAudiences == null;
	}

	@Override
	public String toString() {
		// Appends each field in turn, each preceded by the result of a J call that alternates
		// between MachTimer and PortableDataWriter. String fields are followed by a single quote
		// character, and the superclass text comes last. Lists print through their own toString,
		// so each element's toString appears in the output.
		return new StringBuilder()
				.append(MachTimer.J("")).append(address).append('\'')
				.append(PortableDataWriter.J("")).append(audienceCount)
				.append(MachTimer.J("")).append(audiences)
				.append(PortableDataWriter.J("")).append(availableLimit)
				.append(MachTimer.J("")).append(availableLimitPerUser)
				.append(PortableDataWriter.J("")).append(categories)
				.append(MachTimer.J("")).append(details).append('\'')
				.append(PortableDataWriter.J("")).append(discountPercentage)
				.append(MachTimer.J("")).append(filters)
				.append(PortableDataWriter.J("")).append(finePrint).append('\'')
				.append(MachTimer.J("")).append(offerLocations)
				.append(PortableDataWriter.J("")).append(paymentFees)
				.append(MachTimer.J("")).append(purchaseLimit)
				.append(PortableDataWriter.J("")).append(purchaseLimitPerUser)
				.append(MachTimer.J("")).append(purchasesRemaining)
				.append(PortableDataWriter.J("")).append(qrCodeUrl).append('\'')
				.append(MachTimer.J("")).append(redemptionCode).append('\'')
				.append(PortableDataWriter.J("")).append(redemptionLimit)
				.append(MachTimer.J("")).append(redemptionStatus)
				.append(PortableDataWriter.J("")).append(redemptionsRemaining)
				.append(MachTimer.J("")).append(retailerName).append('\'')
				.append(PortableDataWriter.J("")).append(retailerPhoneNumber).append('\'')
				.append(MachTimer.J("")).append(showRedeemed)
				.append(PortableDataWriter.J("")).append(showRemaining)
				.append(MachTimer.J("")).append(ticketPrice)
				.append(PortableDataWriter.J("")).append(ticketPriceType).append('\'')
				.append(MachTimer.J("")).append(transactionAudiences)
				.append(PortableDataWriter.J("")).append(userRedemptionLimit)
				.append(MachTimer.J("")).append(usesRemaining)
				.append(PortableDataWriter.J("")).append(voucherPrice)
				.append(MachTimer.J("")).append(walletCount)
				.append(PortableDataWriter.J("")).append(offerAudiences)
				.append(MachTimer.J("")).append(super.toString())
				.toString();
	}

	@Override
	public int hashCode() {
		// Starts from the superclass hash and folds in each field as 31 * result + fieldHash, with
		// null counting as 0. It covers the same fields as equals, so equal objects hash alike.
		// With a superclass hash of 1 and a null address, result becomes 31 after this first step;
		// int overflow simply wraps around.
		int result = super.hashCode();
		result = 31 * result + (address != null ? address.hashCode() : 0);
		result = 31 * result + (audienceCount != null ? audienceCount.hashCode() : 0);
		// List hashes depend on element order and on each element's hashCode, in line with the
		// ordered List.equals used above.
		result = 31 * result + (audiences != null ? audiences.hashCode() : 0);
		result = 31 * result + (availableLimit != null ? availableLimit.hashCode() : 0);
		result = 31 * result + (availableLimitPerUser != null ? availableLimitPerUser.hashCode() : 0);
		result = 31 * result + (categories != null ? categories.hashCode() : 0);
		result = 31 * result + (details != null ? details.hashCode() : 0);
		result = 31 * result + (discountPercentage != null ? discountPercentage.hashCode() : 0);
		result = 31 * result + (filters != null ? filters.hashCode() : 0);
		result = 31 * result + (finePrint != null ? finePrint.hashCode() : 0);
		result = 31 * result + (offerLocations != null ? offerLocations.hashCode() : 0);
		result = 31 * result + (paymentFees != null ? paymentFees.hashCode() : 0);
		result = 31 * result + (purchaseLimit != null ? purchaseLimit.hashCode() : 0);
		result = 31 * result + (purchaseLimitPerUser != null ? purchaseLimitPerUser.hashCode() : 0);
		result = 31 * result + (purchasesRemaining != null ? purchasesRemaining.hashCode() : 0);
		result = 31 * result + (qrCodeUrl != null ? qrCodeUrl.hashCode() : 0);
		result = 31 * result + (redemptionCode != null ? redemptionCode.hashCode() : 0);
		result = 31 * result + (redemptionLimit != null ? redemptionLimit.hashCode() : 0);
		result = 31 * result + (redemptionStatus != null ? redemptionStatus.hashCode() : 0);
		result = 31 * result + (redemptionsRemaining != null ? redemptionsRemaining.hashCode() : 0);
		result = 31 * result + (retailerName != null ? retailerName.hashCode() : 0);
		result = 31 * result + (retailerPhoneNumber != null ? retailerPhoneNumber.hashCode() : 0);
		result = 31 * result + (showRedeemed != null ? showRedeemed.hashCode() : 0);
		result = 31 * result + (showRemaining != null ? showRemaining.hashCode() : 0);
		result = 31 * result + (ticketPrice != null ? ticketPrice.hashCode() : 0);
		result = 31 * result + (ticketPriceType != null ? ticketPriceType.hashCode() : 0);
		result = 31 * result + (transactionAudiences != null ? transactionAudiences.hashCode() : 0);
		result = 31 * result + (userRedemptionLimit != null ? userRedemptionLimit.hashCode() : 0);
		result = 31 * result + (usesRemaining != null ? usesRemaining.hashCode() : 0);
		result = 31 * result + (voucherPrice != null ? voucherPrice.hashCode() : 0);
		result = 31 * result + (walletCount != null ? walletCount.hashCode() : 0);
		result = 31 * result + (offerAudiences != null ? offerAudiences.hashCode() : 0);
		return result;
	}

	/*
	 * OfferShortResponse
	 */
	@Override
	public String getBarcodeEntry() {
		// Overrides the superclass accessor and follows the same pattern as every getter here: the
		// field is wrapped in a fresh AtomicReference and the helper's result is returned.
		return internalGetString(new AtomicReference<String>(barcodeEntry));
	}
	@Override
	public void setBarcodeEntry(String barcodeEntry) {
		// Setters store the value as given, null included, with no checks.
		this.barcodeEntry = barcodeEntry;
	}

	@Override
	public BarCodeType getBarcodeType() {
		// BarCodeType.NULL is passed as a second argument, the enum counterpart of the 0 and 0.0
		// passed by getAvailableLimitPerUser and getVoucherPrice.
		return internalGetEnum(new AtomicReference<BarCodeType>(barcodeType), BarCodeType.NULL);
	}
	@Override
	public void setBarcodeType(BarCodeType barcodeType) {
		this.barcodeType = barcodeType;
	}

	
	public String getAddress() {
		return internalGetString(new AtomicReference<String>(address));
	}
	public void setAddress(String address) {
		this.address = address;
	}

	public Integer getAudienceCount() {
		// Most counts and limits go through internalGetCountInt, while getAvailableLimitPerUser,
		// getPurchaseLimitPerUser and getRedemptionStatus use internalGetInteger; the two are
		// separate helpers, so check callers before moving a getter from one to the other.
		return internalGetCountInt(new AtomicReference<Integer>(audienceCount));
	}
	public void setAudienceCount(Integer audienceCount) {
		this.audienceCount = audienceCount;
	}

	public List<AudienceResponse> getAudiences() {
		// The wrapper holds this object's own list reference, not a copy made here.
		return internalGetList(new AtomicReference<List<AudienceResponse>>(audiences));
	}
	public void setAudiences(List<AudienceResponse> audiences) {
		// The caller's list is kept by reference, so changes the caller makes to it later show up
		// in this object, its equals result and its hash.
		this.audiences = audiences;
	}

	public Integer getAvailableLimit() {
		return internalGetCountInt(new AtomicReference<Integer>(availableLimit));
	}
	public void setAvailableLimit(Integer availableLimit) {
		this.availableLimit = availableLimit;
	}

	public Integer getAvailableLimitPerUser() {
		// Unlike getAvailableLimit, this calls internalGetInteger and passes an explicit 0 as the
		// second argument.
		return internalGetInteger(new AtomicReference<Integer>(availableLimitPerUser), 0);
	}
	public void setAvailableLimitPerUser(Integer availableLimitPerUser) {
		this.availableLimitPerUser = availableLimitPerUser;
	}

	public List<CategoryResponse> getCategories() {
		return internalGetList(new AtomicReference<List<CategoryResponse>>(categories));
	}
	public void setCategories(List<CategoryResponse> categories) {
		this.categories = categories;
	}

	public String getDetails() {
		return internalGetString(new AtomicReference<String>(details));
	}
	public void setDetails(String details) {
		this.details = details;
	}

	public Double getDiscountPercentage() {
		return internalGetDouble(new AtomicReference<Double>(discountPercentage));
	}
	public void setDiscountPercentage(Double discountPercentage) {
		this.discountPercentage = discountPercentage;
	}

	public List<FilterResponse> getFilters() {
		return internalGetList(new AtomicReference<List<FilterResponse>>(filters));
	}
	public void setFilters(List<FilterResponse> filters) {
		this.filters = filters;
	}

	public String getFinePrint() {
		return internalGetString(new AtomicReference<String>(finePrint));
	}
	public void setFinePrint(String finePrint) {
		this.finePrint = finePrint;
	}

	public List<AudienceResponse> getOfferAudiences() {
		return internalGetList(new AtomicReference<List<AudienceResponse>>(offerAudiences));
	}
	public void setOfferAudiences(List<AudienceResponse> offerAudiences) {
		this.offerAudiences = offerAudiences;
	}

	public List<OfferShortResponse> getOfferLocations() {
		return internalGetList(new AtomicReference<List<OfferShortResponse>>(offerLocations));
	}
	public void setOfferLocations(List<OfferShortResponse> offerLocations) {
		this.offerLocations = offerLocations;
	}

	public Double getPaymentFees() {
		return internalGetDouble(new AtomicReference<Double>(paymentFees));
	}
	public void setPaymentFees(Double paymentFees) {
		this.paymentFees = paymentFees;
	}

	/**
	 * SuppressWarnings silences deprecation warnings inside the accessor, while the accessor
	 * itself stays deprecated like its field.
	 */
	@Deprecated
	@SuppressWarnings("deprecation")
	public Integer getPurchaseLimit() {
		return internalGetCountInt(new AtomicReference<Integer>(purchaseLimit));
	}
	@Deprecated
	@SuppressWarnings("deprecation")
	public void setPurchaseLimit(Integer purchaseLimit) {
		this.purchaseLimit = purchaseLimit;
	}

	@Deprecated
	@SuppressWarnings("deprecation")
	public Integer getPurchaseLimitPerUser() {
		// Calls the one-argument internalGetInteger, without the 0 that getAvailableLimitPerUser
		// passes.
		return internalGetInteger(new AtomicReference<Integer>(purchaseLimitPerUser));
	}
	@Deprecated
	@SuppressWarnings("deprecation")
	public void setPurchaseLimitPerUser(Integer purchaseLimitPerUser) {
		this.purchaseLimitPerUser = purchaseLimitPerUser;
	}

	@Deprecated
	@SuppressWarnings("deprecation")
	public Integer getPurchasesRemaining() {
		return internalGetCountInt(new AtomicReference<Integer>(purchasesRemaining));
	}
	@Deprecated
	@SuppressWarnings("deprecation")
	public void setPurchasesRemaining(Integer purchasesRemaining) {
		this.purchasesRemaining = purchasesRemaining;
	}

	public String getQrCodeUrl() {
		return internalGetString(new AtomicReference<String>(qrCodeUrl));
	}
	public void setQrCodeUrl(String qrCodeUrl) {
		this.qrCodeUrl = qrCodeUrl;
	}

	public String getRedemptionCode() {
		return internalGetString(new AtomicReference<String>(redemptionCode));
	}
	public void setRedemptionCode(String redemptionCode) {
		this.redemptionCode = redemptionCode;
	}

	@Deprecated
	@SuppressWarnings("deprecation")
	public Integer getRedemptionLimit() {
		return internalGetCountInt(new AtomicReference<Integer>(redemptionLimit));
	}
	@Deprecated
	@SuppressWarnings("deprecation")
	public void setRedemptionLimit(Integer redemptionLimit) {
		this.redemptionLimit = redemptionLimit;
	}

	public Integer getRedemptionStatus() {
		// Read through the one-argument internalGetInteger, not the count helper used for the
		// limits nearby.
		return internalGetInteger(new AtomicReference<Integer>(redemptionStatus));
	}
	public void setRedemptionStatus(Integer redemptionStatus) {
		this.redemptionStatus = redemptionStatus;
	}

	@Deprecated
	@SuppressWarnings("deprecation")
	public Integer getRedemptionsRemaining() {
		return internalGetCountInt(new AtomicReference<Integer>(redemptionsRemaining));
	}
	@Deprecated
	@SuppressWarnings("deprecation")
	public void setRedemptionsRemaining(Integer redemptionsRemaining) {
		this.redemptionsRemaining = redemptionsRemaining;
	}

	public String getRetailerName() {
		return internalGetString(new AtomicReference<String>(retailerName));
	}
	public void setRetailerName(String retailerName) {
		this.retailerName = retailerName;
	}

	public String getRetailerPhoneNumber() {
		return internalGetString(new AtomicReference<String>(retailerPhoneNumber));
	}
	public void setRetailerPhoneNumber(String retailerPhoneNumber) {
		this.retailerPhoneNumber = retailerPhoneNumber;
	}

	public Long getTicketPrice() {
		// Held as a Long and read through internalGetLong; its companion ticketPriceType is a
		// plain string, not an enum.
		return internalGetLong(new AtomicReference<Long>(ticketPrice));
	}
	public void setTicketPrice(Long ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	public String getTicketPriceType() {
		return internalGetString(new AtomicReference<String>(ticketPriceType));
	}
	public void setTicketPriceType(String ticketPriceType) {
		this.ticketPriceType = ticketPriceType;
	}

	public List<AudienceResponse> getTransactionAudiences() {
		return internalGetList(new AtomicReference<List<AudienceResponse>>(transactionAudiences));
	}
	public void setTransactionAudiences(List<AudienceResponse> transactionAudiences) {
		this.transactionAudiences = transactionAudiences;
	}

	@Deprecated
	@SuppressWarnings("deprecation")
	public Integer getUserRedemptionLimit() {
		return internalGetCountInt(new AtomicReference<Integer>(userRedemptionLimit));
	}
	@Deprecated
	@SuppressWarnings("deprecation")
	public void setUserRedemptionLimit(Integer userRedemptionLimit) {
		this.userRedemptionLimit = userRedemptionLimit;
	}

	public Integer getUsesRemaining() {
		return internalGetCountInt(new AtomicReference<Integer>(usesRemaining));
	}
	public void setUsesRemaining(Integer usesRemaining) {
		this.usesRemaining = usesRemaining;
	}

	@Deprecated
	@SuppressWarnings("deprecation")
	public Double getVoucherPrice() {
		// Passes 0.0 as the second argument, whereas getDiscountPercentage and getPaymentFees call
		// internalGetDouble with the wrapped field alone.
		return internalGetDouble(new AtomicReference<Double>(voucherPrice), 0.0);
	}
	@Deprecated
	@SuppressWarnings("deprecation")
	public void setVoucherPrice(Double voucherPrice) {
		this.voucherPrice = voucherPrice;
	}

	public Integer getWalletCount() {
		// Like the other count getters, this returns the internalGetCountInt result rather than
		// the raw field.
		return internalGetCountInt(new AtomicReference<Integer>(walletCount));
	}
	public void setWalletCount(Integer walletCount) {
		this.walletCount = walletCount;
	}

	public void setShowRedeemed(Boolean showRedeemed) {
		this.showRedeemed = showRedeemed;
	}

	public void setShowRemaining(Boolean showRemaining) {
		this.showRemaining = showRemaining;
	}

	/**
	 * These accessors lack the get or is prefix, so JavaBeans-style introspection will not pair
	 * them with setShowRedeemed and setShowRemaining as one property.
	 */
	public Boolean showRedeemed() {
		return internalGetBoolean(new AtomicReference<Boolean>(showRedeemed));
	}

	public Boolean showRemaining() {
		return internalGetBoolean(new AtomicReference<Boolean>(showRemaining));
	}

}
