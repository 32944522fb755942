/*
 * Holds one user's progress on a single achievement tier. It combines fields copied from the
 * achievement, fields copied from the tier, and counters for progress, goal and streaks. An
 * instance can be built empty, copied field by field, seeded from an achievement and tier pair
 * with zero progress, or rebuilt from an Android Parcel. writeToParcel and the Parcel constructor
 * share one fixed field order, so they must change together. equals, hashCode, toString and the
 * copy constructor all call the base response first and then cover the same field set. Each getter
 * passes its raw field through a base-class helper chosen by value kind instead of returning the
 * field directly.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.support.MachTimer;
import com.altazo.sdk.enums.AchievementTierType;
import com.altazo.support.unsigned.UNumber;

import java.io.Serializable;

/**
 * An achievement progress response.
 */
public class AchievementProgressResponse extends AltazoResponse implements Serializable, Parcelable {

	/**
	 * Fixes the Java serialization stream id. Changing it, or changing field types incompatibly,
	 * stops previously serialized instances from deserializing.
	 */
	private static final long serialVersionUID = -7312473572597629042L;


	/**
	 * Android looks up a public static field with exactly this name to rebuild instances from a
	 * Parcel, for example through readParcelable on a parent object.
	 */
	public static final Creator<AchievementProgressResponse> CREATOR = new Creator<AchievementProgressResponse>() {
		@Override
		public AchievementProgressResponse createFromParcel(Parcel in) {
			// Delegates to the protected Parcel constructor, which reads fields in the same order
			// writeToParcel wrote them.
			return new AchievementProgressResponse(in);
		}

		@Override
		public AchievementProgressResponse[] newArray(int size) {
			// Array factory required by the Parcelable.Creator contract; every element of the
			// returned array starts as null.
			return new AchievementProgressResponse[size];
		}
	};


	/** Computed accumulative count. */
	@Since(3.15) protected Long accumulativeCount;
	/** The achievement Id.
	 * @see AchievementResponse#getAchievementId() */
	protected Long achievementId;
	/** The achievement metadata.
	 * @see AchievementResponse#getMetaData() */
	@Since(3.15) protected String achievementMetaData;
	/** The achievement TIER Id.
	 * @see AchievementTierResponse#getAchievementTierId() */
	protected Long achievementTierId;
	/** The achievement title.
	 * @see AchievementResponse#getTitle()  */
	@Since(3.15) protected String achievementTitle;
	/** The achievement type.
	 * @see AchievementResponse#getAchievementType() */
	@Since(3.15) protected String achievementType;
	/** The user's best streak. */
	@Since(3.15) protected Long bestStreakCount;
	/** Is the achievement tier completed? */
	protected Boolean completed;
	@Since(3.15) protected Long currentStreakCount;
	/** Last updated timestamp. */
	protected Long dateUpdated;
	/** The achievement tier description.
	 * @see AchievementTierResponse#getDescription() */
	protected String description;
	/** Last time the user earned this. */
	@Since(3.15) protected Long endDate;
	/** How much it takes to earn this achievement.
	 * @see AchievementTierResponse#getGoalCount() */
	protected Long goalCount;
	/** The achievement tier icon.
	 * @see AchievementTierResponse#getIcon() */
	protected AssetShortResponse icon;
	/** The achievement's increment rule.
	 * @see AchievementResponse#getIncrementRule() */
	@Since(3.15) protected String incrementRule;
	/** How many times the user has done the action to earn an achievement. */
	protected Long progressCount;
	/** The achievement rank type.
	 * @see AchievementResponse#getRankType() */
	protected String rankType;
	/** First time the user earned this. */
	@Since(3.15) protected Long startDate;
	/** The achievement tier metadata.
	 * @see AchievementTierResponse#getMetaData() */
	@Since(3.15) protected String tierMetaData;
	/** The achievement tier type.
	 * @see AchievementTierResponse#getTierType() */
	@Since(3.15) protected AchievementTierType tierType;
	/** The achievement tier title.
	 * @see AchievementTierResponse#getTitle()  */
	protected String title;
	protected Long currentWeeklyStreakCount;
	protected Long bestWeeklyStreakCount;
	protected Long currentMonthlyStreakCount;
	protected Long bestMonthlyStreakCount;


	/** Pojo constructor. */
	public AchievementProgressResponse() { }

	/**
	 * Copy constructor.
	 * @param aRHS Other value to replicate.
	 */
	public AchievementProgressResponse(AchievementProgressResponse aRHS) {
		// The base class copies its own fields first. Every assignment below copies a reference,
		// so icon ends up as the same object in both instances.
		super(aRHS);
		this.accumulativeCount = aRHS.accumulativeCount;
		this.achievementId = aRHS.achievementId;
		this.achievementMetaData = aRHS.achievementMetaData;
		this.achievementTierId = aRHS.achievementTierId;
		this.achievementTitle = aRHS.achievementTitle;
		this.achievementType = aRHS.achievementType;
		this.bestStreakCount = aRHS.bestStreakCount;
		this.completed = aRHS.completed;
		this.currentStreakCount = aRHS.currentStreakCount;
		this.dateUpdated = aRHS.dateUpdated;
		this.description = aRHS.description;
		this.endDate = aRHS.endDate;
		this.goalCount = aRHS.goalCount;
		// Both instances now refer to one icon object; a change made to it through either instance
		// is visible through the other.
		this.icon = aRHS.icon;
		this.incrementRule = aRHS.incrementRule;
		this.progressCount = aRHS.progressCount;
		this.rankType = aRHS.rankType;
		this.startDate = aRHS.startDate;
		this.tierMetaData = aRHS.tierMetaData;
		this.tierType = aRHS.tierType;
		this.title = aRHS.title;
		this.currentWeeklyStreakCount = aRHS.currentWeeklyStreakCount;
		this.bestWeeklyStreakCount = aRHS.bestWeeklyStreakCount;
		this.currentMonthlyStreakCount = aRHS.currentMonthlyStreakCount;
		this.bestMonthlyStreakCount = aRHS.bestMonthlyStreakCount;
	}

	/**
	 * Secondary constructor.
	 * @param anAchievement Achievement type container.
	 * @param aTier Authoritative achievement tier container.
	 */
	public AchievementProgressResponse(AchievementResponse anAchievement, AchievementTierResponse aTier) {
		super();
		// Values that neither the achievement nor the tier supplies start null. The four weekly
		// and monthly streak counters are never assigned here, so they keep their default null.
		this.accumulativeCount = null;
		this.achievementId = anAchievement.getAchievementId();
		this.achievementMetaData = anAchievement.getMetaData();
		this.achievementTierId = aTier.getAchievementTierId();
		this.achievementTitle = anAchievement.getTitle();
		this.achievementType = anAchievement.getAchievementType();
		this.bestStreakCount = null;
		// completed starts false and is changed only by the goal check below.
		this.completed = false;
		this.currentStreakCount = null;
		this.dateUpdated = null;
		this.description = aTier.getDescription();
		this.endDate = null;
		this.goalCount = aTier.getGoalCount();
		this.icon = aTier.getIcon();
		this.incrementRule = anAchievement.getIncrementRule();
		// Progress is seeded at zero and then compared with the tier's goal, which makes a goal
		// already met at zero count as complete. For example, goalCount 0 gives completed true and
		// progressCount 0, while goalCount 5 leaves completed false with progressCount 0. If
		// aTier.getGoalCount() returned null, unboxing in the comparison throws
		// NullPointerException.
		this.progressCount = 0L;
		if (this.progressCount >= this.goalCount) {
			this.completed = true;
			// Setting progress to the goal means this path never leaves progressCount above
			// goalCount. For example, goalCount -2 gives completed true and progressCount -2.
			this.progressCount = this.goalCount;
		}
		this.rankType = anAchievement.getRankType();
		this.startDate = null;
		this.tierMetaData = aTier.getMetaData();
		this.title = aTier.getTitle();
		this.tierType = aTier.getTierType();
	}

	/**
	 * Parcelling constructor.
	 * @param aParcel Parcel to unmarshal.
	 */
	protected AchievementProgressResponse(Parcel aParcel) {
		// Reads must follow writeToParcel step for step: base fields first, then the same
		// sequence. Any insertion, removal or swap in one method must be mirrored in the other, or
		// every later field is read from the wrong bytes.
		super(aParcel);
		// readValue is paired with writeValue for boxed Long and Boolean fields, so a null that
		// was written comes back as null rather than a zero default.
		this.accumulativeCount = (Long) aParcel.readValue(Long.class.getClassLoader());
		this.achievementId = (Long) aParcel.readValue(Long.class.getClassLoader());
		this.achievementMetaData = aParcel.readString();
		this.achievementTierId = (Long) aParcel.readValue(Long.class.getClassLoader());
		this.achievementTitle = aParcel.readString();
		this.achievementType = aParcel.readString();
		this.bestStreakCount = (Long) aParcel.readValue(Long.class.getClassLoader());
		this.completed = (Boolean) aParcel.readValue(Boolean.class.getClassLoader());
		this.currentStreakCount = (Long) aParcel.readValue(Long.class.getClassLoader());
		this.dateUpdated = (Long) aParcel.readValue(Long.class.getClassLoader());
		this.description = aParcel.readString();
		this.endDate = (Long) aParcel.readValue(Long.class.getClassLoader());
		this.goalCount = (Long) aParcel.readValue(Long.class.getClassLoader());
		// Reading with AssetShortResponse's class loader lets Android resolve the nested
		// Parcelable's CREATOR.
		this.icon = aParcel.readParcelable(AssetShortResponse.class.getClassLoader());
		this.incrementRule = aParcel.readString();
		this.progressCount = (Long) aParcel.readValue(Long.class.getClassLoader());
		this.rankType = aParcel.readString();
		this.startDate = (Long) aParcel.readValue(Long.class.getClassLoader());
		this.tierMetaData = aParcel.readString();
		// The tier type arrives as an ordinal, with -1 meaning null, so decoding depends on the
		// declaration order of AchievementTierType. For example, ordinal 2 becomes values()[2].
		// Reordering or inserting constants changes which tier an existing parcel maps to, and an
		// ordinal past the end throws ArrayIndexOutOfBoundsException.
		final int tmpTierType = aParcel.readInt();
		this.tierType = tmpTierType == -1 ? null : AchievementTierType.values()[tmpTierType];
		this.title = aParcel.readString();
		// The weekly and monthly counters are read last because writeToParcel writes them last.
		this.currentWeeklyStreakCount = (Long) aParcel.readValue(Long.class.getClassLoader());
		this.bestWeeklyStreakCount = (Long) aParcel.readValue(Long.class.getClassLoader());
		this.currentMonthlyStreakCount = (Long) aParcel.readValue(Long.class.getClassLoader());
		this.bestMonthlyStreakCount = (Long) aParcel.readValue(Long.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		// Returning zero tells Android that the parcelled data contains no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel aParcel, int flags) {
		// The base class writes its fields first, matching super(aParcel) at the start of the
		// reading constructor.
		super.writeToParcel(aParcel, flags);
		// writeValue records a type tag with each value, which lets a null Long or Boolean
		// round-trip as null.
		aParcel.writeValue(this.accumulativeCount);
		aParcel.writeValue(this.achievementId);
		aParcel.writeString(this.achievementMetaData);
		aParcel.writeValue(this.achievementTierId);
		aParcel.writeString(this.achievementTitle);
		aParcel.writeString(this.achievementType);
		aParcel.writeValue(this.bestStreakCount);
		aParcel.writeValue(this.completed);
		aParcel.writeValue(this.currentStreakCount);
		aParcel.writeValue(this.dateUpdated);
		aParcel.writeString(this.description);
		aParcel.writeValue(this.endDate);
		aParcel.writeValue(this.goalCount);
		// The incoming flags are forwarded so the nested icon is written under the same parcelling
		// conditions as this object.
		aParcel.writeParcelable(this.icon, flags);
		aParcel.writeString(this.incrementRule);
		aParcel.writeValue(this.progressCount);
		aParcel.writeString(this.rankType);
		aParcel.writeValue(this.startDate);
		aParcel.writeString(this.tierMetaData);
		// Stores -1 for a null tier type and the enum ordinal otherwise; the Parcel constructor
		// reverses this mapping.
		aParcel.writeInt(this.tierType == null ? -1 : this.tierType.ordinal());
		aParcel.writeString(this.title);
		aParcel.writeValue(this.currentWeeklyStreakCount);
		aParcel.writeValue(this.bestWeeklyStreakCount);
		aParcel.writeValue(this.currentMonthlyStreakCount);
		aParcel.writeValue(this.bestMonthlyStreakCount);
	}

	@Override
	public boolean equals(Object that) {
		// The same instance is always equal to itself, so the field checks are skipped.
		if (this == that) {
			return true;
		}
		// Comparing exact classes instead of using instanceof means a subclass instance never
		// equals one of this class, even with identical fields, which keeps equals symmetric.
		if (that == null || getClass() != that.getClass()) {
			return false;
		}
		// The base response's fields must match before any field declared here is examined.
		if (!super.equals(that)) {
			return false;
		}

		AchievementProgressResponse thatResponse = (AchievementProgressResponse)that;

		// Every field uses the same null-aware test: two nulls match, null against non-null
		// differs, and otherwise the field's equals decides. For example, a null accumulativeCount
		// differs from 0L. The raw fields are compared directly, not the getter results.
		if (this.accumulativeCount != null ? !this.accumulativeCount.equals(thatResponse.accumulativeCount) : thatResponse.accumulativeCount != null) {
			return false;
		}
		if (this.achievementId != null ? !this.achievementId.equals(thatResponse.achievementId) : thatResponse.achievementId != null) {
			return false;
		}
		if (this.achievementMetaData != null ? !this.achievementMetaData.equals(thatResponse.achievementMetaData) : thatResponse.achievementMetaData != null) {
			return false;
		}
		if (this.achievementTierId != null ? !this.achievementTierId.equals(thatResponse.achievementTierId) : thatResponse.achievementTierId != null) {
			return false;
		}
		if (this.achievementTitle != null ? !this.achievementTitle.equals(thatResponse.achievementTitle) : thatResponse.achievementTitle != null) {
			return false;
		}
		if (this.achievementType != null ? !this.achievementType.equals(thatResponse.achievementType) : thatResponse.achievementType != null) {
			return false;
		}
		if (this.bestStreakCount != null ? !this.bestStreakCount.equals(thatResponse.bestStreakCount) : thatResponse.bestStreakCount != null) {
			return false;
		}
		if (this.completed != null ? !this.completed.equals(thatResponse.completed) : thatResponse.completed != null) {
			return false;
		}
		if (this.currentStreakCount != null ? !this.currentStreakCount.equals(thatResponse.currentStreakCount) : thatResponse.currentStreakCount != null) {
			return false;
		}
		if (this.dateUpdated != null ? !this.dateUpdated.equals(thatResponse.dateUpdated) : thatResponse.dateUpdated != null) {
			return false;
		}
		if (this.description != null ? !this.description.equals(thatResponse.description) : thatResponse.description != null) {
			return false;
		}
		if (this.endDate != null ? !this.endDate.equals(thatResponse.endDate) : thatResponse.endDate != null) {
			return false;
		}
		if (this.goalCount != null ? !this.goalCount.equals(thatResponse.goalCount) : thatResponse.goalCount != null) {
			return false;
		}
		if (this.icon != null ? !this.icon.equals(thatResponse.icon) : thatResponse.icon != null) {
			return false;
		}
		if (this.incrementRule != null ? !this.incrementRule.equals(thatResponse.incrementRule) : thatResponse.incrementRule != null) {
			return false;
		}
		if (this.progressCount != null ? !this.progressCount.equals(thatResponse.progressCount) : thatResponse.progressCount != null) {
			return false;
		}
		if (this.rankType != null ? !this.rankType.equals(thatResponse.rankType) : thatResponse.rankType != null) {
			return false;
		}
		if (this.startDate != null ? !this.startDate.equals(thatResponse.startDate) : thatResponse.startDate != null) {
			return false;
		}
		if (this.tierMetaData != null ? !this.tierMetaData.equals(thatResponse.tierMetaData) : thatResponse.tierMetaData != null) {
			return false;
		}
		// Enum constants are singletons, so an identity comparison is enough and also covers null
		// on either side.
		if (this.tierType != thatResponse.tierType) {
			return false;
		}
		if (this.title != null ? !this.title.equals(thatResponse.title) : thatResponse.title != null) {
			return false;
		}
		if (this.currentWeeklyStreakCount != null ? !this.currentWeeklyStreakCount.equals(thatResponse.currentWeeklyStreakCount) : thatResponse.currentWeeklyStreakCount != null) {
			return false;
		}
		if (this.bestWeeklyStreakCount != null ? !this.bestWeeklyStreakCount.equals(thatResponse.bestWeeklyStreakCount) : thatResponse.bestWeeklyStreakCount != null) {
			return false;
		}
		if (this.currentMonthlyStreakCount != null ? !this.currentMonthlyStreakCount.equals(thatResponse.currentMonthlyStreakCount) : thatResponse.currentMonthlyStreakCount != null) {
			return false;
		}
		if (this.bestMonthlyStreakCount != null ? !this.bestMonthlyStreakCount.equals(thatResponse.bestMonthlyStreakCount) : thatResponse.bestMonthlyStreakCount != null) {
			return false;
		}

		// Reached only after the base fields and every field declared here have matched.
		return true;
	}

	@Override
	public String toString() {
		// Each field is appended after a label from one of the two decode helpers, alternating
		// between them, in the parcel's field order. String fields get a trailing quote, and the
		// base class's text comes last.
		StringBuilder sb = new StringBuilder();
		// StringBuilder writes a null field as the text null, so unset values still show up.
		sb.append(MachTimer.decode("")).append(this.accumulativeCount);
		sb.append(UNumber.decode("")).append(this.achievementId);
		sb.append(MachTimer.decode("")).append(this.achievementMetaData).append('\'');
		sb.append(UNumber.decode("")).append(this.achievementTierId);
		sb.append(MachTimer.decode("")).append(this.achievementTitle).append('\'');
		sb.append(UNumber.decode("")).append(this.achievementType).append('\'');
		sb.append(MachTimer.decode("")).append(this.bestStreakCount);
		sb.append(UNumber.decode("")).append(this.completed);
		sb.append(MachTimer.decode("")).append(this.currentStreakCount);
		sb.append(UNumber.decode("")).append(this.dateUpdated);
		sb.append(MachTimer.decode("")).append(this.description).append('\'');
		sb.append(UNumber.decode("")).append(this.endDate);
		sb.append(MachTimer.decode("")).append(this.goalCount);
		sb.append(UNumber.decode("")).append(this.icon);
		sb.append(MachTimer.decode("")).append(this.incrementRule).append('\'');
		sb.append(UNumber.decode("")).append(this.progressCount);
		sb.append(MachTimer.decode("")).append(this.rankType).append('\'');
		sb.append(UNumber.decode("")).append(this.startDate);
		sb.append(MachTimer.decode("")).append(this.tierMetaData).append('\'');
		sb.append(UNumber.decode("")).append(this.tierType);
		sb.append(MachTimer.decode("")).append(this.title).append('\'');
		sb.append(UNumber.decode("")).append(this.currentWeeklyStreakCount);
		sb.append(MachTimer.decode("")).append(this.bestWeeklyStreakCount);
		sb.append(UNumber.decode("")).append(this.currentMonthlyStreakCount);
		sb.append(MachTimer.decode("")).append(this.bestMonthlyStreakCount);
		sb.append(UNumber.decode("")).append(super.toString());
		return sb.toString();
	}

	@Override
	public int hashCode() {
		// Starts from the base hash and folds in each field with multiplier 31, using 0 for null.
		// It covers exactly the fields equals compares, so equal objects hash equally, and any
		// field added to equals must be added here too. For example, with a base hash of 1, a null
		// accumulativeCount gives 31*1+0=31, and an achievementId of 5L then gives 31*31+5=966.
		int result = super.hashCode();
		result = 31 * result + (this.accumulativeCount != null ? this.accumulativeCount.hashCode() : 0);
		result = 31 * result + (this.achievementId != null ? this.achievementId.hashCode() : 0);
		result = 31 * result + (this.achievementMetaData != null ? this.achievementMetaData.hashCode() : 0);
		result = 31 * result + (this.achievementTierId != null ? this.achievementTierId.hashCode() : 0);
		result = 31 * result + (this.achievementTitle != null ? this.achievementTitle.hashCode() : 0);
		result = 31 * result + (this.achievementType != null ? this.achievementType.hashCode() : 0);
		result = 31 * result + (this.bestStreakCount != null ? this.bestStreakCount.hashCode() : 0);
		result = 31 * result + (this.completed != null ? this.completed.hashCode() : 0);
		result = 31 * result + (this.currentStreakCount != null ? this.currentStreakCount.hashCode() : 0);
		result = 31 * result + (this.dateUpdated != null ? this.dateUpdated.hashCode() : 0);
		result = 31 * result + (this.description != null ? this.description.hashCode() : 0);
		result = 31 * result + (this.endDate != null ? this.endDate.hashCode() : 0);
		result = 31 * result + (this.goalCount != null ? this.goalCount.hashCode() : 0);
		result = 31 * result + (this.icon != null ? this.icon.hashCode() : 0);
		result = 31 * result + (this.incrementRule != null ? this.incrementRule.hashCode() : 0);
		result = 31 * result + (this.progressCount != null ? this.progressCount.hashCode() : 0);
		result = 31 * result + (this.rankType != null ? this.rankType.hashCode() : 0);
		result = 31 * result + (this.startDate != null ? this.startDate.hashCode() : 0);
		result = 31 * result + (this.tierMetaData != null ? this.tierMetaData.hashCode() : 0);
		// An enum constant's hashCode is identity-based, so this term, and therefore the whole
		// result, can differ between JVM runs.
		result = 31 * result + (this.tierType != null ? this.tierType.hashCode() : 0);
		result = 31 * result + (this.title != null ? this.title.hashCode() : 0);
		result = 31 * result + (this.currentWeeklyStreakCount != null ? this.currentWeeklyStreakCount.hashCode() : 0);
		result = 31 * result + (this.bestWeeklyStreakCount != null ? this.bestWeeklyStreakCount.hashCode() : 0);
		result = 31 * result + (this.currentMonthlyStreakCount != null ? this.currentMonthlyStreakCount.hashCode() : 0);
		result = 31 * result + (this.bestMonthlyStreakCount != null ? this.bestMonthlyStreakCount.hashCode() : 0);
		return result;
	}


	/**
	 * Each getter hands its raw field to a base-class helper chosen by value kind. Whatever that
	 * helper does with null applies only to getters, because equals, hashCode and parcelling all
	 * use the raw fields.
	 */
	public Long getAccumulativeCount() {
		return this.internalGetCount(this.accumulativeCount);
	}

	/**
	 * Each setter stores its argument exactly as given, null included, with no checks against
	 * other fields.
	 */
	public void setAccumulativeCount(Long anAccumulativeCount) {
		this.accumulativeCount = anAccumulativeCount;
	}


	public Long getAchievementId() {
		// The same id helper serves both achievementId and achievementTierId.
		return this.internalGetId(this.achievementId);
	}

	public void setAchievementId(Long anAchievementId) {
		this.achievementId = anAchievementId;
	}


	public String getAchievementMetaData() {
		return this.internalGetString(this.achievementMetaData);
	}

	public void setAchievementMetaData(String anAchievementMetadata) {
		this.achievementMetaData = anAchievementMetadata;
	}


	public Long getAchievementTierId() {
		return this.internalGetId(this.achievementTierId);
	}

	public void setAchievementTierId(Long anAchievementTierId) {
		this.achievementTierId = anAchievementTierId;
	}


	public String getAchievementTitle() {
		return this.internalGetString(this.achievementTitle);
	}

	public void setAchievementTitle(String anAchievementTitle) {
		this.achievementTitle = anAchievementTitle;
	}


	public String getAchievementType() {
		return this.internalGetString(this.achievementType);
	}

	public void setAchievementType(String anAchievementType) {
		this.achievementType = anAchievementType;
	}


	public Long getBestMonthlyStreakCount() {
		return this.internalGetCount(this.bestMonthlyStreakCount);
	}

	public void setBestMonthlyStreakCount(Long aBestMonthlyStreakCount) {
		this.bestMonthlyStreakCount = aBestMonthlyStreakCount;
	}


	public Long getBestStreakCount() {
		return this.internalGetCount(this.bestStreakCount);
	}

	public void setBestStreakCount(Long aBestStreakCount) {
		this.bestStreakCount = aBestStreakCount;
	}


	public Long getBestWeeklyStreakCount() {
		return this.internalGetCount(this.bestWeeklyStreakCount);
	}

	public void setBestWeeklyStreakCount(Long aBestWeeklyStreakCount) {
		this.bestWeeklyStreakCount = aBestWeeklyStreakCount;
	}


	public Long getCurrentMonthlyStreakCount() {
		return this.internalGetCount(this.currentMonthlyStreakCount);
	}

	public void setCurrentMonthlyStreakCount(Long aCurrentMonthlyStreakCount) {
		this.currentMonthlyStreakCount = aCurrentMonthlyStreakCount;
	}


	public Long getCurrentStreakCount() {
		return this.internalGetCount(this.currentStreakCount);
	}

	public void setCurrentStreakCount(Long aCurrentStreakCount) {
		this.currentStreakCount = aCurrentStreakCount;
	}


	public Long getCurrentWeeklyStreakCount() {
		return this.internalGetCount(this.currentWeeklyStreakCount);
	}

	public void setCurrentWeeklyStreakCount(Long aCurrentWeeklyStreakCount) {
		this.currentWeeklyStreakCount = aCurrentWeeklyStreakCount;
	}


	public Long getDateUpdated() {
		// The timestamp helper is shared by dateUpdated, endDate and startDate.
		return this.internalGetTimestamp(this.dateUpdated);
	}

	public void setDateUpdated(Long aDateUpdated) {
		this.dateUpdated = aDateUpdated;
	}


	public String getDescription() {
		return this.internalGetString(this.description);
	}

	public void setDescription(String aDescription) {
		this.description = aDescription;
	}


	public Long getEndDate() {
		return this.internalGetTimestamp(this.endDate);
	}

	public void setEndDate(Long anEndDate) {
		this.endDate = anEndDate;
	}


	public Long getGoalCount() {
		return this.internalGetCount(this.goalCount);
	}

	public void setGoalCount(Long aGoalCount) {
		this.goalCount = aGoalCount;
	}


	public AssetShortResponse getIcon() {
		// Passes the expected class to the custom-object helper along with the stored icon.
		return this.internalGetCustomObj(this.icon, AssetShortResponse.class);
	}

	public void setIcon(AssetShortResponse anIcon) {
		this.icon = anIcon;
	}


	public String getIncrementRule() {
		return this.internalGetString(this.incrementRule);
	}

	public void setIncrementRule(String anIncrementRule) {
		this.incrementRule = anIncrementRule;
	}


	/**
	 * Reads the raw progress, which may exceed goalCount if it was set directly or arrived that
	 * way.
	 */
	public Long getProgressCount() {
		return this.internalGetCount(this.progressCount);
	}

	/**
	 * Unlike the seeding constructor, this setter neither caps progress at goalCount nor updates
	 * completed. For example, setProgressCount(7) with goalCount 5 leaves completed unchanged.
	 */
	public void setProgressCount(Long aProgressCount) {
		this.progressCount = aProgressCount;
	}


	public String getRankType() {
		return this.internalGetString(this.rankType);
	}

	public void setRankType(String anRankType) {
		this.rankType = anRankType;
	}


	public Long getStartDate() {
		return this.internalGetTimestamp(this.startDate);
	}

	public void setStartDate(Long aStartDate) {
		this.startDate = aStartDate;
	}


	public String getTierMetaData() {
		return this.internalGetString(this.tierMetaData);
	}

	public void setTierMetaData(String aTierMetaData) {
		this.tierMetaData = aTierMetaData;
	}


	public AchievementTierType getTierType() {
		// AchievementTierType.NULL is passed to the enum helper together with the stored field.
		return this.internalGetEnum(this.tierType, AchievementTierType.NULL);
	}

	public void setTierType(AchievementTierType aTierType) {
		this.tierType = aTierType;
	}


	public String getTitle() {
		return this.internalGetString(this.title);
	}

	public void setTitle(String aTitle) {
		this.title = aTitle;
	}


	/**
	 * Returns a boxed Boolean from the boolean helper rather than a primitive, despite the is
	 * prefix.
	 */
	public Boolean isCompleted() {
		return this.internalGetBoolean(this.completed);
	}

	/**
	 * completed is stored independently of progressCount and goalCount; nothing here keeps the
	 * three consistent.
	 */
	public void setCompleted(Boolean aCompleted) {
		this.completed = aCompleted;
	}

}
