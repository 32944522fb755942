/*
 * Static fields hold one playback (player and completion listener) and one recording (recorder,
 * output path, stop listener and dialog). Starting either one ends the previous one first. release
 * clears the playback fields only when the player it frees is still the current one, so a late
 * callback from a replaced player leaves the new playback alone. A recording ends in
 * stopRecording, whether from the dialog's button, the maximum duration or a direct call.
 * stopRecording stops and frees the recorder, dismisses the dialog and hands the stop listener the
 * path. It clears the recorder and listener fields before calling out, so each recording is
 * reported once.
 */
package com.altazo.common.help;

import android.app.AlertDialog;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.altazo.sdk.helpers.LogCat;
import com.belredex.allysian.R;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice note into a file (with a dialog to stop it) and plays a local audio file, telling the
 * caller's listeners at each step. One recording and one playback at a time.
 */
public class AudioHelp {

    /**
     * Used for log lines and as the recording dialog's fragment tag.
     */
    private static final String TAG = AudioHelp.class.getSimpleName();

    public interface IOnBeforeRecordingListener {
        void onBeforeRecording(MediaRecorder mediaRecorder);
    }

    public interface IOnBeginRecordingListener {
        void onBeginRecording(MediaRecorder mediaRecorder);
    }

    public interface IOnStopRecordingListener {
        void onStopRecording(String path);
    }

    public interface IOnBeginLoadingPlaybackListener {
        void onBeginLoadingPlayback();
    }

    public interface IOnBeginPlaybackListener {
        void onBeginPlayback(MediaPlayer mediaPlayer);
    }

    public interface IOnBufferingUpdateListener {
        void onBufferUpdate(MediaPlayer mediaPlayer, int percent);
    }

    public interface IOnCompletePlaybackListener {
        void onCompletion(MediaPlayer mediaPlayer);
    }

    public interface IOnPausedPlaybackListener {
        void onPaused(MediaPlayer mediaPlayer);
    }

    public interface IOnPlaybackErrorListener {
        /**
         * A true return means the listener handled the error; on a setup failure, false makes
         * playLocalAudioFile call the completion listener instead.
         */
        boolean onPlaybackError(MediaPlayer mediaPlayer, int what, int extra);
    }

    /** The player of the file being played, null when none. */
    public static MediaPlayer currentMediaPlayer;
    /**
     * Kept so that stopPlaying(true) can tell the listener of the current playback.
     */
    private static IOnCompletePlaybackListener currentCompletionListener;

    private static MediaRecorder currentRecorder;
    /**
     * Handed to the stop listener; it is overwritten by the next recording, not cleared.
     */
    private static String currentRecordingPath;
    private static IOnStopRecordingListener currentStopListener;
    /**
     * Dismissed by stopRecording, however the recording ends.
     */
    private static RecordingDialogFragment currentDialog;

    /**
     * Plays a local audio file (stopping any other playback first); startNow starts it once prepared,
     * else it stays paused (the paused listener is told).
     */
    public static void playLocalAudioFile(String path, boolean startNow, IOnBeginLoadingPlaybackListener loadingListener,
                                          IOnBeginPlaybackListener beginListener, IOnBufferingUpdateListener bufferingListener,
                                          IOnCompletePlaybackListener completionListener, IOnPausedPlaybackListener pausedListener,
                                          IOnPlaybackErrorListener errorListener) {
        // The previous playback ends silently: its completion listener is not told.
        stopPlaying(false);
        MediaPlayer player = new MediaPlayer();
        // Made current before preparing, so stopPlaying can also reach a player that is still
        // loading.
        currentMediaPlayer = player;
        currentCompletionListener = completionListener;
        if (loadingListener != null) {
            loadingListener.onBeginLoadingPlayback();
        }
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (bufferingListener != null) {
                bufferingListener.onBufferUpdate(mp, percent);
            }
        });
        // The listener runs before release, while the player can still be queried.
        player.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
            release(mp);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            // The player is freed on any error; the listener's answer is returned to MediaPlayer
            // as whether the error was handled.
            boolean handled = errorListener != null && errorListener.onPlaybackError(mp, what, extra);
            release(mp);
            return handled;
        });
        // With startNow false, the player stays prepared and current but unstarted, so the caller
        // can start it later through currentMediaPlayer.
        player.setOnPreparedListener(mp -> {
            if (startNow) {
                mp.start();
                if (beginListener != null) {
                    beginListener.onBeginPlayback(mp);
                }
            } else if (pausedListener != null) {
                pausedListener.onPaused(mp);
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            LogCat.w(TAG, "Cannot play " + path, e);
            boolean handled = errorListener != null && errorListener.onPlaybackError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            if (!handled && completionListener != null) {
                completionListener.onCompletion(player);
            }
            release(player);
        }
    }

    /** Stops the playback; notifyCompletion tells its completion listener as if it had ended. */
    public static void stopPlaying(boolean notifyCompletion) {
        // Copied before release clears the static field.
        MediaPlayer player = currentMediaPlayer;
        if (player == null) {
            return;
        }
        IOnCompletePlaybackListener listener = currentCompletionListener;
        try {
            // Calling isPlaying or stop on a player in the wrong state throws
            // IllegalStateException; the player is released either way.
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (IllegalStateException e) {
            // not started yet
        }
        release(player);
        // The listener is told after release, so the player it receives can no longer be used.
        if (notifyCompletion && listener != null) {
            listener.onCompletion(player);
        }
    }

    private static void release(MediaPlayer player) {
        // A callback from a player that was already replaced frees only that player and keeps the
        // fields of the current one.
        if (player == currentMediaPlayer) {
            currentMediaPlayer = null;
            currentCompletionListener = null;
        }
        player.release();
    }

    /**
     * Records from the microphone into the file (AAC) until the dialog's button, {@link #stopRecording()}
     * or the maximum duration (ms) ends it; then the stop listener gets the file's path.
     */
    public static void showBeginRecordingDialog(FragmentManager fragmentManager, File output, int maxDurationMs,
                                                IOnBeforeRecordingListener beforeListener,
                                                IOnBeginRecordingListener beginListener,
                                                IOnStopRecordingListener stopListener) throws IOException {
        // Any running recording ends first, and its own stop listener is told.
        stopRecording();
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder needs this order: source, then format, then encoder and output file, all
        // before prepare.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(output.getAbsolutePath());
        // MediaRecorder treats zero or a negative value as no limit.
        recorder.setMaxDuration(maxDurationMs);
        recorder.setOnInfoListener((mr, what, extra) -> {
            // Reaching the limit ends the recording the same way the dialog's button does.
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                stopRecording();
            }
        });
        try {
            if (beforeListener != null) {
                // Runs before prepare, so the listener can still change the recorder's settings.
                beforeListener.onBeforeRecording(recorder);
            }
            recorder.prepare();
        } catch (IOException | RuntimeException e) {
            // On failure, the recorder is freed and the exception passes to the caller; the
            // current-recording fields are not yet set.
            recorder.release();
            throw e;
        }
        // The fields are set only once prepare has succeeded.
        currentRecorder = recorder;
        currentRecordingPath = output.getAbsolutePath();
        currentStopListener = stopListener;
        recorder.start();
        if (beginListener != null) {
            beginListener.onBeginRecording(recorder);
        }
        currentDialog = new RecordingDialogFragment();
        // Not cancelable, so back or an outside tap cannot close the dialog while the recording
        // runs.
        currentDialog.setCancelable(false);
        currentDialog.show(fragmentManager, TAG);
    }

    /** Ends the recording (if one runs) and tells its stop listener the file's path. */
    public static void stopRecording() {
        MediaRecorder recorder = currentRecorder;
        if (recorder == null) {
            return;
        }
        // Cleared first, so a second trigger, such as the limit and the button together, returns
        // early.
        currentRecorder = null;
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example when it
            // is stopped right after start; the path is still reported.
            recorder.stop();
        } catch (RuntimeException e) {
            LogCat.w(TAG, "Recording ended without data", e);
        }
        recorder.release();
        if (currentDialog != null) {
            // Allowing state loss lets the dialog close even when the stop comes after the
            // activity saved its state.
            currentDialog.dismissAllowingStateLoss();
            currentDialog = null;
        }
        IOnStopRecordingListener listener = currentStopListener;
        // Cleared before the call, so a listener that starts a new recording keeps that
        // recording's listener in place.
        currentStopListener = null;
        if (listener != null) {
            listener.onStopRecording(currentRecordingPath);
        }
    }

    /** Shown while recording; its button ends the recording. */
    public static class RecordingDialogFragment extends DialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The positive button is the dialog's only way out, and it ends the recording.
            return new AlertDialog.Builder(requireActivity())
                    .setMessage(R.string.audio_recording)
                    .setPositiveButton(R.string.audio_stop_recording, (dialog, which) -> stopRecording())
                    .create();
        }
    }
}
