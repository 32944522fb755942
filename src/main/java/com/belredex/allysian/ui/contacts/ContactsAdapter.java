/*
 * Keeps two lists: dataSource, the full list given to setDataSource, and shown, which is either
 * that same list or a filtered copy. Positions, view types and binding read only shown. A loading
 * row follows shown while isNext is set. Filtering scans a copy of dataSource and replaces shown
 * when results are published. setDataSource always resets shown to the full list, which drops an
 * active filter without clearing the filter's key.
 */
package com.belredex.allysian.ui.contacts;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belredex.allysian.R;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.utils.AWSUtils;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A list of users (for CHAT_MEMBERS: the members of a chat). Each row shows the avatar, name and
 * location; the avatar opens the profile, an admin may tag the user, and a row the listener
 * authorizes can be swiped open to remove the user. A blank user (no user_id) is the row that
 * shows the total, when one is set. getFilter() narrows the shown rows to names containing the key.
 */
public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    public enum Type {
        CHAT_MEMBERS
    }

    /**
     * Row callbacks. bind wires onTag, onDelete and onClickAvatar, and calls authorizedToSwipe on
     * every bind of a user row.
     */
    public interface ContactClickListener {
        void onTag(UserEntity user);

        void onBlock(UserEntity user);

        void onApproveClick(UserEntity user);

        void onDelete(UserEntity user);

        void onClickAvatar(Context context, UserEntity user);

        void onChatIconClick(UserEntity user);

        boolean authorizedToSwipe(UserEntity user);

        void isAllItemsSelected();
    }

    public interface ImageListener {
        void showImage(String filePath, ImageView iv, float rotation);
    }

    /**
     * A position inside shown is a user row; the position just past its end is the loading row.
     */
    private static final int TYPE_USER = 0;
    private static final int TYPE_LOADING = 1;

    private final LayoutInflater inflater;
    private final ContactClickListener listener;
    private final ImageListener imageListener;
    private final Type type;
    /**
     * Never null: setDataSource replaces a null list with an empty one.
     */
    private List<UserEntity> dataSource = new ArrayList<>();
    /**
     * Starts as the same list object as dataSource, so edits made through getDataSource appear
     * here too until a filtered copy is published.
     */
    private List<UserEntity> shown = dataSource;
    /**
     * Total shown in the blank row; 0 or less leaves that row's text empty.
     */
    private int totalItem;
    private boolean isNext;
    private boolean loggedInUserIsAdmin;

    public ContactsAdapter(LayoutInflater inflater, ContactClickListener listener, ImageListener imageListener, Type type) {
        this.inflater = inflater;
        this.listener = listener;
        this.imageListener = imageListener;
        this.type = type;
    }

    /** The whole list, filtered or not; changing it shows after notifyDataSetChanged. */
    public List<UserEntity> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<UserEntity> items) {
        // The caller's list is kept as-is rather than copied, so later changes to it reach the
        // adapter.
        dataSource = items != null ? items : new ArrayList<>();
        shown = dataSource;
        notifyDataSetChanged();
    }

    public void setTotalItem(int totalItem) {
        this.totalItem = totalItem;
    }

    /** While more pages come, a loading row follows the users. */
    public void setIsNext(boolean isNext) {
        this.isNext = isNext;
    }

    public void setLoggedInUserIsAdmin(boolean admin) {
        this.loggedInUserIsAdmin = admin;
    }

    @Override
    public int getItemCount() {
        // For example, 20 shown users with isNext true gives 21 items, and the 21st is the loading
        // row.
        return shown.size() + (isNext ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < shown.size() ? TYPE_USER : TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            // An anonymous holder is enough because the loading row has nothing to bind.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_loading, parent, false)) {
            };
        }
        return new UserHolder(inflater.inflate(R.layout.item_contact_member, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows fail the check and are left as inflated; only user positions index into
        // shown.
        if (holder instanceof UserHolder) {
            ((UserHolder) holder).bind(shown.get(position));
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence key) {
                // Filter runs this on a worker thread, so it scans a snapshot rather than the live
                // list, which the main thread may change meanwhile.
                List<UserEntity> source = new ArrayList<>(dataSource);
                List<UserEntity> result = new ArrayList<>();
                // The key and each name are lower-cased in the root locale, so matching ignores
                // case. For example, the key " Ann " becomes "ann" and matches a name such as
                // "Joanna".
                String k = key == null ? "" : key.toString().trim().toLowerCase(Locale.ROOT);
                for (UserEntity user : source) {
                    if (k.isEmpty() || user.completeName().toLowerCase(Locale.ROOT).contains(k)) {
                        result.add(user);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence key, FilterResults results) {
                String k = key == null ? "" : key.toString().trim();
                // An empty key returns to the live dataSource itself, so edits to it show again.
                // Any other key makes shown the filtered snapshot, which later edits to dataSource
                // do not reach.
                shown = k.isEmpty() ? dataSource : (List<UserEntity>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    class UserHolder extends RecyclerView.ViewHolder {
        final SwipeLayout swipeLayout;
        final ImageView ivAvatar;
        final TextView tvName;
        final TextView tvLocation;
        final View btnTag;
        final View btnDelete;

        UserHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipeContact);
            ivAvatar = itemView.findViewById(R.id.ivContactAvatar);
            tvName = itemView.findViewById(R.id.tvContactName);
            tvLocation = itemView.findViewById(R.id.tvContactLocation);
            btnTag = itemView.findViewById(R.id.btnContactTag);
            btnDelete = itemView.findViewById(R.id.btnContactDelete);
        }

        void bind(UserEntity user) {
            // Holders are reused, so both branches set the swipe state and the visibility of each
            // view they touch rather than relying on layout defaults.
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            if (user.user_id == null) {
                // The blank row carries the total.
                swipeLayout.setSwipeEnabled(false);
                ivAvatar.setVisibility(View.GONE);
                btnTag.setVisibility(View.GONE);
                tvLocation.setVisibility(View.GONE);
                // The plural form depends on the count; for example, totalItem 12 formats the
                // plural string with 12.
                tvName.setText(totalItem > 0
                        ? itemView.getResources().getQuantityString(R.plurals.contacts_total_members, totalItem, totalItem)
                        : "");
                return;
            }
            ivAvatar.setVisibility(View.VISIBLE);
            tvLocation.setVisibility(View.VISIBLE);
            tvName.setText(user.completeName());
            tvLocation.setText(user.location);
            // Prefers the small image name and falls back to the full one. A null Uri is passed on
            // as a null path.
            if (imageListener != null) {
                Uri uri = AWSUtils.getUri(user.image_path,
                        user.image_name_small != null ? user.image_name_small : user.image_name);
                imageListener.showImage(uri == null ? null : uri.toString(), ivAvatar, 0);
            }
            // The lambdas capture this bind's user, and rebinding a reused holder replaces them,
            // so a click always acts on the row currently shown.
            ivAvatar.setOnClickListener(v -> listener.onClickAvatar(v.getContext(), user));
            // Hidden for non-admins, but the click listener is set either way.
            btnTag.setVisibility(loggedInUserIsAdmin ? View.VISIBLE : View.GONE);
            btnTag.setOnClickListener(v -> listener.onTag(user));
            // Asked again on every bind, so a recycled holder never keeps the previous user's
            // swipe rights.
            swipeLayout.setSwipeEnabled(listener.authorizedToSwipe(user));
            btnDelete.setOnClickListener(v -> listener.onDelete(user));
        }
    }
}
