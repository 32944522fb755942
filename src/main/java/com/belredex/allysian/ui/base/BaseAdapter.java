package com.belredex.allysian.ui.base;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over dataSource: row i binds dataSource[i] through its holder.
 */
public abstract class BaseAdapter<T, H extends BaseHolder> extends RecyclerView.Adapter<H> {

    protected final LayoutInflater inflater;
    protected List<T> dataSource = new ArrayList<>();

    protected BaseAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        holder.bind(dataSource.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    public void setData(List<T> data) {
        dataSource = data != null ? new ArrayList<>(data) : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) return;
        int start = dataSource.size();
        dataSource.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /** The rows shown; changes show after a notify. */
    public List<T> getDataSource() {
        return dataSource;
    }

    /** Shows a copy of data, so clearing the rows later leaves the caller's list alone. */
    public void setDataSource(List<T> data) {
        setData(data);
    }

    public List<T> activitydata() {
        return dataSource;
    }

    /** Puts the item on top of the list. */
    public void addItemAtFirst(T item) {
        dataSource.add(0, item);
        notifyItemInserted(0);
    }
}
