/*
 * Starts the training screen, passing the level id to open on under "level_id".
 */
package com.belredex.allysian.ui.training;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Training levels, optionally opened on one level ("level_id").
 */
public class TrainingActivityNew extends AppCompatActivity {

    public static final String EXTRA_LEVEL_ID = "level_id";

    public static void start(Context context, String levelId) {
        Intent intent = new Intent(context, TrainingActivityNew.class);
        // A null levelId is stored as a null extra, so the screen reads it as absent.
        intent.putExtra(EXTRA_LEVEL_ID, levelId);
        context.startActivity(intent);
    }
}
