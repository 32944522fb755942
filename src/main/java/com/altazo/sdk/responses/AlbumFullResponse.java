/*
 * Holds the full album details on top of what AlbumResponse carries: membership flags, lists of
 * assets, comments, connections and likes, stack and rolling-window values, totals, and two
 * Permissions objects. Data enters through the setters, the copy constructor or the Parcel
 * constructor, and leaves through writeToParcel. writeToParcel must write the fields in exactly
 * the order the Parcel constructor reads them, each after the superclass part. Getters do not
 * return fields directly; each wraps its field in a new AtomicReference and passes it to an
 * inherited helper picked by the field's kind. equals, hashCode and writeToParcel read the raw
 * fields rather than the getters' results.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.portabledata.PFPortableData;
import com.altazo.playfield.networkcore.support.TimedObjectHolder;
import com.altazo.sdk.data.Permissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Adds its fields to both the Serializable and Parcelable paths of AlbumResponse; in the parcel
 * stream the superclass data always comes first.
 */
public class AlbumFullResponse extends AlbumResponse implements Serializable, Parcelable {

    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * instances fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -6019746858238817606L;

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel: super(in) consumes the
     * AlbumResponse part first, then each field is read in the order it was written. Reads are
     * positional, so adding, removing or reordering a field here without the matching change in
     * writeToParcel shifts every later read and yields a corrupted object or an exception.
     */
    protected AlbumFullResponse(Parcel in) {
        super(in);
        // readValue pairs with writeValue and returns null when null was written, so the Boolean
        // and Long fields keep their null state across the parcel.
        albumMember = (Boolean) in.readValue(Boolean.class.getClassLoader());
        albumAdmin = (Boolean) in.readValue(Boolean.class.getClassLoader());

        // createTypedArrayList pairs with writeTypedList: a null list comes back null, an empty
        // list comes back as an empty ArrayList, and each element is built with the element type's
        // CREATOR.
        assets = in.createTypedArrayList(AssetResponse.CREATOR);
        comments = in.createTypedArrayList(NoteFullResponse.CREATOR);
        // readParcelable returns null when writeParcelable was given null, so completableAction,
        // firstFriend and both Permissions fields may be null after unparceling.
        completableAction = in.readParcelable(CompletableActionResponse.class.getClassLoader());
        connectionGroups = in.createTypedArrayList(ConnectionGroupShortResponse.CREATOR);
        connections = in.createTypedArrayList(ConnectionResponse.CREATOR);

        firstAlbumIdInStack = (Long) in.readValue(Long.class.getClassLoader());
        firstFriend = in.readParcelable(AccountMiniResponse.class.getClassLoader());
        lastAlbumIdInStack = (Long) in.readValue(Long.class.getClassLoader());
        likes = in.createTypedArrayList(LikeResponse.CREATOR);

        pendingAlbumMember = (Boolean) in.readValue(Boolean.class.getClassLoader());
        publicPermissions = in.readParcelable(Permissions.class.getClassLoader());
        rollingWindowEnd = (Long) in.readValue(Long.class.getClassLoader());
        rollingWindowNumber = (Long) in.readValue(Long.class.getClassLoader());
        rollingWindowStart = (Long) in.readValue(Long.class.getClassLoader());
        totalAlbumsInStack = (Long) in.readValue(Long.class.getClassLoader());
        totalFriendsCount = (Long) in.readValue(Long.class.getClassLoader());
        totalPeopleCount = (Long) in.readValue(Long.class.getClassLoader());
        userPermissions = in.readParcelable(Permissions.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR by name to rebuild AlbumFullResponse objects and arrays
     * from a Parcel, so it must stay public static final.
     */
    public static final Creator<AlbumFullResponse> CREATOR = new Creator<AlbumFullResponse>() {

        // Delegates to the protected Parcel constructor, so the read order lives in one place.
        @Override
        public AlbumFullResponse createFromParcel(Parcel in) {
            return new AlbumFullResponse(in);
        }

        // Returns an array of nulls of the requested size, which Parcel fills when reading arrays
        // of this type.
        @Override
        public AlbumFullResponse[] newArray(int size) {
            return new AlbumFullResponse[size];
        }
    };

    /**
     * Starts the five list fields as empty, mutable ArrayLists; every Boolean, Long and object
     * field stays null. An instance made here is not equal to one whose lists are null, because
     * equals treats null and empty as different.
     */
    public AlbumFullResponse() {
        this.assets = new ArrayList<AssetResponse>();
        this.comments = new ArrayList<NoteFullResponse>();
        this.connectionGroups = new ArrayList<ConnectionGroupShortResponse>();
        this.connections = new ArrayList<ConnectionResponse>();
        this.likes = new ArrayList<LikeResponse>();
    }

    /**
     * Copy constructor: the copy shares the field references (including lists) of the given response
     *
     * @param afr the response to copy
     */
    public AlbumFullResponse(AlbumFullResponse afr) {
        // Because lists and objects are shared, adding to the copy's assets list also changes the
        // original's, since both fields point at one list; pass new lists to the setters when the
        // two must diverge.
        super(afr);
        this.albumMember = afr.albumMember;
        this.albumAdmin = afr.albumAdmin;
        this.assets = afr.assets;
        this.comments = afr.comments;
        this.completableAction = afr.completableAction;
        this.connectionGroups = afr.connectionGroups;
        this.connections = afr.connections;
        this.firstAlbumIdInStack = afr.firstAlbumIdInStack;
        this.firstFriend = afr.firstFriend;
        this.lastAlbumIdInStack = afr.lastAlbumIdInStack;
        this.likes = afr.likes;
        this.pendingAlbumMember = afr.pendingAlbumMember;
        this.publicPermissions = afr.publicPermissions;
        this.rollingWindowEnd = afr.rollingWindowEnd;
        this.rollingWindowNumber = afr.rollingWindowNumber;
        this.rollingWindowStart = afr.rollingWindowStart;
        this.totalAlbumsInStack = afr.totalAlbumsInStack;
        this.totalFriendsCount = afr.totalFriendsCount;
        this.totalPeopleCount = afr.totalPeopleCount;
        this.userPermissions = afr.userPermissions;
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the superclass part first, then every field in the order the Parcel constructor reads
     * them; flags is forwarded unchanged to the nested Parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags){
        super.writeToParcel(dest, flags);
        dest.writeValue(albumMember);
        dest.writeValue(albumAdmin);

        // writeTypedList writes the list size, or a null marker, followed by each element's own
        // writeToParcel, so each element type must match the CREATOR used for that list when
        // reading.
        dest.writeTypedList(assets);
        dest.writeTypedList(comments);
        dest.writeParcelable(completableAction, flags);
        dest.writeTypedList(connectionGroups);
        dest.writeTypedList(connections);

        // Boxed values go through writeValue, which records a type tag with each value and so
        // preserves null.
        dest.writeValue(firstAlbumIdInStack);
        dest.writeParcelable(firstFriend, flags);
        dest.writeValue(lastAlbumIdInStack);
        dest.writeTypedList(likes);

        dest.writeValue(pendingAlbumMember);
        dest.writeParcelable(publicPermissions, flags);
        dest.writeValue(rollingWindowEnd);
        dest.writeValue(rollingWindowNumber);
        dest.writeValue(rollingWindowStart);
        dest.writeValue(totalAlbumsInStack);
        dest.writeValue(totalFriendsCount);
        dest.writeValue(totalPeopleCount);
        dest.writeParcelable(userPermissions, flags);
    }

    /**
     * Two instances are equal only if they have the same runtime class, the superclass fields
     * match, and every field here matches, with two nulls counting as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // getClass rather than instanceof means a subclass instance is never equal to a plain
        // AlbumFullResponse, even with identical field values, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass())
            return false;

        // Checks the AlbumResponse part first, so a difference there returns false before any
        // field here is compared.
        if (!super.equals(o))
            return false;

        AlbumFullResponse obj = (AlbumFullResponse) o;

        if (albumMember != null ? !albumMember.equals(obj.albumMember) : obj.albumMember != null)
            return false;
        if (albumAdmin != null ? !albumAdmin.equals(obj.albumAdmin) : obj.albumAdmin != null)
            return false;
        // List fields compare by List.equals, which goes element by element and is order
        // sensitive: the same assets in a different order make the responses unequal, and a null
        // list never equals an empty one.
        if (assets != null ? !assets.equals(obj.assets) : obj.assets != null)
            return false;
        if (comments != null ? !comments.equals(obj.comments) : obj.comments != null)
            return false;
        if (completableAction != null ? !completableAction.equals(obj.completableAction)
                : obj.completableAction != null)
            return false;
        if (connectionGroups != null ? !connectionGroups.equals(obj.connectionGroups)
                : obj.connectionGroups != null)
            return false;
        if (connections != null ? !connections.equals(obj.connections) : obj.connections != null)
            return false;
        if (firstAlbumIdInStack != null ? !firstAlbumIdInStack.equals(obj.firstAlbumIdInStack)
                : obj.firstAlbumIdInStack != null)
            return false;
        if (firstFriend != null ? !firstFriend.equals(obj.firstFriend) : obj.firstFriend != null)
            return false;
        if (lastAlbumIdInStack != null ? !lastAlbumIdInStack.equals(obj.lastAlbumIdInStack)
                : obj.lastAlbumIdInStack != null)
            return false;
        if (likes != null ? !likes.equals(obj.likes) : obj.likes != null)
            return false;
        if (pendingAlbumMember != null ? !pendingAlbumMember.equals(obj.pendingAlbumMember)
                : obj.pendingAlbumMember != null)
            return false;
        if (publicPermissions != null ? !publicPermissions.equals(obj.publicPermissions)
                : obj.publicPermissions != null)
            return false;
        if (rollingWindowEnd != null ? !rollingWindowEnd.equals(obj.rollingWindowEnd)
                : obj.rollingWindowEnd != null)
            return false;
        if (rollingWindowNumber != null ? !rollingWindowNumber.equals(obj.rollingWindowNumber)
                : obj.rollingWindowNumber != null)
            return false;
        if (rollingWindowStart != null ? !rollingWindowStart.equals(obj.rollingWindowStart)
                : obj.rollingWindowStart != null)
            return false;
        if (totalAlbumsInStack != null ? !totalAlbumsInStack.equals(obj.totalAlbumsInStack)
                : obj.totalAlbumsInStack != null)
            return false;
        if (totalFriendsCount != null ? !totalFriendsCount.equals(obj.totalFriendsCount)
                : obj.totalFriendsCount != null)
            return false;
        if (totalPeopleCount != null ? !totalPeopleCount.equals(obj.totalPeopleCount)
                : obj.totalPeopleCount != null)
            return false;
        // The last field's comparison is the result itself; when this field is null the result is
        // true only if the other's is null too.
        return userPermissions != null ? userPermissions.equals(obj.userPermissions)
                : obj.userPermissions == null;
    }

    /**
     * Starts with the result of a J call, then concatenates each field in parcel order with a J
     * call after it, alternating between the two imported classes, and ends with super.toString();
     * string concatenation prints null fields as null and lists through their own toString.
     */
    @Override
    public String toString() {
        return PFPortableData.J("") +
                albumMember + TimedObjectHolder.J("") +
                albumAdmin + PFPortableData.J("") +
                assets + TimedObjectHolder.J("") +
                comments + PFPortableData.J("") +
                completableAction + TimedObjectHolder.J("") +
                connectionGroups + PFPortableData.J("") +
                connections + TimedObjectHolder.J("") +
                firstAlbumIdInStack + PFPortableData.J("") +
                firstFriend + TimedObjectHolder.J("") +
                lastAlbumIdInStack + PFPortableData.J("") +
                likes + TimedObjectHolder.J("") +
                pendingAlbumMember + PFPortableData.J("") +
                publicPermissions + TimedObjectHolder.J("") +
                rollingWindowEnd + PFPortableData.J("") +
                rollingWindowNumber + TimedObjectHolder.J("") +
                rollingWindowStart + PFPortableData.J("") +
                totalAlbumsInStack + TimedObjectHolder.J("") +
                totalFriendsCount + PFPortableData.J("") +
                totalPeopleCount + TimedObjectHolder.J("") +
                userPermissions + PFPortableData.J("") +
                super.toString();
    }

    /**
     * Folds the superclass hash and each field, in the order equals compares them, with the usual
     * multiply-by-31-and-add step and 0 for null; it covers the same fields as equals, so equal
     * instances get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: if super.hashCode() returned 1 and albumMember is Boolean.TRUE (hash 1231),
        // result becomes 31 * 1 + 1231 = 1262; a null albumMember gives 31. The int arithmetic
        // simply wraps on overflow, which is expected here.
        result = 31 * result + (albumMember != null ? albumMember.hashCode() : 0);
        result = 31 * result + (albumAdmin != null ? albumAdmin.hashCode() : 0);
        // Hashing a list walks all its elements, so the cost grows with the number of assets,
        // comments, connections and likes. Changing a list's contents changes the hash, so an
        // instance used as a hash key must not have its lists mutated.
        result = 31 * result + (assets != null ? assets.hashCode() : 0);
        result = 31 * result + (comments != null ? comments.hashCode() : 0);
        result = 31 * result + (completableAction != null ? completableAction.hashCode() : 0);
        result = 31 * result + (connectionGroups != null ? connectionGroups.hashCode() : 0);
        result = 31 * result + (connections != null ? connections.hashCode() : 0);
        result = 31 * result + (firstAlbumIdInStack != null ? firstAlbumIdInStack.hashCode() : 0);
        result = 31 * result + (firstFriend != null ? firstFriend.hashCode() : 0);
        result = 31 * result + (lastAlbumIdInStack != null ? lastAlbumIdInStack.hashCode() : 0);
        result = 31 * result + (likes != null ? likes.hashCode() : 0);
        result = 31 * result + (pendingAlbumMember != null ? pendingAlbumMember.hashCode() : 0);
        result = 31 * result + (publicPermissions != null ? publicPermissions.hashCode() : 0);
        result = 31 * result + (rollingWindowEnd != null ? rollingWindowEnd.hashCode() : 0);
        result = 31 * result + (rollingWindowNumber != null ? rollingWindowNumber.hashCode() : 0);
        result = 31 * result + (rollingWindowStart != null ? rollingWindowStart.hashCode() : 0);
        result = 31 * result + (totalAlbumsInStack != null ? totalAlbumsInStack.hashCode() : 0);
        result = 31 * result + (totalFriendsCount != null ? totalFriendsCount.hashCode() : 0);
        result = 31 * result + (totalPeopleCount != null ? totalPeopleCount.hashCode() : 0);
        result = 31 * result + (userPermissions != null ? userPermissions.hashCode() : 0);
        return result;
    }

    /**
     * Boolean flags are boxed, so each can also be null; the setters for albumMember, albumAdmin
     * and pendingAlbumMember are grouped at the end of the class.
     */
    protected Boolean albumMember;
    /**
     * Wraps the raw field in a new AtomicReference and returns what the inherited
     * internalGetBoolean gives back, so the result comes from that helper, not straight from the
     * field; every getter below follows this pattern with a helper chosen by field kind.
     */
    public Boolean isAlbumMember() {
        return internalGetBoolean(new AtomicReference<Boolean>(albumMember));
    }

    protected Boolean albumAdmin;
    public Boolean isAlbumAdmin() {
        return internalGetBoolean(new AtomicReference<Boolean>(albumAdmin));
    }

    /**
     * The setter stores the given list itself, not a copy, so later changes made by the caller
     * show up here. Passing null replaces the empty list from the default constructor with null.
     */
    protected List<AssetResponse> assets;
    public List<AssetResponse> getAssets() {
        return internalGetList(new AtomicReference<List<AssetResponse>>(this.assets));
    }
    public void setAssets(List<AssetResponse> assets){
        this.assets = assets;
    }

    protected List<NoteFullResponse> comments;
    public List<NoteFullResponse> getComments() {
        return internalGetList(new AtomicReference<List<NoteFullResponse>>(this.comments));
    }
    public void setComments(List<NoteFullResponse> comments){
        this.comments = comments;
    }

    /**
     * The object getters pass a raw AtomicReference and the expected class to
     * internalGetCustomObj; the class argument is what fixes the return type, since the reference
     * itself is untyped.
     */
    protected CompletableActionResponse completableAction;
    public CompletableActionResponse getCompletableAction() {
        return internalGetCustomObj(new AtomicReference(this.completableAction), CompletableActionResponse.class);
    }
    public void setCompletableAction(CompletableActionResponse casnr){
        this.completableAction = casnr;
    }

    protected List<ConnectionGroupShortResponse> connectionGroups;
    public List<ConnectionGroupShortResponse> getConnectionGroups() {
        return internalGetList(new AtomicReference<List<ConnectionGroupShortResponse>>(this.connectionGroups));
    }
    public void setConnectionGroups(List<ConnectionGroupShortResponse> connectionGroups){
        this.connectionGroups = connectionGroups;
    }

    protected List<ConnectionResponse> connections;
    public List<ConnectionResponse> getConnections() {
        return internalGetList(new AtomicReference<List<ConnectionResponse>>(this.connections));
    }
    public void setConnections(List<ConnectionResponse> connections){
        this.connections = connections;
    }

    /**
     * Stack ids go through internalGetId, unlike the window values and totals below, which use
     * internalGetTimestamp and internalGetCountLong; equals, hashCode and writeToParcel still read
     * the field raw.
     */
    protected Long firstAlbumIdInStack;
    public Long getFirstAlbumIdInStack() {
        return internalGetId(new AtomicReference<Long>(this.firstAlbumIdInStack));
    }
    public void setFirstAlbumIdInStack(Long firstAlbumIdInStack){
        this.firstAlbumIdInStack = firstAlbumIdInStack;
    }

    protected AccountMiniResponse firstFriend;
    public AccountMiniResponse getFirstFriend() {
        return internalGetCustomObj(new AtomicReference(this.firstFriend), AccountMiniResponse.class);
    }
    public void setFirstFriend(AccountMiniResponse firstFriend){
        this.firstFriend = firstFriend;
    }

    protected Long lastAlbumIdInStack;
    public Long getLastAlbumIdInStack() {
        return internalGetId(new AtomicReference<Long>(this.lastAlbumIdInStack));
    }
    public void setLastAlbumIdInStack(Long lastAlbumIdInStack){
        this.lastAlbumIdInStack = lastAlbumIdInStack;
    }

    protected List<LikeResponse> likes;
    public List<LikeResponse> getLikes() {
        return internalGetList(new AtomicReference<List<LikeResponse>>(this.likes));
    }
    public void setLikes(List<LikeResponse> likes){
        this.likes = likes;
    }

    protected Boolean pendingAlbumMember;
    public Boolean isPendingAlbumMember() {
        return internalGetBoolean(new AtomicReference<Boolean>(this.pendingAlbumMember));
    }

    protected Permissions publicPermissions;
    public Permissions getPublicPermissions() {
        return internalGetCustomObj(new AtomicReference(this.publicPermissions), Permissions.class);
    }
    public void setPublicPermissions(Permissions publicPermissions){
        this.publicPermissions = publicPermissions;
    }

    /**
     * rollingWindowStart, rollingWindowEnd and rollingWindowNumber are all read through
     * internalGetTimestamp; their setters store the value as given, including null.
     */
    protected Long rollingWindowEnd;
    public Long getRollingWindowEnd() {
        return internalGetTimestamp(new AtomicReference<Long>(this.rollingWindowEnd));
    }
    public void setRollingWindowEnd(Long rollingWindowEnd){
        this.rollingWindowEnd = rollingWindowEnd;
    }

    protected Long rollingWindowNumber;
    public Long getRollingWindowNumber() {
        return internalGetTimestamp(new AtomicReference<Long>(this.rollingWindowNumber));
    }
    public void setRollingWindowNumber(Long rollingWindowNumber){
        this.rollingWindowNumber = rollingWindowNumber;
    }

    protected Long rollingWindowStart;
    public Long getRollingWindowStart() {
        return internalGetTimestamp(new AtomicReference<Long>(this.rollingWindowStart));
    }
    public void setRollingWindowStart(Long rollingWindowStart){
        this.rollingWindowStart = rollingWindowStart;
    }

    /**
     * The three totals are read through internalGetCountLong and stored as given by their setters;
     * nothing here ties them to the sizes of the lists above.
     */
    protected Long totalAlbumsInStack;
    public Long getTotalAlbumsInStack() {
        return internalGetCountLong(new AtomicReference<Long>(this.totalAlbumsInStack));
    }
    public void setTotalAlbumsInStack(Long totalAlbumsInStack){
        this.totalAlbumsInStack = totalAlbumsInStack;
    }

    protected Long totalFriendsCount;
    public Long getTotalFriendsCount() {
        return internalGetCountLong(new AtomicReference<Long>(this.totalFriendsCount));
    }
    public void setTotalFriendsCount(Long totalFriendsCount){
        this.totalFriendsCount = totalFriendsCount;
    }

    protected Long totalPeopleCount;
    public Long getTotalPeopleCount() {
        return internalGetCountLong(new AtomicReference<Long>(this.totalPeopleCount));
    }
    public void setTotalPeopleCount(Long totalPeopleCount){
        this.totalPeopleCount = totalPeopleCount;
    }

    /**
     * userPermissions comes after every other field in both the parcel layout and equals, so it is
     * the last value the Parcel constructor reads.
     */
    protected Permissions userPermissions;
    public Permissions getUserPermissions() {
        return internalGetCustomObj(new AtomicReference(this.userPermissions), Permissions.class);
    }
    public void setUserPermissions(Permissions up){
        this.userPermissions = up;
    }

    /**
     * These setters store the boxed flag as given, including null; a null flag still parcels,
     * compares and hashes, because writeValue, equals and hashCode all allow null.
     */
    public void setAlbumAdmin(Boolean albumAdmin) {
        this.albumAdmin = albumAdmin;
    }

    public void setAlbumMember(Boolean albumMember) {
        this.albumMember = albumMember;
    }

    public void setPendingAlbumMember(Boolean pendingAlbumMember) {
        this.pendingAlbumMember = pendingAlbumMember;
    }
}
