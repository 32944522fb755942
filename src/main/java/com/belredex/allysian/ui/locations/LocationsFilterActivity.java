package com.belredex.allysian.ui.locations;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class LocationsFilterActivity extends AppCompatActivity {
}
