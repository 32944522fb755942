/*
 * Draws the activity wall header: a title and a filter button whose text and colors show whether
 * tags are selected. setColorImageFilter loads the branding color on an IO thread and applies it
 * on the main thread. Until the color arrives, updateFilterState does nothing, so the button keeps
 * its layout styling. Tapping the filter with no tags opens the tag picker; tapping with tags
 * clears them, resets the operator and tells the listener. remove drops the listener and cancels a
 * pending color load.
 */
package com.belredex.allysian.ui.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belredex.allysian.R;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.domain.repository.WhiteLabelRepository;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter;
import com.belredex.allysian.utils.Navigator;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActivityTitleLayout extends ConstraintLayout {
    /**
     * Passed to the tag picker; set to null when the filter is reset.
     */
    private String operatorPost = "AND";
    /**
     * Never null: setSelectedTagIdsPost replaces a null or empty input with a fresh list, and the
     * size check in onClickRecognitionWall relies on that.
     */
    private ArrayList<Long> selectedTagIdsPost = new ArrayList<>();
    @BindView(R.id.root)
    ConstraintLayout clRoot;
    @BindView(R.id.tv_recognition_wall_filter)
    AppCompatTextView filterTv;

    @BindView(R.id.txtRecognitionWall)
    AppCompatTextView tvWallTitle;

    private String mainColor;
    private RecognitionWallLayout.RecognitionWallListener listener;
    /**
     * Only one color load is kept; each call to setColorImageFilter cancels the one before it.
     */
    private Subscription subscription;

    public ActivityTitleLayout(Context context) {
        super(context);
        init();
    }

    public ActivityTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_activity_wall_title, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    /**
     * Call this when the view is discarded, so a late color result no longer updates it and the
     * listener is released.
     */
    public void remove() {
        listener = null;
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * A non-empty list is stored as given, not copied, so later changes the caller makes to it
     * show up here.
     */
    public void setSelectedTagIdsPost(ArrayList<Long> selectedTagIds) {
        if (selectedTagIds != null && selectedTagIds.size() > 0) {
            selectedTagIdsPost = selectedTagIds;
        } else {
            selectedTagIdsPost = new ArrayList<>();
        }
        updateFilterState();
    }

    private String getMainColor() {
        return mainColor;
    }

    public void setListener(RecognitionWallLayout.RecognitionWallListener listener1) {
        this.listener = listener1;
    }

    public void setVisible(boolean isVisible) {
        clRoot.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setWallTitle(String title) {
        tvWallTitle.setText(title);
    }

    /**
     * Update filter button state
     */
    private void updateFilterState() {
        // Example: with color #3366FF and two selected tags, the button shows the filtered text in
        // white over #3366FF. With no tags it shows the filter text in #3366FF over color_eeeef4.
        // A malformed color string makes Color.parseColor throw IllegalArgumentException.
        if (!TextUtils.isEmpty(getMainColor())) {
            boolean selected = selectedTagIdsPost != null && !selectedTagIdsPost.isEmpty();
            int mainColor = Color.parseColor(getMainColor());
            Drawable drawable = filterTv.getBackground();

            filterTv.setText(getContext().getString(selected ? R.string.filtered : R.string.filter));
            filterTv.setTextColor(selected ? Color.WHITE : mainColor);
            int colorFilter = selected ? mainColor : ResourcesCompat.getColor(getResources(), R.color.color_eeeef4, null);
            drawable.setColorFilter(colorFilter, PorterDuff.Mode.SRC);
        }
    }

    public void setColorImageFilter() {
        WhiteLabelRepository whiteLabelRepository = new WhiteLabelDataRepository(getContext());
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // Fetched on an IO thread and delivered on the main thread, because updateFilterState
        // touches views.
        subscription = whiteLabelRepository
                .getBrandingColor()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mainColor1 -> {
                    mainColor = mainColor1;
                    updateFilterState();
                }, Throwable::printStackTrace);
    }

    public void setOperatorPost(String operator) {
        this.operatorPost = operator;
    }

    @OnClick(R.id.tv_recognition_wall_filter)
    public void onClickRecognitionWall() {
        // With no tags selected, the tag picker opens. Otherwise the tap acts as a clear: the list
        // is emptied in place, the button is restyled, and the operator is set to null.
        if (selectedTagIdsPost.size() <= 0) {
            Navigator.openSelectingTags((Activity) getContext(), selectedTagIdsPost, operatorPost, 18, true);
        } else {
            selectedTagIdsPost.clear();
            // Passing the emptied list back runs updateFilterState, so the button shows its
            // unfiltered look.
            setSelectedTagIdsPost(selectedTagIdsPost);
            setOperatorPost(null);
            if (listener != null) {
                listener.resetRecognitionWallFilter();
            }
        }
    }

    // Enabled only when the activity wall setting is on
    @Override
    public boolean isEnabled() {
        // Reads a static presenter field on WhiteLabelSettingActivity, so the result is false
        // whenever that field is null, whatever setEnabled was given.
        WhiteLabelSettingPresenter presenter = WhiteLabelSettingActivity.whiteLabelSettingPresenter;

        if (presenter != null) {
            return presenter.isActivityWallEnabled();
        } else {
            return false;
        }
    }
}
