package com.belredex.allysian.ui.card;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belredex.allysian.R;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.utils.AWSUtils;
import com.altazo.common.adapters.AltazoRecyclerAdapter;
import com.altazo.common.adapters.AltazoRecyclerPresenter;
import com.altazo.common.adapters.BaseViewHolder;

/**
 * One tile of the stacked activity wall's grid: the card's picture, its like button (ivLike, full
 * when the user likes the card) and its like count (tvLikesNumber). Both reach the adapter's
 * embedded item listener; a tap elsewhere opens the card.
 */
public class CardStackedItemPresenter extends AltazoRecyclerPresenter<ActivityItem, CardStackedItemPresenter.ViewHolder> {

    public CardStackedItemPresenter(AltazoRecyclerAdapter<ActivityItem> adapter) {
        super(adapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_card_stacked;
    }

    @Override
    protected ViewHolder createViewHolder(int layout, ViewGroup parent) {
        return new ViewHolder(layout, parent);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, ActivityItem data, int position) {
        AWSUtils.displayImageFitCenter(holder.itemView.getContext(), holder.cover, null, data.getImageUrl(), null);
        holder.like.setAlpha(data.userLiked > 0 ? 1f : 0.4f);
        holder.likes.setText(TextUtils.isEmpty(data.likes) ? "0" : data.likes);
        applyEmbeddedItemOnClickSupport(holder, data, holder.like, position);
        applyEmbeddedItemOnClickSupport(holder, data, holder.likes, position);
    }

    public static class ViewHolder extends BaseViewHolder {
        final ImageView cover;
        final ImageView like;
        final TextView likes;

        public ViewHolder(int layout, ViewGroup parent) {
            super(layout, parent);
            cover = itemView.findViewById(R.id.ivStackedCover);
            like = itemView.findViewById(R.id.ivLike);
            likes = itemView.findViewById(R.id.tvLikesNumber);
        }
    }
}
