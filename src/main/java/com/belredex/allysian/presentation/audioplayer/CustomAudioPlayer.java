package com.belredex.allysian.presentation.audioplayer;

import java.io.IOException;

import ul.media.audio.AudioModel;

/**
 * A player for one audio track at a time.
 */
public interface CustomAudioPlayer {

    int STATE_PLAYING = 1;
    int STATE_PAUSED = 2;
    int STATE_COMPLETED = 3;

    interface Callback {
        void onStateChanged(int state);
    }

    int duration();

    int currentPos();

    void play();

    void pause();

    void seekBar(int time);

    /**
     * Turns repeating the track on or off.
     */
    void repeat();

    boolean isRepeat();

    void changeSpeed(float speed);

    float getCurrentAudioSpeed();

    boolean isPlaying();

    /**
     * Replaces the track with the one at the given URL.
     */
    void playAudioWithPath(String url, AudioModel audioModel) throws IOException;

    AudioModel getAudioModel();

    void setCallback(Callback callback);

    void destroy();
}
