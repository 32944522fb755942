/*
 * Drives MainPresenter, MainLiveStreamPresenter and SecondNavigationAdapter against a local server
 * that StandIn starts with port 0 before each test and stops after it. Each view is a dynamic
 * proxy. The proxy records every call as one line of text in told and its raw arguments in args,
 * in the same order, so a test can assert on either form. Server answers come back later, so await
 * polls a condition while draining the main looper. Data the server should answer with is seeded
 * through standIn.platform() before the presenter is asked.
 */
package com.belredex.allysian.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.data.api.models.GetTasksResponse;
import com.belredex.allysian.data.api.models.TaskTypeResponse;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.Category;
import com.belredex.allysian.ui.welcome.WelcomeActivity;
import com.belredex.standin.AppApi;
import com.belredex.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The main screen's shell work (counts, side menu, selfie task, next lesson, logout) against the app server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    /**
     * Set up fresh in setUp and stopped in tearDown, so no server outlives its test.
     */
    private StandIn standIn;
    private Application app;
    /** What the presenter told its view: "method arg0 arg1 ...". */
    private final List<String> told = Collections.synchronizedList(new ArrayList<>());
    /**
     * Holds the raw arguments of each recorded call, at the same index as its line in told; the
     * entry is null for a call without arguments.
     */
    private final List<Object[]> args = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        standIn = StandIn.start(0);
        // Points the app's server API at this server's URL plus AppApi.PREFIX, so the requests the
        // presenters make in these tests reach it.
        Dependencies.rebuildServerAPIWithUrl(app, standIn.getUrl() + AppApi.PREFIX);
        // User 7 is the account that the seeded chats, the SEEN action and the share check all
        // refer to.
        UserDBEntity user = new UserDBEntity();
        user.user_id = "7";
        user.first_name = "Ana";
        user.last_name = "Lee";
        user.save();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private MainPresenter.View view() {
        return proxy(MainPresenter.View.class);
    }

    /** A view (or other interface) that records what it is told, as view() does. */
    private <T> T proxy(Class<T> type) {
        // One proxy serves every interface. Each call except getContext is recorded and answered
        // with null.
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type},
                (proxy, method, a) -> {
                    // getContext is not recorded; it returns the test application, so a presenter
                    // asking for a context gets a real one.
                    if (method.getName().equals("getContext")) return app;
                    StringBuilder call = new StringBuilder(method.getName());
                    // Each argument is appended after a space using its toString, so a call with
                    // three null arguments reads "showDataTaskTypeSelfie null null null".
                    if (a != null) for (Object o : a) call.append(' ').append(o);
                    told.add(call.toString());
                    args.add(a);
                    return null;
                }));
    }

    /**
     * Checks the condition every 10 ms for up to 10 seconds, idling the main looper on each pass
     * so that callbacks posted there run.
     */
    private void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // The condition is checked once more after the loop, so a result that lands on the last
        // pass still counts; on failure the message lists every recorded call.
        assertTrue(told.toString(), condition.getAsBoolean());
    }

    @Test
    public void topBarAndChatTabCountsComeFromTheServer() {
        // Three chats with a note by another each: Ana (7) saw the second since, the third is not hers
        long seen = 0;
        // Each chat gets one note whose notableId is that chat's album id.
        for (String title : new String[]{"Hikers", "Runners", "Others"}) {
            java.util.Map<String, Object> chat = new java.util.HashMap<>();
            chat.put("title", title);
            chat.put("albumType", "chat_group");
            // Others is owned by 8; Hikers and Runners are owned by the user, 7.
            chat.put("ownerId", title.equals("Others") ? 8 : 7);
            long id = standIn.platform().seed("album", chat);
            // Only the id of Runners is kept, for the SEEN action below.
            seen = title.equals("Runners") ? id : seen;
            java.util.Map<String, Object> note = new java.util.HashMap<>();
            note.put("notableType", "ALBUM");
            note.put("notableId", id);
            // Every note is by 9, so none of them is by the user.
            note.put("ownerId", 9);
            standIn.platform().seed("note", note);
        }
        // Marks only the Runners album as SEEN by account 7.
        java.util.Map<String, Object> action = new java.util.HashMap<>();
        action.put("completableType", "ALBUM");
        action.put("completableId", seen);
        action.put("actionType", "SEEN");
        action.put("accountId", 7);
        standIn.platform().seed("completableAction", action);
        MainPresenter presenter = new MainPresenter();
        presenter.bindView(view());
        presenter.getCountNotificationUnseen();
        presenter.getUnreadChatsCount();
        // Three notes give an unseen count of 3. Of the two chats owned by 7, Runners was seen,
        // which leaves 1 unread chat.
        await(() -> told.contains("showNotificationUnseen 3") && told.contains("updateUnreadChatsCount 1"));
    }

    @Test
    public void theStreamerClosesHisStreamAndItEndsAndASharedAppIsKept() {
        // The data manager is also a recording proxy, so whatever the presenter asks of it goes
        // into told and is answered with null.
        MainLiveStreamPresenter live = new MainLiveStreamPresenter(UserDBEntity.get(),
                proxy(com.belredex.allysian.live_stream.interfaces.ILiveStreamDataManager.class));
        live.bindView(proxy(IMainLiveStreamPresenter.View.class));
        live.getLiveVideoStatus(1);
        // Waits for any liveStreamStatus call, whatever its arguments, before closing.
        await(() -> told.stream().anyMatch(call -> call.startsWith("liveStreamStatus")));
        live.closeLiveStream();
        // The close must report true before fetchLiveStatus runs, so the fetch happens after the
        // stream has ended.
        await(() -> told.contains("liveStreamCloseStatus true"));
        live.fetchLiveStatus();
        await(() -> told.stream().anyMatch(call -> call.startsWith("liveStreamIsLive")));
        // Every recorded call whose single argument is a LiveStreamAcrossResponse must carry
        // status false; the loop checks only the responses it finds.
        for (Object[] a : args) {
            if (a != null && a.length == 1 && a[0] instanceof com.belredex.allysian.live_stream.model.LiveStreamAcrossResponse) {
                assertEquals(false, ((com.belredex.allysian.live_stream.model.LiveStreamAcrossResponse) a[0]).getStatus());
            }
        }

        MainPresenter presenter = new MainPresenter();
        presenter.bindView(view());
        presenter.shareApp();
        // AppApi.SHARES holds the share bodies the server received; the test waits for one that
        // carries user_id 7 and share_type app.
        await(() -> AppApi.SHARES.stream().anyMatch(share -> share.contains("\"user_id\":\"7\"") && share.contains("\"share_type\":\"app\"")));
    }

    @Test
    public void withNoOpenLessonTheLearnDialogShows() {
        MainPresenter presenter = new MainPresenter();
        presenter.bindView(view());
        // Nothing is seeded for this test, so the presenter is expected to ask for the learn
        // dialog.
        presenter.getNextOpenLesson();
        await(() -> told.contains("showLearnDialogUi"));
        // Once the dialog call has arrived, hideLoadingUi must already have been recorded as well.
        assertTrue(told.contains("hideLoadingUi"));
    }

    @Test
    public void aSelfieEntryFindsItsTaskAndAnUnknownOneIsComingSoon() {
        Category category = new Category();
        category.title = "Move";
        Category.Task task = new Category.Task();
        task.id = 42;
        task.title = "Walk";
        // photo_verify is checked below to come through unchanged on the task that is found.
        task.photo_verify = 1;
        category.tasks.add(task);
        GetTasksResponse tasks = new GetTasksResponse();
        tasks.categories = Collections.singletonList(category);

        MainPresenter presenter = new MainPresenter();
        presenter.bindView(view());
        presenter.getTaskTypeSelfie(tasks, new WhiteLabelSettingResponse.LinktoData("Walk", 42L), 42L);
        // No await is used here, because the answer is read straight after the call; the third
        // argument of the first recorded call is the task that was found.
        TaskTypeResponse found = (TaskTypeResponse) args.get(0)[2];
        assertEquals(42, found.id);
        assertEquals(1, found.photo_verify);
        // The second argument is the very category object that holds the task.
        assertEquals(category, args.get(0)[1]);

        // Task 43 is not in any category, which is the unknown case.
        presenter.getTaskTypeSelfie(tasks, new WhiteLabelSettingResponse.LinktoData("Run", 43L), 43L);
        // Index 1 is read because the first lookup must have recorded exactly one call.
        assertEquals("showDataTaskTypeSelfie null null null", told.get(1));
    }

    @Test
    public void sideMenuEntriesGoToTheirScreens() {
        SecondNavigationAdapter adapter = new SecondNavigationAdapter(LayoutInflater.from(app), view());
        List<WhiteLabelSettingResponse.MobileSecondaryNavigation.Item> items = new ArrayList<>();
        // Four links, one of each kind the adapter is expected to tell apart; only profile has its
        // value set to off.
        for (String link : new String[]{"share_the_app", "/task_type/42", "/channels/5/9/", "profile"}) {
            WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item = new WhiteLabelSettingResponse.MobileSecondaryNavigation.Item();
            item.title = link;
            item.value = "profile".equals(link) ? "off" : "on";
            item.linkto = new WhiteLabelSettingResponse.Linkto();
            item.linkto.value = link;
            items.add(item);
        }
        adapter.setDataSource(items);
        // Three rows remain, so the item whose value is off does not become a row.
        assertEquals(3, adapter.getItemCount());
        FrameLayout parent = new FrameLayout(app);
        // Each row gets its own holder and is clicked in order, so told entries 0, 1 and 2 follow
        // the order of the rows.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            SecondNavigationAdapter.Holder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            holder.itemView.performClick();
        }
        assertEquals("onShareClick", told.get(0));
        // The task_type row's click passes a LinktoData whose value is the 42 taken from its link.
        assertEquals(42L, (long) ((WhiteLabelSettingResponse.LinktoData) args.get(1)[0]).value);
        // The channel post link is handed to the view's parseDLDataForClick instead of being
        // handled by the adapter.
        assertTrue(told.get(2).startsWith("parseDLDataForClick"));
    }

    @Test
    public void logoutForgetsTheUserAndLeavesOnlyTheWelcomeScreen() {
        // A plain created activity is enough to start the next screen from and to be finished.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        MainPresenter presenter = new MainPresenter();
        presenter.bindView(view());
        presenter.processLogout(activity);
        // Logout must delete the saved user.
        assertNull(UserDBEntity.get());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set, so the welcome screen is the only one left in the
        // task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }
}
