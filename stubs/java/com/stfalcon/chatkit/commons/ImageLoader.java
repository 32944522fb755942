// Stand-in for ChatKit's com.stfalcon.chatkit.commons.ImageLoader (not served by Maven Central): the app loads the
// images that the message rows show.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

import androidx.annotation.Nullable;

public interface ImageLoader {

    void loadImage(ImageView imageView, @Nullable String url, @Nullable Object payload);
}
