package com.belredex.allysian.ui.locations;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The "schedule"/"location" tab of the main screen (the locations list).
 */
public class LocationsActivity extends AppCompatActivity {
}
