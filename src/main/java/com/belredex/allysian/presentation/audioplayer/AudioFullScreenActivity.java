/*
 * Shows the full-screen player for the one AudioModel passed in the intent. onCreate wires the
 * controls and binds AudioPlayerService. Once connected, the activity registers as the service's
 * observer and hands it the track; the service then pushes title and cover, progress and state
 * back through the AudioObserver methods. Controls do nothing while no service is bound, and speed
 * and repeat also wait for the first progress update. onDestroy unregisters and unbinds, so pushes
 * stop before the views go away.
 */
package com.belredex.allysian.presentation.audioplayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.format.DateUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belredex.allysian.R;
import com.belredex.allysian.services.audio.AudioPlayerService;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.utils.AWSUtils;

import java.text.DecimalFormat;

import ul.media.audio.AudioModel;

/**
 * The full-screen player of one audio post ("audio_model"): binds AudioPlayerService, hands it the track and
 * shows what the service pushes (track data, progress, state); play/pause, seek, speed and repeat go to the
 * service. Closing unregisters and unbinds.
 */
public class AudioFullScreenActivity extends BaseActivity implements AudioObserver {

    public static final String EXTRA_AUDIO_MODEL = "audio_model";

    /** The speeds the speed button steps through, in turn. */
    private static final float[] SPEEDS = {1f, 1.5f, 2f};

    private AudioModel audioModel;
    private AudioPlayerService service;
    /**
     * Holds the result of bindService, so onDestroy unbinds only a connection that was really
     * made; unbinding one that never was throws IllegalArgumentException.
     */
    private boolean bound;
    /** The service has a player for the track (its progress has come): speed and repeat can be asked of it. */
    private boolean ready;
    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvTime;
    private SeekBar sbProgress;
    private Button btnPlayPause;
    private Button btnSpeed;
    private Button btnRepeat;

    /**
     * Registration comes before setAudioData, so whatever the service pushes on receiving the
     * track can already reach this screen.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((AudioPlayerService.LocalBinder) binder).getService();
            AudioPlayerService.register(AudioFullScreenActivity.this);
            service.setAudioData(audioModel);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With service null, every control becomes a no-op until a new connection arrives.
            service = null;
        }
    };

    /**
     * onCreate reads the model back with getSerializableExtra and casts it, so callers must use
     * this builder or the same key and type.
     */
    public static Intent buildIntent(Context context, AudioModel audioModel) {
        Intent intent = new Intent(context, AudioFullScreenActivity.class);
        intent.putExtra(EXTRA_AUDIO_MODEL, audioModel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_full_screen);
        audioModel = (AudioModel) getIntent().getSerializableExtra(EXTRA_AUDIO_MODEL);
        ivCover = findViewById(R.id.ivAudioCover);
        tvTitle = findViewById(R.id.tvAudioTitle);
        tvSubtitle = findViewById(R.id.tvAudioSubtitle);
        tvTime = findViewById(R.id.tvAudioTime);
        sbProgress = findViewById(R.id.sbAudioProgress);
        btnPlayPause = findViewById(R.id.btnAudioPlayPause);
        btnSpeed = findViewById(R.id.btnAudioSpeed);
        btnRepeat = findViewById(R.id.btnAudioRepeat);
        // The label starts at the player's default speed of 1, before any service is bound.
        showSpeed(1f);

        btnPlayPause.setOnClickListener(v -> {
            if (service != null) service.playOrPauseAudioPlayer();
        });
        // The service changes the speed only while the track plays
        btnSpeed.setOnClickListener(v -> {
            // next starts at SPEEDS[0] and takes the following entry when current matches one of
            // the first two speeds. So 1 goes to 1.5, 1.5 goes to 2, and 2, or any speed not in
            // the list, wraps to 1. Exact == works here because 1, 1.5 and 2 are exact in binary
            // floating point.
            if (service != null && ready) {
                float current = service.getCurrentAudioSpeed();
                float next = SPEEDS[0];
                for (int i = 0; i < SPEEDS.length - 1; i++) {
                    if (current == SPEEDS[i]) next = SPEEDS[i + 1];
                }
                service.changeAudioSpeed(next);
                // The label shows the speed read back from the service rather than next, so it
                // matches what the service kept.
                showSpeed(service.getCurrentAudioSpeed());
            }
        });
        btnRepeat.setOnClickListener(v -> {
            if (service != null && ready) {
                service.repeatAudioPlayer();
                // The label follows the service's repeat state after the toggle; no local flag is
                // kept that could drift.
                btnRepeat.setText(service.statusRepeatAudio() ? R.string.audio_repeat_on : R.string.audio_repeat_off);
            }
        });
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress in onChangeProgress also fires this listener, with fromUser false.
                // Without the check, every progress update would seek the player to where it
                // already is.
                if (fromUser && service != null) service.seekBar(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // BIND_AUTO_CREATE creates the service if it is not running. If binding fails, bound stays
        // false and the connection never fires.
        bound = bindService(new Intent(this, AudioPlayerService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, so no callback reaches this activity while it is being torn down.
        AudioPlayerService.unRegister(this);
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        service = null;
        super.onDestroy();
    }

    @Override
    public void onChangeProgress(int duration, int position) {
        ready = true;
        // setMax runs before setProgress, so a position beyond the old maximum is not clamped.
        // Times are in ms and formatted in seconds: position 75000 and duration 200000 show "01:15
        // / 03:20".
        sbProgress.setMax(duration);
        sbProgress.setProgress(position);
        tvTime.setText(DateUtils.formatElapsedTime(position / 1000) + " / " + DateUtils.formatElapsedTime(duration / 1000));
        showPlaying();
    }

    @Override
    public void onStateChanged(int state) {
        // The state value is not used; showPlaying asks the service directly.
        showPlaying();
    }

    @Override
    public void dataAudio(String title, String subTitle, String file, String fileName) {
        tvTitle.setText(title);
        tvSubtitle.setText(subTitle);
        AWSUtils.displayImage(this, ivCover, file, fileName);
    }

    /** The track starts playing as it is handed over, before any state is told: the button follows the service. */
    private void showPlaying() {
        boolean playing = service != null && service.isAudioPlaying();
        btnPlayPause.setText(playing ? R.string.audio_pause : R.string.audio_play);
    }

    private void showSpeed(float speed) {
        // The "0.##" pattern drops trailing zeros, so 1 shows as "1", 1.5 as "1.5" and 2 as "2".
        // The decimal mark follows the default locale.
        btnSpeed.setText(getString(R.string.audio_speed, new DecimalFormat("0.##").format(speed)));
    }
}
