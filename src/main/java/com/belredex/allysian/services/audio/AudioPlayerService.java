/*
 * Bound service that owns one audio player and reports its activity to listeners held in a static
 * list. Clients bind through LocalBinder to reach the service object, call setAudioData to load a
 * track, and then drive playback with the control methods. Once a player exists, a Handler loop
 * pushes duration and position to every observer each 100 ms. Player state changes reach the
 * observers through a callback, and track metadata is sent as soon as setAudioData is called.
 */
package com.belredex.allysian.services.audio;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.belredex.allysian.presentation.audioplayer.AudioObserver;
import com.belredex.allysian.presentation.audioplayer.CustomAudioPlayer;
import com.belredex.allysian.presentation.audioplayer.CustomAudioPlayerImplement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ul.aws.AWSManager;
import ul.media.audio.AudioModel;

public class AudioPlayerService extends Service {
    /**
     * volatile so that the player assigned on the I/O thread in setAudioData is seen by other
     * threads that read it.
     */
    private volatile CustomAudioPlayer customAudioPlayer;
    /**
     * Guarded by the service lock; once it is true, setAudioData no longer creates or switches
     * players.
     */
    private boolean destroyed;
    private static List<AudioObserver> observers = new ArrayList<>();

    public static void register(AudioObserver observer) {
        observers.add(observer);
    }

    public static void unRegister(AudioObserver observer) {
        observers.remove(observer);
    }
    private static Handler myHandler = new Handler();
    private IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }

    /**
     * Reposts itself every 100 ms, so it keeps running until removeCallbacks is called.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            updateTime();
            myHandler.postDelayed(this, 100);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (this) {
        destroyed = true;
        myHandler.removeCallbacks(UpdateSongTime);
        if (customAudioPlayer != null) {
            customAudioPlayer.destroy();
        }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called when clients bind again.
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private static int startTime = 0;
    private static int finalTime = 0;

    private void updateTime() {
        if (customAudioPlayer == null) return;
        // Observers receive duration first and position second, both read from the player at this
        // tick.
        finalTime = customAudioPlayer.duration();
        startTime = customAudioPlayer.currentPos();
        for (AudioObserver item : observers) {
            item.onChangeProgress(finalTime, startTime);
        }
    }

    public void setAudioData(AudioModel audioModel) {
        // subscribeOn moves the presigned URL fetch onto an I/O thread, keeping that call off the
        // caller's thread.
        Observable.create(subscriber -> {
                    String audioUrl = AWSManager.getInstance().getGeneratePresignedUrl(audioModel.audioPath, AudioPlayerService.this);
                    synchronized (AudioPlayerService.this) {
                    // Checked under the same lock as onDestroy, so a URL that arrives after
                    // destruction creates no player and starts no loop.
                    if (destroyed) return;
                    try {
                        if (customAudioPlayer == null) {
                            customAudioPlayer = new CustomAudioPlayerImplement(audioModel, audioUrl);
                            myHandler.postDelayed(UpdateSongTime, 100);
                        } else if (customAudioPlayer.getAudioModel() != null && !customAudioPlayer.getAudioModel().audioPath.equals(audioModel.audioPath)) {
                            customAudioPlayer.playAudioWithPath(audioUrl, audioModel);
                            // Removing the pending update before posting again keeps a single
                            // loop; without it, two loops would each report every 100 ms.
                            myHandler.removeCallbacks(UpdateSongTime);
                            myHandler.postDelayed(UpdateSongTime, 100);
                        }
                        // State changes are forwarded to whichever observers are registered at the
                        // moment each change happens.
                        customAudioPlayer.setCallback(state -> {
                            for (AudioObserver item : observers) {
                                item.onStateChanged(state);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        // Runs right away on the caller's thread, so observers get the title and images before the
        // URL fetch finishes.
        setDataPlayer(audioModel.titlePost, audioModel.subtitlePost, audioModel.imgPath, audioModel.imgName);
    }

    public boolean isAudioPlaying() {
        return customAudioPlayer != null && customAudioPlayer.isPlaying();
    }

    public void changeAudioSpeed(float speed) {
        // A speed change applies only while audio is playing; a call made while paused or with no
        // player is dropped.
        if (customAudioPlayer != null && customAudioPlayer.isPlaying())
            customAudioPlayer.changeSpeed(speed);
    }

    public float getCurrentAudioSpeed() {
        return customAudioPlayer.getCurrentAudioSpeed();
    }

    public void playOrPauseAudioPlayer() {
        if (customAudioPlayer == null) return;
        if (isAudioPlaying()) {
            customAudioPlayer.pause();
        } else {
            customAudioPlayer.play();
        }
    }

    public void seekBar(int time) {
        if (customAudioPlayer != null)
            customAudioPlayer.seekBar(time);
    }

    public void repeatAudioPlayer() {
        if (customAudioPlayer != null)
            customAudioPlayer.repeat();
    }

    public boolean statusRepeatAudio() {
        return customAudioPlayer.isRepeat();
    }

    public void setDataPlayer(String title, String subTitle, String file, String fileName) {
        for (AudioObserver item : observers) {
            item.dataAudio(title, subTitle, file, fileName);
        }
    }
}
