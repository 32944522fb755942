/*
 * Shows one user as a circular avatar in a list and opens that user's profile on tap. bindData
 * takes one of three paths: placeholder users and users with no image field get a flat placeholder
 * color chosen by adapter position, and the rest get their small image loaded through Glide at a
 * quarter of the screen width.
 */
package com.belredex.allysian.ui.home;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belredex.allysian.R;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.ui.base.BaseHolder;
import com.belredex.allysian.utils.AWSUtils;
import com.belredex.allysian.utils.Navigator;
import com.altazo.common.help.GlideHelp;

public class SimpleTopUserHolder extends BaseHolder<UserEntity> {

    @BindView(R.id.ivUserAvatar)
    ImageView ivUserAvatar;

    private UserEntity user;
    private String firstName = "", lastName = "", signature = "";

    public SimpleTopUserHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(UserEntity user) {
        this.user = user;
        // Placeholder users show only the position-based color and are ignored by the click
        // handler.
        if (user.isHolderUser) {
            ivUserAvatar.setImageResource(getPlaceHolderId());
            int position = getAdapterPosition();
        } else {
            if (!TextUtils.isEmpty(user.image_path)
                    || !TextUtils.isEmpty(user.image_name)
                    || !TextUtils.isEmpty(user.image_name_small)) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);

                // A quarter of the screen width, for example 1080 px gives 270, sets both the
                // tile's minimum size and the square size Glide loads to.
                int measuredWidth = displayMetrics.widthPixels / 4;
                itemView.setMinimumWidth(measuredWidth);
                itemView.setMinimumHeight(measuredWidth);

                // Any of the three image fields enables this path, but only image_path and
                // image_name_small feed the URI.
                Uri url = AWSUtils.getUri(user.image_path, user.image_name_small);
                // The load is skipped when GlideHelp rejects the context; the user_image drawable
                // covers both loading and failure, and the result is cropped to a circle.
                if (GlideHelp.isValidContextForGlide(itemView.getContext()))
                    Glide.with(itemView.getContext())
                            .load(url)
                            .apply(new RequestOptions().placeholder(R.drawable.user_image).centerCrop()
                                    .error(R.drawable.user_image).override(measuredWidth, measuredWidth)
                                    .apply(RequestOptions.circleCropTransform()))
                            .into(ivUserAvatar);
            } else {
                if (!TextUtils.isEmpty(user.first_name)) firstName = user.first_name.substring(0, 1).toUpperCase();

                if (!TextUtils.isEmpty(user.last_name)) lastName = user.last_name.substring(0, 1).toUpperCase();

                signature = firstName + lastName;
                ivUserAvatar.setImageResource(getPlaceHolderId());
            }
        }
    }

    /**
     * Alternates two grays by parity and swaps them after position 3: 0 and 2 get
     * place_holder_gray, 1 and 3 get place_holder_gray_1, 4 gets place_holder_gray_1 and 5
     * place_holder_gray. A negative position takes the odd branch, since Java's remainder keeps
     * the sign.
     */
    private int getPlaceHolderId() {
        int position = getAdapterPosition();
        if (position % 2 == 0) {
            if (position > 3) {
                return R.color.place_holder_gray_1;
            } else {
                return R.color.place_holder_gray;
            }
        } else {
            if (position > 3) {
                return R.color.place_holder_gray;
            } else {
                return R.color.place_holder_gray_1;
            }
        }
    }

    @OnClick({R.id.ivUserAvatar})
    public void onUserAvatarClick() {
        if (!user.isHolderUser) {
            Navigator.openUserProfile(itemView.getContext(), user.user_id);
        }
    }

}
