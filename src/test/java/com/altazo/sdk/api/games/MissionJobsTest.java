/*
 * Covers missions and tournaments against standIn.platform(). A mission is followed from creation
 * to removal. A seeded mission with nested games is read through two search calls. A tournament is
 * created, read, changed, searched, scored and deleted, and is addressed throughout by the
 * missionId that lastId gives right after createTournament.
 */
package com.altazo.sdk.api.games;

import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.api.AltazoApiCall.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Missions and tournaments. */
@RunWith(RobolectricTestRunner.class)
public class MissionJobsTest extends AltazoTestBase {

    @Test
    public void missionsAreCreatedFoundUpdatedAndRemoved() {
        ok(api().missionApi().createMission(params("accountId", 1L, "title", "Find the fox", "appKey", "app")));
        // missionId is the id of the mission just created and is used by every later call in the
        // test.
        long missionId = lastId();
        ok(api().missionApi().updateMission(params("accountId", 1L, "missionId", missionId, "title", "Find two foxes")));
        ok(api().missionApi().getMission(params("accountId", 1L, "missionId", missionId)));
        ok(api().missionApi().findMissions(params("accountId", 1L, "appKey", "app")));
        ok(api().missionApi().removeMission(params("accountId", 1L, "missionId", missionId)));
        // Reading a removed mission still passes validation, so it ends Invalid.
        assertEquals(Status.Invalid, statusOf(api().missionApi().getMission(params("accountId", 1L, "missionId", missionId))));
    }

    @Test
    public void aMissionSearchIsReadAsTheMissionItFound() {
        // The seeded mission holds a games map whose items list has two entries, each built from
        // nested params maps.
        standIn.platform().seed("mission", params("title", "Find the fox",
                "games", params("items", java.util.Arrays.asList(params("title", "Woods"), params("title", "Hills")))));
        // searchMissions answers with a single found mission through getItem, not a list, and both
        // nested games come back.
        assertEquals(2, ok(api().missionApi().searchMissions(params("accountId", 1L, "keyword", "fox"))).getItem().getGames().getItems().size());
        // The billable-entity search finds the same seeded mission by keyword and returns it in
        // the same shape.
        assertEquals(2, ok(api().missionApi().searchMissionsByBillableEntity(params("accountId", 1L, "keyword", "fox")))
                .getItem().getGames().getItems().size());
    }

    @Test
    public void tournamentsAreCreatedFoundAndScored() {
        ok(api().tournamentApi().createTournament(params("accountId", 1L, "appKey", "app", "title", "Spring cup", "costToPlay", 0, "startDate", 1000L)));
        long missionId = lastId();
        ok(api().tournamentApi().getTournament(params("accountId", 1L, "missionId", missionId)));
        ok(api().tournamentApi().updateTournament(params("accountId", 1L, "missionId", missionId, "title", "Summer cup")));
        ok(api().tournamentApi().searchTournaments(params("accountId", 1L, "appKey", "app")));
        // scores is passed as the string "10", and the mission, game and pack are given by id.
        ok(api().tournamentApi().submitTournamentScore(params("accountId", 1L, "appKey", "app", "missionId", missionId, "gameId", 2L, "packId", 3L, "scores", "10")));
        ok(api().tournamentApi().deleteTournament(params("accountId", 1L, "missionId", missionId)));
    }
}
