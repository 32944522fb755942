/*
 * Lets a streamer start and stop a broadcast through LiveStreamPresenter, which does the network
 * work and reports back on the main thread through the View callbacks. Two flags cover the gap
 * between asking to start and hearing the outcome. An end requested in that gap is held and
 * carried out once the start callback arrives, so it is not lost and the screen does not close
 * with the broadcast still on air. Back and the end button share one path.
 */
package com.belredex.allysian.live_stream;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.belredex.allysian.Constants;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.live_stream.interfaces.ILiveStreamDataManager;
import com.belredex.allysian.live_stream.model.LiveConfigResponse;
import com.belredex.allysian.ui.base.BaseActivity;
import com.altazo.common.help.ToastHelp;
import com.altazo.sdk.responses.AlbumFullResponse;

/**
 * Broadcaster screen: opened with the extras "live_stream_config" (LiveConfigResponse),
 * "curatedLiveStreamAlbum" (the album that carries the stream), "flag" and the orientation. With the
 * start flag it puts the stream on air at once; the end button takes it off again.
 */
public class LiveStreamActivity extends BaseActivity implements LiveStreamPresenter.View {

    TextView tvLiveStreamStatus;

    LiveStreamPresenter presenter;

    /**
     * True from the start request until onLiveStreamStarted or onLiveStreamFailure; while it is
     * set the presenter is not yet live.
     */
    boolean startInProgress;

    /**
     * An end asked for while the start was still running; consumed by whichever start callback
     * arrives first.
     */
    boolean endPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_stream);
        tvLiveStreamStatus = findViewById(R.id.tvLiveStreamStatus);
        findViewById(R.id.btnEndLiveStream).setOnClickListener(v -> onEndClicked());

        String orientation = getIntent().getStringExtra(Constants.KEY_ORIENTATION);
        if ("landscape".equalsIgnoreCase(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        presenter = new LiveStreamPresenter(UserDBEntity.get(),
                (LiveConfigResponse) getIntent().getSerializableExtra("live_stream_config"),
                getIntent().getParcelableExtra("curatedLiveStreamAlbum"),
                orientation);
        presenter.bindView(this);

        // The flag extra must be the string "1" (FLAG_START_STREAM as text); an int extra reads as
        // null here, and the screen opens without starting.
        if (ILiveStreamDataManager.FLAG_START_STREAM.toString().equals(getIntent().getStringExtra("flag"))) {
            tvLiveStreamStatus.setText(R.string.live_stream_starting);
            startInProgress = true;
            presenter.startLiveStream();
        }
    }

    void onEndClicked() {
        if (presenter.isLive()) {
            tvLiveStreamStatus.setText(R.string.live_stream_ending);
            presenter.endLiveStream();
        } else if (startInProgress) {
            endPending = true;
            tvLiveStreamStatus.setText(R.string.live_stream_ending);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onEndClicked();
    }

    @Override
    public void onLiveStreamStarted(String broadcastId) {
        startInProgress = false;
        if (endPending) {
            endPending = false;
            presenter.endLiveStream();
            return;
        }
        tvLiveStreamStatus.setText(R.string.live_stream_on_air);
    }

    @Override
    public void onLiveStreamEnded(String broadcastId) {
        tvLiveStreamStatus.setText(R.string.live_stream_ended);
        finish();
    }

    @Override
    public void onLiveStreamFailure(String message) {
        // A failed end leaves endPending false, so the screen stays with the message, and the
        // button, still seeing isLive true, tries the end again.
        startInProgress = false;
        tvLiveStreamStatus.setText(message);
        ToastHelp.textError(message);
        if (endPending) {
            endPending = false;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.unbindView(this);
        super.onDestroy();
    }
}
