package com.belredex.allysian.ui.home.contests.voting.manager;

import com.belredex.allysian.data.api.models.selfiecontest.SelfieContestPhoto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One selfie (voting) contest as the app holds it: its photos with their votes, the user's own
 * photo waiting to appear, and the views showing it (children), which are told of every change.
 * canVote is false while a vote of the user is on its way to the server.
 */
public class Selfie {

    /** A view showing the contest. */
    public interface Child {
        void onPhotosChanged(Selfie selfie);
    }

    public final String id;
    public boolean canVote = true;
    /** The user's own photo, uploaded but not yet seen on the contest. */
    public SelfieContestPhoto photo;
    private final List<SelfieContestPhoto> photos = new ArrayList<>();
    private final List<Child> children = new ArrayList<>();

    public Selfie(String id) {
        this.id = id;
    }

    public synchronized List<SelfieContestPhoto> getPhotos() {
        return new ArrayList<>(photos);
    }

    public synchronized void addPhoto(SelfieContestPhoto newPhoto) {
        if (newPhoto == null) {
            return;
        }
        for (SelfieContestPhoto held : photos) {
            if (held.id != null && held.id.equals(newPhoto.id)) {
                return;
            }
        }
        photos.add(newPhoto);
    }

    /**
     * Takes the vote state of the given photo into the contest's copy of it; with sort, the
     * photos are ordered by votes again (most first).
     */
    public synchronized void updateVotes(SelfieContestPhoto changed, boolean sort, Child except) {
        for (SelfieContestPhoto held : photos) {
            if (held != changed && held.id != null && held.id.equals(changed.id)) {
                held.votes = changed.votes;
                held.voted = changed.voted;
            }
        }
        if (sort) {
            Collections.sort(photos, (a, b) -> Integer.compare(b.votes, a.votes));
        }
    }

    /** Tells the views (all but except) that a photo's votes changed. */
    public void updateChildVotes(SelfieContestPhoto changed, boolean sort, Child except) {
        notifyChildren(except);
    }

    /** Tells the views that a photo was added. */
    public void updateChildPhotos(SelfieContestPhoto added) {
        notifyChildren(null);
    }

    public synchronized void addChild(Child child) {
        if (!children.contains(child)) {
            children.add(child);
        }
    }

    public synchronized void removeChild(Child child) {
        children.remove(child);
    }

    private void notifyChildren(Child except) {
        List<Child> copy;
        synchronized (this) {
            copy = new ArrayList<>(children);
        }
        for (Child child : copy) {
            if (child != except) {
                child.onPhotosChanged(this);
            }
        }
    }
}
