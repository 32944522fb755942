package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.PFLog;
import com.altazo.sdk.enums.ScoringType;
import com.altazo.sdk.loader.ResponseWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response with application info.
 *
 */
public class AppInfoResponse extends AltazoSimpleResponse implements Serializable, Parcelable
{
    private static final long serialVersionUID = 820778962016436621L;


    public static final Creator<AppInfoResponse> CREATOR = new Creator<AppInfoResponse>() {
        @Override
        public AppInfoResponse createFromParcel(Parcel in) {
            return new AppInfoResponse(in);
        }

        @Override
        public AppInfoResponse[] newArray(int size) {
            return new AppInfoResponse[size];
        }
    };
    @Since(1.1)
    protected Long points;
    @Since(1.1)
    protected Long ticketsAvailable;
    @Since(1.1)
    protected Long ticketsEarned;
    @Since(1.1)
    protected Long ticketsUsed;
    @Since(1.1)
    protected Long ticketsPurchased;
    @Since(1.4)
    protected Long maxPoints;
    @Since(1.4)
    protected Long maxTickets;
    @Since(1.4)
    protected Float pointsToTicketModifier;
    @Since(1.4)
    protected ScoringType scoringType;

    @Since(1.7)
    protected PurchaseItemListResponse purchaseItemListResponse;

    @Since(2.0)
    protected List<AchievementProgressResponse> wipAchievements;

    @Since(3.15)
    protected Boolean enableEmail;
    @Since(3.15)
    protected Boolean enablePush;
    @Since(3.15)
    protected Boolean enableSMS;

    @Since(3.15)
    protected String appBlob;

    @Since(2.0)
    protected List<AchievementProgressResponse> completedAchievements;
    @Since(2.0)
    protected Boolean requiresTermsAcceptance;
    @Since(2.0)
    protected Long termsAcceptedDate;
    protected String rank;

    public AppInfoResponse()
    {
        completedAchievements = new ArrayList<>();
        wipAchievements = new ArrayList<>();
    }

    public AppInfoResponse(AppInfoResponse another)
    {
        super(another);
        maxPoints = another.maxPoints;
        maxTickets = another.maxTickets;
        points = another.points;
        pointsToTicketModifier = another.pointsToTicketModifier;
        rank = another.rank;
        scoringType = another.scoringType;
        ticketsAvailable = another.ticketsAvailable;
        ticketsEarned = another.ticketsEarned;
        ticketsPurchased = another.ticketsPurchased;
        ticketsUsed = another.ticketsUsed;
        wipAchievements = another.wipAchievements;
        purchaseItemListResponse = another.purchaseItemListResponse;
        requiresTermsAcceptance = another.requiresTermsAcceptance;
        completedAchievements = another.completedAchievements;
        termsAcceptedDate = another.termsAcceptedDate;

        appBlob = another.appBlob;

        enablePush = another.enablePush;
        enableSMS = another.enableSMS;
        enableEmail = another.enableEmail;
    }

    protected AppInfoResponse(Parcel in) {
        super(in);
        completedAchievements = in.createTypedArrayList(AchievementProgressResponse.CREATOR);
        maxPoints = (Long) in.readValue(Long.class.getClassLoader());
        maxTickets = (Long) in.readValue(Long.class.getClassLoader());
        points = (Long) in.readValue(Long.class.getClassLoader());
        pointsToTicketModifier = (Float) in.readValue(Float.class.getClassLoader());
        purchaseItemListResponse = in.readParcelable(PurchaseItemListResponse.class.getClassLoader());
        rank = in.readString();
        requiresTermsAcceptance = (Boolean) in.readValue(Boolean.class.getClassLoader());
        int tmpScoringType = in.readInt();
        scoringType = tmpScoringType == -1 ? null : ScoringType.values()[tmpScoringType];
        termsAcceptedDate = (Long) in.readValue(Long.class.getClassLoader());
        ticketsAvailable = (Long) in.readValue(Long.class.getClassLoader());
        ticketsEarned = (Long) in.readValue(Long.class.getClassLoader());
        ticketsPurchased = (Long) in.readValue(Long.class.getClassLoader());
        ticketsUsed = (Long) in.readValue(Long.class.getClassLoader());
        wipAchievements = in.createTypedArrayList(AchievementProgressResponse.CREATOR);

        appBlob = in.readString();
        enablePush = (Boolean) in.readValue(Boolean.class.getClassLoader());
        enableSMS = (Boolean) in.readValue(Boolean.class.getClassLoader());
        enableEmail = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(completedAchievements);
        dest.writeValue(maxPoints);
        dest.writeValue(maxTickets);
        dest.writeValue(points);
        dest.writeValue(pointsToTicketModifier);
        dest.writeParcelable(purchaseItemListResponse, flags);
        dest.writeString(rank);
        dest.writeValue(requiresTermsAcceptance);
        dest.writeInt(scoringType == null ? -1 : scoringType.ordinal());
        dest.writeValue(termsAcceptedDate);
        dest.writeValue(ticketsAvailable);
        dest.writeValue(ticketsEarned);
        dest.writeValue(ticketsPurchased);
        dest.writeValue(ticketsUsed);
        dest.writeTypedList(wipAchievements);

        dest.writeString(appBlob);

        dest.writeValue(enablePush);
        dest.writeValue(enableSMS);
        dest.writeValue(enableEmail);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        AppInfoResponse that = (AppInfoResponse) o;

        if (completedAchievements != null ? !completedAchievements.equals(that.completedAchievements) : that.completedAchievements != null)
            return false;
        if (maxPoints != null ? !maxPoints.equals(that.maxPoints) : that.maxPoints != null)
            return false;
        if (maxTickets != null ? !maxTickets.equals(that.maxTickets) : that.maxTickets != null)
            return false;
        if (points != null ? !points.equals(that.points) : that.points != null) return false;
        if (pointsToTicketModifier != null ? !pointsToTicketModifier.equals(that.pointsToTicketModifier) : that.pointsToTicketModifier != null)
            return false;
        if (purchaseItemListResponse != null ? !purchaseItemListResponse.equals(that.purchaseItemListResponse) : that.purchaseItemListResponse != null)
            return false;
        if (rank != null ? !rank.equals(that.rank) : that.rank != null) return false;
        if (requiresTermsAcceptance != null ? !requiresTermsAcceptance.equals(that.requiresTermsAcceptance) : that.requiresTermsAcceptance != null)
            return false;
        if (scoringType != that.scoringType) return false;
        if (termsAcceptedDate != null ? !termsAcceptedDate.equals(that.termsAcceptedDate) : that.termsAcceptedDate != null)
            return false;
        if (ticketsAvailable != null ? !ticketsAvailable.equals(that.ticketsAvailable) : that.ticketsAvailable != null)
            return false;
        if (ticketsEarned != null ? !ticketsEarned.equals(that.ticketsEarned) : that.ticketsEarned != null)
            return false;
        if (ticketsPurchased != null ? !ticketsPurchased.equals(that.ticketsPurchased) : that.ticketsPurchased != null)
            return false;
        if (ticketsUsed != null ? !ticketsUsed.equals(that.ticketsUsed) : that.ticketsUsed != null)
            return false;
        if (wipAchievements != null ? !wipAchievements.equals(that.wipAchievements) : that.wipAchievements != null)
            return false;

        if (appBlob != null ? !appBlob.equals(that.appBlob) : that.appBlob != null)
            return false;

        if (enablePush != null ? !enablePush.equals(that.enablePush) : that.enablePush != null)
            return false;
        if (enableSMS != null ? !enableSMS.equals(that.enableSMS) : that.enableSMS != null) return false;
        return enableEmail != null ? enableEmail.equals(that.enableEmail) : that.enableEmail == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (completedAchievements != null ? completedAchievements.hashCode() : 0);
        result = 31 * result + (maxPoints != null ? maxPoints.hashCode() : 0);
        result = 31 * result + (maxTickets != null ? maxTickets.hashCode() : 0);
        result = 31 * result + (points != null ? points.hashCode() : 0);
        result = 31 * result + (pointsToTicketModifier != null ? pointsToTicketModifier.hashCode() : 0);
        result = 31 * result + (purchaseItemListResponse != null ? purchaseItemListResponse.hashCode() : 0);
        result = 31 * result + (rank != null ? rank.hashCode() : 0);
        result = 31 * result + (requiresTermsAcceptance != null ? requiresTermsAcceptance.hashCode() : 0);
        result = 31 * result + (scoringType != null ? scoringType.hashCode() : 0);
        result = 31 * result + (termsAcceptedDate != null ? termsAcceptedDate.hashCode() : 0);
        result = 31 * result + (ticketsAvailable != null ? ticketsAvailable.hashCode() : 0);
        result = 31 * result + (ticketsEarned != null ? ticketsEarned.hashCode() : 0);
        result = 31 * result + (ticketsPurchased != null ? ticketsPurchased.hashCode() : 0);
        result = 31 * result + (ticketsUsed != null ? ticketsUsed.hashCode() : 0);
        result = 31 * result + (wipAchievements != null ? wipAchievements.hashCode() : 0);
        result = 31 * result + (appBlob != null ? appBlob.hashCode() : 0);
        result = 31 * result + (enablePush != null ? enablePush.hashCode() : 0);
        result = 31 * result + (enableSMS != null ? enableSMS.hashCode() : 0);
        result = 31 * result + (enableEmail != null ? enableEmail.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder().insert(0, PFLog.J(""))
                .append(completedAchievements).append(ResponseWrapper.J("")).append(maxPoints)
                .append(PFLog.J("")).append(maxTickets).append(ResponseWrapper.J(""))
                .append(points).append(PFLog.J(""))
                .append(pointsToTicketModifier).append(ResponseWrapper.J(""))
                .append(purchaseItemListResponse).append(PFLog.J("")).append(rank).append('\'')
                .append(ResponseWrapper.J("")).append(requiresTermsAcceptance)
                .append(PFLog.J("")).append(scoringType)
                .append(ResponseWrapper.J("")).append(termsAcceptedDate)
                .append(PFLog.J("")).append(ticketsAvailable)
                .append(ResponseWrapper.J("")).append(ticketsEarned)
                .append(PFLog.J("")).append(ticketsPurchased)
                .append(ResponseWrapper.J("")).append(ticketsUsed)
                .append(PFLog.J("")).append(wipAchievements)
                .append(ResponseWrapper.J("")).append(appBlob).append('\'')
                .append(PFLog.J("")).append(enablePush).append(ResponseWrapper.J(""))
                .append(enableSMS).append(PFLog.J("")).append(enableEmail)
                .append(ResponseWrapper.J("")).append(super.toString()).toString();
    }

    public String getAppBlob() {
        return internalGetString(appBlob);
    }

    public void setAppBlob(String appBlob) {
        this.appBlob = appBlob;
    }

    public List<AchievementProgressResponse> getCompletedAchievements() {
        return internalGetList(completedAchievements);
    }

    public void setCompletedAchievements(List<AchievementProgressResponse> completedAchievements) {
        this.completedAchievements = completedAchievements;
    }
    /**
     * Returns the maximum number of points that can be earned in this app.
     *
     * @return Max points that can be earned in app
     *
     */
    public Long getMaxPoints()
    {
        return internalGetCount(maxPoints);
    }

    public void setMaxPoints(long maxPoints) {
        this.maxPoints = maxPoints;
    }

    /**
     * Returns the maximum tickets that can be earned in this app.
     *
     * @return Max tickets that can be earned in app
     *
     */
    public Long getMaxTickets()
    {
        return internalGetLong(maxTickets);
    }

    public void setMaxTickets(long tickets) {
        this.maxTickets = tickets;
    }

    /**
     * Returns the points awarded in this app for a user.
     *
     * @return Points awarded to user in app
     *
     */
    public Long getPoints()
    {
        return internalGetCount(points);
    }

    public void setPoints(long points) {
        this.points = points;
    }

    /**
     * Returns the conversion modifier for this application, used to calculate
     * how many tickets to award when points are scored.
     *
     * @return The points to ticket conversion ratio
     *
     */
    public Float getPointsToTicketModifier()
    {
        return internalGetFloat(pointsToTicketModifier);
    }

    /**
     * Set the points to tickets value.
     *
     * @param ratio The points to ticket conversion ratio
     *
     */
    public void setPointsToTicketModifier(float ratio) {
        this.pointsToTicketModifier = ratio;
    }

    /**
     * Returns the purchase item list response.
     *
     * @return The purchase item list response
     *
     */
    public PurchaseItemListResponse getPurchaseItemListResponse()
    {
        return internalGetCustomObj(purchaseItemListResponse, PurchaseItemListResponse.class);
    }

    /**
     * Returns the rank that applies to this particular app.
     *
     * @return The rank for the application
     *
     */
    public String getRank()
    {
        return internalGetString(rank);
    }

    /**
     * Set the rank for the application.
     *
     * @param rank The rank
     *
     */
    public void setRank(String rank) {
        this.rank = rank;
    }

    /**
     * Returns the scoring algorithm that applies for this application.
     *
     * @return scoringType The scoringType of the application
     *
     */
    public ScoringType getScoringType()
    {
        return internalGetEnum(scoringType, ScoringType.NULL);
    }

    /**
     *
     * @param scoringType The scoringType of the application
     */
    public void setScoringType(ScoringType scoringType) {
        this.scoringType = scoringType;
    }

    /**
     * Returns the date the user accepted the application terms.
     *
     * @return The terms accepted date
     *
     */
    public Long getTermsAcceptedDate()
    {
        return internalGetTimestamp(termsAcceptedDate);
    }

    /**
     * Set the terms accepted date.
     *
     * @param termsAcceptedDate The Date when terms were accepted
     *
     */
    public void setTermsAcceptedDate(Long termsAcceptedDate) {
        this.termsAcceptedDate = termsAcceptedDate;
    }

    /**
     * Returns the tickets that the user has available to use in the application.
     *
     * @return The available tickets
     *
     */
    public Long getTicketsAvailable()
    {
        return internalGetLong(ticketsAvailable);
    }

    public void setTicketsAvailable(long ticketsAvailable) {
        this.ticketsAvailable = ticketsAvailable;
    }

    /**
     * Returns the total tickets that have been earned by the user.
     *
     * @return The total number of tickets ever earned
     *
     */
    public Long getTicketsEarned()
    {
        return internalGetCount(ticketsEarned);
    }

    public void setTicketsEarned(long ticketsEarned) {
        this.ticketsEarned = ticketsEarned;
    }

    /**
     * Returns the total tickets purchased by the user.
     *
     * @return The number of tickets purchased by user
     *
     */
    public Long getTicketsPurchased()
    {
        return internalGetLong(ticketsPurchased);
    }

    public void setTicketsPurchased(long ticketsPurchased) {
        this.ticketsPurchased = ticketsPurchased;
    }

    /**
     * Returns the total tickets used within the application.
     *
     * @return The number of tickets used by user
     *
     */
    public Long getTicketsUsed()
    {
        return internalGetLong(ticketsUsed);
    }

    public void setTicketsUsed(long ticketsUsed) {
        this.ticketsUsed = ticketsUsed;
    }

    /**
     * Returns the achievements that are in progress for the user within the application.
     *
     * @return The work in progress (wip) achievements
     *
     */
    public List<AchievementProgressResponse> getWipAchievements()
    {
        return internalGetList(wipAchievements);
    }

    public void setWipAchievements(List<AchievementProgressResponse> wipA) {
        this.wipAchievements = wipA;
    }

    /**
     * Returns true if email is enabled for messages in this app.
     *
     * @return true if email messages
     *
     */
    public Boolean isEnableEmail() {
        return internalGetBoolean(enableEmail);
    }

    /**
     *
     * @return true if push messages
     *
     */
    public Boolean isEnablePush() {
        return internalGetBoolean(enablePush);
    }

    /**
     * set email preference for messages in this app
     *
     * @param enableEmail Flag to enable email in this app.
     *
     */
    public void setEnableEmail(Boolean enableEmail) {
        this.enableEmail = enableEmail;
    }

    /**
     * set the push notification preference
     *
     * @param enablePush Flag to enable push in app
     *
     */
    public void setEnablePush(Boolean enablePush) {
        this.enablePush = enablePush;
    }

    /**
     *
     * @return true if SMS messages
     *
     */
    public Boolean isEnableSMS()
    {
        return internalGetBoolean(enableSMS);
    }

    public void setEnableSMS(Boolean mInfo){
        this.enableSMS = mInfo;
    }

    public void setPurchaseItemlistResponse(PurchaseItemListResponse plres){
        this.purchaseItemListResponse = plres;
    }

    /**
     * Returns true if the terms must be accepted for this application.
     *
     * @return true if terms acceptance is required, false otherwise.
     *
     */
    public Boolean requiresTermsAcceptance()
    {
        return internalGetBoolean(requiresTermsAcceptance);
    }

    public void setRequiresTermsAcceptance(Boolean requiresTermsAcceptance)
    {

        this.requiresTermsAcceptance = requiresTermsAcceptance;
    }

}
