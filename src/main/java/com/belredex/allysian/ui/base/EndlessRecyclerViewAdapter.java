/*
 * Wraps another RecyclerView adapter and passes on its rows, view types, ids and change events.
 * While keepOnAppending is set and the wrapped list is not empty, it adds one loading row after
 * the wrapped rows. Binding that row posts onLoadMoreRequested to the main looper once, and
 * dataPending blocks any further request until onDataReady answers. A change in hasMore refreshes
 * the whole list.
 */
package com.belredex.allysian.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belredex.allysian.R;

/**
 * Wraps a list adapter and shows one loading row after its rows while more pages may come. When
 * that row is bound the listener is asked (just after the bind) for the next page; onDataReady(hasMore) tells whether
 * to keep the row.
 */
public class EndlessRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the loading row. It must differ from every type the wrapped adapter returns,
     * because onCreateViewHolder and onBindViewHolder tell the two kinds of row apart by it.
     */
    private static final int TYPE_PENDING = Integer.MAX_VALUE - 7;

    public interface RequestToLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final Context context;
    private final RecyclerView.Adapter wrapped;
    private final RequestToLoadMoreListener listener;
    private final int pendingLayoutRes;
    private boolean keepOnAppending;
    /**
     * True from the moment a load request is posted until onDataReady, so rebinding the loading
     * row asks only once per page.
     */
    private boolean dataPending;

    public EndlessRecyclerViewAdapter(Context context, RecyclerView.Adapter wrapped, RequestToLoadMoreListener listener) {
        this(context, wrapped, listener, R.layout.item_loading, true);
    }

    public EndlessRecyclerViewAdapter(Context context, RecyclerView.Adapter wrapped, RequestToLoadMoreListener listener,
                                      int pendingLayoutRes, boolean keepOnAppending) {
        this.context = context;
        this.wrapped = wrapped;
        this.listener = listener;
        this.pendingLayoutRes = pendingLayoutRes;
        this.keepOnAppending = keepOnAppending;
        // Each change of the wrapped adapter is passed on at the same positions, with the count
        // adjusted when the loading row appears along with the first wrapped rows or goes with the
        // last ones.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // The wrapped list was empty before this insert if its count now equals itemCount.
                // For example, 0 rows plus 10 inserted gives 10 == 10, so 11 insertions are
                // announced from position 0, the extra one being the loading row that now appears.
                boolean wasEmpty = itemCount > 0 && wrapped.getItemCount() == itemCount;
                notifyItemRangeInserted(positionStart, itemCount + (keepOnAppending && wasEmpty ? 1 : 0));
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // Removing the last wrapped rows also removes the loading row, which showsPending
                // no longer counts.
                boolean nowEmpty = itemCount > 0 && wrapped.getItemCount() == 0;
                notifyItemRangeRemoved(positionStart, itemCount + (keepOnAppending && nowEmpty ? 1 : 0));
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrapped;
    }

    /**
     * The page asked for has arrived: hasMore keeps the loading row (and the next request) going.
     */
    public void onDataReady(boolean hasMore) {
        dataPending = false;
        // Only a change of hasMore adds or drops the loading row, so only then is the whole list
        // refreshed.
        if (keepOnAppending != hasMore) {
            keepOnAppending = hasMore;
            notifyDataSetChanged();
        }
    }

    private boolean showsPending() {
        return keepOnAppending && wrapped.getItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() + (showsPending() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The position just after the wrapped rows exists only while showsPending is true, so it
        // can only be the loading row.
        if (position == wrapped.getItemCount()) return TYPE_PENDING;
        return wrapped.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PENDING) {
            View view = LayoutInflater.from(context).inflate(pendingLayoutRes, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PENDING) {
            if (!dataPending && listener != null) {
                dataPending = true;
                // Asked after the bind: the answer may change the rows, which a layout pass forbids.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(listener::onLoadMoreRequested);
            }
            return;
        }
        wrapped.onBindViewHolder(holder, position);
    }

    @Override
    public long getItemId(int position) {
        // The loading row has no stable id.
        return position < wrapped.getItemCount() ? wrapped.getItemId(position) : RecyclerView.NO_ID;
    }
}
