package com.belredex.allysian.data.api.models;

/**
 * Number of notifications the user has not seen.
 */
public class GetCountNotificationResponse {
    public int count;
}
