/*
 * Declares a BaseAdapter over ChatReactionsTypeAdapterModel items with its own holder type.
 * onCreateViewHolder returns null, and the holder only hands its item view to BaseHolder, so this
 * class itself creates and binds no rows.
 */
package com.belredex.allysian.ui.chat_v3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belredex.allysian.ui.base.BaseAdapter;
import com.belredex.allysian.ui.base.BaseHolder;
import com.belredex.allysian.ui.chat_v3.models.ChatReactionsTypeAdapterModel;

public class ChatReactionsTypeAdapter extends BaseAdapter<ChatReactionsTypeAdapterModel, ChatReactionsTypeAdapter.ChatReactionsViewHolder> {

    protected ChatReactionsTypeAdapter(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @Override
    public ChatReactionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    class ChatReactionsViewHolder extends BaseHolder<ChatReactionsTypeAdapterModel> {

        public ChatReactionsViewHolder(View itemView) {
            super(itemView);
        }
    }
}
