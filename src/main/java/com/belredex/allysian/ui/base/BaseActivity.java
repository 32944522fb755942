package com.belredex.allysian.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belredex.allysian.altazo.ShareHelp;
import com.belredex.allysian.R;
import com.belredex.allysian.event_bus.badges.WinBadge;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.belredex.allysian.ui.home.contests.badges.Badge;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter;
import com.facebook.CallbackManager;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * Every screen's base: setContentView binds the screen's @BindView fields (through its
 * _ViewBinding), and the bindings are released in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity implements WhiteLabelSettingPresenter.View {

    protected WhiteLabelSettingPresenter whiteLabelSettingPresenter;

    /** The share dialog's callbacks (ShareHelp sets it when the screen shares). */
    public CallbackManager callbackManager;
    /** Whether the audio player bar is hidden (screens pad their content for it). */
    protected boolean isHideAudioPlayer;

    /** Action of the broadcast that tells of a badge just won (extra "won_badge", a WinBadge). */
    public static final String ACTION_WON_BADGE = "com.belredex.allysian.won_badge";

    private final List<String> badgeKeys = new ArrayList<>();
    private BroadcastReceiver wonBadgeReceiver;

    private Unbinder unbinder;

    @Override
    public Context getContext() {
        return this;
    }

    /** New white-label settings arrived while the screen is open; screens that show them override. */
    @Override
    public void showSuccessUpdate() {
        onUpdateWL();
    }

    /** The white-label settings are ready; screens that show them override. */
    @Override
    public void showSuccessUi() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindViews();
    }

    private void bindViews() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this);
    }

    /** The settings presenter of this screen, or the one the open screens share. */
    private WhiteLabelSettingPresenter settingsPresenter() {
        return whiteLabelSettingPresenter != null ? whiteLabelSettingPresenter : WhiteLabelSettingActivity.whiteLabelSettingPresenter;
    }

    /** Tints an icon in the brand's main colour (no change when the settings have none). */
    public void setColorFilterWhiteLabel(ImageView view) {
        WhiteLabelSettingPresenter presenter = settingsPresenter();
        String color = presenter != null ? presenter.colorMain() : null;
        if (view != null && color != null) {
            view.setColorFilter(Color.parseColor(color));
        }
    }

    /** Writes a text in the brand's main colour (no change when the settings have none). */
    public void setColorFilterWhiteLabel(TextView view) {
        WhiteLabelSettingPresenter presenter = settingsPresenter();
        String color = presenter != null ? presenter.colorMain() : null;
        if (view != null && color != null) {
            view.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * The kinds of action on this screen that earn badges ("complete", "commenting", ...): while
     * the screen is in front, a badge won shows its detail dialog here.
     */
    public void setBadgeKeys(List<String> keys) {
        badgeKeys.clear();
        if (keys != null) {
            badgeKeys.addAll(keys);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!badgeKeys.isEmpty() && wonBadgeReceiver == null) {
            wonBadgeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    WinBadge winBadge = Parcels.unwrap(intent.getParcelableExtra("won_badge"));
                    if (winBadge != null && winBadge.badge != null) {
                        DialogFactory.showBadgeDetailDialog(new Badge(winBadge.badge), getSupportFragmentManager());
                    }
                }
            };
            IntentFilter filter = new IntentFilter(ACTION_WON_BADGE);
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(wonBadgeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(wonBadgeReceiver, filter);
            }
        }
    }

    @Override
    protected void onPause() {
        if (wonBadgeReceiver != null) {
            unregisterReceiver(wonBadgeReceiver);
            wonBadgeReceiver = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /** Called when new white-label settings arrive while the screen is open; screens that show them override. */
    protected void onUpdateWL() {
    }

    /** The content opened, or its author, is flagged or hidden: says so and leaves the screen. */
    protected void onFlaggedContentOrAuthor() {
        Toast.makeText(this, R.string.message_flagged_content_or_author, Toast.LENGTH_SHORT).show();
        finish();
    }

    /** Back from a share target (share sheet, in-app chat, Instagram): the next chosen target follows. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8394 || requestCode == 8123 || requestCode == 9283) {
            ShareHelp.doNextSocialShare(this);
        }
    }
}
