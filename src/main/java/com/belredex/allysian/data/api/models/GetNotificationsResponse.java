package com.belredex.allysian.data.api.models;

import com.belredex.allysian.data.entities.NotificationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's notifications; next tells whether a later page exists.
 */
public class GetNotificationsResponse {
    public List<NotificationItem> data = new ArrayList<>();
    public boolean next;
}
