/*
 * Declares a BaseAdapter over ChatReactionsUserAdapterModel items. onCreateViewHolder returns
 * null, and ChatReactionsUserViewHolder only passes its item view to BaseHolder. The holder is a
 * public inner class, so code outside the package can name it.
 */
package com.belredex.allysian.ui.chat_v3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belredex.allysian.ui.base.BaseAdapter;
import com.belredex.allysian.ui.base.BaseHolder;
import com.belredex.allysian.ui.chat_v3.models.ChatReactionsUserAdapterModel;

public class ChatReactionsUserAdapter extends BaseAdapter<ChatReactionsUserAdapterModel, ChatReactionsUserAdapter.ChatReactionsUserViewHolder> {

    protected ChatReactionsUserAdapter(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @Override
    public ChatReactionsUserAdapter.ChatReactionsUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public class ChatReactionsUserViewHolder extends BaseHolder<ChatReactionsUserAdapterModel> {

        public ChatReactionsUserViewHolder(View itemView) {
            super(itemView);
        }
    }
}
