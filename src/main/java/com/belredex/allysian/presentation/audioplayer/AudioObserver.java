package com.belredex.allysian.presentation.audioplayer;

/**
 * Receives what AudioPlayerService pushes: progress every 100 ms, player state changes and the data of the track
 * being played.
 */
public interface AudioObserver {

    /**
     * @param duration the length of the track, in milliseconds
     * @param position the current position, in milliseconds
     */
    void onChangeProgress(int duration, int position);

    /**
     * @param state one of CustomAudioPlayer.STATE_*
     */
    void onStateChanged(int state);

    void dataAudio(String title, String subTitle, String file, String fileName);
}
