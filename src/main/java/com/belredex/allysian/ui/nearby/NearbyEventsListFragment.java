/*
 * Shows the near-me events as a web page in a WebView, with the URL supplied from outside.
 * newInstance gives the fragment the shared presenter and passes a Long group id from the
 * parameters on to it. onViewCreated either loads a URL that is already known or asks the
 * presenter for the landing page URL. The finished page URL then arrives through setWebUrl, and
 * the progress bar is hidden whenever a page finishes loading.
 */
package com.belredex.allysian.ui.nearby;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belredex.allysian.R;
import com.belredex.allysian.ui.base.BaseFragment;

/**
 * The events near the user as the landing page shows them (a web page). refresh() starts the
 * presenter over from the landing page URL; the screen hands the page's URL in through
 * setWebUrl once it is built.
 */
public class NearbyEventsListFragment extends BaseFragment implements INearbyInstancableFragment {

    /**
     * newInstance reads this key. A value that is not a Long is ignored.
     */
    public static final String INSTANTIATION_PARAMETER_GROUP_ID = "INSTANTIATION_PARAMETER_GROUP_ID";

    private NearbyListConnectionsPresenter presenter;
    private WebView webView;
    private ProgressBar progressBar;
    private String webUrl;

    public static NearbyEventsListFragment newInstance(NearbyListConnectionsView view, NearbyListConnectionsPresenter presenter,
                                                       InstantiationParameters parameters) {
        NearbyEventsListFragment fragment = new NearbyEventsListFragment();
        // The presenter is held in a plain field, not in the fragment's arguments. A fragment
        // recreated by the system therefore has none, and refresh does nothing.
        fragment.presenter = presenter;
        Object groupId = parameters != null ? parameters.getParameter(INSTANTIATION_PARAMETER_GROUP_ID) : null;
        if (groupId instanceof Long) {
            presenter.setGroupIdForEvents((Long) groupId);
        }
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nearby_events_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.wvEvents);
        progressBar = view.findViewById(R.id.pbEvents);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();
            }
        });
        // A URL set before the view existed is loaded now. Otherwise the URL chain starts from the
        // landing page.
        if (webUrl != null) {
            webView.loadUrl(webUrl);
        } else {
            refresh();
        }
    }

    /** Starts over: the landing page URL, then the token, then the page. */
    public void refresh() {
        if (presenter != null) {
            presenter.loadLandingPageUrl();
        }
    }

    public void setWebUrl(String url) {
        webUrl = url;
        // Before the view exists, the URL is only stored, and onViewCreated loads it later.
        if (webView != null) {
            showView();
            webView.loadUrl(url);
        }
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void showProgress() {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    public void showView() {
        if (webView != null) webView.setVisibility(View.VISIBLE);
    }

    public void hideView() {
        if (webView != null) webView.setVisibility(View.GONE);
    }
}
