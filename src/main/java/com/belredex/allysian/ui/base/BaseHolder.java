package com.belredex.allysian.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A row holder whose views are bound with ButterKnife. bindData binds the item at the holder's
 * current position.
 */
public class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(T data) {
        bind(data, getAdapterPosition());
    }

    public void bind(T data, int position) {
    }

    /** Sets up the row's click handlers; rows that have some override. */
    public void bindEvent() {
    }
}
