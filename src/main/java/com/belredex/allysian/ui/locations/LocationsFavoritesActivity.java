package com.belredex.allysian.ui.locations;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The user's favourite locations, opened from the main screen's top bar.
 */
public class LocationsFavoritesActivity extends AppCompatActivity {
}
