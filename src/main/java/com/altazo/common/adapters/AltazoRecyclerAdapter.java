/*
 * Feeds a RecyclerView whose rows can be of different kinds, each item paired with the presenter
 * class that draws it. Items and their presenter classes sit in two lists at the same index. The
 * first time a class is seen, getItemViewType creates its presenter by reflection and uses the
 * presenter's index as the view type. onCreateViewHolder and onBindViewHolder then hand the work
 * to that presenter. Binding also sets the row's click listener, and it calls the endless listener
 * when a row near the end is bound, at most once for each item count.
 */
package com.altazo.common.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose rows may be of different kinds: each item is added with the presenter class that
 * shows it. Rows report taps to OnItemClickListener; when a row within THRESHOLD of the end is
 * shown, OnEndlessListener is asked once for more.
 */
public class AltazoRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * With 20 items, binding position 17, 18 or 19 (position >= 20 - 3) asks for more.
     */
    private static final int THRESHOLD = 3;

    public interface OnItemClickListener<T> {
        void onItemClick(T data, View view, int position);
    }

    public interface OnEmbeddedItemClickListener<T> {
        void onEmbeddedItemClick(T data, View view, int position);
    }

    public interface OnEndlessListener {
        void onReachThreshold(AltazoRecyclerAdapter adapter);
    }

    protected final Context context;
    /**
     * Parallel to itemPresenters: index i holds the item and the presenter class that draws it.
     */
    private final List<T> items = new ArrayList<>();
    private final List<Class<? extends AltazoRecyclerPresenter>> itemPresenters = new ArrayList<>();
    /**
     * presenterClasses and presenters are parallel. A view type is an index into both, and once
     * assigned it does not change for this adapter.
     */
    private final List<Class<? extends AltazoRecyclerPresenter>> presenterClasses = new ArrayList<>();
    private final List<AltazoRecyclerPresenter> presenters = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;
    /**
     * Package-private so that presenters in this package can route taps on parts of a row to it.
     */
    OnEmbeddedItemClickListener<T> onEmbeddedItemClickListener;
    private OnEndlessListener onEndlessListener;
    /**
     * Item count at the last endless call, or -1 if none. Binding more rows near the end calls the
     * listener again only once the count has changed (a page was added) or clear() reset it.
     */
    private int thresholdReachedAtCount = -1;

    public AltazoRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnEmbeddedItemClickListener(OnEmbeddedItemClickListener<T> listener) {
        this.onEmbeddedItemClickListener = listener;
    }

    public void setOnEndlessListener(OnEndlessListener listener) {
        this.onEndlessListener = listener;
    }

    public T get(int position) {
        return items.get(position);
    }

    /**
     * Does not notify the RecyclerView; callers of add must notify themselves, while addAll does.
     */
    public void add(T item, Class<? extends AltazoRecyclerPresenter> presenter) {
        items.add(item);
        itemPresenters.add(presenter);
    }

    public void addAll(List<? extends T> list, Class<? extends AltazoRecyclerPresenter> presenter) {
        // A null list is ignored; an empty list notifies a range of 0 items.
        if (list == null) return;
        int start = items.size();
        for (T item : list) {
            add(item, presenter);
        }
        // For example, 10 items plus a list of 5 notifies an insert of 5 starting at position 10.
        notifyItemRangeInserted(start, list.size());
    }

    public void clear() {
        items.clear();
        itemPresenters.clear();
        // Reset so that, after refilling, the end of the list triggers the endless listener again,
        // even if the new count equals the old one.
        thresholdReachedAtCount = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends AltazoRecyclerPresenter> type = itemPresenters.get(position);
        // indexOf compares Class objects, so each presenter class maps to one view type.
        int index = presenterClasses.indexOf(type);
        if (index < 0) {
            presenterClasses.add(type);
            // The presenter is registered here before any holder is created, so the viewType given
            // to onCreateViewHolder is always a valid index.
            presenters.add(newPresenter(type));
            index = presenterClasses.size() - 1;
        }
        return index;
    }

    private AltazoRecyclerPresenter newPresenter(Class<? extends AltazoRecyclerPresenter> type) {
        try {
            // The presenter class needs a public constructor taking exactly AltazoRecyclerAdapter;
            // if it lacks one, or construction fails, this throws IllegalStateException at the
            // first bind.
            return type.getConstructor(AltazoRecyclerAdapter.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return presenters.get(viewType).onCreateViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        T data = items.get(position);
        presenters.get(getItemViewType(position)).bindViewHolder(holder, data, position);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, because rows can move after being bound;
            // NO_POSITION means the row is being removed.
            int pos = holder.getAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(items.get(pos), v, pos);
            }
        });
        // Fires for any bound position within THRESHOLD of the end, but only once per item count:
        // with 20 items, binding 17 fires and sets the mark to 20, and binding 18 and 19 then do
        // nothing.
        if (onEndlessListener != null && position >= items.size() - THRESHOLD
                && thresholdReachedAtCount != items.size()) {
            thresholdReachedAtCount = items.size();
            onEndlessListener.onReachThreshold(this);
        }
    }
}
