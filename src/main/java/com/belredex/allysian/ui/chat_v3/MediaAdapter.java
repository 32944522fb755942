/*
 * Supplies RecyclerView rows for ChatMediaAdapterModel items: each row inflates
 * item_gallery_image, loads the asset's full URL into its image with Glide, and opens
 * ImageViewerActivity through Navigator when tapped. ViewHolder.bind sets both the tap handler and
 * the image for one model, so a recycled row reflects only its latest model.
 */
package com.belredex.allysian.ui.chat_v3;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belredex.allysian.R;
import com.belredex.allysian.ui.base.BaseAdapter;
import com.belredex.allysian.ui.base.BaseHolder;
import com.belredex.allysian.ui.chat_v3.models.ChatMediaAdapterModel;
import com.belredex.allysian.ui.common.ImageViewerActivity;
import com.belredex.allysian.utils.Navigator;
import com.altazo.common.help.GlideHelp;
import com.altazo.sdk.enums.MediaType;

public class MediaAdapter extends BaseAdapter<ChatMediaAdapterModel, MediaAdapter.ViewHolder> {
    protected MediaAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_gallery_image, parent, false));
    }

    public static class ViewHolder extends BaseHolder<ChatMediaAdapterModel> {
        @BindView(R.id.galleryImageView)
        ImageView galleryImageView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ChatMediaAdapterModel model, int position) {
            // A new listener is set on every bind so a recycled row opens the model it now shows,
            // not an earlier one.
            itemView.setOnClickListener(view -> {
                // Both start null; the media type fills at most one of them from the attached
                // asset URL, and any other type passes both as null to the viewer.
                String imageURL = null;
                String videoURL = null;
                if (model.assetFullResponse.getAttachedMediaType().equals(MediaType.VIDEO)) {
                    videoURL = model.assetFullResponse.getAttachedAssetURL();
                } else if (model.assetFullResponse.getAttachedMediaType().equals(MediaType.AUDIO)) {
                    imageURL = model.assetFullResponse.getAttachedAssetURL();
                }

                Navigator.openImageViewerActivity(itemView.getContext(), ImageViewerActivity.constructBundle(model.assetFullResponse.getFullURL()
                        , null, "", videoURL, imageURL
                        , model.assetFullResponse.getAssetId(), model.noteId, model.notableId, model.notableType));
            });

            // A null or empty full URL takes the else branch, which cancels any load still pending
            // from this row's previous model and blanks the image so stale media is not shown.
            if (!TextUtils.isEmpty(model.assetFullResponse.getFullURL())) {
                if (GlideHelp.isValidContextForGlide(itemView.getContext())) {
                    Glide.with(itemView.getContext())
                            .load(model.assetFullResponse.getFullURL())
                            .apply(new RequestOptions()
                                    .placeholder(R.color.white)
                                    .centerCrop()
                                    .error(R.color.place_holder_gray))
                            .into(galleryImageView);
                }
            } else {
                if (GlideHelp.isValidContextForGlide(itemView.getContext())) {
                    Glide.with(itemView.getContext()).clear(galleryImageView);
                }
                // Runs even when the context check fails, so the image is blanked in every
                // empty-URL case.
                galleryImageView.setImageDrawable(null);
            }
        }
    }
}
