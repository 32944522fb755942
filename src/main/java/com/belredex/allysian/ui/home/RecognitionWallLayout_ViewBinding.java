/*
 * Wires a RecognitionWallLayout to its views with ButterKnife: the constructor looks up each
 * required view under source, stores seven of them in the target's fields, and attaches debounced
 * click listeners that call the target's handlers. Each view that gets a listener is also kept in
 * this object's own fields so unbind can detach it later. Calls must follow the order bind, then
 * at most one unbind; a second unbind throws.
 */
package com.belredex.allysian.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belredex.allysian.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class RecognitionWallLayout_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the marker that the bindings are already gone.
     */
    private RecognitionWallLayout target;

    /**
     * Each view field holds one clicked view so its listener can be removed in unbind; this first
     * one is the same view as the target's filterTv.
     */
    private View view7f0a0bbe;

    private View view7f0a0148;

    private View view7f0a02b5;

    private View view7f0a0b17;

    private View view7f0a06ac;

    private View view7f0a0119;

    private View view7f0a012a;

    private View view7f0a0128;

    private View view7f0a014d;

    /**
     * Uses the layout itself as the root to search, for when the target is the view that contains
     * these children.
     */
    public RecognitionWallLayout_ViewBinding(RecognitionWallLayout target) {
        this(target, target);
    }

    public RecognitionWallLayout_ViewBinding(final RecognitionWallLayout target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing under source or the view has the wrong
        // type, using the quoted string to name the field in the message.
        target.recognitionFilterLayout = Utils.findRequiredViewAsType(source, R.id.recognition_filter_layout, "field 'recognitionFilterLayout'", LinearLayout.class);
        target.recognitionSegmentedFilters = Utils.findRequiredViewAsType(source, R.id.recognition_segmented_filters, "field 'recognitionSegmentedFilters'", SegmentedGroup.class);
        // The filter text view is both a field and a click target, so it is found once, then cast
        // for the field and kept raw for unbind.
        view = Utils.findRequiredView(source, R.id.tv_recognition_wall_filter, "field 'filterTv' and method 'onClickRecognitionWall'");
        target.filterTv = Utils.castView(view, R.id.tv_recognition_wall_filter, "field 'filterTv'", AppCompatTextView.class);
        view7f0a0bbe = view;
        // The listener captures target, so the view keeps the layout reachable until unbind
        // removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRecognitionWall();
            }
        });
        target.tvWallTitle = Utils.findRequiredViewAsType(source, R.id.txtRecognitionWall, "field 'tvWallTitle'", AppCompatTextView.class);
        target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
        target.llNewPost = Utils.findRequiredViewAsType(source, R.id.llNewPost, "field 'llNewPost'", LinearLayout.class);
        target.clRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'clRoot'", ConstraintLayout.class);
        // Four views, btnTxtPost, edtSearch, tvPost and lnEdiText, all route to
        // onClickNewTextPost, each through its own listener instance and field.
        view = Utils.findRequiredView(source, R.id.btnTxtPost, "method 'onClickNewTextPost'");
        view7f0a0148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNewTextPost();
            }
        });
        view = Utils.findRequiredView(source, R.id.edtSearch, "method 'onClickNewTextPost'");
        view7f0a02b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNewTextPost();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPost, "method 'onClickNewTextPost'");
        view7f0a0b17 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNewTextPost();
            }
        });
        view = Utils.findRequiredView(source, R.id.lnEdiText, "method 'onClickNewTextPost'");
        view7f0a06ac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNewTextPost();
            }
        });
        // The camera, library, GIF and YouTube buttons each map to their own new-post handler.
        view = Utils.findRequiredView(source, R.id.btnCamera, "method 'onClickNewCameraPost'");
        view7f0a0119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNewCameraPost();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLibrary, "method 'onClickNewLibraryPost'");
        view7f0a012a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNewLibraryPost();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnGifs, "method 'onClickNewGifsPost'");
        view7f0a0128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNewGifsPost();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnYouTube, "method 'onClickNewYouTubePost'");
        view7f0a014d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNewYouTubePost();
            }
        });
    }

    @Override
    public void unbind() {
        // Takes the target before clearing the field, so the rest of the method can still null its
        // views while any repeated call sees null and throws.
        RecognitionWallLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields stops the layout from holding on to views after unbinding.
        target.recognitionFilterLayout = null;
        target.recognitionSegmentedFilters = null;
        target.filterTv = null;
        target.tvWallTitle = null;
        target.userImage = null;
        target.llNewPost = null;
        target.clRoot = null;

        // Removing the listeners drops their captured reference to target; all nine view fields
        // are non-null here because the constructor set each of them.
        view7f0a0bbe.setOnClickListener(null);
        view7f0a0bbe = null;
        view7f0a0148.setOnClickListener(null);
        view7f0a0148 = null;
        view7f0a02b5.setOnClickListener(null);
        view7f0a02b5 = null;
        view7f0a0b17.setOnClickListener(null);
        view7f0a0b17 = null;
        view7f0a06ac.setOnClickListener(null);
        view7f0a06ac = null;
        view7f0a0119.setOnClickListener(null);
        view7f0a0119 = null;
        view7f0a012a.setOnClickListener(null);
        view7f0a012a = null;
        view7f0a0128.setOnClickListener(null);
        view7f0a0128 = null;
        view7f0a014d.setOnClickListener(null);
        view7f0a014d = null;
    }
}
