/*
 * Binds each (background, text) colour-string pair from the BaseAdapter's list to a swatch painted
 * with the first colour. A tap reports both strings together with the holder's position at the
 * moment of the click.
 */
package com.belredex.allysian.ui.createpost;

import android.graphics.Color;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belredex.allysian.R;
import com.belredex.allysian.ui.base.BaseAdapter;
import com.belredex.allysian.ui.base.BaseHolder;

/**
 * The text post's colour picker: one swatch per (background, text) colour pair; a tap hands the
 * pair and its position to the listener.
 */
public class ColorAdapter extends BaseAdapter<Pair<String, String>, ColorAdapter.ColorHolder> {

    public interface OnColorSelectedListener {
        void onColorSelected(int position, String backgroundColor, String textColor);
    }

    /**
     * May stay null or be set after binding; a tap with no listener does nothing.
     */
    private OnColorSelectedListener listener;

    public ColorAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorHolder(inflater.inflate(R.layout.item_post_color, parent, false));
    }

    class ColorHolder extends BaseHolder<Pair<String, String>> {

        ColorHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Pair<String, String> colors, int position) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as a hex value without its leading '#'.
            itemView.setBackgroundColor(Color.parseColor(colors.first));
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // The position is read at click time, so it reflects moves since bind; it can
                    // be RecyclerView.NO_POSITION (-1) while the list is updating.
                    listener.onColorSelected(getAdapterPosition(), colors.first, colors.second);
                }
            });
        }
    }
}
