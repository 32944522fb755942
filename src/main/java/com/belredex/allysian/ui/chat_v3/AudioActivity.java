/*
 * Drives one clip through record, play and delete with two nullable handles: a non-null recorder
 * means a recording is running, and a non-null audioFile means a clip exists or is being written.
 * Recording first clears any old clip, and playback is refused while recording. Deleting, posting
 * and destroying all stop the recorder before releasing the player. Clips go to the app cache
 * directory under a timestamped .m4a name.
 */
package com.belredex.allysian.ui.chat_v3;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belredex.allysian.R;
import com.belredex.allysian.ui.base.BaseActivity;

import java.io.File;
import java.io.IOException;

/**
 * Audio post: records a clip (record button or image), plays or deletes it, takes a caption and a
 * location text, and hands the clip, caption and location back to the caller on post.
 */
public class AudioActivity extends BaseActivity {

    /**
     * Result extras keys read by the caller: the clip's absolute path, the caption (never null)
     * and the location (null when empty).
     */
    public static final String EXTRA_AUDIO_PATH = "audio_path";
    public static final String EXTRA_CAPTION = "caption";
    public static final String EXTRA_LOCATION = "location";

    ConstraintLayout audioRecordLayout;
    AppCompatImageButton buttonPlayPauseAudio;
    ImageView ivAudioImage;
    AppCompatSeekBar seekBarRecord;
    AppCompatTextView textAudioTimestamp;
    AppCompatEditText inputCaption;
    AppCompatImageButton buttonRecordAudio;
    AppCompatImageButton buttonDeleteAudio;
    AppCompatTextView inputLocations;

    /**
     * Null whenever no recording runs; isRecording and every handler branch on this.
     */
    private MediaRecorder recorder;
    private MediaPlayer player;
    private File audioFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public File getAudioFile() {
        return audioFile;
    }

    void onRecordClicked() {
        if (recorder != null) {
            stopRecording();
            return;
        }
        // Drops the previous clip and its player, so each recording starts with no leftover file.
        deleteAudio();
        // For example, a start at time t in milliseconds gives the name audio_post_t.m4a.
        audioFile = new File(getCacheDir(), "audio_post_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(audioFile.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            audioFile = null;
        }
    }

    private void stopRecording() {
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stop() throws when nothing was recorded yet
            audioFile.delete();
            audioFile = null;
        }
        // Released whether or not stop succeeded; a failed stop has already dropped the clip.
        recorder.release();
        recorder = null;
    }

    void onPlayPauseClicked() {
        // Playing the file while it is still being written is refused.
        if (audioFile == null || recorder != null) {
            return;
        }
        // Pausing keeps the player, so the next tap resumes from the same position.
        if (player != null && player.isPlaying()) {
            player.pause();
            return;
        }
        // The player is built and prepared once per clip and then reused; after playback
        // completes, start plays the clip again from the beginning.
        if (player == null) {
            player = new MediaPlayer();
            try {
                player.setDataSource(audioFile.getAbsolutePath());
                player.prepare();
            } catch (IOException | RuntimeException e) {
                player.release();
                player = null;
                return;
            }
        }
        player.start();
    }

    void onDeleteAudioClicked() {
        deleteAudio();
    }

    /**
     * Order matters: the recorder is stopped so the file is finalized, then the player is let go
     * before the file it reads is deleted.
     */
    private void deleteAudio() {
        if (recorder != null) {
            stopRecording();
        }
        releasePlayer();
        if (audioFile != null) {
            audioFile.delete();
            audioFile = null;
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    void onCloseClicked() {
        deleteAudio();
        setResult(RESULT_CANCELED);
        finish();
    }

    void onLocationsLayoutClicked() {
        inputLocations.requestFocus();
    }

    /**
     * A running recording is finished first; if its stop failed the clip is gone and posting
     * silently does nothing.
     */
    void onPostClicked() {
        if (recorder != null) {
            stopRecording();
        }
        if (audioFile == null || !audioFile.exists()) {
            return;
        }
        // Only the player is released; the file stays so the returned path still points to it.
        releasePlayer();
        Intent result = new Intent()
                .putExtra(EXTRA_AUDIO_PATH, audioFile.getAbsolutePath())
                .putExtra(EXTRA_CAPTION, inputCaption.getText() == null ? "" : inputCaption.getText().toString())
                .putExtra(EXTRA_LOCATION, TextUtils.isEmpty(inputLocations.getText()) ? null : inputLocations.getText().toString());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops a recording and frees the player but leaves the clip file in place.
        if (recorder != null) {
            stopRecording();
        }
        releasePlayer();
        super.onDestroy();
    }
}
