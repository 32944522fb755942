/*
 * Tests the audio playback service using a generated silent WAV file and Robolectric's MediaPlayer
 * shadow, which is given the file's length instead of decoding it. One observer, added through the
 * service's static register, records progress pairs, state changes and track data. tearDown
 * unregisters it, destroys the service and restores the default uncaught-exception handler that
 * the last test replaces. The tests drive play, pause, speed, seek and repeat, either directly on
 * the bound service or through the full-screen activity. They poll the main looper while player
 * setup runs on another thread.
 */
package com.belredex.allysian.services.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belredex.allysian.R;
import com.belredex.allysian.presentation.audioplayer.AudioFullScreenActivity;

import com.belredex.allysian.presentation.audioplayer.AudioObserver;
import com.belredex.allysian.presentation.audioplayer.CustomAudioPlayer;
import com.belredex.allysian.utils.Navigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ul.media.audio.AudioModel;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerServiceTest {

    /**
     * Each entry is {duration, position} as passed to onChangeProgress, for example {1000, 300}
     * partway through the one-second file.
     */
    private final List<int[]> progress = new ArrayList<>();
    private final List<Integer> states = new ArrayList<>();
    private final List<String> data = new ArrayList<>();
    private final AudioObserver observer = new AudioObserver() {
        @Override public void onChangeProgress(int duration, int position) { progress.add(new int[]{duration, position}); }
        @Override public void onStateChanged(int state) { states.add(state); }
        // Only the title and file name are kept, joined by "|"; the subtitle and path are dropped.
        @Override public void dataAudio(String title, String subTitle, String file, String fileName) { data.add(title + "|" + fileName); }
    };
    private ServiceController<AudioPlayerService> controller;
    /**
     * The handler is captured when the test instance is built, before any test replaces it, so
     * tearDown can put it back.
     */
    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        AudioPlayerService.unRegister(observer);
        if (controller != null) controller.destroy();
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    /** One second of 8 kHz mono 16-bit silence. */
    private static File writeWav() throws Exception {
        // 8000 samples at 8000 Hz make one second; at 2 bytes each that is 16000 data bytes.
        int samples = 8000;
        // The buffer is a 44-byte header plus 16000 data bytes; sample bytes are never written, so
        // they stay zero, which is silence.
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: 36 + 16000 = 16036.
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        // The fmt chunk is 16 bytes: PCM format 1, one channel, 8000 Hz, a byte rate of 8000 × 2 =
        // 16000, a block align of 2 and 16 bits per sample.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        // Every call writes the same file name, so each test overwrites the previous file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tone.wav");
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(b.array()); }
        return f;
    }

    @Test
    public void bindSetAudioPlayPauseSeekSpeedRepeatAndProgress() throws Exception {
        File wav = writeWav();
        // The MediaPlayer shadow plays no sound: it is told the file's length (1 s) and runs its clock.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildService(AudioPlayerService.class).create();
        // The binder's getService gives the service instance itself, so the test can call its
        // methods directly.
        AudioPlayerService service = ((AudioPlayerService.LocalBinder) controller.get().onBind(new Intent())).getService();
        // The observer is registered before setAudioData so that the track data becomes the first
        // entry in data.
        AudioPlayerService.register(observer);

        AudioModel model = new AudioModel();
        model.audioPath = wav.getAbsolutePath();
        model.titlePost = "title";
        model.imgName = "cover.png";
        service.setAudioData(model);
        // The entry is already present when setAudioData returns, and imgName arrives as the
        // fileName argument.
        assertEquals("title|cover.png", data.get(0));

        // Playback starts off the test thread, so this waits up to 200 × 10 ms = 2 s for it.
        for (int i = 0; i < 200 && !service.isAudioPlaying(); i++) Thread.sleep(10);
        assertTrue(service.isAudioPlaying());
        // The update loop is posted from the io thread right after the player is made.
        for (int i = 0; i < 200 && progress.size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(progress.size() >= 3);
        int[] last = progress.get(progress.size() - 1);
        // The duration matches the 1000 ms given to the shadow, and a position above zero shows
        // its clock ran.
        assertEquals(1000, last[0]);
        assertTrue(last[1] > 0);

        service.playOrPauseAudioPlayer();
        assertFalse(service.isAudioPlaying());
        service.changeAudioSpeed(2f); // ignored while paused
        assertEquals(1f, service.getCurrentAudioSpeed(), 0f);
        service.playOrPauseAudioPlayer();
        // The observer saw exactly these two changes, so starting the track earlier added no state
        // entry.
        assertEquals(List.of(CustomAudioPlayer.STATE_PAUSED, CustomAudioPlayer.STATE_PLAYING), states);
        service.changeAudioSpeed(1.5f);
        assertEquals(1.5f, service.getCurrentAudioSpeed(), 0f);

        // After the seek to 600 ms, one more 100 ms idle lets the loop report a position at or
        // past it.
        service.seekBar(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(progress.get(progress.size() - 1)[1] >= 600);

        // Repeat starts off, and a single call switches it on.
        assertFalse(service.statusRepeatAudio());
        service.repeatAudioPlayer();
        assertTrue(service.statusRepeatAudio());
    }

    @Test
    public void theFullScreenPlayerBindsTheServicePlaysTheTrackAndPausesIt() throws Exception {
        File wav = writeWav();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildService(AudioPlayerService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        // Any bind to AudioPlayerService now gets this service's binder, so the activity and the
        // test share one instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlayerService.class), controller.get().onBind(new Intent()));
        AudioModel model = new AudioModel();
        model.audioPath = wav.getAbsolutePath();
        model.titlePost = "Morning talk";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The shadow records the started intent instead of launching it; getNextStartedActivity
        // passes it to buildActivity so the screen gets the model.
        Navigator.openFullScreenAudio(host, model);
        ActivityController<AudioFullScreenActivity> screen = Robolectric.buildActivity(AudioFullScreenActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // This lets queued work posted during bind and screen setup run before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Morning talk", ((TextView) screen.get().findViewById(R.id.tvAudioTitle)).getText().toString());

        Button playPause = screen.get().findViewById(R.id.btnAudioPlayPause);
        // The button reads "Pause" only once playback has begun on the service, which this waits
        // up to 200 passes for.
        for (int i = 0; i < 200 && !playPause.getText().toString().equals("Pause"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(controller.get().isAudioPlaying());
        assertEquals("Pause", playPause.getText().toString());
        // The click pauses synchronously, so both the service state and the label change before
        // the next check.
        playPause.performClick();
        assertFalse(controller.get().isAudioPlaying());
        assertEquals("Play", playPause.getText().toString());

        screen.destroy();
        // Destroying the screen must release exactly one service connection.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void unreadableAudioFileLeavesTheServiceWithoutAPlayerInsteadOfCrashing() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Exceptions thrown on background threads land in crashes instead of failing silently;
        // tearDown restores the earlier handler.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        // The file is never written, and the shadow is told to throw IOException when this path is
        // set as the data source.
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.wav").getAbsolutePath();
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new java.io.IOException("unreadable"));
        controller = Robolectric.buildService(AudioPlayerService.class).create();
        AudioPlayerService service = controller.get();
        AudioModel model = new AudioModel();
        model.audioPath = path;
        service.setAudioData(model);
        // The failure gives no callback to poll for, so a fixed 300 ms wait stands in for the
        // background setup.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // An empty List.of() equals an empty ArrayList, so this passes only if nothing was caught.
        assertEquals(List.of(), crashes);
        assertFalse(service.isAudioPlaying());
    }
}
