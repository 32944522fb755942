package com.altazo.responses;

import com.altazo.sdk.enums.RoundType;
import com.altazo.sdk.responses.TournamentResponse;
import com.altazo.sdk.responses.TournamentRoundResponse;
import com.altazo.sdk.responses.WrappedTournamentResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A tournament as the app's screens take it: the platform's answer with the round it is in and whether
 * it was flagged.
 */
public class SkylabTournamentResponse implements Serializable {

    private static final long serialVersionUID = 6309417720961374115L;

    private final WrappedTournamentResponse response;

    public SkylabTournamentResponse(WrappedTournamentResponse response) {
        this.response = response != null ? response : new WrappedTournamentResponse();
    }

    public TournamentResponse getItem() {
        return response.getItem();
    }

    /** Whether the tournament was flagged past the threshold (then it is not shown). */
    public boolean isFlagged() {
        return Boolean.TRUE.equals(getItem().getMetFlagThreshold());
    }

    /** {@link RoundType#END} once every round has ended, else {@link RoundType#SUBMISSION}. */
    public RoundType getCurrentRoundType() {
        List<TournamentRoundResponse> rounds = getItem().getRounds();
        long now = System.currentTimeMillis();
        long lastEnd = Long.MIN_VALUE;
        for (TournamentRoundResponse round : rounds) {
            if (round.getEndDate() != null) {
                lastEnd = Math.max(lastEnd, round.getEndDate());
            }
        }
        return !rounds.isEmpty() && lastEnd != Long.MIN_VALUE && lastEnd < now ? RoundType.END : RoundType.SUBMISSION;
    }
}
