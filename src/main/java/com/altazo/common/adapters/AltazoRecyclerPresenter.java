package com.altazo.common.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and binds the rows of one kind for an AltazoRecyclerAdapter. The adapter creates each
 * presenter class once, through its (AltazoRecyclerAdapter) constructor.
 */
public abstract class AltazoRecyclerPresenter<T, VH extends BaseViewHolder> {

    protected final AltazoRecyclerAdapter<T> adapter;

    public AltazoRecyclerPresenter(AltazoRecyclerAdapter<T> adapter) {
        this.adapter = adapter;
    }

    protected abstract int getLayout();

    protected abstract VH createViewHolder(int layout, ViewGroup parent);

    public abstract void bindViewHolder(VH holder, T data, int position);

    protected VH onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(getLayout(), parent);
    }

    /**
     * A tap on view (a part of the row) goes to the adapter's embedded-item listener instead of
     * the row's.
     */
    protected void applyEmbeddedItemOnClickSupport(VH holder, T data, View view, int position) {
        if (view == null) return;
        view.setOnClickListener(v -> {
            if (adapter.onEmbeddedItemClickListener != null) {
                adapter.onEmbeddedItemClickListener.onEmbeddedItemClick(data, v, holder.getAdapterPosition());
            }
        });
    }
}
