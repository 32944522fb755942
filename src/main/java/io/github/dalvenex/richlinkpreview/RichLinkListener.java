package io.github.dalvenex.richlinkpreview;

import android.view.View;

/** A tap on a link card whose default click is turned off. */
public interface RichLinkListener {

    void onClicked(View view, MetaData meta);
}
