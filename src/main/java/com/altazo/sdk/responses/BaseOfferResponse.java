/*
 * Carries the attributes of one offer as nullable boxed fields, filled by Gson from JSON or
 * rebuilt from an Android Parcel; each @Since marks the version in which a field joined.
 * writeToParcel and the Parcel constructor mirror each other field by field after the superclass
 * has handled its own part, so the two must change together. The copy constructor, equals,
 * hashCode and toString each walk the same field set. The public getters read through inherited
 * internalGet helpers instead of returning the raw field, and the setters store whatever they are
 * given, including null.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.PFLog;
import com.altazo.sdk.data.AltazoKeys;
import com.altazo.sdk.enums.SpecialOfferType;

import java.util.List;

/**
 * Extends AltazoSimpleResponse, whose constructors, writeToParcel, equals and toString are called
 * by the matching methods here, so inherited state travels with every copy, parcel, comparison and
 * printout.
 */
public class BaseOfferResponse extends AltazoSimpleResponse {

	/**
	 * Java serialization compares this value with the one recorded in a serialized stream;
	 * changing it makes previously written instances of this class fail to deserialize.
	 */
	private static final long serialVersionUID = 3401774878856152799L;
	
	@Since(3.02) protected Long activated;
	@Since(2.2) protected Boolean active;
	@Since(3.04) protected Integer addedCount;
	@Since(3.04) protected Integer addedLimit;
	@Since(3.15) protected String availabilitySummary;
	protected String barcode;
	@Since(3.14) protected Long billableEntityId;
	@Since(3.04) protected Integer clickedCount;
	@Since(3.14) protected Long deleted;
	protected String details;
	@Since(3.04) protected Double discountPrice;
	@Since(3.13) protected Long dislikeCount;
	@Since(3.02) protected Long expiration;
	@Since(3.05) protected String externalRedeemOptions;
	@Since(3.04) protected String externalUrl;
	protected Boolean favorite;
	@Since(3.13) protected Long favoriteCount;
	@Since(3.15) protected Long flagCount;
	@Since(3.15) protected Long flagThreshold;
	@Since(3.04) protected Double fullPrice;
	protected String image;
	protected String image1;
	protected String image2;
	protected String image3;
	protected String image4;
	protected String image5;
	/**
	 * Parceled as a typed list of AssetResponse, separately from the image and image1 to image5
	 * strings, which are their own fields.
	 */
	@Since(3.02) protected List<AssetResponse> images;
	@Since(3.13) protected Long likeCount;
	@Since(3.13) protected Long noteCount;
	protected String offerType;
	/**
	 * Gson compares versions as doubles, so 3.141 sits between 3.14 and 3.15: a Gson built with
	 * setVersion(3.14) skips this field but still reads the 3.14 fields billableEntityId and
	 * deleted, while setVersion(3.15) reads all three.
	 */
	@Since(3.141) protected String offerVisibility;
	@Since(3.04) protected String publisher;
	@Since(3.04) protected Long redeemableEnd;
	@Since(3.04) protected Long redeemableStart;
	@Since(3.04) protected Integer removedCount;
	@Since(3.14) protected Long responsibleAccountId;
	/**
	 * Parceled by ordinal rather than by name, so the order of the SpecialOfferType constants is
	 * part of the parcel format.
	 */
	@Since(3.13) protected SpecialOfferType specialOfferType;
	@Since(3.04) protected String subDetails;
	@Since(3.03) protected String subTitle;
	@Since(3.13) protected Long ticketsReward;
	/**
	 * Unlike its neighbours this field is private, so subclasses reach it only through its getter
	 * and setter; it is also handled last in every method that walks the fields, not in its
	 * alphabetical position.
	 */
	@Since(3.15) private String ticketsRewardType;
	protected String title;
	@Since(3.04) protected Integer usedCount;
	@Since(3.04) protected Integer viewedCount;

	/**
	 * Leaves every field of this class null until Gson or the setters fill them.
	 */
	public BaseOfferResponse() {
		super();
	}

	/**
	 * Field-for-field copy that takes the superclass state first through super(another); another
	 * must not be null, since its fields are read directly.
	 */
	public BaseOfferResponse(BaseOfferResponse another) {
		super(another);
		
		this.activated		= another.activated;
		this.active 		= another.active;
		this.addedCount 	= another.addedCount;
		this.addedLimit 	= another.addedLimit;
		this.availabilitySummary 	= another.availabilitySummary;
		this.barcode 		= another.barcode;
		this.billableEntityId = another.billableEntityId;
		this.clickedCount 	= another.clickedCount;
		this.deleted		= another.deleted;
		this.details 		= another.details;
		this.discountPrice 	= another.discountPrice;
		this.dislikeCount	= another.dislikeCount;
		this.expiration 	= another.expiration;
		this.externalRedeemOptions = another.externalRedeemOptions;
		this.externalUrl 	= another.externalUrl;
		this.favorite 		= another.favorite;
		this.favoriteCount	= another.favoriteCount;
		this.flagCount		= another.flagCount;
		this.flagThreshold	= another.flagThreshold;
		this.fullPrice 		= another.fullPrice;
		this.image 			= another.image;
		this.image1 		= another.image1;
		this.image2 		= another.image2;
		this.image3 		= another.image3;
		this.image4 		= another.image4;
		this.image5 		= another.image5;
		// Only the reference is copied, so both instances hold the same List object afterwards and
		// adding to or clearing it through one is seen by the other.
		this.images 		= another.images;
		this.likeCount		= another.likeCount;
		this.noteCount		= another.noteCount;
		this.offerType 		= another.offerType;
		this.offerVisibility = another.offerVisibility;
		this.publisher 		= another.publisher;
		this.redeemableEnd 	= another.redeemableEnd;
		this.redeemableStart = another.redeemableStart;
		this.removedCount 	= another.removedCount;
		this.responsibleAccountId = another.responsibleAccountId;
		this.specialOfferType = another.specialOfferType;
		this.subDetails 	= another.subDetails;
		this.subTitle 		= another.subTitle;
		this.ticketsReward	= another.ticketsReward;
		this.title 			= another.title;
		this.usedCount 		= another.usedCount;
		this.viewedCount 	= another.viewedCount;
		// Copied last, matching its position in the parcel methods; a new field has to be added
		// here, in both parcel methods, in equals, hashCode and toString to keep them in step.
		this.ticketsRewardType = another.ticketsRewardType;
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel wrote them, after super(in) has consumed the
	 * superclass's part. Parcel values carry no names, so one read out of order shifts every later
	 * field and can make a cast fail with ClassCastException or leave fields holding another
	 * field's data.
	 */
	protected BaseOfferResponse(Parcel in) {
		super(in);
		
		// readValue returns null when writeValue was given null, which is why boxed numbers and
		// booleans use this pair instead of readLong or readInt, which could not carry the null
		// case.
		this.activated = (Long) in.readValue(Long.class.getClassLoader());
		this.active = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.addedCount = (Integer) in.readValue(Integer.class.getClassLoader());
		this.addedLimit = (Integer) in.readValue(Integer.class.getClassLoader());
		this.availabilitySummary = in.readString();
		this.barcode = in.readString();
		this.billableEntityId = (Long) in.readValue(Long.class.getClassLoader());
		this.clickedCount = (Integer) in.readValue(Integer.class.getClassLoader());
		this.deleted = (Long) in.readValue(Long.class.getClassLoader());
		this.details = in.readString();
		this.discountPrice = (Double) in.readValue(Double.class.getClassLoader());
		this.dislikeCount = (Long) in.readValue(Long.class.getClassLoader());
		this.expiration = (Long) in.readValue(Long.class.getClassLoader());
		this.externalRedeemOptions = in.readString();
		this.externalUrl = in.readString();
		this.favorite = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.favoriteCount = (Long) in.readValue(Long.class.getClassLoader());
		this.flagCount = (Long) in.readValue(Long.class.getClassLoader());
		this.flagThreshold = (Long) in.readValue(Long.class.getClassLoader());
		this.fullPrice = (Double) in.readValue(Double.class.getClassLoader());
		this.image = in.readString();
		this.image1 = in.readString();
		this.image2 = in.readString();
		this.image3 = in.readString();
		this.image4 = in.readString();
		this.image5 = in.readString();
		// Pairs with writeTypedList: a null list written on the other side comes back as null, and
		// each element is rebuilt through AssetResponse.CREATOR.
		this.images = in.createTypedArrayList(AssetResponse.CREATOR);
		this.likeCount = (Long) in.readValue(Long.class.getClassLoader());
		this.noteCount = (Long) in.readValue(Long.class.getClassLoader());
		this.offerType = in.readString();
		this.offerVisibility = in.readString();
		this.publisher = in.readString();
		this.redeemableEnd = (Long) in.readValue(Long.class.getClassLoader());
		this.redeemableStart = (Long) in.readValue(Long.class.getClassLoader());
		this.removedCount = (Integer) in.readValue(Integer.class.getClassLoader());
		this.responsibleAccountId = (Long) in.readValue(Long.class.getClassLoader());
		// A raw int rather than readValue: -1 stands for a null field and any other value is an
		// index into SpecialOfferType.values(). For example, a field holding the constant at
		// ordinal 2 is written as 2 and restored as values()[2], while a null field is written as
		// -1 and restored as null.
		int tmpSpecialOfferType = in.readInt();
		// An index outside values() throws ArrayIndexOutOfBoundsException, which is what happens
		// if the parcel was written with a SpecialOfferType that had more constants or a different
		// order.
		this.specialOfferType = tmpSpecialOfferType == -1 ? null : SpecialOfferType.values()[tmpSpecialOfferType];
		this.subDetails = in.readString();
		this.subTitle = in.readString();
		this.ticketsReward = (Long) in.readValue(Long.class.getClassLoader());
		this.title = in.readString();
		this.usedCount = (Integer) in.readValue(Integer.class.getClassLoader());
		this.viewedCount = (Integer) in.readValue(Integer.class.getClassLoader());
		// Last read, matching the final writeString in writeToParcel.
		this.ticketsRewardType = in.readString();
	}
	
	/**
	 * Returns 0, leaving the CONTENTS_FILE_DESCRIPTOR flag unset.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The superclass writes first so that the Parcel constructor can let super(in) read that
		// part before this class's fields.
		super.writeToParcel(dest, flags);
		
		// Boxed fields go through writeValue, which records a type tag before the value so null
		// can be written and later read back as null; String fields use writeString, which also
		// accepts null.
		dest.writeValue(activated);
		dest.writeValue(active);
		dest.writeValue(addedCount);
		dest.writeValue(addedLimit);
		dest.writeString(availabilitySummary);
		dest.writeString(barcode);
		dest.writeValue(billableEntityId);
		dest.writeValue(clickedCount);
		dest.writeValue(deleted);
		dest.writeString(details);
		dest.writeValue(discountPrice);
		dest.writeValue(dislikeCount);
		dest.writeValue(expiration);
		dest.writeString(externalRedeemOptions);
		dest.writeString(externalUrl);
		dest.writeValue(favorite);
		dest.writeValue(favoriteCount);
		dest.writeValue(flagCount);
		dest.writeValue(flagThreshold);
		dest.writeValue(fullPrice);
		dest.writeString(image);
		dest.writeString(image1);
		dest.writeString(image2);
		dest.writeString(image3);
		dest.writeString(image4);
		dest.writeString(image5);
		// Pairs with createTypedArrayList in the Parcel constructor; a null list is written as a
		// marker that reads back as null.
		dest.writeTypedList(images);
		dest.writeValue(likeCount);
		dest.writeValue(noteCount);
		dest.writeString(offerType);
		dest.writeString(offerVisibility);
		dest.writeString(publisher);
		dest.writeValue(redeemableEnd);
		dest.writeValue(redeemableStart);
		dest.writeValue(removedCount);
		dest.writeValue(responsibleAccountId);
		// Null becomes -1 and any constant becomes its ordinal, so the constant
		// SpecialOfferType.NULL is written as its own ordinal and stays distinct from a null
		// field.
		dest.writeInt(specialOfferType == null ? -1 : this.specialOfferType.ordinal());
		dest.writeString(subDetails);
		dest.writeString(subTitle);
		dest.writeValue(ticketsReward);
		dest.writeString(title);
		dest.writeValue(usedCount);
		dest.writeValue(viewedCount);
		// Must remain the last write for as long as the Parcel constructor reads this field last.
		dest.writeString(ticketsRewardType);
	}
	
	/**
	 * Value equality over every field of this class plus the superclass's equals; each nullable
	 * field matches when both sides are null or when its equals holds.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// getClass rather than instanceof: an instance of a subclass never equals a plain
		// BaseOfferResponse even when every shared field matches, which keeps the comparison
		// symmetric.
		if (o == null || getClass() != o.getClass()) return false;
		// Inherited state is compared before the cast and the field checks, so a difference there
		// ends the comparison early.
		if (!super.equals(o)) return false;

		BaseOfferResponse that = (BaseOfferResponse) o;

		if (activated != null ? !activated.equals(that.activated) : that.activated != null)
			return false;
		if (active != null ? !active.equals(that.active) : that.active != null) return false;
		if (addedCount != null ? !addedCount.equals(that.addedCount) : that.addedCount != null)
			return false;
		if (addedLimit != null ? !addedLimit.equals(that.addedLimit) : that.addedLimit != null)
			return false;
		if (availabilitySummary != null
				? !availabilitySummary.equals(that.availabilitySummary)
				: that.availabilitySummary != null)
			return false;
		if (barcode != null ? !barcode.equals(that.barcode) : that.barcode != null) return false;
		if (billableEntityId != null ? !billableEntityId.equals(that.billableEntityId)
									 : that.billableEntityId != null)
			return false;
		if (clickedCount != null ? !clickedCount.equals(that.clickedCount)
								 : that.clickedCount != null)
			return false;
		if (deleted != null ? !deleted.equals(that.deleted) : that.deleted != null) return false;
		if (details != null ? !details.equals(that.details) : that.details != null) return false;
		// Double.equals compares bit patterns, so prices of 0.0 and -0.0 are unequal here while
		// two NaN prices are equal.
		if (discountPrice != null ? !discountPrice.equals(that.discountPrice)
								  : that.discountPrice != null)
			return false;
		if (dislikeCount != null ? !dislikeCount.equals(that.dislikeCount)
								 : that.dislikeCount != null)
			return false;
		if (expiration != null ? !expiration.equals(that.expiration) : that.expiration != null)
			return false;
		if (externalRedeemOptions != null ? !externalRedeemOptions
				.equals(that.externalRedeemOptions)
												  : that.externalRedeemOptions != null)
			return false;
		if (externalUrl != null ? !externalUrl.equals(that.externalUrl) : that.externalUrl != null)
			return false;
		if (favorite != null ? !favorite.equals(that.favorite) : that.favorite != null)
			return false;
		if (favoriteCount != null ? !favoriteCount.equals(that.favoriteCount)
								  : that.favoriteCount != null)
			return false;
		if (flagCount != null ? !flagCount.equals(that.flagCount) : that.flagCount != null)
			return false;
		if (flagThreshold != null ? !flagThreshold.equals(that.flagThreshold)
								  : that.flagThreshold != null)
			return false;
		if (fullPrice != null ? !fullPrice.equals(that.fullPrice) : that.fullPrice != null)
			return false;
		if (image != null ? !image.equals(that.image) : that.image != null) return false;
		if (image1 != null ? !image1.equals(that.image1) : that.image1 != null) return false;
		if (image2 != null ? !image2.equals(that.image2) : that.image2 != null) return false;
		if (image3 != null ? !image3.equals(that.image3) : that.image3 != null) return false;
		if (image4 != null ? !image4.equals(that.image4) : that.image4 != null) return false;
		if (image5 != null ? !image5.equals(that.image5) : that.image5 != null) return false;
		// List equality goes element by element in order, so it depends on AssetResponse.equals
		// and on both lists holding the same assets in the same order.
		if (images != null ? !images.equals(that.images) : that.images != null) return false;
		if (likeCount != null ? !likeCount.equals(that.likeCount) : that.likeCount != null)
			return false;
		if (noteCount != null ? !noteCount.equals(that.noteCount) : that.noteCount != null)
			return false;
		if (offerType != null ? !offerType.equals(that.offerType) : that.offerType != null)
			return false;
		if (offerVisibility != null ? !offerVisibility.equals(that.offerVisibility)
									: that.offerVisibility != null)
			return false;
		if (publisher != null ? !publisher.equals(that.publisher) : that.publisher != null)
			return false;
		if (redeemableEnd != null ? !redeemableEnd.equals(that.redeemableEnd)
								  : that.redeemableEnd != null)
			return false;
		if (redeemableStart != null ? !redeemableStart.equals(that.redeemableStart)
									: that.redeemableStart != null)
			return false;
		if (removedCount != null ? !removedCount.equals(that.removedCount)
								 : that.removedCount != null)
			return false;
		if (responsibleAccountId != null ? !responsibleAccountId.equals(that.responsibleAccountId)
										 : that.responsibleAccountId != null)
			return false;
		// Enum constants are singletons, so identity comparison covers both the null and non-null
		// cases; a null field and SpecialOfferType.NULL still compare unequal.
		if (specialOfferType != that.specialOfferType)
			return false;
		if (subDetails != null ? !subDetails.equals(that.subDetails) : that.subDetails != null)
			return false;
		if (subTitle != null ? !subTitle.equals(that.subTitle) : that.subTitle != null)
			return false;
		if (ticketsReward != null ? !ticketsReward.equals(that.ticketsReward)
								  : that.ticketsReward != null)
			return false;
		if (title != null ? !title.equals(that.title) : that.title != null) return false;
		if (usedCount != null ? !usedCount.equals(that.usedCount) : that.usedCount != null)
			return false;
		if (viewedCount != null ? !viewedCount.equals(that.viewedCount) : that.viewedCount != null)
			return false;
		// The result of the final field comparison is returned directly.
		return ticketsRewardType != null ? ticketsRewardType.equals(that.ticketsRewardType)
										 : that.ticketsRewardType == null;

	}

	/**
	 * Combines only this class's fields, not super.hashCode(); equal objects still hash alike
	 * because equals requires every one of these fields to match. Each step multiplies the running
	 * value by 31 and adds the next field's hash, with null counted as 0, and int overflow simply
	 * wraps.
	 */
	@Override
	public int hashCode() {
		// Worked case: with only active set to Boolean.TRUE, the value is 0 after activated and
		// 31*0+1231=1231 after active, and is then multiplied by 31 once for each of the 42 later
		// fields, each adding 0 because it is null.
		int result = activated != null ? activated.hashCode() : 0;
		result = 31 * result + (active != null ? active.hashCode() : 0);
		result = 31 * result + (addedCount != null ? addedCount.hashCode() : 0);
		result = 31 * result + (addedLimit != null ? addedLimit.hashCode() : 0);
		result = 31 * result + (availabilitySummary != null ? availabilitySummary.hashCode() : 0);
		result = 31 * result + (barcode != null ? barcode.hashCode() : 0);
		result = 31 * result + (billableEntityId != null ? billableEntityId.hashCode() : 0);
		result = 31 * result + (clickedCount != null ? clickedCount.hashCode() : 0);
		result = 31 * result + (deleted != null ? deleted.hashCode() : 0);
		result = 31 * result + (details != null ? details.hashCode() : 0);
		result = 31 * result + (discountPrice != null ? discountPrice.hashCode() : 0);
		result = 31 * result + (dislikeCount != null ? dislikeCount.hashCode() : 0);
		result = 31 * result + (expiration != null ? expiration.hashCode() : 0);
		result = 31 * result + (externalRedeemOptions != null ? externalRedeemOptions.hashCode() : 0);
		result = 31 * result + (externalUrl != null ? externalUrl.hashCode() : 0);
		result = 31 * result + (favorite != null ? favorite.hashCode() : 0);
		result = 31 * result + (favoriteCount != null ? favoriteCount.hashCode() : 0);
		result = 31 * result + (flagCount != null ? flagCount.hashCode() : 0);
		result = 31 * result + (flagThreshold != null ? flagThreshold.hashCode() : 0);
		result = 31 * result + (fullPrice != null ? fullPrice.hashCode() : 0);
		result = 31 * result + (image != null ? image.hashCode() : 0);
		result = 31 * result + (image1 != null ? image1.hashCode() : 0);
		result = 31 * result + (image2 != null ? image2.hashCode() : 0);
		result = 31 * result + (image3 != null ? image3.hashCode() : 0);
		result = 31 * result + (image4 != null ? image4.hashCode() : 0);
		result = 31 * result + (image5 != null ? image5.hashCode() : 0);
		result = 31 * result + (images != null ? images.hashCode() : 0);
		result = 31 * result + (likeCount != null ? likeCount.hashCode() : 0);
		result = 31 * result + (noteCount != null ? noteCount.hashCode() : 0);
		result = 31 * result + (offerType != null ? offerType.hashCode() : 0);
		result = 31 * result + (offerVisibility != null ? offerVisibility.hashCode() : 0);
		result = 31 * result + (publisher != null ? publisher.hashCode() : 0);
		result = 31 * result + (redeemableEnd != null ? redeemableEnd.hashCode() : 0);
		result = 31 * result + (redeemableStart != null ? redeemableStart.hashCode() : 0);
		result = 31 * result + (removedCount != null ? removedCount.hashCode() : 0);
		result = 31 * result + (responsibleAccountId != null ? responsibleAccountId.hashCode() : 0);
		// Enum hashCode is the identity hash, so this result can differ between processes even for
		// equal objects.
		result = 31 * result + (specialOfferType != null ? specialOfferType.hashCode() : 0);
		result = 31 * result + (subDetails != null ? subDetails.hashCode() : 0);
		result = 31 * result + (subTitle != null ? subTitle.hashCode() : 0);
		result = 31 * result + (ticketsReward != null ? ticketsReward.hashCode() : 0);
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + (usedCount != null ? usedCount.hashCode() : 0);
		result = 31 * result + (viewedCount != null ? viewedCount.hashCode() : 0);
		result = 31 * result + (ticketsRewardType != null ? ticketsRewardType.hashCode() : 0);
		return result;
	}

	/**
	 * Builds a single line with the fields in alphabetical order, each preceded by the result of a
	 * J call that alternates between PFLog and AltazoKeys, with string fields followed by a single
	 * quote character; a null field prints as "null".
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("");
		sb.append(PFLog.J("")).append(activated);
		sb.append(AltazoKeys.J("")).append(active);
		sb.append(PFLog.J("")).append(addedCount);
		sb.append(AltazoKeys.J("")).append(addedLimit);
		sb.append(PFLog.J("")).append(availabilitySummary).append('\'');
		sb.append(AltazoKeys.J("")).append(barcode).append('\'');
		sb.append(PFLog.J("")).append(billableEntityId);
		sb.append(AltazoKeys.J("")).append(clickedCount);
		sb.append(PFLog.J("")).append(deleted);
		sb.append(AltazoKeys.J("")).append(details).append('\'');
		sb.append(PFLog.J("")).append(discountPrice);
		sb.append(AltazoKeys.J("")).append(dislikeCount);
		sb.append(PFLog.J("")).append(expiration);
		sb.append(AltazoKeys.J("")).append(externalRedeemOptions).append('\'');
		sb.append(PFLog.J("")).append(externalUrl).append('\'');
		sb.append(AltazoKeys.J("")).append(favorite);
		sb.append(PFLog.J("")).append(favoriteCount);
		sb.append(AltazoKeys.J("")).append(flagCount);
		sb.append(PFLog.J("")).append(flagThreshold);
		sb.append(AltazoKeys.J("")).append(fullPrice);
		sb.append(PFLog.J("")).append(image).append('\'');
		sb.append(AltazoKeys.J("")).append(image1).append('\'');
		sb.append(PFLog.J("")).append(image2).append('\'');
		sb.append(AltazoKeys.J("")).append(image3).append('\'');
		sb.append(PFLog.J("")).append(image4).append('\'');
		sb.append(AltazoKeys.J("")).append(image5).append('\'');
		sb.append(PFLog.J("")).append(images);
		sb.append(AltazoKeys.J("")).append(likeCount);
		sb.append(PFLog.J("")).append(noteCount);
		sb.append(AltazoKeys.J("")).append(offerType).append('\'');
		sb.append(PFLog.J("")).append(offerVisibility).append('\'');
		sb.append(AltazoKeys.J("")).append(publisher).append('\'');
		sb.append(PFLog.J("")).append(redeemableEnd);
		sb.append(AltazoKeys.J("")).append(redeemableStart);
		sb.append(PFLog.J("")).append(removedCount);
		sb.append(AltazoKeys.J("")).append(responsibleAccountId);
		sb.append(PFLog.J("")).append(specialOfferType);
		sb.append(AltazoKeys.J("")).append(subDetails).append('\'');
		sb.append(PFLog.J("")).append(subTitle).append('\'');
		sb.append(AltazoKeys.J("")).append(ticketsReward);
		sb.append(PFLog.J("")).append(title).append('\'');
		sb.append(AltazoKeys.J("")).append(usedCount);
		sb.append(PFLog.J("")).append(viewedCount);
		sb.append(AltazoKeys.J("")).append(ticketsRewardType).append('\'');
		// The superclass's own text comes last, after ticketsRewardType.
		sb.append(PFLog.J("")).append(super.toString());
		return sb.toString();
	}

	/**
	 * Getters do not return the raw field but pass it to an inherited internalGet helper, so a
	 * getter's result can differ from what equals, hashCode and the parcel see; the five
	 * timestamps (activated, deleted, expiration, redeemableStart, redeemableEnd) go through
	 * internalGetTimestamp.
	 */
	public Long getActivated() {
		return internalGetTimestamp(activated);
	}

	/**
	 * Setters store the argument unchanged, null included, with no range check and no consistency
	 * check against other fields.
	 */
	public void setActivated(Long activated) {
		this.activated = activated;
	}

	/**
	 * internalGetCount serves both Integer counters (addedCount, addedLimit, clickedCount,
	 * removedCount, usedCount, viewedCount) and Long ones (the like, dislike, favorite, flag and
	 * note counts and ticketsReward), returning the same type as the field it is given.
	 */
	public Integer getAddedCount() {
		return internalGetCount(addedCount);
	}

	public void setAddedCount(Integer addedCount) {
		this.addedCount = addedCount;
	}

	public Integer getAddedLimit() {
		return internalGetCount(addedLimit);
	}

	public void setAddedLimit(Integer addedLimit) {
		this.addedLimit = addedLimit;
	}

	/**
	 * Every String getter in the class reads through internalGetString.
	 */
	public String getAvailabilitySummary() { return internalGetString(availabilitySummary); }

	public void setAvailabilitySummary(String availabilitySummary) {
		this.availabilitySummary = availabilitySummary;
	}

	public String getBarcode() {
		return internalGetString(barcode);
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	/**
	 * The two id fields, billableEntityId and responsibleAccountId, use internalGetId rather than
	 * the count or timestamp helpers.
	 */
	public Long getBillableEntityId() {
		return internalGetId(billableEntityId);
	}

	public void setBillableEntityId(Long billableEntityId) {
		this.billableEntityId = billableEntityId;
	}

	public Integer getClickedCount() {
		return internalGetCount(clickedCount);
	}

	public void setClickedCount(Integer clickedCount) {
		this.clickedCount = clickedCount;
	}

	public Long getDeleted() {
		return internalGetTimestamp(deleted);
	}

	public void setDeleted(Long deleted) {
		this.deleted = deleted;
	}

	public String getDetails() {
		return internalGetString(details);
	}

	public void setDetails(String details) {
		this.details = details;
	}

	/**
	 * Both price getters pass -1.0 as the second argument to internalGetDouble.
	 */
	public Double getDiscountPrice() {
		return internalGetDouble(discountPrice, -1.0);
	}

	public void setDiscountPrice(Double discountPrice) {
		this.discountPrice = discountPrice;
	}

	public Long getDislikeCount() {
		return internalGetCount(dislikeCount);
	}

	public void setDislikeCount(Long dislikeCount) {
		this.dislikeCount = dislikeCount;
	}

	public Long getExpiration() {
		return internalGetTimestamp(expiration);
	}

	public void setExpiration(Long expiration) {
		this.expiration = expiration;
	}

	public String getExternalRedeemOptions() {
		return internalGetString(externalRedeemOptions);
	}

	public void setExternalRedeemOptions(String externalRedeemOptions) {
		this.externalRedeemOptions = externalRedeemOptions;
	}

	public String getExternalUrl() {
		return internalGetString(externalUrl);
	}

	public void setExternalUrl(String externalUrl) {
		this.externalUrl = externalUrl;
	}

	public Long getFavoriteCount() {
		return internalGetCount(favoriteCount);
	}

	public void setFavoriteCount(Long favoriteCount) { this.favoriteCount = favoriteCount; }

	public Long getFlagCount() {
		return internalGetCount(flagCount);
	}

	public void setFlagCount(Long flagCount) { this.flagCount = flagCount; }

	/**
	 * The one Long field read with internalGetLong and an explicit -1L rather than through
	 * internalGetCount, unlike flagCount just above.
	 */
	public Long getFlagThreshold() { return internalGetLong(flagThreshold, -1L); }

	public void setFlagThreshold(Long flagThreshold) { this.flagThreshold = flagThreshold; }

	public Double getFullPrice() {
		return internalGetDouble(fullPrice, -1.0);
	}

	public void setFullPrice(Double fullPrice) {
		this.fullPrice = fullPrice;
	}

	public String getImage() {
		return internalGetString(image);
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage1() {
		return internalGetString(image1);
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public String getImage2() {
		return internalGetString(image2);
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	public String getImage3() {
		return internalGetString(image3);
	}

	public void setImage3(String image3) {
		this.image3 = image3;
	}

	public String getImage4() {
		return internalGetString(image4);
	}

	public void setImage4(String image4) {
		this.image4 = image4;
	}

	public String getImage5() {
		return internalGetString(image5);
	}

	public void setImage5(String image5) {
		this.image5 = image5;
	}

	/**
	 * Reads through internalGetList; the image and image1 to image5 strings are separate fields
	 * and are not derived from this list.
	 */
	public List<AssetResponse> getImages() {
		return internalGetList(images);
	}

	public void setImages(List<AssetResponse> images) {
		this.images = images;
	}

	public Long getLikeCount() {
		return internalGetCount(likeCount);
	}

	public void setLikeCount(Long likeCount) {
		this.likeCount = likeCount;
	}

	public Long getNoteCount() {
		return internalGetCount(noteCount);
	}

	public void setNoteCount(Long noteCount) {
		this.noteCount = noteCount;
	}

	public String getOfferType() {
		return internalGetString(offerType);
	}

	public void setOfferType(String offerType) {
		this.offerType = offerType;
	}

	public String getOfferVisibility() {
		return internalGetString(offerVisibility);
	}

	public void setOfferVisibility(String offerVisibility) {
		this.offerVisibility = offerVisibility;
	}

	public String getPublisher() {
		return internalGetString(publisher);
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public Long getRedeemableEnd() {
		return internalGetTimestamp(redeemableEnd);
	}

	public void setRedeemableEnd(Long redeemableEnd) {
		this.redeemableEnd = redeemableEnd;
	}

	public Long getRedeemableStart() {
		return internalGetTimestamp(redeemableStart);
	}

	public void setRedeemableStart(Long redeemableStart) {
		this.redeemableStart = redeemableStart;
	}

	public Integer getRemovedCount() {
		return internalGetCount(removedCount);
	}

	public void setRemovedCount(Integer removedCount) {
		this.removedCount = removedCount;
	}

	public Long getResponsibleAccountId() {
		return internalGetId(responsibleAccountId);
	}

	public void setResponsibleAccountId(Long responsibleAccountId) {
		this.responsibleAccountId = responsibleAccountId;
	}

	/**
	 * Passes the SpecialOfferType.NULL constant to internalGetEnum alongside the raw field, which
	 * is itself parceled and compared as a separate null state.
	 */
	public SpecialOfferType getSpecialOfferType() {
		return internalGetEnum(specialOfferType, SpecialOfferType.NULL);
	}

	public void setSpecialOfferType(SpecialOfferType specialOfferType) { this.specialOfferType = specialOfferType; }

	public String getSubDetails() {
		return internalGetString(subDetails);
	}

	public void setSubDetails(String subDetails) {
		this.subDetails = subDetails;
	}

	public String getSubTitle() {
		return internalGetString(subTitle);
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public Long getTicketsReward() {
		return internalGetCount(ticketsReward);
	}

	public void setTicketsReward(Long ticketsReward) {
		this.ticketsReward = ticketsReward;
	}

	public String getTicketsRewardType() {
		return internalGetString(ticketsRewardType);
	}

	public void setTicketsRewardType(String ticketsRewardType) { this.ticketsRewardType = ticketsRewardType; }

	public String getTitle() {
		return internalGetString(title);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getUsedCount() {
		return internalGetCount(usedCount);
	}

	public void setUsedCount(Integer usedCount) {
		this.usedCount = usedCount;
	}

	public Integer getViewedCount() {
		return internalGetCount(viewedCount);
	}

	public void setViewedCount(Integer viewedCount) {
		this.viewedCount = viewedCount;
	}

	/**
	 * The Boolean getters use the is prefix and pass false as the second argument to
	 * internalGetBoolean; their setters follow below.
	 */
	public Boolean isActive() {
		return internalGetBoolean(active, false);
	}

	public Boolean isFavorite() {
		return internalGetBoolean(favorite, false);
	}

	/**
	 * Accepts null as well as true or false; equals, hashCode and the parcel keep null distinct
	 * from false.
	 */
	public void setActive(Boolean active) {
		this.active = active;
	}
	
	public void setFavorite(Boolean favorite) {
		this.favorite = favorite;
	}

}
