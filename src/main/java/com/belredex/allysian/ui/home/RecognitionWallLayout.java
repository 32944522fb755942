/*
 * A header view for an activity wall: it shows the user's thumbnail, a row of post-type buttons, a
 * filter button for post tags, and a segmented group of ownership tabs. The tabs come from
 * white-label settings read through the static
 * WhiteLabelSettingActivity.whiteLabelSettingPresenter. Each tab is given a view id generated at
 * runtime, and the checked-change handler maps that id to Ownership values for the
 * RecognitionWallListener. A post button may first look up a configured achievement tier through
 * AltazoManager. It then opens the camera module with any resolved task, the landing fragment tag
 * and the album types derived from groupId. Activity wall settings and the branding color arrive
 * asynchronously, so code that reads them has to handle the time before they are set.
 */
package com.belredex.allysian.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.ActivityWallSettings;
import com.belredex.allysian.data.api.models.TaskTypeResponse;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.Category;
import com.belredex.allysian.data.repository.ActionTasksUpdateRepository;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.domain.repository.WhiteLabelRepository;
import com.belredex.allysian.altazo.AltazoManager;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter;
import com.belredex.allysian.utils.AWSUtils;
import com.belredex.allysian.utils.CommonUtils;
import com.belredex.allysian.utils.Navigator;
import com.altazo.common.help.BundleHelp;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.responses.AchievementResponse;
import com.altazo.sdk.responses.AchievementTierResponse;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecognitionWallLayout extends ConstraintLayout {
    @BindView(R.id.userImage)
    ImageView userImage;

    @BindView(R.id.root)
    ConstraintLayout clRoot;
    @BindView(R.id.txtRecognitionWall)
    AppCompatTextView tvWallTitle;
    @BindView(R.id.tv_recognition_wall_filter)
    AppCompatTextView filterTv;

    @BindView(R.id.llNewPost)
    LinearLayout llNewPost;

    /**
     * Receives the tab and tag-filter events. It is null until setListener is called and again
     * after remove(), and every call site checks for that.
     */
    private RecognitionWallListener listener;

    /**
     * Holds the task type resolved by the most recent requestTaskType lookup that found a matching
     * tier.
     */
    private TaskTypeResponse taskTypeResponse;


    /**
     * Tab view ids are not layout resources. init fills them at runtime through findUnusedId, and
     * the checked-change listener compares checkedId against them.
     */
    private int tabIdAll;

    private int tabIdFriends;

    private int tabIdFollowing;

    private int tabIdMyPosts;

    private int tabIdFollowers;

    private int tabIdFeatured;

    private int tabIdTrending;

    private int tabIdMostLiked;

    private int tabIdMostFavorited;

    private int tabIdFavorites;

    private int tabIdOurs;

    @BindView(R.id.recognition_filter_layout)
    LinearLayout recognitionFilterLayout;

    @BindView(R.id.recognition_segmented_filters)
    SegmentedGroup recognitionSegmentedFilters;

    /**
     * Branding color string set by setColorImageFilter. While it is null or empty,
     * updateFilterState does nothing, because Color.parseColor needs a value.
     */
    private String mainColor;

    /**
     * Operator passed to the tag picker with the selected tags. It starts as "AND" and is set to
     * null when the filter is cleared.
     */
    private String operatorPost = "AND";
    /**
     * Never null: setSelectedTagIdsPost swaps in a fresh empty list for null or empty input, and
     * onClickRecognitionWall calls size() on this list without a check.
     */
    private ArrayList<Long> selectedTagIdsPost = new ArrayList<>();

    /**
     * A single list instance that is cleared on each tab change and refilled only for the Ours
     * tab. getAllFilterSearchCategoryIds hands out this same live list.
     */
    private final List<Long> allFilterSearchCategoryIds = new LinkedList<>();

    /**
     * Only the branding-color subscription is kept here, so setColorImageFilter and remove() can
     * cancel it.
     */
    private Subscription subscription;

    /**
     * Null or -1 means the wall is not for a group. The two-argument constructor sets this before
     * init, so init can hide the title and filter views.
     */
    private Long groupId = null;

    private boolean groupIsPublic = false;

    /**
     * Counter shared by every findUnusedId call. Each call resumes from the last id it returned,
     * so the tab ids come out distinct and increasing.
     */
    private int fID = 0;

    public RecognitionWallLayout(Context context) {
        super(context);
        init();
    }

    /**
     * The group id is assigned before init() runs, because init reads it to hide the title, filter
     * text and filter layout.
     */
    public RecognitionWallLayout(Context context, Long groupId) {
        super(context);
        this.groupId = groupId;
        init();
    }


    public RecognitionWallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // Returns the next id that no view inside the given view uses yet
    public int findUnusedId( View view )
    {
        while ( view.findViewById(++fID ) != null );
        // Starting from the previous value, the counter is pre-incremented until findViewById
        // finds nothing. For example, if no child uses ids 1 to 11, the eleven calls in init
        // return 1 through 11 in call order.
        return( fID );
    }

    public void setGroupIsPublic(boolean groupIsPublic) {
        this.groupIsPublic = groupIsPublic;
    }

    /**
     * Inflates the header into this view, then reserves the tab ids. Those ids must exist before
     * setupSegmentedControl installs the listener that compares against them.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.item_title_recognition_wall, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tabIdAll = findUnusedId(convertView);

        tabIdFavorites = findUnusedId(convertView);

        tabIdFeatured = findUnusedId(convertView);

        tabIdFollowers = findUnusedId(convertView);

        tabIdFollowing = findUnusedId(convertView);

        tabIdFriends = findUnusedId(convertView);

        tabIdMostFavorited = findUnusedId(convertView);

        tabIdMostLiked = findUnusedId(convertView);

        tabIdMyPosts = findUnusedId(convertView);

        tabIdTrending = findUnusedId(convertView);

        tabIdOurs = findUnusedId(convertView);

        // Binding comes after inflation, so the @BindView fields and @OnClick handlers resolve
        // against the inflated children.
        ButterKnife.bind(this);
        setupSegmentedControl();

        AWSUtils.displayUserThumbnail(getContext(), userImage, UserDBEntity.get());
        // A real group id hides the wall title, the filter text and the tab row, so a group wall
        // shows only the thumbnail and post buttons.
        if (groupId != null && !groupId.equals(-1L)) {
            tvWallTitle.setVisibility(GONE);
            filterTv.setVisibility(GONE);
            recognitionFilterLayout.setVisibility(GONE);
        }

        // The settings arrive asynchronously. Until they do, activityWallSettings stays null and
        // checkSettingsAndPost falls back to opening the camera with no task.
        new WhiteLabelDataRepository(getContext()).getActivityWallSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activityWallSettings -> {
                    // The text-post row is shown only when the settings enable text posts and the
                    // static supportsNewTextPostItem flag is false.
                    boolean isVisible = activityWallSettings.getActivity_feed_text_post_enabled()
                            && !WhiteLabelDataRepository.supportsNewTextPostItem;
                    llNewPost.setVisibility(
                            isVisible ? VISIBLE : GONE);
                    this.activityWallSettings = activityWallSettings;
                }, e -> {
                    if(e != null)
                        e.printStackTrace();
                });
    }

    /**
     * Clears the listener so late events go nowhere, and cancels the branding-color subscription
     * if it is still active.
     */
    public void remove() {
        listener = null;
        if(subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * When the view is inflated from XML, binding and the segmented listener are set up again
     * here, after the children exist.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        setupSegmentedControl();
    }


    /**
     * Returns true only when a presenter exists and every tab it reports on is disabled. With no
     * presenter it returns false.
     */
    public boolean areAllTabsDisabled() {
        WhiteLabelSettingPresenter whiteLabelSettingPresenter = WhiteLabelSettingActivity.whiteLabelSettingPresenter;
        return (whiteLabelSettingPresenter != null &&
                !whiteLabelSettingPresenter.isRecognitionWallAllEnabled() &&
                !whiteLabelSettingPresenter.isRecognitionWallFriendsEnabled() &&
                !whiteLabelSettingPresenter.isRecognitionWallFollowingEnabled() &&
                !whiteLabelSettingPresenter.isRecognitionWallMyPostsEnabled() &&
                !whiteLabelSettingPresenter.isRecognitionWallFollowersEnabled() &&
                !whiteLabelSettingPresenter.isRecognitionWallFeaturedEnabled() &&
                !whiteLabelSettingPresenter.isRecognitionWallTrendingEnabled() &&
                !whiteLabelSettingPresenter.isRecognitionWallMostLikedEnabled() &&
                !whiteLabelSettingPresenter.isRecognitionWallMostFavoritedEnabled() &&
                !whiteLabelSettingPresenter.isRecognitionWallOursEnabled());
    }

    public void setListener(RecognitionWallListener listener) {
        this.listener = listener;
    }

    /**
     * Toggles the bound root container, not this view itself.
     */
    public void setVisible(boolean isVisible) {
        clRoot.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setWallTitle(String wallTitle) {
        tvWallTitle.setText(wallTitle);
    }

    /**
     * Cancels any earlier color request before starting a new one, so only the latest result
     * updates mainColor. The color is fetched on the io scheduler and applied on the main thread,
     * where updateFilterState restyles the filter button.
     */
    public void setColorImageFilter() {
        WhiteLabelRepository whiteLabelRepository = new WhiteLabelDataRepository(getContext());
        if(subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = whiteLabelRepository.getBrandingColor()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mainColor -> {
                    this.mainColor = mainColor;
                    updateFilterState();
                }, Throwable::printStackTrace);
    }

    /**
     * Callbacks to the host. onFilterSelected gets the Ownership list for the newly checked tab.
     * resetRecognitionWallFilter fires when the tag filter is cleared.
     */
    public interface RecognitionWallListener {
        void onFilterSelected(List<Ownership> filteredOwnership);

        void resetRecognitionWallFilter();
    }

    /**
     * Set from the init subscription and read by checkSettingsAndPost to pick the achievement tier
     * used for posts.
     */
    private ActivityWallSettings activityWallSettings;

    /**
     * Builds one RadioButton for each tab the presenter enables, sorts them by their configured
     * order, and appends them to the segmented group. It then checks the first visible child,
     * which fires the checked-change listener and so sends an initial onFilterSelected.
     */
    public void setEnabledTabs(){

        WhiteLabelSettingPresenter whiteLabelSettingPresenter = WhiteLabelSettingActivity.whiteLabelSettingPresenter;

        if(whiteLabelSettingPresenter != null){
            List<RadioButton> radioButtonList = new LinkedList<>();

            addActivityWallAllTabToList(radioButtonList, whiteLabelSettingPresenter);
            addActivityWallFriendsTabToList(radioButtonList, whiteLabelSettingPresenter);
            addActivityWallFollowingingTabToList(radioButtonList, whiteLabelSettingPresenter);
            addActivityWallMyPostsTabToList(radioButtonList, whiteLabelSettingPresenter);
            addActivityWallFollowersTabToList(radioButtonList, whiteLabelSettingPresenter);
            addActivityWallFeaturedTabToList(radioButtonList, whiteLabelSettingPresenter);
            addActivityWallTrendingTabToList(radioButtonList, whiteLabelSettingPresenter);
            addActivityWallMostLikedTabToList(radioButtonList, whiteLabelSettingPresenter);
            addActivityWallMostFavoritedTabToList(radioButtonList, whiteLabelSettingPresenter);
            addActivityWallOursTabToList(radioButtonList, whiteLabelSettingPresenter);

            sortTabs(radioButtonList);


            for (RadioButton radioButton: radioButtonList){
                recognitionSegmentedFilters.addView(radioButton);
            }

            // After its children change, SegmentedGroup needs updateBackground so the segment
            // shapes and tint match the new first, middle and last buttons.
            recognitionSegmentedFilters.updateBackground();
        }

        // This runs even when the presenter is null, in which case it checks whatever children the
        // group already holds.
        int tabs = recognitionSegmentedFilters.getChildCount();
        for (int i = 0; i < tabs; i++) {
            try {
                final RadioButton currentTab = (RadioButton) recognitionSegmentedFilters.getChildAt(i);

                if (currentTab != null && currentTab.getVisibility() == View.VISIBLE) {
                    currentTab.setChecked(true);
                    break;
                }
            } catch (Exception e) {
                // A child that is not a RadioButton fails the cast. The failure is logged, and the
                // loop moves on to the next child.
                Log.e("HomeActivity", "Exception Caught!", e);
            }
        }
    }

    // Orders the tabs by the tab order stored in their tags
    private void sortTabs(List<RadioButton> radioButtonList) {

        if (radioButtonList != null) {

            // Tabs are sorted ascending by the Integer order stored as their tag. For example,
            // tags 3, 1 and 2 come out as 1, 2, 3. Collections.sort is stable, so tabs with equal
            // order keep the order they were added in setEnabledTabs.
            Collections.sort(radioButtonList, new Comparator<RadioButton>() {
                @Override
                public int compare(RadioButton rd1, RadioButton rd2) {
                    if(rd1.getTag() == null && rd2.getTag() == null)
                        return 0;
                    else {
                        return (int) rd1.getTag() - (int) rd2.getTag();
                    }
                }
            });
        }
    }

    /**
     * Like the other add…TabToList helpers: when the tab is enabled, it creates a tab with its
     * order as tag, its configured title and its runtime id, then appends it.
     */
    private void addActivityWallMostFavoritedTabToList(List<RadioButton> radioButtonList, WhiteLabelSettingPresenter whiteLabelSettingPresenter){
        if(whiteLabelSettingPresenter.isRecognitionWallMostFavoritedEnabled()){
            Integer order = whiteLabelSettingPresenter.RecognitionWallMostFavoritedTabOrder();
            RadioButton radioButton = generateTab();
            radioButton.setTag(order);
            radioButton.setText(whiteLabelSettingPresenter.RecognitionWallMostFavoritedTitle());
            radioButton.setId(tabIdMostFavorited);
            radioButtonList.add(radioButton);
        }
    }

    private void addActivityWallMostLikedTabToList(List<RadioButton> radioButtonList, WhiteLabelSettingPresenter whiteLabelSettingPresenter){
        if(whiteLabelSettingPresenter.isRecognitionWallMostLikedEnabled()){
            Integer order = whiteLabelSettingPresenter.RecognitionWallMostLikedTabOrder();
            RadioButton radioButton = generateTab();
            radioButton.setTag(order);
            radioButton.setText(whiteLabelSettingPresenter.RecognitionWallMostLikedTitle());
            radioButton.setId(tabIdMostLiked);
            radioButtonList.add(radioButton);
        }
    }

    private void addActivityWallTrendingTabToList(List<RadioButton> radioButtonList, WhiteLabelSettingPresenter whiteLabelSettingPresenter){
        if(whiteLabelSettingPresenter.isRecognitionWallTrendingEnabled()){
            Integer order = whiteLabelSettingPresenter.RecognitionWallTrendingTabOrder();
            RadioButton radioButton = generateTab();
            radioButton.setTag(order);
            radioButton.setText(whiteLabelSettingPresenter.RecognitionWallTrendingTitle());
            radioButton.setId(tabIdTrending);
            radioButtonList.add(radioButton);
        }
    }

    private void addActivityWallFeaturedTabToList(List<RadioButton> radioButtonList, WhiteLabelSettingPresenter whiteLabelSettingPresenter){
        if(whiteLabelSettingPresenter.isRecognitionWallFeaturedEnabled()){
            Integer order = whiteLabelSettingPresenter.RecognitionWallFeaturedTabOrder();
            RadioButton radioButton = generateTab();
            radioButton.setTag(order);
            radioButton.setText(whiteLabelSettingPresenter.RecognitionWallFeaturedTitle());
            radioButton.setId(tabIdFeatured);
            radioButtonList.add(radioButton);
        }
    }

    private void addActivityWallFollowersTabToList(List<RadioButton> radioButtonList, WhiteLabelSettingPresenter whiteLabelSettingPresenter){
        if(whiteLabelSettingPresenter.isRecognitionWallFollowersEnabled()){
            Integer order = whiteLabelSettingPresenter.RecognitionWallFollowersTabOrder();
            RadioButton radioButton = generateTab();
            radioButton.setTag(order);
            radioButton.setText(whiteLabelSettingPresenter.RecognitionWallFollowersTitle());
            radioButton.setId(tabIdFollowers);
            radioButtonList.add(radioButton);
        }
    }

    private void addActivityWallMyPostsTabToList(List<RadioButton> radioButtonList, WhiteLabelSettingPresenter whiteLabelSettingPresenter){
        if(whiteLabelSettingPresenter.isRecognitionWallMyPostsEnabled()){
            Integer order = whiteLabelSettingPresenter.RecognitionWallMyPostsTabOrder();
            RadioButton radioButton = generateTab();
            radioButton.setTag(order);
            radioButton.setText(whiteLabelSettingPresenter.RecognitionWallMyPostsTitle());
            radioButton.setId(tabIdMyPosts);
            radioButtonList.add(radioButton);
        }
    }

    private void addActivityWallFollowingingTabToList(List<RadioButton> radioButtonList, WhiteLabelSettingPresenter whiteLabelSettingPresenter){
        if(whiteLabelSettingPresenter.isRecognitionWallFollowingEnabled()){
            Integer order = whiteLabelSettingPresenter.RecognitionWallFollowingTabOrder();
            RadioButton radioButton = generateTab();
            radioButton.setTag(order);
            radioButton.setText(whiteLabelSettingPresenter.RecognitionWallFollowingTitle());
            radioButton.setId(tabIdFollowing);
            radioButtonList.add(radioButton);
        }
    }

    private void addActivityWallFriendsTabToList(List<RadioButton> radioButtonList, WhiteLabelSettingPresenter whiteLabelSettingPresenter){
        if(whiteLabelSettingPresenter.isRecognitionWallFriendsEnabled()){
            Integer order = whiteLabelSettingPresenter.RecognitionWallFriendsTabOrder();
            RadioButton radioButton = generateTab();
            radioButton.setTag(order);
            radioButton.setText(whiteLabelSettingPresenter.RecognitionWallFriendsTitle());
            radioButton.setId(tabIdFriends);

            radioButtonList.add(radioButton);
        }
    }

    private void addActivityWallAllTabToList(List<RadioButton> radioButtonList, WhiteLabelSettingPresenter whiteLabelSettingPresenter){
        if(whiteLabelSettingPresenter.isRecognitionWallAllEnabled()){
            Integer order = whiteLabelSettingPresenter.RecognitionWallAllTabOrder();
            RadioButton radioButton = generateTab();
            radioButton.setTag(order);
            radioButton.setText(whiteLabelSettingPresenter.RecognitionWallAllTitle());
            radioButton.setId(tabIdAll);
            radioButtonList.add(radioButton);
        }
    }

    private void addActivityWallOursTabToList(List<RadioButton> radioButtonList, WhiteLabelSettingPresenter whiteLabelSettingPresenter){
        if(whiteLabelSettingPresenter.isRecognitionWallOursEnabled()){
            Integer order = whiteLabelSettingPresenter.RecognitionWallOursTabOrder();
            RadioButton radioButton = generateTab();
            radioButton.setTag(order);
            radioButton.setText(whiteLabelSettingPresenter.RecognitionWallOursTitle());
            radioButton.setId(tabIdOurs);
            radioButtonList.add(radioButton);
        }
    }


    /**
     * Inflates with the segmented group as parent so the tab gets its layout params, but leaves it
     * unattached, because setEnabledTabs adds the tabs only after sorting.
     */
    private RadioButton generateTab(){
        return (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.item_recognition_wall_tab, recognitionSegmentedFilters, false);
    }

    /**
     * Null or empty input becomes a new empty list, which keeps the field non-null, and the filter
     * button is restyled either way.
     */
    public void setSelectedTagIdsPost(ArrayList<Long> selectedTagIdsPost) {
        if (selectedTagIdsPost != null && selectedTagIdsPost.size()>0) {
            this.selectedTagIdsPost = selectedTagIdsPost;
        } else {
            this.selectedTagIdsPost = new ArrayList<>();
        }
        updateFilterState();
    }


    private String getMainColor(){
        return mainColor;
    }

    /**
     * Tints the segments with the presenter's main color when one is set. It then maps each
     * checked tab id to the Ownership values sent to the listener.
     */
    private void setupSegmentedControl() {
        WhiteLabelSettingPresenter whiteLabelSettingPresenter = WhiteLabelSettingActivity.whiteLabelSettingPresenter;
        if(whiteLabelSettingPresenter != null && whiteLabelSettingPresenter.colorMain() != null){
            String mainColor = whiteLabelSettingPresenter.colorMain();

            if (mainColor != null && !mainColor.isEmpty()) {

                recognitionSegmentedFilters.setTintColor(Color.parseColor(mainColor));

            }
        }
        recognitionSegmentedFilters.setOnCheckedChangeListener((group, checkedId) -> {
            List<Ownership> filteredOwnerships = new ArrayList<>();
            // Cleared on every tab change, so the category ids stay filled only while the Ours tab
            // is checked.
            allFilterSearchCategoryIds.clear();
            if (checkedId == tabIdAll) {
                filteredOwnerships.add(Ownership.PUBLIC);
                filteredOwnerships.add(Ownership.MINE);
                filteredOwnerships.add(Ownership.SHARED);
            } else if (checkedId == tabIdOurs) {
                filteredOwnerships.add(Ownership.FOLLOWING);
                filteredOwnerships.add(Ownership.MINE);
                filteredOwnerships.add(Ownership.SHARED);
                // Ours combines followed, own and shared posts with OR_CATEGORIES, and its
                // category ids are collected into allFilterSearchCategoryIds.
                filteredOwnerships.add(Ownership.OR_CATEGORIES);
                addAllFiltersSearchCategoryIds(allFilterSearchCategoryIds);
            } else if (checkedId == tabIdFollowers) {
                filteredOwnerships.add(Ownership.FOLLOWER);
            } else if (checkedId == tabIdMyPosts) {
                filteredOwnerships.add(Ownership.MINE);
            } else if (checkedId == tabIdFriends) {
                filteredOwnerships.add(Ownership.SHARED);
            } else if (checkedId == tabIdFollowing) {
                filteredOwnerships.add(Ownership.FOLLOWING);
            } else if (checkedId == tabIdFeatured) {
                filteredOwnerships.add(Ownership.FEATURED);
            } else if (checkedId == tabIdTrending) {
                filteredOwnerships.add(Ownership.FAVORITED);
            } else if (checkedId == tabIdFavorites) {
                filteredOwnerships.add(Ownership.FAVORITED);
            }

            // An id with no branch above leaves the list empty, and the listener still receives
            // that empty list.
            if (listener != null) {
                listener.onFilterSelected(filteredOwnerships);
            }
        });
    }


    /**
     * Each category id the repository emits is added inside the subscriber, and null ids are
     * skipped. Ids emitted after the listener call still land in the same list, which callers read
     * through getAllFilterSearchCategoryIds.
     */
    private void addAllFiltersSearchCategoryIds(List<Long> allFilterSearchCategoryIds) {
        WhiteLabelRepository whiteLabelRepository = new WhiteLabelDataRepository(getContext());
        if(allFilterSearchCategoryIds!=null) {
            whiteLabelRepository.getSnapItAndTrackItCategoryId().subscribe(categoryId -> {
                if(categoryId != null) {
                    allFilterSearchCategoryIds.add(categoryId);
                }
            });
        }
    }

    public List<Long> getAllFilterSearchCategoryIds() {
        return allFilterSearchCategoryIds;
    }

    /**
     * With any tags selected, the button shows the "filtered" text in white on a background tinted
     * with the main color. Otherwise it shows "filter" in the main color on a fixed background
     * color. PorterDuff SRC replaces the drawable's own color with the filter color.
     */
    private void updateFilterState() {
        if(!TextUtils.isEmpty(getMainColor())) {
            boolean isFilterSelected = (selectedTagIdsPost != null) && (!selectedTagIdsPost.isEmpty());
            int color = Color.parseColor(getMainColor());
            Drawable backgroundFilter = filterTv.getBackground();
            filterTv.setText(getContext().getString(isFilterSelected ? R.string.filtered : R.string.filter));
            filterTv.setTextColor(isFilterSelected ? Color.WHITE : color);
            backgroundFilter.setColorFilter(isFilterSelected ? color : ResourcesCompat.getColor(getResources(), R.color.color_eeeef4, null), PorterDuff.Mode.SRC);
        }
    }


    public void setOperatorPost(String operatorPost) {
        this.operatorPost = operatorPost;
    }


    /**
     * Works as a toggle. With no tags selected it opens the tag picker, passing the current list
     * and operator. With tags selected it clears them, resets the operator and notifies the
     * listener.
     */
    @OnClick(R.id.tv_recognition_wall_filter)
    public void onClickRecognitionWall(){

        if (selectedTagIdsPost.size() <= 0) {
            Navigator.openSelectingTags((Activity) getContext(), selectedTagIdsPost, operatorPost, 18, true);
        } else {
            // The cleared list is passed back through the setter so updateFilterState restyles the
            // button as unfiltered.
            selectedTagIdsPost.clear();
            setSelectedTagIdsPost(selectedTagIdsPost);
            setOperatorPost(null);
            if(listener != null){
                listener.resetRecognitionWallFilter();
            }
        }

    }

    /**
     * Enabled state comes from the white-label presenter rather than from the view flag, and it is
     * false when no presenter exists.
     */
    @Override
    public boolean isEnabled() {
        WhiteLabelSettingPresenter whiteLabelSettingPresenter = WhiteLabelSettingActivity.whiteLabelSettingPresenter;

        if (whiteLabelSettingPresenter != null) {

            return whiteLabelSettingPresenter.isActivityWallEnabled();
        }

        return false;
    }

    /**
     * Goes online only if the network is up; otherwise it shows a connection toast. On a valid
     * flat file it looks for the tier whose id matches and remembers that tier's achievement.
     * Without a match it opens the camera with no task and photoVerify 1. An invalid status does
     * nothing.
     */
    private void requestTaskType(long achievementTierId, String fragmentTag) {
        if (CommonUtils.isNetworkOnline(getContext())) {
            AltazoManager.getInstance().getAchievementFlatFile((status, res, error, request) -> {
                if (status.equals(AltazoApiCall.Status.Valid)) {
                    final List<AchievementResponse> achievements = res.getItems();
                    AchievementTierResponse tier = null;
                    AchievementResponse achievement = null;
                    for(AchievementResponse a : achievements){
                        for(AchievementTierResponse t : a.getTiers()){
                            if(t.getAchievementTierId().equals(achievementTierId)){
                                achievement = a;
                                tier = t;
                                break;
                            }
                        }
                        // The inner break only leaves the tier loop, so this check stops the
                        // achievement loop once a match has been found.
                        if(tier != null){
                            break;
                        }
                    }
                    if(tier != null){
                        taskTypeResponse = AltazoProxy.categoryTaskToTaskTypeResponse(
                                AltazoProxy.achievementTierToCategoryTask(tier, achievement.getTitle()));
                        // A task with a link opens only when its link type is "external_url",
                        // compared ignoring case. Any other link type does nothing. A task without
                        // a link goes on to the selfie and photo-verification flow.
                        if(taskTypeResponse.linkto != null){
                            if ("external_url".equalsIgnoreCase(taskTypeResponse.linkto.value)) {
                                Navigator.openWebExternalURL(getContext(), taskTypeResponse.linkto_url, taskTypeResponse.linkto_headers);
                            }
                        }else {
                            showDataTaskTypeSelfie(AltazoProxy.categoryTaskToTaskTypeResponse(ActionTasksUpdateRepository.getInstance().getParentTask()), AltazoProxy.achievementShortToCategory(achievement), taskTypeResponse, fragmentTag);
                        }
                    } else {
                        openCameraModule(null,null, null, 1, fragmentTag);
                    }

                }

            });
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.errors_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes on photo_verify. A value of 1 or more checks both storage permissions, then either
     * opens the camera or shows a dialog that leads to app settings. A value of 0 resolves the
     * task through updateTasks. A null task shows a coming-soon dialog.
     */
    public void showDataTaskTypeSelfie(TaskTypeResponse parentTask, Category category, TaskTypeResponse taskTypeResponse, String fragmentTag) {
        if(taskTypeResponse != null) {
            if (taskTypeResponse.photo_verify >= 1) {
                int permissionCheck = PackageManager.PERMISSION_GRANTED;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals
                    // GRANTED only when both permissions are granted. For example, granted plus
                    // denied gives -1. Below Android M the check is skipped and treated as
                    // granted.
                    permissionCheck = ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.READ_EXTERNAL_STORAGE) + ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(getContext())
                            .setMessage(getContext().getString(R.string.storage_permission_selfie_details))
                            .setPositiveButton(getContext().getString(R.string.dialog_allow_button_title), (dialog, which) -> { Navigator.openDeviceAppSetting(getContext());
                            })
                            .setNegativeButton(getContext().getString(R.string.dialog_dont_allow_button_title), (dialog, which) -> { dialog.dismiss();
                            })
                            .create().show();
                } else {
                    openCameraModule(parentTask, category, new ArrayList<>(Collections.singletonList(taskTypeResponse)), taskTypeResponse.photo_verify, fragmentTag);
                }
            } else if(taskTypeResponse.photo_verify == 2) {
                openCameraModule(parentTask, category, new ArrayList<>(Collections.singletonList(taskTypeResponse)), taskTypeResponse.photo_verify, fragmentTag);
            } else if(taskTypeResponse.photo_verify == 3) {
                openCameraModule(parentTask, category, new ArrayList<>(Collections.singletonList(taskTypeResponse)), taskTypeResponse.photo_verify, fragmentTag);
            } else if(taskTypeResponse.photo_verify == 0){
                List<String> taskHashkey = new ArrayList<>();
                taskHashkey.add(taskTypeResponse.hashkey);
                updateTasks(taskHashkey, fragmentTag);
            }
        } else {
            DialogFactory.showSimpleDialog(getContext(), getContext().getString(R.string.message_coming_soon));
        }
    }

    /**
     * Does nothing for a null or empty id list or an invalid flat-file status. Each id is matched
     * against the task hashkeys of every achievement, and all matching tasks are collected.
     * category ends up as the category of the last match, or null when nothing matches.
     */
    void updateTasks(List<String> taskIdList, String fragmentTag) {
        if (taskIdList == null || taskIdList.isEmpty()) return;

        AltazoManager.getInstance().getAchievementFlatFile((status, res, error, request) -> {
            if (!status.equals(AltazoApiCall.Status.Valid)) {
                return;
            }

            List<Category.Task> tasks = new ArrayList<>();
            List<Category> mCategories = new ArrayList<>();
            List<Object> rankTypes = new ArrayList<>();
            List<TaskTypeResponse> taskTypeResponseList = new ArrayList<>();
            Category category = null;

            for (String taskId : taskIdList) {
                for (AchievementResponse achievement : res.getItems()) {
                    Category cat = AltazoProxy.achievementToCategory(achievement, true);
                    for (Category.Task task : cat.tasks) {
                        if (task.hashkey.equals(taskId)) {
                            tasks.add(task);

                            TaskTypeResponse taskType = new TaskTypeResponse();
                            taskType.cloneFromTask(task);
                            taskTypeResponseList.add(taskType);

                            rankTypes.add(achievement.getRankType());
                            category = cat;
                        }
                    }
                }
            }

            // The parent task is read from ActionTasksUpdateRepository before the lines below
            // clear it. The cast works because the list was created as an ArrayList.
            showCameraModule(AltazoProxy.categoryTaskToTaskTypeResponse(ActionTasksUpdateRepository.getInstance().getParentTask()),
                    category, (ArrayList<TaskTypeResponse>) taskTypeResponseList, 0, fragmentTag);
            // Resets the shared ActionTasksUpdateRepository state, which includes the task list,
            // root counts, clicked subtasks and parent task, once the camera module has been asked
            // to open.
            ActionTasksUpdateRepository.getInstance().getTaskList().clear();
            ActionTasksUpdateRepository.getInstance().getRootTaskCount().clear();
            ActionTasksUpdateRepository.getInstance().getClickedSubtasks().clear();
            ActionTasksUpdateRepository.getInstance().setParentTask(null);
        });
    }

    /**
     * Uses the same combined storage-permission test as showDataTaskTypeSelfie. If either
     * permission is missing, it shows the dialog that leads to app settings instead of opening the
     * camera.
     */
    public void showCameraModule(TaskTypeResponse parentTask, Category category,  ArrayList<TaskTypeResponse> taskTypeResponses, int photoVerify, String fragmentTag) {
        boolean canOpenCamera = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canOpenCamera = (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    + ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED;
        }
        if (canOpenCamera) {
            openCameraModule(parentTask, category, taskTypeResponses, photoVerify, fragmentTag);
        } else {
            new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.storage_permission_selfie_details))
                    .setPositiveButton(getContext().getString(R.string.dialog_allow_button_title), (dialog, which) -> {
                        Navigator.openDeviceAppSetting(getContext());
                    })
                    .setNegativeButton(getContext().getString(R.string.dialog_dont_allow_button_title), (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create().show();
        }
    }


    /**
     * Each view bound here takes the text-post path. Each post button passes a fragment tag that
     * the camera module receives as its landing fragment.
     */
    @OnClick({R.id.llNewPost, 2131362485, 2131364631, 2131363500})
    public void onClickNewTextPost() {
        checkSettingsAndPost("fragment_tag_text");
    }
    @OnClick(R.id.llNewCamera)
    public void onClickNewCameraPost() {
        checkSettingsAndPost("fragment_tag_camera");
    }
    @OnClick(R.id.llNewLibrary)
    public void onClickNewLibraryPost() {
        checkSettingsAndPost("fragment_tag_library");
    }
    @OnClick(R.id.llNewGifs)
    public void onClickNewGifsPost() {
        checkSettingsAndPost("fragment_tag_gif");
    }
    @OnClick(R.id.llNewYouTube)
    public void onClickNewYouTubePost() {
        checkSettingsAndPost("fragment_you_tube");
    }

    /**
     * With settings loaded and a post achievement id other than -1, the tier is looked up first.
     * Otherwise the camera opens straight away with no task and photoVerify 1.
     */
    private void checkSettingsAndPost(String fragmentTag) {
        if(activityWallSettings != null) {
            if(!activityWallSettings.getAchievements_activity_wall_post_id().equals(-1L)) {
                requestTaskType(activityWallSettings.getAchievements_activity_wall_post_id(), fragmentTag);
            } else {
                openCameraModule(null, null, null, 1, fragmentTag);
            }
        } else {
            openCameraModule(null, null, null, 1, fragmentTag);
        }
    }

    /**
     * The fragment tag travels in a bundle under "extra_landing_fragment_tag", alongside the post
     * type "activity_post_type" and the album types for this wall.
     */
    private void openCameraModule(TaskTypeResponse parentTask, Category category, ArrayList<TaskTypeResponse> taskTypeResponses, int photoVerify, String fragmentTag) {
        Navigator.openCameraModule(
                getContext(),
                null,
                parentTask,
                category,
                taskTypeResponses,
                null,
                "activity_post_type",
                photoVerify,
                getAlbumTypes(),
                0,
                BundleHelp.build()
                        .putString("extra_landing_fragment_tag", fragmentTag).getBundle()
        );
    }

    /**
     * A wall with no group, or a public group, gets "activity". A group also gets "GroupID-"
     * followed by its id. For example, no group gives ["activity"], private group 42 gives
     * ["GroupID-42"], and public group 42 gives ["activity", "GroupID-42"].
     */
    private ArrayList<String> getAlbumTypes(){
        ArrayList<String> types = new ArrayList<>();

        if(groupId == null || groupIsPublic){
            types.add("activity");
        }
        if(groupId != null) {
            types.add(String.format(Locale.getDefault(), "%s%s", "GroupID-", groupId));
        }

        return types;
    }
}
