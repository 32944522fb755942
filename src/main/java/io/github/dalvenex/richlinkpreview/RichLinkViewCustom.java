/*
 * Shows a link preview card for a URL. setLink strips the URL down to main_url, then asks
 * RichPreview for metadata, trying up to five scheme and www variants until one yields a title.
 * Each response stores meta and calls initView, which inflates or reuses the card layout, fills or
 * hides the image, favicon, title, URL and description views, and starts the Picasso loads. The
 * ViewListener gets onSuccess once meta has a title and both image loads have reported, and gets
 * onError after every variant has failed. linkRequestId ties each response to the latest setLink
 * call.
 */
package io.github.dalvenex.richlinkpreview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belredex.allysian.R;
import com.altazo.common.help.TextHelp;
import com.altazo.sdk.helpers.LogCat;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class RichLinkViewCustom extends RelativeLayout {

    private static final String TAG = "RichLinkViewCustom";

    private View view;
    Context context;
    private MetaData meta;

    private boolean isDefaultClick = true;
    private RichLinkListener richLinkListener;

    TextView textViewTitle;
    TextView textViewDesp;
    TextView textViewUrl;
    ImageView imageView;
    ImageView imageViewFavIcon;
    RelativeLayout relativeLayout;

    private String main_url;
    private String current_url;

    /**
     * There is one flag per URL variant. getNextUrlAttempt sets them in order, hasMoreTries
     * reports false only once all five are set, and setLink clears them through resetTries.
     */
    private boolean triedWWW = false;
    private boolean triedHttp = false;
    private boolean triedHttps = false;
    private boolean triedHttpWWW = false;
    private boolean triedHttpsWWW = false;

    /**
     * Each flag is true while the Picasso load for the card image or the favicon has not yet
     * reported. tryCallbackSuccess waits for both to clear before it calls onSuccess.
     */
    private boolean awaitingImageCallback = false;
    private boolean awaitingFaviconCallback = false;

    /**
     * Raised by setLink; responses started under an older value are ignored.
     */
    private int linkRequestId = 0;


    public RichLinkViewCustom(Context context) {
        super(context);
        this.context = context;
    }


    public RichLinkViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RichLinkViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public RichLinkViewCustom(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public void initView(final ViewListener viewListener) {

        // Both flags are set before either load starts, so a callback for one image still sees the
        // other as pending, even if it arrives at once. hasMoreCallbacks keeps the final
        // tryCallbackSuccess below from firing when a load callback will call it instead.
        awaitingImageCallback = meta != null && !meta.getImageurl().equals("") && !meta.getImageurl().isEmpty();
        awaitingFaviconCallback = meta != null && !meta.getFavicon().equals("") && !meta.getFavicon().isEmpty();

        boolean hasMoreCallbacks = awaitingImageCallback || awaitingFaviconCallback;


        // When child 0 is already a RelativeLayout it is taken as the card and nothing is
        // inflated, so repeated calls from retries or setLinkFromMeta reuse the existing views.
        if (findRelativeLayoutChild()!= null) {
            view = findRelativeLayoutChild();
        } else {
            view = this;
            inflate(context, R.layout.custom_link_layout, this);
        }

        relativeLayout = findViewById(R.id.rich_link_card);

        imageView = findViewById(R.id.rich_link_image);

        imageViewFavIcon = findViewById(R.id.rich_link_favicon);

        textViewTitle = findViewById(R.id.rich_link_title);

        textViewDesp = findViewById(R.id.rich_link_desp);

        textViewUrl = findViewById(R.id.rich_link_url);
        if (meta != null && !meta.getImageurl().equals("") && !meta.getImageurl().isEmpty()) {
            imageView.setVisibility(VISIBLE);
            Picasso.with(getContext()).load(meta.getImageurl()).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    awaitingImageCallback = false;
                    tryCallbackSuccess(viewListener);
                }

                @Override
                public void onError() {
                    // A failed image load hides the image view but still counts as reported, so a
                    // broken image does not hold back onSuccess.
                    imageView.setVisibility(GONE);
                    awaitingImageCallback = false;
                    tryCallbackSuccess(viewListener);
                }
            });
        } else {
            imageView.setVisibility(GONE);
        }

        if (meta != null && !meta.getFavicon().equals("") && !meta.getFavicon().isEmpty()) {
            imageViewFavIcon.setVisibility(VISIBLE);
            Picasso.with(getContext()).load(meta.getFavicon()).into(imageViewFavIcon, new Callback() {
                @Override
                public void onSuccess() {
                    awaitingFaviconCallback = false;
                    tryCallbackSuccess(viewListener);
                }

                @Override
                public void onError() {
                    // A favicon error only clears its pending flag, in the same way as a success.
                    awaitingFaviconCallback = false;
                    tryCallbackSuccess(viewListener);
                }
            });
        } else {
            imageViewFavIcon.setVisibility(GONE);
        }

        if (meta != null && !meta.getTitle().isEmpty() && !meta.getTitle().equals("")) {
            textViewTitle.setVisibility(VISIBLE);
            textViewTitle.setText(meta.getTitle());
        } else {
            textViewTitle.setVisibility(GONE);
        }

        if (meta != null && !meta.getUrl().isEmpty() && !meta.getUrl().equals(""))
        {
            textViewUrl.setVisibility(VISIBLE);
            String name =meta.getUrl();

            if (name.length()>40 && main_url != null) {
                name = main_url;
            }
            textViewUrl.setText(name);
        }
        else
        {
            textViewUrl.setVisibility(GONE);
        }

        if (meta != null && !meta.getDescription().isEmpty() &&  !meta.getDescription().equals("")) {
            textViewDesp.setVisibility(VISIBLE);
            textViewDesp.setText(meta.getDescription());
        } else {
            textViewDesp.setVisibility(GONE);
        }

        // The default click opens current_url, the variant that was fetched. The custom listener is used only when the default is
        // turned off and a listener is set.
        relativeLayout.setOnClickListener(view -> {
            if (isDefaultClick)
                richLinkClicked();
            else {
                if (richLinkListener != null)
                    richLinkListener.onClicked(view, meta);
                else
                    richLinkClicked();
            }
        });

        // With no image load pending, no Picasso callback will call tryCallbackSuccess, so it is
        // tried here once.
        if (!hasMoreCallbacks)
            tryCallbackSuccess(viewListener);
    }

    /**
     * Reports success only when meta has a non-empty title, neither image load is pending and a
     * listener exists. Otherwise it does nothing, so it can be called after each load finishes.
     */
    private void tryCallbackSuccess(final ViewListener viewListener) {
        final boolean validMeta = isValidMeta();

        if (validMeta && !awaitingFaviconCallback && !awaitingImageCallback && viewListener != null) {
            viewListener.onSuccess(true);
        }
    }

    /**
     * Acts only when meta lacks a title. It then starts the next URL variant while any remain, and
     * otherwise passes e to onError. e is null when a fetch returned data without a title.
     */
    private void tryCallbackError(final Exception e, final ViewListener viewListener) {
        final boolean validMeta = isValidMeta();
        if (!validMeta) {
            if (hasMoreTries()) {
                _setLink(getNextUrlAttempt(), viewListener);
            } else if (viewListener != null) {
                viewListener.onError(e);
            }
        }
    }

    private void richLinkClicked() {

        // Opens current_url, which is the exact variant whose fetch produced the preview, rather
        // than main_url, which has no scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(current_url));
        context.startActivity(intent);

    }

    protected RelativeLayout findRelativeLayoutChild(){
        if(getChildCount() > 0 && getChildAt(0) instanceof  RelativeLayout){
            return (RelativeLayout) getChildAt(0);
        }

        return null;
    }

    /**
     * Shows metadata that is already in hand, without a network call. current_url takes the meta
     * URL so that clicks open it, and a null meta leaves the previous current_url. The null
     * listener means no callback fires.
     */
    public void setLinkFromMeta(MetaData meta) {
        this.meta = meta;
        if (meta != null)
            current_url = meta.getUrl();
        initView(null);
    }

    public MetaData getMetaData() {
        return meta;
    }

    public void setDefaultClickListener(boolean value) {
        isDefaultClick=value;
    }

    public void setClickListener(RichLinkListener listener) {
        richLinkListener = listener;
    }

    /**
     * meta is cleared and linkRequestId raised before the empty-URL return, so even an empty URL
     * makes any pending fetch's callbacks stale.
     */
    public void setLink(String url, final ViewListener viewListener) {
        meta = null;
        linkRequestId++;
        resetTries();
        if (TextUtils.isEmpty(url))
            return;

        if (url.startsWith("https://www."))
            main_url = url.replaceFirst("https://www.", "");
        else if (url.startsWith("http://www."))
            main_url = url.replaceFirst("http://www.", "");
        else if (url.startsWith("https://"))
            main_url = url.replaceFirst("https://", "");
        else if (url.startsWith("http://"))
            main_url = url.replaceFirst("http://", "");
        else if (url.startsWith("www."))
            main_url = url.replaceFirst("www.", "");
        else
            main_url = url;
        LogCat.d(TAG, "Setting main_url to: " + main_url);
        _setLink(getNextUrlAttempt(), viewListener);
    }

    private void _setLink(String url, final ViewListener viewListener) {
        // The id is captured once per fetch. Retries started from tryCallbackError keep the same
        // linkRequestId, so only a new setLink makes these callbacks stale. For example, after
        // setLink(A) then setLink(B), A's late response carries 1 while linkRequestId is 2, so it
        // is dropped.
        final int requestId = linkRequestId;
        final ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onData(MetaData metaData) {
                if (requestId != linkRequestId)
                    return;
                meta = metaData;
                // tryCallbackError runs first, so a result without a title starts the next variant
                // before rendering. initView still draws the current meta, and a null meta hides
                // every field.
                tryCallbackError(null, viewListener);
                initView(viewListener);
            }

            @Override
            public void onError(Exception e) {
                if (requestId != linkRequestId)
                    return;
                meta = null;
                tryCallbackError(e, viewListener);
                initView(viewListener);
            }
        };

        RichPreview richPreview = new RichPreview(responseListener);
        richPreview.getPreview(url);
    }

    /**
     * Meta counts as valid only when it has a non-empty title, so a result with only a URL or an
     * image still triggers a retry.
     */
    private boolean isValidMeta() {
        return meta != null && !TextUtils.isEmpty(meta.getTitle());
    }

    private void resetTries() {
        triedHttps = false;
        triedHttp = false;
        triedHttpWWW = false;
        triedHttpsWWW = false;
        triedWWW = false;
    }

    /**
     * Returns false only once all five variants have been attempted. getNextUrlAttempt sets one
     * new flag per call, so a single setLink makes at most five fetches.
     */
    public boolean hasMoreTries() {
        return !(triedHttp && triedHttps && triedHttpsWWW && triedHttpWWW && triedWWW);
    }

    /**
     * https://www.
     * then
     * http://www.
     * then
     * https://
     * then
     * http://
     * then
     * http://www. (built directly)
     */
    public String getNextUrlAttempt() {
        if (!triedHttpsWWW) {
            triedHttpsWWW = true;
            current_url = TextHelp.ensureHttpPrefix(main_url, true, true);
        } else if (!triedHttpWWW) {
            triedHttpWWW = true;
            current_url = TextHelp.ensureHttpPrefix(main_url, false, true);
        } else if (!triedHttps) {
            triedHttps = true;
            current_url = TextHelp.ensureHttpPrefix(main_url, true, false);
        } else if (!triedHttp) {
            triedHttp = true;
            current_url = TextHelp.ensureHttpPrefix(main_url, false, false);
        } else {
            triedWWW = true;
            if (!main_url.toLowerCase(Locale.ROOT).startsWith("www.")) {
                current_url = "http://www." + main_url;
            } else {
                current_url = "http://" + main_url;
            }
        }
        return current_url;
    }

    public String getCurrentUrl() {
        return current_url;
    }
}
