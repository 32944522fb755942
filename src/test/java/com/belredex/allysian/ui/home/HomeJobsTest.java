/*
 * Runs home-screen jobs without the home screen: repository and interactor calls against a local
 * HTTP server, dashboard buttons, and the voting contest list. Before each test the static records
 * of `HomeRoutes` are reset, and a server on a free port gets the `AppApi` routes. The app's
 * server API is then rebuilt to point at it, and each test checks what the server recorded or
 * which listener calls were made. Blocking calls are read at once; jobs on `JobExecutor` finish on
 * another thread, so the test polls for them.
 */
package com.belredex.allysian.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.api.models.LikeActivityRequest;
import com.belredex.allysian.data.api.models.SelfieRequest;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.api.models.selfiecontest.SelfieContestPhoto;
import com.belredex.allysian.data.entities.TrainingPostDetail;
import com.belredex.allysian.data.repository.ContestsDataRepository;
import com.belredex.allysian.data.repository.TaskDataRepository;
import com.belredex.allysian.data.repository.TrainingDataRepository;
import com.belredex.allysian.data.repository.UserActivitiesDataRepository;
import com.belredex.allysian.data.repository.UserSecurityDataRepository;
import com.belredex.allysian.data.api.RetrofitException;
import com.belredex.allysian.domain.base.UIThread;
import com.belredex.allysian.domain.base.executor.JobExecutor;
import com.belredex.allysian.domain.base.interactor.DefaultSubscriber;
import com.belredex.allysian.domain.interactor.home.DeleteActivity;
import com.belredex.allysian.ui.home.contests.voting.VotingContestLayout2;
import com.belredex.allysian.ui.home.contests.voting.manager.Selfie;
import com.belredex.allysian.ui.home.contests.voting.manager.VotingContestManager;
import com.belredex.allysian.ui.home.dashboard.ActionsDashboardLayout;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter;
import com.belredex.standin.AppApi;
import com.belredex.standin.HomeRoutes;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Home jobs that run without the home screen itself: its server calls, the dashboard, votes. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * One server per test, started in `setUp` and stopped in `tearDown`.
     */
    private HttpServer server;
    private ServerAPI api;

    @Before
    public void setUp() throws Exception {
        // `HomeRoutes` keeps its records in static fields that the assertions read, so they are
        // reset before each test.
        HomeRoutes.reset();
        // Port 0 lets the system choose a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AppApi.register(server);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // The base URL uses the port actually bound plus `AppApi.PREFIX`; the rebuild must come
        // before `getServerAPI` so `api` talks to this server.
        Dependencies.rebuildServerAPIWithUrl(app, "http://127.0.0.1:" + server.getAddress().getPort() + AppApi.PREFIX);
        api = Dependencies.getServerAPI();
    }

    @After
    public void tearDown() {
        // Stops without delay, so no later test sees this server.
        server.stop(0);
    }

    @Test
    public void taskDoneVoteUnvoteLikeAndLessonAgainstTheServer() {
        SelfieRequest request = new SelfieRequest();
        request.tasks = Collections.singletonList("hash-1");
        // `toBlocking().first()` waits for the response, so the server's record can be checked on
        // the next line.
        new TaskDataRepository(api).postTaskSelfie("7", request).toBlocking().first();
        assertTrue(HomeRoutes.TASKS_DONE.get("7").contains("hash-1"));

        ContestsDataRepository contests = new ContestsDataRepository(api);
        contests.voteSelfiePhoto("40", "p1").toBlocking().first();
        // The count for "40/p1" goes from 1 after the vote to 0 after the unvote.
        assertEquals(Integer.valueOf(1), HomeRoutes.VOTES.get("40/p1"));
        contests.unvoteSelfiePhoto("40", "p1").toBlocking().first();
        assertEquals(Integer.valueOf(0), HomeRoutes.VOTES.get("40/p1"));
        // A second unvote with the count at 0 is refused with an HTTP error, surfacing as a
        // `RetrofitException` of kind HTTP.
        try {
            contests.unvoteSelfiePhoto("40", "p1").toBlocking().first();
            fail("an unvote without a vote is refused");
        } catch (RetrofitException e) {
            assertEquals(RetrofitException.Kind.HTTP, e.getKind());
        }

        // The like runs on `JobExecutor`, so the loop below polls for its record.
        LikeActivity like = new LikeActivity(new UserActivitiesDataRepository(api), new JobExecutor(), new UIThread());
        like.setParams("7", "900", new LikeActivityRequest(true));
        like.execute(new DefaultSubscriber<Object>());
        // At most 100 polls of 20 ms, about two seconds, before the assertion decides.
        for (int i = 0; i < 100 && !HomeRoutes.LIKES.containsKey("7/900"); i++) {
            sleep();
        }
        assertEquals(Boolean.TRUE, HomeRoutes.LIKES.get("7/900"));

        new DeleteActivity("7", "900", new UserSecurityDataRepository(api), new JobExecutor(), new UIThread()).execute(new DefaultSubscriber<Object>());
        for (int i = 0; i < 100 && !HomeRoutes.ACTIONS.contains("delete-activity/7/900"); i++) {
            sleep();
        }
        assertTrue(HomeRoutes.ACTIONS.contains("delete-activity/7/900"));

        // Lesson "501" comes back published with a visible level and a published tier; "502" comes
        // back unpublished.
        List<TrainingPostDetail> lesson = new TrainingDataRepository(api).getTrainingPostDetail("1", "301", "501").toBlocking().first();
        assertTrue(lesson.get(0).is_published && lesson.get(0).level.visibility_show && lesson.get(0).tier.is_published);
        assertFalse(new TrainingDataRepository(api).getTrainingPostDetail("1", "301", "502").toBlocking().first().get(0).is_published);
    }

    @Test
    public void dashboardButtonsGoToTheirListenerByLinkKind() {
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records every listener method called as "name" or "name:firstArgument",
        // so no method of the interface needs its own stub.
        ActionsDashboardLayout.Listener listener = (ActionsDashboardLayout.Listener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ActionsDashboardLayout.Listener.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : ":" + args[0]));
                    return null;
                });
        WhiteLabelSettingResponse wl = new WhiteLabelSettingResponse();
        // Five buttons: an action with id 12, an external URL, the next lesson, an unknown kind,
        // and an action with no link data.
        wl.action_dashboard_buttons_home.add(button("action", 12L, null));
        wl.action_dashboard_buttons_home.add(button("external_url", null, "http://127.0.0.1/page"));
        wl.action_dashboard_buttons_home.add(button("next_available_lesson", null, null));
        wl.action_dashboard_buttons_home.add(button("unknown_kind", null, null));
        wl.action_dashboard_buttons_home.add(button("action", null, null));
        // The layout reads its buttons through this static presenter; the `finally` clears it so
        // later tests do not see this response.
        WhiteLabelSettingActivity.whiteLabelSettingPresenter = new WhiteLabelSettingPresenter() {
            @Override
            public WhiteLabelSettingResponse getWLData() {
                return wl;
            }
        };
        try {
            ActionsDashboardLayout layout = new ActionsDashboardLayout(RuntimeEnvironment.getApplication(), listener);
            android.view.ViewGroup buttons = layout.findViewById(R.id.llDashboardButtons);
            // All five buttons get a view, even those whose clicks do nothing.
            assertEquals(5, buttons.getChildCount());
            for (int i = 0; i < buttons.getChildCount(); i++) {
                buttons.getChildAt(i).performClick();
            }
        } finally {
            WhiteLabelSettingActivity.whiteLabelSettingPresenter = null;
        }
        // Only three calls arrive, in button order: the unknown kind and the action with no id
        // reach no listener method.
        assertEquals(java.util.Arrays.asList("onLinkTo:12", "onExternalUrlClick:http://127.0.0.1/page", "onNextAvailableLesson"), calls);
    }

    @Test
    public void aVoteShowsAtOnceAndTheContestFollowsIt() {
        VotingContestLayout2 layout = (VotingContestLayout2) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.item_voting_contest_layout_2, null, false);
        layout.setUpViews();
        // The selfie is keyed "77" in the shared manager, matching `missionId` 77 in the contest
        // set below, so the layout shows this photo.
        Selfie selfie = VotingContestManager.getsInstance().getOrCreateSelfie("77");
        SelfieContestPhoto photo = new SelfieContestPhoto();
        photo.id = "p1";
        photo.votes = 2;
        selfie.addPhoto(photo);
        List<String> sent = new ArrayList<>();
        layout.setVotingListener(new VotingAdapter.VotingListener() {
            @Override
            public void onVote(String albumId, SelfieContestPhoto p) {
                sent.add("vote " + albumId + " " + p.votes);
            }

            @Override
            public void onUnVote(String albumId, SelfieContestPhoto p) {
                sent.add("unvote " + albumId + " " + p.votes);
            }
        });
        com.altazo.sdk.responses.WrappedTournamentResponse contest = new com.google.gson.Gson().fromJson(
                "{\"item\":{\"missionId\":77}}", com.altazo.sdk.responses.WrappedTournamentResponse.class);
        layout.setContest(contest);
        RecyclerView list = layout.findViewById(R.id.rvVotingPhotos);
        // Measuring and laying out at 1000×400 makes the list create its item views; otherwise
        // `getChildAt(0)` finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 400);
        View button = list.getChildAt(0).findViewById(R.id.btnVote);
        // The first click votes, and the listener already sees 2 raised to 3; the second click
        // unvotes and sees 3 back at 2.
        button.performClick();
        button.performClick();
        assertEquals(java.util.Arrays.asList("vote 77 3", "unvote 77 2"), sent);

        SelfieContestPhoto added = new SelfieContestPhoto();
        added.id = "p2";
        selfie.addPhoto(added);
        // The change is announced and the main looper is drained, so any update posted to it has
        // reached the adapter before the count is checked.
        selfie.updateChildPhotos(added);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * Builds a button of the given link kind; link data with label "t" is set only when an id is
     * given, otherwise it stays null.
     */
    private static WhiteLabelSettingResponse.ActionsDashboardButtons button(String kind, Long id, String url) {
        WhiteLabelSettingResponse.ActionsDashboardButtons button = new WhiteLabelSettingResponse.ActionsDashboardButtons();
        button.linkto = new WhiteLabelSettingResponse.Linkto();
        button.linkto.value = kind;
        button.linkto_data = id == null ? null : new WhiteLabelSettingResponse.LinktoData("t", id);
        button.linkto_url = url;
        return button;
    }

    /**
     * Pauses 20 ms between polls; on interruption it restores the thread's interrupt flag instead
     * of swallowing it.
     */
    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
