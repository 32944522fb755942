/*
 * Carries one answer result from the server: the answer text, its id and whether it was correct,
 * on top of the valid, message and error-code fields of AltazoResponse. Values arrive through the
 * copy constructor, the Parcel constructor or a JSON mapper filling the fields. The getters pass
 * each field through an inherited helper. There are no setters, so fields change only through
 * those paths.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AnswerResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 1370411939591304305L;

    public static final Parcelable.Creator<AnswerResponse> CREATOR = new Parcelable.Creator<AnswerResponse>() {
        public AnswerResponse createFromParcel(Parcel source) { return new AnswerResponse(source); }
        public AnswerResponse[] newArray(int size) { return new AnswerResponse[size]; }
    };

    protected String answer;
    protected Long answerId;
    protected Boolean correct;

    public AnswerResponse() {
    }

    public AnswerResponse(AnswerResponse copy) {
        super(copy);
        this.answer = copy.answer;
        this.answerId = copy.answerId;
        this.correct = copy.correct;
    }

    /**
     * Reads in exactly the order writeToParcel writes: parent fields first, then answer, answerId
     * and correct. readValue restores null for an absent Long or Boolean.
     */
    protected AnswerResponse(Parcel in) {
        super(in);
        this.answer = in.readString();
        this.answerId = (Long) in.readValue(Long.class.getClassLoader());
        this.correct = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.answer);
        dest.writeValue(this.answerId);
        dest.writeValue(this.correct);
    }

    public String getAnswer() {
        return internalGetString(answer);
    }

    public Long getAnswerId() {
        return internalGetId(answerId);
    }

    /**
     * Turns the nullable Boolean into a primitive through the same helper that isValid() uses.
     */
    public boolean isCorrect() {
        return internalGetBoolean(correct);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AnswerResponse)) return false;
        if (!super.equals(o)) return false;
        AnswerResponse that = (AnswerResponse) o;
        return java.util.Objects.equals(answer, that.answer)
                && java.util.Objects.equals(answerId, that.answerId)
                && java.util.Objects.equals(correct, that.correct);
    }

    @Override
    public int hashCode() {
        // Example: with parent hash h, answer null, answerId 7 and correct true, the result is
        // 31*(31*(31*h+0)+7)+1231, because Boolean.TRUE hashes to 1231.
        int result = super.hashCode();
        result = 31 * result + (answer != null ? answer.hashCode() : 0);
        result = 31 * result + (answerId != null ? answerId.hashCode() : 0);
        result = 31 * result + (correct != null ? correct.hashCode() : 0);
        return result;
    }
}
