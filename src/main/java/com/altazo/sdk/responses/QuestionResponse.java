/*
 * Holds one question record with its answers, media, owner, scores, tickets, timing and ticket
 * settings, all as nullable wrapper or object fields so an absent value stays null. Instances are
 * filled by the default constructor and setters, by the shallow copy constructor, or from an
 * Android Parcel through CREATOR. writeToParcel and the Parcel constructor must handle the fields
 * in the same sequence. Getters do not return fields directly: each wraps its field in an
 * AtomicReference and passes it to a helper inherited from AltazoResponse. equals, hashCode,
 * toString and parcelling read the raw fields instead.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.support.bluetoothle.BluetoothLESettings;
import com.altazo.sdk.data.AltazoTypeToken;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The class offers two separate transport paths: Java serialization keyed by serialVersionUID, and
 * Parcel, which carries exactly the fields listed in writeToParcel and nothing else.
 */
public class QuestionResponse extends AltazoResponse implements Serializable, Parcelable {
    /**
     * Android looks up this public static field by name when unparcelling; createFromParcel
     * delegates to the protected Parcel constructor, and newArray only allocates an array of nulls
     * for the framework to fill.
     */
    public static final Creator<QuestionResponse> CREATOR = new Creator<QuestionResponse>() {
        @Override
        public QuestionResponse createFromParcel(Parcel in) {
            return new QuestionResponse(in);
        }

        @Override
        public QuestionResponse[] newArray(int size) {
            return new QuestionResponse[size];
        }
    };
    /**
     * Fixed stream identifier for Java serialization; changing it makes previously serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 991914334837400359L;
    protected Boolean active;
    @Since(3.13)
    protected Boolean allocateTickets;
    /**
     * Nullable list; the copy constructor shares this same list object, so adding to it through
     * one instance is visible in the other.
     */
    protected List<AnswerResponse> answers;
    @Since(1.5)
    protected String authorOverride;
    @Since(3.13)
    protected Long createdDate;
    @Since(1.5)
    protected Long endDate;
    @Since(1.5)
    protected AssetShortResponse icon;
    protected Long id;
    protected AssetShortResponse image;
    @Since(3.15)
    protected String metaData;
    protected AccountShortResponse owner;
    @Since(3.15)
    protected Long points;
    protected String question;
    protected ScoreListResponse scores;
    @Since(1.5)
    protected Long startDate;
    @Since(3.13)
    protected String tags;
    @Since(3.15)
    protected Long ticketCount;
    @Since(3.15)
    protected String ticketType;
    protected TicketListResponse tickets;
    @Since(1.5)
    protected Long updatedDate;
    protected String videoURL;

    /**
     * Leaves every field null, answers included, unlike QuestionSearchResponse, whose default
     * constructor starts with an empty item list.
     */
    public QuestionResponse() {
    }

    /**
     * Shallow copy. Boolean, Long and String are immutable, so sharing them has no visible effect,
     * but answers, icon, image, owner, scores and tickets end up as the very same objects in both
     * instances.
     */
    public QuestionResponse(QuestionResponse questionResponse) {
        super(questionResponse);
        this.active = questionResponse.active;
        this.allocateTickets = questionResponse.allocateTickets;
        this.answers = questionResponse.answers;
        this.authorOverride = questionResponse.authorOverride;
        this.createdDate = questionResponse.createdDate;
        this.endDate = questionResponse.endDate;
        this.icon = questionResponse.icon;
        this.id = questionResponse.id;
        this.image = questionResponse.image;
        this.metaData = questionResponse.metaData;
        this.owner = questionResponse.owner;
        this.points = questionResponse.points;
        this.question = questionResponse.question;
        this.scores = questionResponse.scores;
        this.startDate = questionResponse.startDate;
        this.tags = questionResponse.tags;
        this.ticketCount = questionResponse.ticketCount;
        this.ticketType = questionResponse.ticketType;
        this.tickets = questionResponse.tickets;
        this.updatedDate = questionResponse.updatedDate;
        this.videoURL = questionResponse.videoURL;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, which is neither declaration nor
     * alphabetical order. A Parcel carries no field names, so one mismatch shifts every later read
     * onto the wrong data. readValue is used for Boolean and Long because, paired with writeValue,
     * it stores a type tag and can round-trip null, which readLong or readInt cannot.
     */
    protected QuestionResponse(Parcel in) {
        super(in);
        this.active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // createTypedArrayList rebuilds each AnswerResponse through its CREATOR; a list that was
        // written as null comes back as null.
        this.answers = in.createTypedArrayList(AnswerResponse.CREATOR);
        this.authorOverride = in.readString();
        this.endDate = (Long) in.readValue(Long.class.getClassLoader());
        // Each nested object is read with its own class's loader so its Creator can be resolved;
        // readParcelable returns null where null was written.
        this.icon = in.readParcelable(AssetShortResponse.class.getClassLoader());
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.image = in.readParcelable(AssetShortResponse.class.getClassLoader());
        this.owner = in.readParcelable(AccountShortResponse.class.getClassLoader());
        this.question = in.readString();
        this.scores = in.readParcelable(ScoreListResponse.class.getClassLoader());
        this.startDate = (Long) in.readValue(Long.class.getClassLoader());
        this.tickets = in.readParcelable(TicketListResponse.class.getClassLoader());
        this.updatedDate = (Long) in.readValue(Long.class.getClassLoader());
        this.videoURL = in.readString();
        // createdDate and the fields after it follow videoURL on both sides; a new field must
        // likewise be appended at the same position here and in writeToParcel.
        this.createdDate = (Long) in.readValue(Long.class.getClassLoader());
        this.tags = in.readString();
        this.allocateTickets = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.ticketType = in.readString();
        this.ticketCount = (Long) in.readValue(Long.class.getClassLoader());
        this.metaData = in.readString();
        this.points = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * No file descriptors are written into the Parcel, so no special content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * super.writeToParcel must come first because the Parcel constructor calls super(in) first, so
     * the base class's data precedes these fields in the stream.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.active);
        dest.writeTypedList(this.answers);
        dest.writeString(this.authorOverride);
        dest.writeValue(this.endDate);
        // flags are passed on so nested objects see the same write context, for example
        // PARCELABLE_WRITE_RETURN_VALUE.
        dest.writeParcelable(this.icon, flags);
        dest.writeValue(this.id);
        dest.writeParcelable(this.image, flags);
        dest.writeParcelable(this.owner, flags);
        dest.writeString(this.question);
        dest.writeParcelable(this.scores, flags);
        dest.writeValue(this.startDate);
        dest.writeParcelable(this.tickets, flags);
        dest.writeValue(this.updatedDate);
        dest.writeString(this.videoURL);
        dest.writeValue(this.createdDate);
        dest.writeString(this.tags);
        dest.writeValue(this.allocateTickets);
        dest.writeString(this.ticketType);
        dest.writeValue(this.ticketCount);
        dest.writeString(this.metaData);
        dest.writeValue(this.points);
    }

    /**
     * Compares the base state through super.equals, then every field of this class, with two nulls
     * counting as equal. Using getClass() rather than instanceof means a subclass instance never
     * equals a plain QuestionResponse, even with identical fields. answers is compared with
     * List.equals, so order matters: [a, b] does not equal [b, a].
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        QuestionResponse that = (QuestionResponse) o;
        if (this.active != null ? !this.active.equals(that.active) : that.active != null) {
            return false;
        }
        if (this.allocateTickets != null ? !this.allocateTickets.equals(that.allocateTickets) : that.allocateTickets != null) {
            return false;
        }
        if (this.answers != null ? !this.answers.equals(that.answers) : that.answers != null) {
            return false;
        }
        if (this.authorOverride != null ? !this.authorOverride.equals(that.authorOverride) : that.authorOverride != null) {
            return false;
        }
        if (this.createdDate != null ? !this.createdDate.equals(that.createdDate) : that.createdDate != null) {
            return false;
        }
        if (this.endDate != null ? !this.endDate.equals(that.endDate) : that.endDate != null) {
            return false;
        }
        if (this.icon != null ? !this.icon.equals(that.icon) : that.icon != null) {
            return false;
        }
        if (this.id != null ? !this.id.equals(that.id) : that.id != null) {
            return false;
        }
        if (this.image != null ? !this.image.equals(that.image) : that.image != null) {
            return false;
        }
        if (this.metaData != null ? !this.metaData.equals(that.metaData) : that.metaData != null) {
            return false;
        }
        if (this.owner != null ? !this.owner.equals(that.owner) : that.owner != null) {
            return false;
        }
        if (this.points != null ? !this.points.equals(that.points) : that.points != null) {
            return false;
        }
        if (this.question != null ? !this.question.equals(that.question) : that.question != null) {
            return false;
        }
        if (this.scores != null ? !this.scores.equals(that.scores) : that.scores != null) {
            return false;
        }
        if (this.startDate != null ? !this.startDate.equals(that.startDate) : that.startDate != null) {
            return false;
        }
        if (this.tags != null ? !this.tags.equals(that.tags) : that.tags != null) {
            return false;
        }
        if (this.ticketCount != null ? !this.ticketCount.equals(that.ticketCount) : that.ticketCount != null) {
            return false;
        }
        if (this.ticketType != null ? !this.ticketType.equals(that.ticketType) : that.ticketType != null) {
            return false;
        }
        if (this.tickets != null ? !this.tickets.equals(that.tickets) : that.tickets != null) {
            return false;
        }
        if (this.updatedDate != null ? !this.updatedDate.equals(that.updatedDate) : that.updatedDate != null) {
            return false;
        }
        return this.videoURL != null ? this.videoURL.equals(that.videoURL) : that.videoURL == null;
    }

    /**
     * Builds a debug string by alternating fragments returned by AltazoTypeToken.J and
     * BluetoothLESettings.J with each raw field, putting a single quote after each string field,
     * and appending the base class's toString last. It reads fields, not getters, so it shows
     * stored values, and nested objects and answers print through their own toString.
     */
    public String toString() {
        return new java.lang.StringBuilder().insert(0, AltazoTypeToken.J("")).append(this.active).append(BluetoothLESettings.J("")).append(this.allocateTickets).append(AltazoTypeToken.J("")).append(this.answers).append(BluetoothLESettings.J("")).append(this.authorOverride).append('\'').append(AltazoTypeToken.J("")).append(this.createdDate).append(BluetoothLESettings.J("")).append(this.endDate).append(AltazoTypeToken.J("")).append(this.icon).append(BluetoothLESettings.J("")).append(this.id).append(AltazoTypeToken.J("")).append(this.image).append(BluetoothLESettings.J("")).append(this.metaData).append('\'').append(AltazoTypeToken.J("")).append(this.owner).append(BluetoothLESettings.J("")).append(this.points).append(AltazoTypeToken.J("")).append(this.question).append('\'').append(BluetoothLESettings.J("")).append(this.scores).append(AltazoTypeToken.J("")).append(this.startDate).append(BluetoothLESettings.J("")).append(this.tags).append('\'').append(AltazoTypeToken.J("")).append(this.ticketCount).append(BluetoothLESettings.J("")).append(this.ticketType).append('\'').append(AltazoTypeToken.J("")).append(this.tickets).append(BluetoothLESettings.J("")).append(this.updatedDate).append(AltazoTypeToken.J("")).append(this.videoURL).append('\'').append(BluetoothLESettings.J("")).append(super.toString()).toString();
    }

    /**
     * Folds the base hash and each field, in the order equals checks them, with multiplier 31, and
     * a null field contributes 0, so equal objects hash alike. Example: a base hash of 7 with
     * active set to Boolean.TRUE (hash 1231) gives 31*7+1231 = 1448 before allocateTickets is
     * folded in. int overflow wraps silently as part of the normal result. The hash changes
     * whenever a field changes, so a mutated instance is no longer found in a HashSet it was added
     * to earlier.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.active != null ? this.active.hashCode() : 0);
        result = 31 * result + (this.allocateTickets != null ? this.allocateTickets.hashCode() : 0);
        result = 31 * result + (this.answers != null ? this.answers.hashCode() : 0);
        result = 31 * result + (this.authorOverride != null ? this.authorOverride.hashCode() : 0);
        result = 31 * result + (this.createdDate != null ? this.createdDate.hashCode() : 0);
        result = 31 * result + (this.endDate != null ? this.endDate.hashCode() : 0);
        result = 31 * result + (this.icon != null ? this.icon.hashCode() : 0);
        result = 31 * result + (this.id != null ? this.id.hashCode() : 0);
        result = 31 * result + (this.image != null ? this.image.hashCode() : 0);
        result = 31 * result + (this.metaData != null ? this.metaData.hashCode() : 0);
        result = 31 * result + (this.owner != null ? this.owner.hashCode() : 0);
        result = 31 * result + (this.points != null ? this.points.hashCode() : 0);
        result = 31 * result + (this.question != null ? this.question.hashCode() : 0);
        result = 31 * result + (this.scores != null ? this.scores.hashCode() : 0);
        result = 31 * result + (this.startDate != null ? this.startDate.hashCode() : 0);
        result = 31 * result + (this.tags != null ? this.tags.hashCode() : 0);
        result = 31 * result + (this.ticketCount != null ? this.ticketCount.hashCode() : 0);
        result = 31 * result + (this.ticketType != null ? this.ticketType.hashCode() : 0);
        result = 31 * result + (this.tickets != null ? this.tickets.hashCode() : 0);
        result = 31 * result + (this.updatedDate != null ? this.updatedDate.hashCode() : 0);
        result = 31 * result + (this.videoURL != null ? this.videoURL.hashCode() : 0);
        return result;
    }

    /**
     * The field is wrapped in a fresh AtomicReference and handed to internalGetBoolean in
     * AltazoResponse. The value returned is that helper's result, not necessarily the raw field,
     * while equals and writeToParcel use the raw field.
     */
    public Boolean getAllocateTickets() {
        return super.internalGetBoolean(new AtomicReference(this.allocateTickets));
    }

    public void setAllocateTickets(Boolean allocateTickets) {
        this.allocateTickets = allocateTickets;
    }

    public List<AnswerResponse> getAnswers() {
        // The raw cast to List is unchecked; the AnswerResponse element type depends on setAnswers
        // and the Parcel constructor storing only lists of that type.
        return (List) super.internalGetList(new AtomicReference(this.answers));
    }

    public void setAnswers(List<AnswerResponse> answers) {
        this.answers = answers;
    }

    public String getAuthorOverride() {
        return super.internalGetString(new AtomicReference(this.authorOverride));
    }

    public void setAuthorOverride(String authorOverride) {
        this.authorOverride = authorOverride;
    }

    public Long getCreatedDate() {
        // The date fields go through internalGetTimestamp rather than a plain Long helper, so
        // createdDate, endDate, startDate and updatedDate share one treatment distinct from points
        // and ticketCount.
        return super.internalGetTimestamp(new AtomicReference(this.createdDate));
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public Long getEndDate() {
        return super.internalGetTimestamp(new AtomicReference(this.endDate));
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public AssetShortResponse getIcon() {
        // internalGetCustomObj also receives the expected class, and its result is cast back to
        // AssetShortResponse here.
        return (AssetShortResponse) super.internalGetCustomObj(new AtomicReference(this.icon), AssetShortResponse.class);
    }

    public void setIcon(AssetShortResponse icon) {
        this.icon = icon;
    }

    public Long getId() {
        // id has its own helper, internalGetId, rather than the count helper used for points.
        return super.internalGetId(new AtomicReference(this.id));
    }

    public void setId(Long id) {
        this.id = id;
    }

    public AssetShortResponse getImage() {
        return (AssetShortResponse) super.internalGetCustomObj(new AtomicReference(this.image), AssetShortResponse.class);
    }

    public void setImage(AssetShortResponse image) {
        this.image = image;
    }

    public String getMetaData() {
        return super.internalGetString(new AtomicReference(this.metaData));
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public AccountShortResponse getOwner() {
        return (AccountShortResponse) super.internalGetCustomObj(new AtomicReference(this.owner), AccountShortResponse.class);
    }

    public void setOwner(AccountShortResponse owner) {
        this.owner = owner;
    }

    public Long getPoints() {
        // points and ticketCount go through internalGetCountLong, the same helper
        // QuestionSearchResponse uses for countTotal, limit and start.
        return super.internalGetCountLong(new AtomicReference(this.points));
    }

    public void setPoints(Long points) {
        this.points = points;
    }

    public String getQuestion() {
        return super.internalGetString(new AtomicReference(this.question));
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public ScoreListResponse getScores() {
        return (ScoreListResponse) super.internalGetCustomObj(new AtomicReference(this.scores), ScoreListResponse.class);
    }

    public void setScores(ScoreListResponse scores) {
        this.scores = scores;
    }

    public Long getStartDate() {
        return super.internalGetTimestamp(new AtomicReference(this.startDate));
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public String getTags() {
        return super.internalGetString(new AtomicReference(this.tags));
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public Long getTicketCount() {
        return super.internalGetCountLong(new AtomicReference(this.ticketCount));
    }

    public void setTicketCount(Long ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getTicketType() {
        return super.internalGetString(new AtomicReference(this.ticketType));
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public TicketListResponse getTickets() {
        return (TicketListResponse) super.internalGetCustomObj(new AtomicReference(this.tickets), TicketListResponse.class);
    }

    public void setTickets(TicketListResponse tickets) {
        this.tickets = tickets;
    }

    public Long getUpdatedDate() {
        return super.internalGetTimestamp(new AtomicReference(this.updatedDate));
    }

    public void setUpdatedDate(Long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getVideoURL() {
        return super.internalGetString(new AtomicReference(this.videoURL));
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    /**
     * Named isActive rather than getActive, unlike getAllocateTickets, yet it still returns a
     * Boolean wrapper produced by internalGetBoolean.
     */
    public Boolean isActive() {
        return super.internalGetBoolean(new AtomicReference(this.active));
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}
