/*
 * Checks ChatManagerV3 and ChatCreationManager against records held by the test base's platform,
 * with user 7 saved as the signed-in user before each test. The chat calls are made from a bare
 * Activity. Each test reads the started intent through Robolectric's shadow, then reads from the
 * platform the album that the call created or reused. The last test writes the white-label items
 * preference as JSON. It checks that the value admin lets only a BE admin start a chat and that
 * the value all lets anyone.
 */
package com.belredex.allysian.ui.chat_v3;

import android.app.Application;
import android.content.Intent;

import com.altazo.common.app.SingleFragmentActivity;
import com.altazo.sdk.AltazoTestBase;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat jobs: start a group chat, open or start a one-to-one chat, and who may start a chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends AltazoTestBase {

    private Application app;
    /**
     * A plain Activity used only as the launching context; its queue of started activities is
     * cleared in setup so awaitStarted sees only what the test itself triggers.
     */
    private android.app.Activity screen;
    private UserDBEntity me;

    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        me = new UserDBEntity();
        me.user_id = "7";
        me.save();
        screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        shadowOf(screen).clearNextStartedActivities();
    }

    /**
     * The one-element array lets the lambda keep the first intent it pulls, because
     * getNextStartedActivity removes the intent from the queue and a second call would return a
     * later one or null.
     */
    private Intent awaitStarted() {
        Intent[] started = new Intent[1];
        await(() -> started[0] != null || (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return started[0];
    }

    private static UserEntity contact(String userId, long connectionId) {
        UserEntity user = new UserEntity();
        user.user_id = userId;
        user.connection_id = connectionId;
        return user;
    }

    @Test
    public void groupChatIsMadeAsAPrivateChatAlbumThenOpened() {
        // The new album is expected at the id right after the last one used, so it is read at
        // lastId() + 1 once the chat has opened.
        long album = lastId() + 1;
        ChatManagerV3.getInstance().createGroupChat(screen, "Hikers", Collections.singletonList(contact("9", 90L)));

        Intent chat = awaitStarted();
        assertEquals(SingleFragmentActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Hikers", standIn.platform().field("album", album, "title"));
        assertEquals("chat_group", standIn.platform().field("album", album, "albumType"));
        assertEquals("PRIVATE", standIn.platform().field("album", album, "visibility"));
    }

    @Test
    public void oneToOneChatOpensTheExistingAlbumOrStartsANewOne() {
        Map<String, Object> existing = new HashMap<>();
        existing.put("title", "7-9");
        existing.put("albumType", "chat_single");
        // The seeded album already has the title that users 7 and 9 would get, so opening a chat
        // with 9 must reuse it.
        existing.put("ownerId", 7);
        standIn.platform().seed("album", existing);
        long before = lastId();
        ChatManagerV3.getInstance().openOneToOneChat(screen, contact("9", 90L));
        assertEquals(SingleFragmentActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // An unchanged lastId shows that the open created no new record.
        assertEquals(before, lastId());

        // The title puts the smaller id first, so both users find the same chat; its title bar names the other person
        Map<String, Object> bo = new HashMap<>();
        bo.put("firstName", "Bo");
        bo.put("lastName", "Park");
        // Bo's id is whatever the platform hands out, so the expected title is built with min and
        // max: id 12 gives 7-12, while id 3 would give 3-7.
        long other = standIn.platform().seed("account", bo);
        long album = lastId() + 1;
        ChatManagerV3.getInstance().openOneToOneChat(screen, contact(String.valueOf(other), other));
        Intent opened = awaitStarted();
        assertEquals(Math.min(7, other) + "-" + Math.max(7, other), standIn.platform().field("album", album, "title"));
        assertEquals("chat_single", standIn.platform().field("album", album, "albumType"));
        // Building the opened intent into a real activity lets the test read the title bar, which
        // joins Bo's first and last name with a space.
        SingleFragmentActivity chat = Robolectric.buildActivity(SingleFragmentActivity.class, opened).setup().get();
        assertEquals("Bo Park", ((android.widget.TextView) chat.findViewById(com.ul.R.id.tvConversationTitle)).getText().toString());
    }

    @Test
    public void onlyWhomTheSettingNamesMayStartAChat() {
        // The setting arrives inside the white-label items JSON; under the value admin, a user
        // without isBEadmin is refused.
        FileUtils.setStringPreference(app, WhiteLabelDataRepository.PREF_WL_ITEMS, "{\"have_ability_to_start_chat\":{\"value\":\"admin\"}}");
        ChatCreationManager manager = new ChatCreationManager(() -> app);
        assertFalse(manager.canUserStartChat(me));
        me.isBEadmin = true;
        assertTrue(manager.canUserStartChat(me));
        // A null user is refused even though the setting would admit an admin.
        assertFalse(manager.canUserStartChat(null));

        FileUtils.setStringPreference(app, WhiteLabelDataRepository.PREF_WL_ITEMS, "{\"have_ability_to_start_chat\":{\"value\":\"all\"}}");
        me.isBEadmin = false;
        // A new manager is built after the preference changes, so this check does not depend on
        // when a manager reads the setting.
        assertTrue(new ChatCreationManager(() -> app).canUserStartChat(me));
    }
}
