/*
 * Each getPreview call starts a new thread that downloads and parses the page with Jsoup. For each
 * field it takes the first non-empty value from a chain of selectors and stores it in the one
 * shared MetaData, then posts onData or onError to the main looper. Relative image and favicon
 * links are made absolute against the requested URL.
 */
package io.github.dalvenex.richlinkpreview;

import android.os.Handler;
import android.os.Looper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.net.URI;

/**
 * Fetches a page off the main thread and reads its Open Graph / meta tags (falling back to the
 * title tag and the first image), then answers the listener on the main thread.
 */
public class RichPreview {

    private final ResponseListener responseListener;
    /**
     * There is one MetaData per RichPreview: repeated getPreview calls overwrite the same object,
     * and the listener receives it each time.
     */
    private final MetaData metaData = new MetaData();

    public RichPreview(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    public void getPreview(final String url) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // The timeout is 30 seconds. Any failure from here on, such as a malformed URL, an
                // HTTP error status or a parse error, reaches onError instead.
                Document doc = Jsoup.connect(url).timeout(30 * 1000).get();
                metaData.setUrl(url);
                metaData.setTitle(first(doc, "meta[property=og:title]", "content", doc.title()));
                metaData.setDescription(first(doc, "meta[property=og:description]", "content",
                        first(doc, "meta[name=description]", "content", "")));
                // The image falls back from og:image to link rel=image_src, then to the first img
                // that has a src, and finally to an empty string.
                String image = first(doc, "meta[property=og:image]", "content",
                        first(doc, "link[rel=image_src]", "href", first(doc, "img[src]", "src", "")));
                metaData.setImageurl(resolve(url, image));
                metaData.setSitename(first(doc, "meta[property=og:site_name]", "content", ""));
                metaData.setMediatype(first(doc, "meta[property=og:type]", "content", ""));
                // ~= matches the rel attribute against a case-insensitive regex found anywhere in
                // the value, so "icon", "shortcut icon" and "apple-touch-icon" all match; the
                // first one in the document wins.
                metaData.setFavicon(resolve(url, first(doc, "link[rel~=(?i)icon]", "href", "")));
                main.post(() -> responseListener.onData(metaData));
            } catch (Exception e) {
                main.post(() -> responseListener.onError(e));
            }
        }).start();
    }

    private static String first(Document doc, String query, String attr, String fallback) {
        Element element = doc.selectFirst(query);
        String value = element != null ? element.attr(attr) : "";
        // An element that exists but has an empty or missing attribute also falls back.
        return value.isEmpty() ? fallback : value;
    }

    private static String resolve(String base, String link) {
        // An empty link stays empty; resolving it would return the base page's URL instead.
        if (link.isEmpty()) return link;
        try {
            // A relative link img/p.png against a base ending in /news/x.html gives
            // .../news/img/p.png, and an absolute link comes back unchanged. If URI.create rejects
            // the base, for example because it contains spaces, the link is returned as it is.
            return URI.create(base).resolve(link).toString();
        } catch (Exception e) {
            return link;
        }
    }
}
