package io.github.dalvenex.richlinkpreview;

/** Tells the owner of a link card whether its preview loaded. */
public interface ViewListener {

    void onSuccess(boolean status);

    void onError(Exception e);
}
