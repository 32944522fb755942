/*
 * Recycler adapter that inflates one list-entry row per live stream. A tap on a row is forwarded
 * to an OnItemClickListener along with that row's model.
 */
package com.belredex.allysian.ui.livestream;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belredex.allysian.R;
import com.belredex.allysian.ui.base.BaseAdapter;

public class LiveStreamListAdapter extends BaseAdapter<LiveStreamListItemAdapterModel, LiveStreamListItemViewHolder> {
    OnItemClickListener onItemClickListener;
    protected LiveStreamListAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public LiveStreamListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is given to each holder when it is created, so setOnItemClickListener must
        // be called before the list builds its rows.
        return new LiveStreamListItemViewHolder(inflater.inflate(R.layout.item_live_stream_list_entry,
                    parent, false), onItemClickListener);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(LiveStreamListItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // holder.data is read when the row is clicked, not when it is bound, and nothing happens
        // while no listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.data);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(LiveStreamListItemAdapterModel data);
        void stopStream(LiveStreamListItemAdapterModel data);
    }
}
