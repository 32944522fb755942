package com.altazo.responses;

import com.altazo.sdk.responses.AssetResponse;

/**
 * A stage (round) of a tournament as the app shows it: the cover asset of the round.
 */
public class TournamentStageResponse {

    private AssetResponse roundCoverAsset;

    public AssetResponse getRoundCoverAsset() {
        return roundCoverAsset;
    }

    public void setRoundCoverAsset(AssetResponse roundCoverAsset) {
        this.roundCoverAsset = roundCoverAsset;
    }
}
