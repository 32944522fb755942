/*
 * Wraps the tournament endpoints as call factories that each forward to the inherited createCall.
 * They cover creating, reading, updating and deleting tournaments, searching tournaments, rounds
 * and level objects, submitting scores and votes, and substituting a player. Every method posts to
 * a path under /tournament and declares its parameters on the builder with isRequired, isList,
 * defaultValue and, in one case, orRequired. accountId is marked required in every method, and
 * only in submitTournamentVote is it paired with deviceId as an alternative. No state is held
 * beyond the inherited TAG, so the methods are independent of one another.
 */
package com.altazo.sdk.api.games;

import com.altazo.playfield.networkcore.PFEvent;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.MissionApiMap;
import com.altazo.sdk.enums.MissionInviteStatus;
import com.altazo.sdk.enums.MissionType;
import com.altazo.sdk.enums.OfferVisibility;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.enums.SplitRewardType;
import com.altazo.sdk.enums.TimeFilter;
import com.altazo.sdk.enums.TournamentObjectApiMap;
import com.altazo.sdk.responses.GameObjectSearchResponse;
import com.altazo.sdk.responses.MissionShortSearchResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.TournamentRoundSearchResponse;
import com.altazo.sdk.responses.WrappedAccountShortResponse;
import com.altazo.sdk.responses.WrappedTournamentResponse;
import com.altazo.support.unsigned.UNumber;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class TournamentApi extends AltazoApi {
    /**
     * Sets the inherited TAG to this subclass's simple name after the base constructor has run, so
     * only code running after construction sees the new value.
     */
    public TournamentApi(Altazo altazo) {
        super(altazo);
        TAG = TournamentApi.class.getSimpleName();
    }

    /**
     * POST to /tournament/create, parsed as WrappedTournamentResponse. Five fields are required:
     * accountId, appKey, title, costToPlay and startDate. Sixteen of the optional fields declare a
     * default value, and the rest, such as subType, description, startingLimit and winnerTag,
     * declare none.
     */
    public AltazoApiCall<WrappedTournamentResponse> createTournament(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this, mapParamPairs, UNumber.J(""), "/tournament/create", RequestType.POST, WrappedTournamentResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("accountId", Long.class).isRequired();
                    paramBuilder.buildParam("appKey", String.class).isRequired();
                    paramBuilder.buildParam("title", String.class).isRequired();
                    paramBuilder.buildParam("subType", String.class);
                    paramBuilder.buildParam("imageAssetId", Long.class);
                    // The timing defaults are plain multiples of sixty: 600 is 10 × 60,
                    // maximumLevelLength's 1800 is 30 × 60, and secondsBetweenPacks' 86400 is 24 ×
                    // 3600.
                    paramBuilder.buildParam("secondsBetweenLevels", Integer.class).defaultValue(600);
                    paramBuilder.buildParam("secondsForTieBreaker", Integer.class).defaultValue(600);
                    paramBuilder.buildParam("secondsBetweenPacks", Integer.class).defaultValue(86400);
                    paramBuilder.buildParam("maximumLevelLength", Integer.class).defaultValue(1800);
                    paramBuilder.buildParam("costToPlay", Integer.class).isRequired();
                    paramBuilder.buildParam("costToPlayType", String.class);
                    paramBuilder.buildParam("minimumToPlay", Integer.class).defaultValue(1);
                    paramBuilder.buildParam("startingLimit", Integer.class);
                    paramBuilder.buildParam("availableLimit", Integer.class);
                    paramBuilder.buildParam("description", String.class);
                    paramBuilder.buildParam("metaData", String.class);
                    paramBuilder.buildParam("startDate", Long.class).isRequired();
                    // audienceIds, and offerIds further down, are list parameters of Long ids with
                    // no default, so when the caller omits them nothing is declared in their
                    // place.
                    paramBuilder.buildParam("audienceIds", Long.class).isList();
                    paramBuilder.buildParam("active", Boolean.class);
                    paramBuilder.buildParam("enableBuyBack", Boolean.class).defaultValue(false);
                    paramBuilder.buildParam("offerIds", Long.class).isList();
                    paramBuilder.buildParam("offerAssetId", Long.class);
                    paramBuilder.buildParam("fixedReward", Boolean.class).defaultValue(false);
                    // The enum defaults in this method are SplitRewardType.ALL,
                    // MissionType.MULTISTAGE and OfferVisibility.PUBLIC; they are constants, so
                    // every call declares the same values.
                    paramBuilder.buildParam("splitReward", SplitRewardType.class).defaultValue(SplitRewardType.ALL);
                    paramBuilder.buildParam("allocateTickets", Boolean.class).defaultValue(false);
                    paramBuilder.buildParam("tournamentData", String.class);
                    // updateTournament declares no missionType parameter, so this is the only
                    // method in the class that declares a single mission type for a tournament;
                    // searchTournaments takes a list of them instead.
                    paramBuilder.buildParam("missionType", MissionType.class).defaultValue(MissionType.MULTISTAGE);
                    paramBuilder.buildParam("visibility", OfferVisibility.class).defaultValue(OfferVisibility.PUBLIC);
                    paramBuilder.buildParam("preliminaryGroups", Integer.class).defaultValue(1);
                    paramBuilder.buildParam("preliminaryGroupAdvancements", String.class).defaultValue(UNumber.J(""));
                    paramBuilder.buildParam("enableMultipleEntries", Boolean.class).defaultValue(false);
                    paramBuilder.buildParam("enableMultipleVotes", Boolean.class).defaultValue(false);
                    paramBuilder.buildParam("featured", Boolean.class).defaultValue(false);
                    paramBuilder.buildParam("winnerTag", String.class);
                    paramBuilder.buildParam("", String.class);
                    return paramBuilder;
                }, aVarArg);
    }


    /**
     * POST to /tournament/delete with both accountId and missionId required; missionId is the same
     * key that the get, update, score and substitute calls use to select a tournament.
     */
    public AltazoApiCall<AltazoResponse> deleteTournament(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this, mapParamPairs, PFEvent.decodeString(""), "/tournament/delete", RequestType.POST, AltazoResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("accountId", Long.class).isRequired();
                    paramBuilder.buildParam("missionId", Long.class).isRequired();
                    return paramBuilder;
                }, aVarArg);
    }

    /**
     * Only accountId is marked required; neither missionId nor joinCode is, and no orRequired
     * links the two as it does deviceId and accountId in submitTournamentVote. includeScores is
     * typed by the Ownership enum rather than a Boolean, and objectPreviewSize defaults to 50.
     */
    public AltazoApiCall<WrappedTournamentResponse> getTournament(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this, mapParamPairs, UNumber.J(""), "/tournament/get", RequestType.POST, WrappedTournamentResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("accountId", Long.class).isRequired();
                    paramBuilder.buildParam("missionId", Long.class);
                    paramBuilder.buildParam("joinCode", String.class);
                    paramBuilder.buildParam("includeScores", Ownership.class);
                    paramBuilder.buildParam("objectPreviewSize", Integer.class).defaultValue(50);
                    return paramBuilder;
                }, aVarArg);
    }

    /**
     * POST to /tournament/round/search, parsed as TournamentRoundSearchResponse; accountId and
     * appKey are required, currentOnly defaults to true, and the paging fields default to start 0
     * and limit 20.
     */
    public AltazoApiCall<TournamentRoundSearchResponse> searchRounds(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this, mapParamPairs, PFEvent.decodeString(""), "/tournament/round/search", RequestType.POST, TournamentRoundSearchResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("accountId", Long.class).isRequired();
                    paramBuilder.buildParam("appKey", String.class).isRequired();
                    // Arrays.asList returns a fixed-size list, so add or remove throws
                    // UnsupportedOperationException, and Collections.singletonList on the next
                    // default returns an immutable one; any code that must modify either default
                    // list has to copy it first.
                    paramBuilder.buildParam("status", MissionInviteStatus.class).isList().defaultValue(Arrays.asList(MissionInviteStatus.ACCEPTED, MissionInviteStatus.ACTIVE));
                    paramBuilder.buildParam("currentOnly", Boolean.class).defaultValue(true);
                    paramBuilder.buildParam("visibilities", OfferVisibility.class).isList().defaultValue(Collections.singletonList(OfferVisibility.PUBLIC));
                    paramBuilder.buildParam("start", Integer.class).defaultValue(0);
                    paramBuilder.buildParam("limit", Integer.class).defaultValue(20);
                    return paramBuilder;
                }, aVarArg);
    }

    /**
     * POST to /tournament/search, parsed as MissionShortSearchResponse. Its defaults are
     * includeInactive false, filter UPCOMING, sortField START_DATE and visibility PUBLIC.
     * visibility is a single value here, whereas searchRounds takes a visibilities list.
     * descending declares no default.
     */
    public AltazoApiCall<MissionShortSearchResponse> searchTournaments(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this, mapParamPairs, UNumber.J(""), "/tournament/search", RequestType.POST, MissionShortSearchResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("accountId", Long.class).isRequired();
                    paramBuilder.buildParam("appKey", String.class).isRequired();
                    paramBuilder.buildParam("keyword", String.class);
                    paramBuilder.buildParam("subType", String.class);
                    paramBuilder.buildParam("includeInactive", Boolean.class).defaultValue(false);
                    // The default missionTypes list has three entries, MULTISTAGE, TOURNAMENT and
                    // POOLPLAY, and like the searchRounds defaults it comes from Arrays.asList, so
                    // it is fixed-size.
                    paramBuilder.buildParam("missionTypes", MissionType.class).isList().defaultValue(Arrays.asList(MissionType.MULTISTAGE, MissionType.TOURNAMENT, MissionType.POOLPLAY));
                    paramBuilder.buildParam("filter", TimeFilter.class).defaultValue(TimeFilter.UPCOMING);
                    paramBuilder.buildParam("sortField", MissionApiMap.class).defaultValue(MissionApiMap.START_DATE);
                    paramBuilder.buildParam("descending", Boolean.class);
                    paramBuilder.buildParam("visibility", OfferVisibility.class).defaultValue(OfferVisibility.PUBLIC);
                    paramBuilder.buildParam("start", Integer.class).defaultValue(0);
                    paramBuilder.buildParam("limit", Integer.class).defaultValue(20);
                    return paramBuilder;
                }, aVarArg);
    }

    /**
     * Six of the seven fields are required: accountId, appKey, missionId, gameId, packId and
     * scores. gameLevelId is the only optional one, and scores is declared as a single String
     * rather than a list or a number.
     */
    public AltazoApiCall<AltazoResponse> submitTournamentScore(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this, mapParamPairs, PFEvent.decodeString(""), "/tournament/score", RequestType.POST, AltazoResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("accountId", Long.class).isRequired();
                    paramBuilder.buildParam("appKey", String.class).isRequired();
                    paramBuilder.buildParam("missionId", Long.class).isRequired();
                    paramBuilder.buildParam("gameId", Long.class).isRequired();
                    paramBuilder.buildParam("packId", Long.class).isRequired();
                    paramBuilder.buildParam("gameLevelId", Long.class);
                    paramBuilder.buildParam("scores", String.class).isRequired();
                    return paramBuilder;
                }, aVarArg);
    }

    /**
     * The only method in this class that declares deviceId. deviceId and accountId are each marked
     * isRequired and then name the other through orRequired, so the pair is declared the same way
     * from both sides; appKey is required on its own, and missionId and gameObjectId are optional.
     */
    public AltazoApiCall<AltazoResponse> submitTournamentVote(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this,
                mapParamPairs,
                UNumber.J(""),
                "/tournament/vote",
                RequestType.POST,
                AltazoResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
                    paramBuilder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
                    paramBuilder.buildParam("appKey", String.class).isRequired();
                    paramBuilder.buildParam("missionId", Long.class);
                    paramBuilder.buildParam("gameObjectId", Long.class);
                    return paramBuilder;
                },
                aVarArg
        );
    }

    /**
     * All four fields are required, including gameLevelId, which submitTournamentScore leaves
     * optional; the result is parsed as WrappedAccountShortResponse rather than as a tournament or
     * the base response type.
     */
    public AltazoApiCall<WrappedAccountShortResponse> substituteTournamentPlayer(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this, mapParamPairs, PFEvent.decodeString(""), "/tournament/substitute", RequestType.POST, WrappedAccountShortResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("accountId", Long.class).isRequired();
                    paramBuilder.buildParam("missionId", Long.class).isRequired();
                    paramBuilder.buildParam("packId", Long.class).isRequired();
                    paramBuilder.buildParam("gameLevelId", Long.class).isRequired();
                    return paramBuilder;
                }, aVarArg);
    }

    /**
     * Reuses most of createTournament's field names but marks only accountId and missionId
     * required and gives no field a default, so a field the caller leaves out gets no value from
     * this declaration. appKey, subType, missionType and winnerTag, which createTournament
     * declares, do not appear here.
     */
    public AltazoApiCall<WrappedTournamentResponse> updateTournament(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this, mapParamPairs, PFEvent.decodeString(""), "/tournament/update", RequestType.POST, WrappedTournamentResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("accountId", Long.class).isRequired();
                    paramBuilder.buildParam("missionId", Long.class).isRequired();
                    paramBuilder.buildParam("title", String.class);
                    paramBuilder.buildParam("imageAssetId", Long.class);
                    paramBuilder.buildParam("secondsBetweenLevels", Integer.class);
                    paramBuilder.buildParam("secondsForTieBreaker", Integer.class);
                    paramBuilder.buildParam("secondsBetweenPacks", Integer.class);
                    paramBuilder.buildParam("maximumLevelLength", Integer.class);
                    paramBuilder.buildParam("costToPlay", Integer.class);
                    paramBuilder.buildParam("costToPlayType", String.class);
                    paramBuilder.buildParam("minimumToPlay", Integer.class);
                    paramBuilder.buildParam("startingLimit", Integer.class);
                    paramBuilder.buildParam("availableLimit", Integer.class);
                    paramBuilder.buildParam("description", String.class);
                    paramBuilder.buildParam("metaData", String.class);
                    paramBuilder.buildParam("startDate", Long.class);
                    paramBuilder.buildParam("audienceIds", Long.class).isList();
                    paramBuilder.buildParam("active", Boolean.class);
                    paramBuilder.buildParam("enableBuyBack", Boolean.class);
                    paramBuilder.buildParam("offerIds", Long.class).isList();
                    paramBuilder.buildParam("offerAssetId", Long.class);
                    paramBuilder.buildParam("fixedReward", Boolean.class);
                    paramBuilder.buildParam("splitReward", SplitRewardType.class);
                    paramBuilder.buildParam("allocateTickets", Boolean.class);
                    paramBuilder.buildParam("tournamentData", String.class);
                    paramBuilder.buildParam("visibility", OfferVisibility.class);
                    paramBuilder.buildParam("preliminaryGroups", Integer.class);
                    paramBuilder.buildParam("preliminaryGroupAdvancements", String.class);
                    paramBuilder.buildParam("enableMultipleEntries", Boolean.class);
                    paramBuilder.buildParam("enableMultipleVotes", Boolean.class);
                    paramBuilder.buildParam("featured", Boolean.class);
                    return paramBuilder;
                }, aVarArg);
    }

    /**
     * Searches the objects of one level, with both accountId and gameLevelId required. sortField
     * takes TournamentObjectApiMap and defaults to PLAYER_SCORE_COUNT. descending defaults to
     * true, unlike searchTournaments, where it has no default. Paging defaults to start 0 and
     * limit 20, as in the other two searches.
     */
    public AltazoApiCall<GameObjectSearchResponse> searchObjects(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this, mapParamPairs, UNumber.J(""), "/tournament/object/search", RequestType.POST, GameObjectSearchResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("accountId", Long.class).isRequired();
                    paramBuilder.buildParam("gameLevelId", Long.class).isRequired();
                    paramBuilder.buildParam("sortField", TournamentObjectApiMap.class).defaultValue(TournamentObjectApiMap.PLAYER_SCORE_COUNT);
                    paramBuilder.buildParam("descending", Boolean.class).defaultValue(true);
                    paramBuilder.buildParam("start", Integer.class).defaultValue(0);
                    paramBuilder.buildParam("limit", Integer.class).defaultValue(20);
                    return paramBuilder;
                }, aVarArg);
    }
}
