package com.belredex.allysian.presentation.audioplayer;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import ul.media.audio.AudioModel;

/**
 * Screen opened through Navigator or a deep link.
 */
public class AudioFullScreenActivity extends AppCompatActivity {

    public static final String EXTRA_AUDIO_MODEL = "audio_model";

    public static Intent buildIntent(Context context, AudioModel audioModel) {
        Intent intent = new Intent(context, AudioFullScreenActivity.class);
        intent.putExtra(EXTRA_AUDIO_MODEL, audioModel);
        return intent;
    }
}
