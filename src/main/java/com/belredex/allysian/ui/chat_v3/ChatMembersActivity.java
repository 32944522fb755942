/*
 * Shows the members of one chat album in a pull-to-refresh list with a local search filter, and
 * lets the album owner or an admin remove members by swiping a row. The album comes from the
 * launching intent or, if absent, is fetched by id; the presenter is then asked for users one page
 * at a time, and results arrive through the two showContentUsersUi callbacks. Those callbacks sort
 * the page, hand it to ContactsAdapter and, while more pages are reported, request the next one. A
 * separate permission lookup sets isOwner and isAdmin, which authorizedToSwipe uses to decide who
 * may be removed. Every onResume clears the list, resets currentPage to 1 and reloads, so the
 * screen is rebuilt each time it returns to the foreground.
 */
package com.belredex.allysian.ui.chat_v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belredex.allysian.R;
import com.belredex.allysian.SkylabApplication;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.ui.contacts.ContactsAdapter;
import com.belredex.allysian.ui.contacts.EndlessRecyclerAdapterContacts;
import com.belredex.allysian.ui.main.MainActivity;
import com.belredex.allysian.utils.Navigator;
import com.belredex.allysian.utils.UIUtils;
import com.belredex.allysian.utils.downloadimage.ImageLoader;
import com.belredex.allysian.utils.downloadimage.ImageLoaderManager;
import com.belredex.allysian.utils.listener.SearchTextWatcher;
import com.belredex.allysian.utils.listener.SwipeRefreshLayoutToggleScrollListener;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.BundleHelp;
import com.altazo.common.help.GlideHelp;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.PermissionableType;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.UserPermissionsResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class ChatMembersActivity extends BaseActivity implements ChatMembersContract.View,
        SwipeRefreshLayout.OnRefreshListener {

    private static final String USER_ID_TYPE = "USER_ID_TYPE";
    private static final String USER_REQUEST_TYPE = "USER_REQUEST_TYPE";
    /**
     * Milliseconds the success message stays visible before the delayed task in
     * showIntentUserAndTags hides it again.
     */
    private static final int TEXT_SUCCESS_VISIBLE_TIME = 5000;
    /**
     * EXTRA_ALBUM_ID carries the album id, and EXTRA_ALBUM_RESPONSE an optional already-loaded
     * album that lets getChatMembers skip the album fetch.
     */
    public static final String EXTRA_ALBUM_ID = "GROUP_ID";
    public static final String EXTRA_ALBUM_RESPONSE = "ALBUM_RESPONSE";
    public static final String EXTRA_STARTING_TAB = "staring_tab";
    /**
     * Rebuilt on every list delivery: the logged-in user's user_id first (when a stored user
     * exists), then the user_id of each listed member.
     */
    private List<String> currentUserIds = new ArrayList<>();
    /**
     * Set by onDelete for group and broadcast albums so the next list delivery refreshes the title
     * even while a search is open; cleared after that delivery.
     */
    private boolean isDelete = false;
    /**
     * True while the search box is open (onClickLnSearch) and false after onClickCancel.
     */
    private boolean clickSearch = false;
    /**
     * One-based page number passed to callGetUsers; reset to 1 by onRefresh and incremented before
     * each next-page request.
     */
    private int currentPage = 1;

    @Inject
    protected ChatMembersPresenter chatMembersPresenter;

    @BindView(R.id.recyclerUsers)
    RecyclerView recyclerUsers;
    @BindView(R.id.lnEdiText)
    LinearLayout lnEdiText;
    @BindView(R.id.lnSearch)
    LinearLayout lnSearch;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.pgUser)
    ProgressBar pgUser;
    @BindView(R.id.lnContent)
    LinearLayout lnContent;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.txtSuccess)
    TextView txtSuccess;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private EndlessRecyclerAdapterContacts adapter;
    private ContactsAdapter contactsAdapter;
    private MainActivity mainActivity;
    /**
     * Last "more pages" flag reported by the three-argument showContentUsersUi; read by
     * onLoadMoreRequested and the two-argument callback.
     */
    private boolean isNext;
    /**
     * isOwner implies isAdmin, because getAdminStatus sets both when the logged-in account owns
     * the album; isAdmin alone comes from the permission search.
     */
    private boolean isAdmin, isOwner;
    private ImageLoader imageLoader;
    /**
     * Avatar edge length in pixels, derived from 40dp in onCreate and passed to Glide's override.
     */
    private int avatarSize;
    private long albumId;
    /**
     * Null until supplied by the intent or fetched by performGetAlbum; getAdminStatus, onDelete
     * and callGetUsers all dereference or pass it, so they must run after it is loaded.
     */
    private AlbumFullResponse albumResponse;



    /**
     * Builds the launch intent; the album response is optional, and when it is left out the
     * activity fetches the album by id on its first refresh.
     */
    public static Intent calling(Context from, Long albumId, AlbumFullResponse albumResponse) {
        Intent intent = new Intent(from, ChatMembersActivity.class);

        intent.putExtra(EXTRA_ALBUM_ID, albumId);

        if (albumResponse != null) {
            intent.putExtra(EXTRA_ALBUM_RESPONSE, (Parcelable) albumResponse);
        }

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before bindView below, because chatMembersPresenter is only filled
        // in by this call.
        SkylabApplication.getAppComponent().getChatMembersComponent().inject(this);
        setContentView(R.layout.activity_chat_members);

        // Falls back to -1 when no id extra is present; the album fetch then uses that value as
        // is.
        albumId = BundleHelp.getLong(getIntent().getExtras(), EXTRA_ALBUM_ID, -1L);
        albumResponse = BundleHelp.getParcelable(getIntent().getExtras(), EXTRA_ALBUM_RESPONSE, null);
        // Registers this activity as the presenter's view so its results can come back through the
        // ChatMembersContract.View callbacks.
        chatMembersPresenter.bindView(this);

        imageLoader = ImageLoaderManager.getInstance().getImageLoader();

        // Converts 40dp to pixels for the current screen, then truncates; for example, at a
        // density of 2.0 this gives 80 pixels.
        avatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                40, getResources().getDisplayMetrics());

        // Must run before the text watcher below, since that watcher calls contactsAdapter and
        // would otherwise meet a null adapter.
        setupRecyclerView();

        edtSearch.addTextChangedListener(new SearchTextWatcher() {
            @Override
            public void onSearch(String keyword) {
                contactsAdapter.getFilter().filter(keyword);
            }
        });

        // Both branches return false, so after the keyboard is hidden the editor's default action
        // handling still runs.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                UIUtils.hideSoftKeyboard(this);
                return false;
            }
            return false;
        });
    }

    @Override
    public void onRefresh() {
        // Clears the presenter's list and the adapter's data first, then resets the page to 1
        // before fetching, because getChatMembers requests currentPage.
        chatMembersPresenter.clearUserList();
        contactsAdapter.getDataSource().clear();
        contactsAdapter.notifyDataSetChanged();
        currentPage = 1;
        getChatMembers();
    }

    private void getChatMembers() {
        // Without an album the fetch is deferred to performGetAlbum, which runs the same three
        // steps once the album arrives.
        if (albumResponse == null) {
            performGetAlbum();
        } else {
            chatMembersPresenter.callGetUsers(currentPage, albumResponse);
            getAdminStatus();
            updateTitle();
        }
    }

    private void performGetAlbum() {
        AltazoApiHelper
                .set(this)
                .albumApi()
                .performGetAlbum(albumId, (status, response, error, extra) -> {
                    // Only a Valid response stores the album and continues; on any other status no
                    // users are requested and albumResponse stays null.
                    if (status == AltazoApiCall.Status.Valid) {
                        albumResponse = response;
                        chatMembersPresenter.callGetUsers(currentPage, albumResponse);
                        getAdminStatus();
                        updateTitle();
                    }
                });
    }

    private void getAdminStatus() {
        // Album owner shortcut: no permission request is made, and both flags become true at once.
        if (albumResponse != null && albumResponse.getOwner().getAccountId().equals(UserDBEntity.loggedInId())) {
            isOwner = isAdmin = true;
            updateAdminStatus();
            return;
        }

        // Looks up the logged-in account's permissions on this album; albumResponse must be
        // non-null here, which its callers guarantee by only calling after it is set.
        AltazoApiHelper
                .set(this)
                .accountId(UserDBEntity.loggedInId())
                .userPermissionsApi()
                .search(
                        UserDBEntity.loggedInId(),
                        PermissionableType.ALBUM,
                        albumResponse.getAlbumId(),
                        null,
                        0,
                        100,
                        true,
                        null,
                        (status, response, error, extra) -> {
                            if (status == AltazoApiCall.Status.Valid) {
                                for (UserPermissionsResponse userPermissionsResponse : response.getItems()) {
                                    // A match needs both the connection account id to equal the
                                    // logged-in id and the permission to be admin; the first match
                                    // wins and returns early.
                                    if (userPermissionsResponse.getConnection().getConnectionAccountId().equals(UserDBEntity.loggedInId())
                                            && userPermissionsResponse.isAdmin()) {
                                        isAdmin = true;
                                        updateAdminStatus();
                                        return;
                                    }
                                }
                            }
                            // Reached on a non-Valid status or when no entry matched, so any
                            // failure leaves the user treated as a non-admin.
                            isAdmin = false;
                            updateAdminStatus();
                        });
    }

    private void updateAdminStatus() {
        // Pushes the flag into the adapter and redraws every row, so rows already shown pick up
        // the changed admin state.
        if (contactsAdapter != null) {
            contactsAdapter.setLoggedInUserIsAdmin(isAdmin);
            contactsAdapter.notifyDataSetChanged();
        }
    }

    private void updateTitle() {
        if (albumResponse == null)
            return;
        tvTitle.setText(albumResponse.getTitle());
    }

    private void eventKeyBoard() {
        lnContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            lnContent.getWindowVisibleDisplayFrame(r);
            int screenHeight = lnContent.getRootView().getHeight();
            int heightDiff = r.bottom - r.top;
        });
    }

    private void reArrangeForVideoPlayer() {
        // Uses a bottom padding of 120 pixels when isHideAudioPlayer is set, and none otherwise.
        if (isHideAudioPlayer) frameLayout.setPadding(0, 0, 0, 120);
        else frameLayout.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, which also reflects removals or tag changes made on other
        // screens.
        onRefresh();
        // Clears any leftover search text so the freshly loaded list is shown unfiltered.
        edtSearch.setText("");
        reArrangeForVideoPlayer();
        // getParent returns null unless this activity is embedded in a parent, so mainActivity is
        // usually null; the two-argument showContentUsersUi only trims its list when it is set.
        mainActivity = (MainActivity)getParent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        chatMembersPresenter.setCount(-1);
    }

    @Override
    protected void onDestroy() {
        // Detaches this view from the presenter and drops the reference; the null check prevents a
        // second unbind.
        if (chatMembersPresenter != null) {
            chatMembersPresenter.unbindView(this);
            chatMembersPresenter = null;
        }
        Log.e("Contact", "Destroyed");
        super.onDestroy();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerUsers.setLayoutManager(layoutManager);
        // The CHAT_MEMBERS type selects the member-list layout, and this activity serves as both
        // listener arguments, which is how onDelete, onTag and the avatar clicks reach it.
        contactsAdapter = new ContactsAdapter(getLayoutInflater(), this, this, ContactsAdapter.Type.CHAT_MEMBERS);
        recyclerUsers.setAdapter(contactsAdapter);
        recyclerUsers.addOnScrollListener(new SwipeRefreshLayoutToggleScrollListener(swipeRefreshLayout));
        swipeRefreshLayout.setOnRefreshListener(this);
        UIUtils.hideSoftKeyboard(this);
    }

    @OnClick(R.id.ibClose)
    public void onClickBack() {
        UIUtils.hideSoftKeyboard(this);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.lnSearch)
    public void onClickLnSearch() {
        lnEdiText.setVisibility(View.VISIBLE);
        lnSearch.setVisibility(View.GONE);
        // Focuses the field before showing the keyboard so typing goes straight into the search
        // box.
        edtSearch.requestFocus();
        UIUtils.showSoftKeyboard(this, edtSearch);
        clickSearch = true;
    }

    @OnClick(R.id.tvCancel)
    public void onClickCancel() {
        edtSearch.setText("");
        lnEdiText.setVisibility(View.GONE);
        lnSearch.setVisibility(View.VISIBLE);
        // Sends an empty search to the presenter to reset its search state, alongside clearing the
        // local filter text.
        chatMembersPresenter.searchTabs("");
        clickSearch = false;
    }

    @Override
    public void showContentUsersUi(List<UserEntity> items, int totals, boolean isNext) {
        // Stores the flag before anything else so onLoadMoreRequested and the two-argument
        // callback see the latest value.
        this.isNext = isNext;
        // The title is refreshed only when no search is open, or right after a delete.
        if (!clickSearch || isDelete) {
            int sizeUser = items.size();
            try {
                if (sizeUser > 0 && totals > 0) {
                    updateTitle();
                }else { updateTitle(); }
            } catch (NullPointerException ex) {
            }
        }
        pgUser.setVisibility(View.GONE);
        // The adapter gets a total only for a complete, final list of more than three items. For
        // example, totals 10 with 10 items and isNext false gives 10; the same list with isNext
        // true, or 3 items, or totals 12, gives 0.
        if (isNext || items.size() <= 3 || totals != items.size()) {
            contactsAdapter.setTotalItem(0);
        } else {
            contactsAdapter.setTotalItem(totals);
        }
        // This path sorts with isAscending false: blank names go first and id ties put the higher
        // id first.
        sortUserList(items, false);
        contactsAdapter.setIsNext(isNext);
        contactsAdapter.setDataSource(items);
        contactsAdapter.getFilter().filter(getSearchKey());
        // Requests the next page immediately, so pages keep loading one after another until the
        // server stops reporting more.
        if (isNext) {
            currentPage++;
            chatMembersPresenter.callGetUsers(currentPage, albumResponse);
        }
        // Rebuilt from this delivery only; earlier pages' ids are not kept.
        currentUserIds.clear();
        UserDBEntity userDBEntity = UserDBEntity.get();
        if (userDBEntity != null) currentUserIds.add(userDBEntity.user_id);
        for (UserEntity item : items) {
            currentUserIds.add(item.user_id);
        }
        // The delete flag applies to just one delivery, so later deliveries during a search leave
        // the title alone again.
        isDelete = false;
    }

    @Override
    public void showContentUsersUi(List<UserEntity> items, int totals) {
        // When embedded in a parent activity, the last item is dropped before display; for
        // example, 5 items become 4.
        if (mainActivity != null) {
            if (items.size() > 0) {
                items.remove(items.size() - 1);
                if (!clickSearch || isDelete) {
                    if (totals > 0) {
                        updateTitle();
                    }else { updateTitle(); }
                }
            } else {
                updateTitle();
            }
        }
        pgUser.setVisibility(View.GONE);
        // For a final list of more than three items, a blank UserEntity is appended and the total
        // excludes it. For example, 4 items become 5 with a total of 4.
        if (isNext || items.size() <= 3) {
            contactsAdapter.setTotalItem(0);
        } else {
            items.add(new UserEntity());
            contactsAdapter.setTotalItem(items.size() - 1);
        }
        // This path sorts ascending: blank names go last and id ties put the lower id first.
        sortUserList(items, true);
        contactsAdapter.setIsNext(isNext);
        contactsAdapter.setDataSource(items);
        contactsAdapter.getFilter().filter(getSearchKey());
        currentUserIds.clear();
        UserDBEntity userDBEntity = UserDBEntity.get();
        if (userDBEntity != null) currentUserIds.add(userDBEntity.user_id);
        for (UserEntity item : items) {
            currentUserIds.add(item.user_id);
        }
        isDelete = false;
    }

    @Override
    public void isAllItemsSelected() {
    }

    /**
     * Orders the list in place. The album owner comes first, then entries are ordered by last
     * name, then first name, then id. isAscending only changes where blank names go and how id
     * ties are ordered, because the name compareTo results are returned as they are.
     */
    private void sortUserList(List<UserEntity> users, final boolean isAscending) {
        if (users != null) {
            Collections.sort(users, new Comparator<UserEntity>() {
                @Override
                public int compare(UserEntity userA, UserEntity userB) {

                    // Sort owner to top
                    if (userA.is_album_owner) {
                        return -1;
                    }
                    if (userB.is_album_owner) {
                        return 1;
                    }

                    // Now that we've dealt with owner, sort by last names
                    Integer comparisonResult = compareLastNames(userA, userB);
                    if (comparisonResult != null) {
                        return comparisonResult;
                    } else {

                        // Now that we've dealt with the last names, sort by first names
                        comparisonResult = compareFirstNames(userA, userB);
                        if (comparisonResult != null) {
                            return comparisonResult;
                        }
                    }

                    // We have a tie that the (last + first) names couldn't break, so we'll break it with id so that the sorting is consistent
                    return tieBreaker(userA, userB);
                }

                /**
                 * Helper method to compare the given entities' last names
                 * @param userA the first entity to compare
                 * @param userB the second entity to compare
                 * @return a fixed order result when a last name is blank, the difference between
                 *         the last names, or null if the last names are equal
                 */
                Integer compareLastNames(UserEntity userA, UserEntity userB) {
                    String firstNameA = userA.last_name;
                    String firstNameB = userB.last_name;

                    // Tri-state: null means undecided, and false means A is blank while B is not;
                    // two blank names return null at once, so the first-name check decides
                    // instead.
                    Boolean bothAreEmpty = null;
                    if (TextUtils.isEmpty(userA.last_name)) {
                        if (TextUtils.isEmpty(userB.last_name)) {
                            return null;
                        }
                        bothAreEmpty = false;
                    }

                    // Handle blank LastNames
                    Integer result = convertOrderStateToResult(bothAreEmpty, isAscending);
                    if (result != null) {
                        return result;
                    }

                    // If A has a last name and B's is blank, TRUE maps to -1 when ascending,
                    // putting A first; when both are filled, the value stays null and falls
                    // through to the string comparison.
                    bothAreEmpty = TextUtils.isEmpty(userB.last_name) ? Boolean.TRUE : bothAreEmpty;

                    // Handle blank/invalid LastNames in user B
                    result = convertOrderStateToResult(bothAreEmpty, isAscending);
                    if (result != null) {
                        return result;
                    }

                    // Plain case-sensitive String.compareTo; its sign is returned unchanged
                    // whatever isAscending is.
                    int lastNameComparison = userA.last_name.compareTo(userB.last_name);
                    if (lastNameComparison != 0) {
                        return lastNameComparison;
                    }

                    return null;
                }

                /**
                 * Helper method to compare the given entities' first names
                 * @param userA the first entity to compare
                 * @param userB the second entity to compare
                 * @return a fixed order result when a first name is blank, the difference between
                 *         the first names, or null if the first names are equal
                 */
                Integer compareFirstNames(UserEntity userA, UserEntity userB) {
                    String firstNameA = userA.first_name;
                    String firstNameB = userB.first_name;

                    Boolean bothAreEmpty = null;
                    if (TextUtils.isEmpty(userA.first_name)) {
                        if (TextUtils.isEmpty(userB.first_name)) {
                            return null;
                        }
                        bothAreEmpty = false;
                    }

                    // Handle blank FirstNames
                    Integer result = convertOrderStateToResult(bothAreEmpty, isAscending);
                    if (result != null) {
                        return result;
                    }

                    // Same blank-handling rules as the last-name check, applied to first names.
                    bothAreEmpty = TextUtils.isEmpty(userB.first_name) ? Boolean.TRUE : bothAreEmpty;

                    // Handle blank/invalid FirstNames in user B
                    result = convertOrderStateToResult(bothAreEmpty, isAscending);
                    if (result != null) {
                        return result;
                    }

                    int firstNameComparison = userA.first_name.compareTo(userB.first_name);
                    if (firstNameComparison != 0) {
                        return firstNameComparison;
                    }

                    return null;
                }

                /**
                 * Breaks a tie in both first and last names by the users' ids
                 * @param userA User for comparison
                 * @param userB Second user for comparison
                 * @return 0 if the ids are equal, otherwise the result for whether the first
                 *         user's id is the lower one
                 */
                Integer tieBreaker(UserEntity userA,
                                   UserEntity userB) {
                    // Equal ids are the only case that returns 0, so two distinct ids never
                    // compare as equal.
                    if (userA.id == userB.id) {
                        return 0;
                    }

                    return convertOrderStateToResult(
                            userA.id < userB.id,
                            isAscending
                    );
                }

                /**
                 * Helper method used to map whether two entries are in order to a comparator result
                 * for the requested direction
                 * @param isOrdered true if the pair is in order, false if not, or null if undecided
                 * @param isAscending the order we would like the list to take
                 * @return -1, 0 or 1, or null if isOrdered is null
                 */
                Integer convertOrderStateToResult(Boolean isOrdered, boolean isAscending) {
                    // Maps (ordered, direction) to a comparator sign: ordered ascending gives -1,
                    // ordered descending gives 1, unordered ascending gives 1, unordered
                    // descending gives -1, and null passes through.
                    if (isOrdered == null) {
                        return null;
                    } else if (isOrdered && isAscending) {
                        return -1;
                    } else if (isOrdered && !isAscending) {
                        return 1;
                    } else if (!isOrdered && isAscending) {
                        return 1;
                    } else if (!isOrdered && !isAscending) {
                        return -1;
                    } else {
                        return null;
                    }
                }
            });
        }
    }

    @Override
    public void showLoadingUserUi() {
        // Drives the pull-to-refresh spinner; the separate pgUser bar is only hidden, in the
        // content and error callbacks.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoadingUserUi() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showErrorUsersUi(Throwable th) {
        // Errors only hide the progress bar; the list keeps whatever it last showed.
        pgUser.setVisibility(View.GONE);
    }

    @Override
    public void showIntentUserAndTags(String success) {
        txtSuccess.setVisibility(View.VISIBLE);
        txtSuccess.setText(success);
        // The null check covers the view reference being null by the time the delayed task runs.
        new Handler().postDelayed(() -> {
            if (txtSuccess != null) txtSuccess.setVisibility(View.GONE);
        }, TEXT_SUCCESS_VISIBLE_TIME);
    }

    @Override
    public String getSearchKey() {
        // Trimmed, so text made only of spaces filters the same as an empty box.
        return edtSearch.getText().toString().trim();
    }

    @Override
    public void onTag(UserEntity user) {
        // Copies only the name, ids, location and image fields into a fresh entity before opening
        // the tag screen.
        UserEntity userEntity = new UserEntity();
        userEntity.first_name = user.first_name;
        userEntity.last_name = user.last_name;
        userEntity.user_id = user.user_id;
        userEntity.location = user.location;
        userEntity.location = user.location;
        userEntity.image_name = user.image_name;
        userEntity.image_path = user.image_path;
        Navigator.openSelectPrivateTags(this, userEntity);
    }

    @Override
    public void onBlock(UserEntity user) {

    }

    @Override
    public void onApproveClick(UserEntity user) {

    }

    @Override
    public void onDelete(UserEntity user) {
        // The swipe rule is checked again here before anything is removed; albumResponse must
        // already be loaded because its type is read.
        if (authorizedToSwipe(user)) {
            // Group and broadcast albums go through callDeleteContacts and set isDelete; every
            // other album type uses removeUserFromChat.
            if ("GROUP".equals(albumResponse.getAlbumType()) || "chat_broadcast".equals(albumResponse.getAlbumType())) {
                chatMembersPresenter.callDeleteContacts(user, albumResponse);
                isDelete = true;
            } else {
                chatMembersPresenter.removeUserFromChat(user, albumResponse);
            }
        }
    }

    @Override
    public void onClickAvatar(Context context, UserEntity user) {

        // Uses the context passed in by the adapter rather than this activity.
        Navigator.openUserProfile(context, user.user_id);
    }

    @Override
    public void onChatIconClick(UserEntity userEntity) {
    }

    @Override
    public void showImage(String filePath, ImageView iv, float rotation) {
        // Loads the avatar as a centre-cropped circle at avatarSize, using the default user image
        // both while loading and on error.
        if (GlideHelp.isValidContextForGlide(this)) {
            Glide
                    .with(this)
                    .load(filePath)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.user_image)
                            .error(R.drawable.user_image)
                            .centerCrop()
                            .override(avatarSize, avatarSize)
                            .apply(RequestOptions.circleCropTransform()))
                    .into(iv);
        }
    }

    @Override
    public boolean authorizedToSwipe(UserEntity user) {
        // Decision order: null user, then the logged-in user's own row, then owner rights, then
        // admin rights; the first matching rule decides.
        if (user == null)
            return false;

        // Don't allow logged in user to swipe their own cell
        if (user.id == UserDBEntity.loggedInId()) {
            return false;
        }

        // The owner may remove anyone except the album owner.
        if (isOwner && !user.is_album_owner) {
            return true;
        }

        // An admin who is not the owner may remove only non-admins; for example, an admin viewing
        // another admin gets false, while the owner viewing that admin gets true.
        return isAdmin && !user.is_permission_admin;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, each passed to the presenter by request code; other codes
        // and cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 15:
                    chatMembersPresenter.getIntentPrivateTags(data);
                    break;
                case 16:
                    chatMembersPresenter.getIntentExistingUser(data);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Does nothing once the last reported page had no successor, which stops further paging.
        if (isNext) {
            currentPage++;
            chatMembersPresenter.callGetUsers(currentPage, albumResponse);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
