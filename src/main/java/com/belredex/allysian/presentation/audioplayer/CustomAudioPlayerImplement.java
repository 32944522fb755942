/*
 * Wraps one MediaPlayer for the life of the object. The constructor loads and starts the first
 * track, playAudioWithPath swaps tracks on the same player, and destroy releases it. Repeat and
 * speed live in fields, so they carry over to each new track. Each play, pause and completion is
 * reported to the Callback, if one is set.
 */
package com.belredex.allysian.presentation.audioplayer;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import java.io.IOException;

import ul.media.audio.AudioModel;

/**
 * CustomAudioPlayer on the platform MediaPlayer. The track is prepared when it is set and starts playing at once.
 */
public class CustomAudioPlayerImplement implements CustomAudioPlayer {

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private AudioModel audioModel;
    private Callback callback;
    private boolean repeat;
    private float speed = 1f;

    public CustomAudioPlayerImplement(AudioModel audioModel, String url) throws IOException {
        // The completion listener is set before the first track loads, so the first track's end is
        // reported too. While looping is on, MediaPlayer does not signal completion.
        mediaPlayer.setOnCompletionListener(mp -> notifyState(STATE_COMPLETED));
        try {
            playAudioWithPath(url, audioModel);
        } catch (IOException e) {
            // On failure the caller never gets this object and so can never call destroy;
            // releasing here frees the player.
            mediaPlayer.release();
            throw e;
        }
    }

    @Override
    public void playAudioWithPath(String url, AudioModel audioModel) throws IOException {
        this.audioModel = audioModel;
        // reset returns a used player to the idle state, which setDataSource requires. prepare()
        // is synchronous, so the calling thread blocks until the source is ready or throws.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(url);
        mediaPlayer.prepare();
        // reset clears looping, so the stored repeat flag is applied again for each track.
        mediaPlayer.setLooping(repeat);
        play();
    }

    @Override
    public int duration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public int currentPos() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void play() {
        mediaPlayer.start();
        // Applies a speed chosen earlier to a newly started track; at the default 1 there is
        // nothing to change.
        if (speed != 1f) {
            applySpeed();
        }
        notifyState(STATE_PLAYING);
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
        notifyState(STATE_PAUSED);
    }

    @Override
    public void seekBar(int time) {
        // time is a position in milliseconds, matching duration() and currentPos().
        mediaPlayer.seekTo(time);
    }

    @Override
    public void repeat() {
        repeat = !repeat;
        mediaPlayer.setLooping(repeat);
    }

    @Override
    public boolean isRepeat() {
        return repeat;
    }

    @Override
    public void changeSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    private void applySpeed() {
        // PlaybackParams exists only from API 23 (M). On older devices the speed is just stored,
        // and getCurrentAudioSpeed still reports it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    @Override
    public float getCurrentAudioSpeed() {
        return speed;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public AudioModel getAudioModel() {
        return audioModel;
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void notifyState(int state) {
        if (callback != null) {
            callback.onStateChanged(state);
        }
    }

    @Override
    public void destroy() {
        mediaPlayer.release();
    }
}
