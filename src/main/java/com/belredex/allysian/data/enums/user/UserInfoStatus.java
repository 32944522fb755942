package com.belredex.allysian.data.enums.user;

/**
 * How complete the stored user's information is. NULL means no account is set up yet.
 */
public enum UserInfoStatus {
    NULL,
    INCOMPLETE,
    COMPLETE
}
