package com.altazo.common.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.altazo.sdk.services.LocationService;

/**
 * Base of the SDK's screens as fragments. A subclass names its layout ({@link #rLayout}), reads its
 * arguments in {@link #processArgs} (the start arguments and the state saved across a restart) and
 * loads its content in {@link #onRefresh}, which runs once its view exists: at once, or, when
 * {@link #waitForLocationServiceBeforeRefresh} is set, on the first resume at which a location is known.
 */
public class SupportAppFragment extends Fragment {

    protected String TAG = SupportAppFragment.class.getSimpleName();
    /** The layout inflated by {@link #onCreateView}. */
    protected Integer rLayout;
    protected boolean waitForLocationServiceBeforeRefresh;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean refreshed;

    public Integer getLayoutR() {
        return rLayout;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        processArgs(getArguments(), savedInstanceState);
    }

    /** Reads the fragment's arguments; restoredState is null on a first start. */
    protected void processArgs(Bundle startArgs, Bundle restoredState) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return rLayout != null ? inflater.inflate(rLayout, container, false) : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshed = false;
        if (!waitForLocationServiceBeforeRefresh) {
            refreshOnce();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (waitForLocationServiceBeforeRefresh && LocationService.getLastLocation() != null) {
            refreshOnce();
        }
    }

    private void refreshOnce() {
        if (!refreshed) {
            refreshed = true;
            onRefresh();
        }
    }

    /** (Re)loads the content. */
    public void onRefresh() {
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
