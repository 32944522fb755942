package com.belredex.allysian.ui.groups;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belredex.allysian.R;
import com.altazo.common.adapters.AltazoRecyclerAdapter;
import com.altazo.common.adapters.AltazoRecyclerPresenter;
import com.altazo.common.adapters.BaseViewHolder;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.bumptech.glide.Glide;

/**
 * One subgroup row of a group: cover, title and member count, with a button to open the subgroup
 * (arrow) and one to remove it from the group (btn_delete_cmt); both reach the adapter's embedded
 * item listener.
 */
public class SubGroupPresenter extends AltazoRecyclerPresenter<AlbumFullResponse, SubGroupPresenter.ViewHolder> {

    public SubGroupPresenter(AltazoRecyclerAdapter<AlbumFullResponse> adapter) {
        super(adapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_subgroup;
    }

    @Override
    protected ViewHolder createViewHolder(int layout, ViewGroup parent) {
        return new ViewHolder(layout, parent);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, AlbumFullResponse data, int position) {
        holder.title.setText(data.getTitle());
        holder.members.setText(String.valueOf(data.getUserCount() != null ? data.getUserCount() : 0L));
        String cover = data.getCoverAsset() != null ? data.getCoverAsset().getCoverURL() : null;
        Glide.with(holder.itemView.getContext()).load(cover).into(holder.avatar);
        applyEmbeddedItemOnClickSupport(holder, data, holder.delete, position);
        applyEmbeddedItemOnClickSupport(holder, data, holder.open, position);
    }

    public static class ViewHolder extends BaseViewHolder {
        final ImageView avatar;
        final TextView title;
        final TextView members;
        final ImageView delete;
        final ImageView open;

        public ViewHolder(int layout, ViewGroup parent) {
            super(layout, parent);
            avatar = itemView.findViewById(R.id.ivSubgroupAvatar);
            title = itemView.findViewById(R.id.tvSubgroupTitle);
            members = itemView.findViewById(R.id.tvSubgroupMembers);
            delete = itemView.findViewById(R.id.btn_delete_cmt);
            open = itemView.findViewById(R.id.arrow);
        }
    }
}
