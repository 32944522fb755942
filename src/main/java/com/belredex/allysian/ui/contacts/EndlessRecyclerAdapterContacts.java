package com.belredex.allysian.ui.contacts;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.belredex.allysian.R;
import com.belredex.allysian.ui.base.EndlessRecyclerViewAdapter;

/**
 * The endless list wrapper of the contact lists: a loading row after the rows asks its listener
 * for the next page; onDataReady(hasMore) keeps or drops that row.
 */
public class EndlessRecyclerAdapterContacts extends EndlessRecyclerViewAdapter {

    public interface RequestToLoadMoreListener extends EndlessRecyclerViewAdapter.RequestToLoadMoreListener {
    }

    public EndlessRecyclerAdapterContacts(Context context, RecyclerView.Adapter wrapped, RequestToLoadMoreListener listener) {
        super(context, wrapped, listener, R.layout.item_loading, true);
    }
}
