package com.belredex.allysian.ui.user.profile;

import java.io.Serializable;

/**
 * Title and text of the notice DeleteUserActivity shows for a deleted or deactivated account.
 */
public class UserSecurityMessage implements Serializable {

    public final String title;
    public final String message;

    public UserSecurityMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
