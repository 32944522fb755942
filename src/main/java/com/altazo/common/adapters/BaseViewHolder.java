package com.altazo.common.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A row inflated from its presenter's layout (the first argument, which callers name position),
 * with its @BindView fields bound.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(int layout, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        ButterKnife.bind(this, itemView);
    }
}
