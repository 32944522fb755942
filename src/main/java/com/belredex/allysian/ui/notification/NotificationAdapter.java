/*
 * Binds NotificationItem rows and routes taps on them to an OnNotificationClickListener. The rows
 * live in dataSource, inherited from BaseAdapter: appendItems adds a loaded page to the end, and
 * removeAtPosition takes out a single row. Each holder fills in the actor's name and the message
 * text, then sets two click listeners. A tap on the name goes straight to the profile. A tap on
 * the row goes through onNotificationTapped, which calls exactly one listener method, or none, for
 * the item.
 */
package com.belredex.allysian.ui.notification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belredex.allysian.R;
import com.belredex.allysian.data.entities.NotificationItem;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.ui.base.BaseAdapter;
import com.belredex.allysian.ui.base.BaseHolder;

import java.util.List;

/**
 * The notification rows: who acted and the message. A tap on the name opens that user; a tap on
 * the row hands the notification to the listener by what it is about: a platform event
 * (action_object.event set) is resolved on the server, the others go by action_object.type.
 */
public class NotificationAdapter extends BaseAdapter<NotificationItem, NotificationAdapter.NotificationHolder> {

    /** What a tap on a row asks for. */
    public interface OnNotificationClickListener {
        void goToUserProfile(NotificationItem item);

        /**
         * Receives every item whose action_object.event is set, whatever its type says.
         */
        void getServerResource(NotificationItem model);

        void tapedOnActivityNotification(NotificationItem notificationItem);

        void tapedOnChannelNotification(NotificationItem notificationItem);

        void tapedOnPostNotification(NotificationItem notificationItem);

        void tapedOnChatNotification(NotificationItem notificationItem);

        void tapedOnContactNotification(NotificationItem notificationItem);

        /**
         * Gets the action object's id as a decimal string, so an id of 1207 arrives as "1207".
         */
        void goToSelfieContest(String selfieId);

        void tapedWinBadge(NotificationItem notificationItem);
    }

    /**
     * One listener shared by every holder; it receives every tap from every row.
     */
    private final OnNotificationClickListener listener;

    public NotificationAdapter(LayoutInflater inflater, OnNotificationClickListener listener) {
        super(inflater);
        this.listener = listener;
    }

    public void appendItems(List<NotificationItem> items) {
        // Delegates to BaseAdapter.addData, which owns dataSource.
        addData(items);
    }

    /** Removes the row at position; a position outside the rows changes nothing. */
    public void removeAtPosition(int position) {
        if (position < 0 || position >= dataSource.size()) {
            return;
        }
        // The row is removed before notifyItemRemoved, so the RecyclerView animates only that row
        // and shifts the later rows up by one position.
        dataSource.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the row gets its layout params.
        return new NotificationHolder(inflater.inflate(R.layout.item_notification, parent, false));
    }

    /** Hands a tapped notification to the listener method for its kind. */
    void onNotificationTapped(NotificationItem item) {
        NotificationItem.ActionObject object = item.action_object;
        // An item with no action object ignores the tap entirely, even when it has a user, because
        // the profile fallback below is never reached.
        if (object == null) {
            return;
        }
        // The event check comes before the type switch, so an item with an event and type "chat"
        // still goes to getServerResource.
        if (object.event != null) {
            listener.getServerResource(item);
            return;
        }
        // A switch on a null String throws NullPointerException, so null is mapped to "", which
        // falls into the default branch.
        String type = object.type == null ? "" : object.type;
        switch (type) {
            case "activity":
                listener.tapedOnActivityNotification(item);
                break;
            case "channel":
                listener.tapedOnChannelNotification(item);
                break;
            case "post":
            case "channel_post":
            case "training_post":
                listener.tapedOnPostNotification(item);
                break;
            case "chat":
            case "chat_room":
                listener.tapedOnChatNotification(item);
                break;
            case "contact":
                listener.tapedOnContactNotification(item);
                break;
            case "selfie":
                // object.id is rendered in decimal; this is the only branch that passes an id
                // instead of the item.
                listener.goToSelfieContest(Long.toString(object.id));
                break;
            case "badge":
            case "badges":
                listener.tapedWinBadge(item);
                break;
            default:
                // Unknown types, including "", open the actor's profile only when there is one;
                // otherwise the tap does nothing.
                if (item.getUser() != null) {
                    listener.goToUserProfile(item);
                }
                break;
        }
    }

    /**
     * Not static, so it can reach listener and onNotificationTapped of the enclosing adapter.
     */
    class NotificationHolder extends BaseHolder<NotificationItem> {

        final TextView tvNotificationUser;
        final TextView tvNotificationContent;

        NotificationHolder(View itemView) {
            super(itemView);
            tvNotificationUser = itemView.findViewById(R.id.tvNotificationUser);
            tvNotificationContent = itemView.findViewById(R.id.tvNotificationContent);
        }

        @Override
        public void bind(NotificationItem item, int position) {
            // bind runs again whenever a holder is recycled, so both texts and both click
            // listeners are reset each time and nothing is left over from an earlier item.
            UserEntity user = item.getUser();
            tvNotificationUser.setText(user == null ? "" : joinName(user));
            tvNotificationContent.setText(item.message_structure == null ? "" : item.message_structure.content_text);
            // The user captured at bind time decides the name tap. A clickable child handles its
            // own click, so tapping the name does not also fire the row listener.
            tvNotificationUser.setOnClickListener(v -> {
                if (user != null) {
                    listener.goToUserProfile(item);
                }
            });
            itemView.setOnClickListener(v -> onNotificationTapped(item));
        }

        /**
         * Missing parts become "" before joining, then trim removes the stray space. For example,
         * "Ana" and null give "Ana " and then "Ana"; both null give "".
         */
        private String joinName(UserEntity user) {
            String first = user.first_name == null ? "" : user.first_name;
            String last = user.last_name == null ? "" : user.last_name;
            return (first + " " + last).trim();
        }
    }
}
