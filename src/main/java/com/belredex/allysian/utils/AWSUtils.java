package com.belredex.allysian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.UserEntity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * Images in the app's file storage: a file is a folder (path) and a name, reached under the
 * app_storage_url setting. A name that is already a full URL is used as it is.
 */
public class AWSUtils {

    /**
     * The file's address; null when there is no name, unless the path alone is a full URL (the
     * image viewer is handed whole addresses as its path).
     */
    public static Uri getUri(String path, String name) {
        if (TextUtils.isEmpty(name)) {
            return isFullUrl(path) ? Uri.parse(path) : null;
        }
        if (isFullUrl(name)) {
            return Uri.parse(name);
        }
        Context context = com.belredex.allysian.SkylabApplication.getInstance();
        StringBuilder url = new StringBuilder(context.getString(R.string.app_storage_url));
        if (!TextUtils.isEmpty(path)) {
            url.append(path);
            if (!path.endsWith("/")) {
                url.append('/');
            }
        }
        url.append(name);
        return Uri.parse(url.toString());
    }

    private static boolean isFullUrl(String address) {
        return address != null && (address.startsWith("http://") || address.startsWith("https://") || address.startsWith("file:"));
    }

    private static void load(Context context, ImageView imageView, Uri uri, boolean circular, boolean fitCenter) {
        if (imageView == null) {
            return;
        }
        if (uri == null) {
            imageView.setImageDrawable(null);
            return;
        }
        RequestCreator request = Picasso.with(context).load(uri);
        if (circular) {
            request = request.transform(new CircleTransformation());
        }
        if (fitCenter) {
            request = request.fit().centerInside();
        }
        request.into(imageView);
    }

    public static void displayImage(Context context, ImageView imageView, String path, String name) {
        load(context, imageView, getUri(path, name), false, false);
    }

    /** placeholder and the last argument are unused (no placeholder art). */
    public static void displayImageFitCenter(Context context, ImageView imageView, Object placeholder, String url, Object callback) {
        load(context, imageView, getUri(null, url), false, true);
    }

    public static void displayImageFromWhiteLabel(Context context, ImageView imageView, Object placeholder, String path, String name) {
        load(context, imageView, getUri(path, name), false, false);
    }

    public static void displayCircularImage(Context context, ImageView imageView, String path, String name) {
        load(context, imageView, getUri(path, name), true, false);
    }

    /** A round image from a full address. */
    public static void displayCircularImage(Context context, ImageView imageView, String url) {
        load(context, imageView, getUri(null, url), true, false);
    }

    /** A round image from a full address (animated images show their first frame). */
    public static void displayCircularImageGif(Context context, ImageView imageView, String url) {
        load(context, imageView, getUri(null, url), true, false);
    }

    public static void displayUserThumbnail(Context context, ImageView imageView, UserDBEntity user) {
        load(context, imageView, user == null ? null : getUri(user.image_path, user.image_name_small != null ? user.image_name_small : user.image_name), true, false);
    }

    public static void displayUserThumbnail(Context context, ImageView imageView, UserEntity user) {
        load(context, imageView, user == null ? null : getUri(user.image_path, user.image_name_small != null ? user.image_name_small : user.image_name), true, false);
    }

    /** Crops a bitmap to a centred circle. */
    static class CircleTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
            if (squared != source) {
                source.recycle();
            }
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            squared.recycle();
            return result;
        }

        @Override
        public String key() {
            return "circle";
        }
    }
}
