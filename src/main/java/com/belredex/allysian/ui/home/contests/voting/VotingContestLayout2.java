package com.belredex.allysian.ui.home.contests.voting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.selfiecontest.SelfieContestPhoto;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.repository.ContestsDataRepository;
import com.belredex.allysian.ui.home.VotingAdapter;
import com.belredex.allysian.ui.home.contests.voting.manager.Selfie;
import com.belredex.allysian.ui.home.contests.voting.manager.VotingContestManager;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.responses.WrappedTournamentResponse;

import rx.schedulers.Schedulers;

/**
 * The voting (selfie) contest row: the contest's photos, sideways, with their votes. Inflated from
 * item_voting_contest_layout_2; setUpViews runs once, then loadContest(id) or setContest. Photos
 * that arrive later (socket uploads) show through the contest's Selfie, which this view follows
 * while it is resumed.
 */
public class VotingContestLayout2 extends LinearLayout implements Selfie.Child {

    private TextView tvTitle;
    private RecyclerView rvPhotos;
    private VotingAdapter adapter;
    private VotingAdapter.VotingListener votingListener;
    private Selfie selfie;
    private boolean paused;

    public VotingContestLayout2(Context context) {
        super(context);
    }

    public VotingContestLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpViews() {
        tvTitle = findViewById(R.id.tvVotingContestTitle);
        rvPhotos = findViewById(R.id.rvVotingPhotos);
        rvPhotos.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    }

    /** Who sends the user's votes; without one the photos show no vote button. */
    public void setVotingListener(VotingAdapter.VotingListener votingListener) {
        this.votingListener = votingListener;
        if (adapter != null) {
            adapter.setListener(votingListener);
        }
    }

    /** Fetches the contest (tournament) with this id and shows it. Nothing for a null id. */
    public void loadContest(Long contestId) {
        if (contestId == null || contestId < 0) {
            setVisibility(GONE);
            return;
        }
        AltazoApiHelper.set(getContext())
                .accountId(UserDBEntity.loggedInId())
                .tournamentApi()
                .performGetTournament(contestId, null, Ownership.MINE, (status, response, e, os) -> {
                    if (status == AltazoApiCall.Status.Valid) {
                        setContest(response);
                    }
                });
    }

    /** Shows the contest: its photos are the ones its Selfie holds, with those the app server has for it. */
    public void setContest(WrappedTournamentResponse response) {
        if (response == null || response.getItem() == null || response.getItem().getMissionId() == null) {
            return;
        }
        String id = String.valueOf(response.getItem().getMissionId());
        if (selfie != null) {
            selfie.removeChild(this);
        }
        selfie = VotingContestManager.getsInstance().getOrCreateSelfie(id);
        if (!paused) {
            selfie.addChild(this);
        }
        setVisibility(VISIBLE);
        adapter = new VotingAdapter(LayoutInflater.from(getContext()), id, votingListener);
        rvPhotos.setAdapter(adapter);
        showPhotos();
        Selfie shown = selfie;
        new ContestsDataRepository(Dependencies.getServerAPI()).getSelfiePhotos(id).subscribeOn(Schedulers.io())
                .subscribe(photos -> {
                    for (SelfieContestPhoto photo : photos) shown.addPhoto(photo);
                    shown.updateChildPhotos(null);
                }, Throwable::printStackTrace);
    }

    public Selfie getSelfie() {
        return selfie;
    }

    private void showPhotos() {
        if (selfie == null || adapter == null) {
            return;
        }
        adapter.setData(selfie.getPhotos());
        tvTitle.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPhotosChanged(Selfie changed) {
        // Not View.post: a row scrolled off (detached) would hold the update until reattached.
        new Handler(Looper.getMainLooper()).post(this::showPhotos);
    }

    public void onPaused() {
        paused = true;
        if (selfie != null) {
            selfie.removeChild(this);
        }
    }

    public void onResumed() {
        paused = false;
        if (selfie != null) {
            selfie.addChild(this);
            showPhotos();
        }
    }

    public void onDestroyed() {
        onPaused();
        votingListener = null;
    }
}
