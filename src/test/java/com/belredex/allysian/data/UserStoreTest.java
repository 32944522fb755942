/*
 * Checks the static UserDBEntity accessors, which read the one stored signed-in user. Before
 * anything is saved they all report no user; after save they return that user's fields, and delete
 * clears them again. A second test shows that being signed in and having a numeric id are separate
 * checks.
 */
package com.belredex.allysian.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.enums.user.UserInfoStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The local store of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    @Test
    public void saveGetAndDelete() {
        // With nothing saved, every accessor reports no user.
        assertNull(UserDBEntity.get());
        assertNull(UserDBEntity.loggedInId());
        assertFalse(UserDBEntity.loggedIn());

        UserDBEntity user = new UserDBEntity();
        user.user_id = "42";
        user.first_name = "Ada";
        user.userInfoStatus = UserInfoStatus.COMPLETE;
        // loggedInHasTag checks these ids: 9 is in [7, 9] and 8 is not.
        user.audience_ids = Arrays.asList(7L, 9L);
        user.save();

        UserDBEntity stored = UserDBEntity.get();
        assertEquals("Ada", stored.first_name);
        assertEquals(UserInfoStatus.COMPLETE, stored.userInfoStatus);
        // The string id "42" is parsed into the Long 42.
        assertEquals(Long.valueOf(42L), UserDBEntity.loggedInId());
        assertEquals("42", UserDBEntity.loggedInIdString());
        assertTrue(UserDBEntity.loggedInHasTag(9L));
        assertFalse(UserDBEntity.loggedInHasTag(8L));
        // No last name yet: the sign-up profile is not finished.
        assertTrue(stored.requiresOnboarding());

        // After delete, both the user and its id string read as null.
        UserDBEntity.delete();
        assertNull(UserDBEntity.get());
        assertNull(UserDBEntity.loggedInIdString());
    }

    @Test
    public void nonNumericIdIsLoggedInWithoutANumericId() {
        UserDBEntity user = new UserDBEntity();
        user.user_id = "abc";
        user.save();
        assertTrue(UserDBEntity.loggedIn());
        // A user_id that cannot be parsed, such as "abc", still counts as signed in, but gives no
        // numeric id.
        assertNull(UserDBEntity.loggedInId());
    }
}
