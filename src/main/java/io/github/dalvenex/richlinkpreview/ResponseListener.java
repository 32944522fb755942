package io.github.dalvenex.richlinkpreview;

/** Result of a {@link RichPreview} fetch, delivered on the main thread. */
public interface ResponseListener {

    void onData(MetaData metaData);

    void onError(Exception e);
}
