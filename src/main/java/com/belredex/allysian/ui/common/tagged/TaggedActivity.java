/*
 * Lists tagged users, each with a chat shortcut. onCreate binds the views, attaches a
 * TopUserAdapter to the list and passes the intent extras to a TaggedPresenter, which calls back
 * through the View methods to show loading, results or errors. Tapping a chat icon asks the
 * presenter for a one-to-one room with that user, and openChatRoom then opens the conversation.
 * The presenter is bound in onCreate and unbound in onDestroy.
 */
package com.belredex.allysian.ui.common.tagged;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belredex.allysian.R;
import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.data.enums.RoomMode;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.ui.top_user.TopUserAdapter;
import com.belredex.allysian.utils.Navigator;

import java.util.Collections;
import java.util.List;

public class TaggedActivity extends BaseActivity implements TaggedPresenter.View {

    @BindView(R.id.liker_rv_users) RecyclerView rvUsers;
    @BindView(R.id.liker_refresh_layout) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.pgUser) ProgressBar pgUser;
    @BindView(R.id.tvTitle) AppCompatTextView tvTitle;
    private TopUserAdapter topUserAdapter;
    protected TaggedPresenter taggedPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likers);
        ButterKnife.bind(this);

        tvTitle.setText("Tagged user");
        topUserAdapter = new TopUserAdapter(getLayoutInflater(), R.layout.item_liker, null);
        rvUsers.setAdapter(topUserAdapter);
        rvUsers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Tells the RecyclerView that changes to its items never change its own size, which lets
        // it skip some layout passes.
        rvUsers.setHasFixedSize(true);
        // The activity itself is the chat-click listener, so icon taps arrive in onChatIconClick.
        topUserAdapter.setOnChatClickListener(this);
        taggedPresenter = new TaggedPresenter();
        taggedPresenter.bindView(this);
        // Loading starts only after bindView, so the presenter has a view to report to.
        taggedPresenter.loadUsers(getIntent().getExtras());
    }

    @Override
    public void showLoadingUi() {
        // May be called off the main thread. It switches to the UI thread, then posts to the
        // refresh layout's queue and checks the field again when the posted action runs.
        runOnUiThread(() -> {
            if (refreshLayout != null) {
                refreshLayout.post(() -> {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
        });
    }

    @Override
    public void showContentUi(List<UserEntity> likers) {
        // Stops the spinner, then replaces the adapter's data with the new list.
        refreshLayout.setRefreshing(false);
        topUserAdapter.setDataSource(likers);
    }

    @Override
    public void showErrorUi() {
        Toast.makeText(this, R.string.error_get_like, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openChatRoom(ChatRoomItem item) {
        if (item != null) {
            Navigator.openConversation(this, item);
        }
    }

    @Override
    public void showChatErrorMessage() {
        Toast.makeText(this, R.string.message_error_occur, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onChatIconClick(UserEntity userEntity) {
        // The single user is wrapped in a list because the room lookup takes a list of
        // participants.
        taggedPresenter.checkExistRoom(RoomMode.ONE_TO_ONE.getValue(), Collections.singletonList(userEntity));
    }

    @OnClick(R.id.liker_back)
    public void onBackButtonClick() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unbinds the presenter before the activity is torn down.
        taggedPresenter.unbindView(this);
        super.onDestroy();
    }

    @Override
    public void showLoadingUserUi() {
        // Any exception from the visibility change is swallowed, so a call never throws.
        try {
            pgUser.setVisibility(View.VISIBLE);
        } catch (Exception ex) {

        }
    }

    @Override
    public void hideLoadingUserUi() {
        try {
            pgUser.setVisibility(View.GONE);
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the refresh spinner and clears its animation so it is not left running while the
        // screen is hidden.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.destroyDrawingCache();
            refreshLayout.clearAnimation();
        }
    }
}
